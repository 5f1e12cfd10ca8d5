/*
 * Binds the transaction error layout, which has a close image, a content text and a home button.
 * inflate reads the layout and delegates to bind. bind finds the three children in that order and
 * throws naming the first one that is absent. The class only exposes views: setting the message
 * text and handling clicks are up to the caller.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_transaction_error layout, looked up once by bind.
 */
public final class ActivityTransactionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so bind throws ClassCastException if a different view type carries the
   * ivClose ID.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final Button btnHome;

  private ActivityTransactionErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull Button btnHome) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.btnHome = btnHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must place getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_transaction_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionErrorBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id tracks the lookup in progress, so after a break it names the first missing view among
    // ivClose, tvContent and btnHome.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btnHome;
      Button btnHome = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all three lookups succeed.
      return new ActivityTransactionErrorBinding((LinearLayout) rootView, ivClose, tvContent, btnHome);
    }
    // getResourceName turns the int ID into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
