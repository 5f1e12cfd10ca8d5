/*
 * Binding for the back-to-home layout, which has one child view, the payment response text, under
 * a LinearLayout root. inflate creates the tree and passes it to bind, which fails with
 * NullPointerException naming the id if that text view is missing.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_common_back_to_home layout, looked up once by bind.
 */
public final class ActivityCommonBackToHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPayResponse;

  /**
   * Only bind calls this, and only after confirming the text view exists.
   */
  private ActivityCommonBackToHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPayResponse) {
    this.rootView = rootView;
    this.tvPayResponse = tvPayResponse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonBackToHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonBackToHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is left to the next lines.
    View root = inflater.inflate(R.layout.activity_common_back_to_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonBackToHomeBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvPayResponse;
      // The search runs only below the root, so a root carrying this id would not count as found.
      TextView tvPayResponse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayResponse == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new ActivityCommonBackToHomeBinding((LinearLayout) rootView, tvPayResponse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
