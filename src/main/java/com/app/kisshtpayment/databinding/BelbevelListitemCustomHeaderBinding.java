/*
 * Gives typed access to a header row whose LinearLayout root holds one required CustomTextView.
 * Both inflate methods inflate the layout and hand the new view to bind. bind looks the child up
 * once and builds the binding, or throws NullPointerException with the child's resource name if it
 * is absent.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomTextView;

public final class BelbevelListitemCustomHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView belbevelListHeaderSeparator;

  private BelbevelListitemCustomHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView belbevelListHeaderSeparator) {
    this.rootView = rootView;
    this.belbevelListHeaderSeparator = belbevelListHeaderSeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelbevelListitemCustomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelListitemCustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the header root for bind, and the parent only
    // supplies layout params. addView attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.belbevel_listitem_custom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelbevelListitemCustomHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.belbevelListHeaderSeparator;
    CustomTextView belbevelListHeaderSeparator =
        (CustomTextView) ViewBindings.findChildViewById(rootView, id);
    // The resource name is resolved only on failure, so a successful bind never touches Resources.
    if (belbevelListHeaderSeparator == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // This throws ClassCastException if the root is not a LinearLayout.
    return new BelbevelListitemCustomHeaderBinding((LinearLayout) rootView,
        belbevelListHeaderSeparator);
  }
}
