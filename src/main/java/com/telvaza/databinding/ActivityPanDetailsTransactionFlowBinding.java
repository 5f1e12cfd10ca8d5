/*
 * Binds the PAN entry layout, which has an EditText for the number, a text view for its error and
 * a next button. inflate reads the layout and calls bind. bind resolves the three children in that
 * order and builds the binding, or throws naming the first child it could not find. How the input
 * is checked and when the error text shows is not handled here.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_pan_details_transaction_flow layout, looked up once by bind.
 */
public final class ActivityPanDetailsTransactionFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The input field is typed as EditText, so a layout that puts another view type under this ID
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final EditText pan;

  @NonNull
  public final TextView panError;

  @NonNull
  public final Button nextButton;

  private ActivityPanDetailsTransactionFlowBinding(@NonNull LinearLayout rootView, @NonNull EditText pan, @NonNull TextView panError, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.pan = pan;
    this.panError = panError;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanDetailsTransactionFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must place getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanDetailsTransactionFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_pan_details_transaction_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanDetailsTransactionFlowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is updated before each lookup, so on a break it holds the ID of the view that came back
    // null. Views are checked as pan, pan_error, then next_button.
    missingId: {
      id = R.id.pan;
      EditText pan = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.pan_error;
      TextView panError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panError == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type surfaces as
      // ClassCastException rather than a missing-view error.
      return new ActivityPanDetailsTransactionFlowBinding((LinearLayout) rootView, pan, panError, nextButton);
    }
    // Converts the int ID to its resource name so the exception text names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
