/*
 * Wraps the checkout screen's root ConstraintLayout with no child view references; inflate builds
 * the tree and bind only checks and casts the root.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.kisshtpayment.R;

public final class MerchantActivityCheckoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MerchantActivityCheckoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only shapes layout params, then attaches by addView below; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.merchant_activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantActivityCheckoutBinding bind(@NonNull View rootView) {
    // No IDs are looked up, so a null root is the only reported failure; a root of another type
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MerchantActivityCheckoutBinding((ConstraintLayout) rootView);
  }
}
