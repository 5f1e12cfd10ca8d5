/*
 * Gives typed access to the payment success screen. inflate builds activity_payment_success and
 * passes its root to bind. bind requires two children, a LottieAnimationView and a RelativeLayout,
 * under a RelativeLayout root, and stores them in an instance that never changes.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentSuccessBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView paymentSuccessIcon;

  @NonNull
  public final RelativeLayout paymentSuccessL;

  private ActivityPaymentSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView paymentSuccessIcon, @NonNull RelativeLayout paymentSuccessL) {
    this.rootView = rootView;
    this.paymentSuccessIcon = paymentSuccessIcon;
    this.paymentSuccessL = paymentSuccessL;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind gets the layout root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.payment_success_icon;
      // Anything other than a LottieAnimationView or one of its subclasses at this ID makes the
      // cast throw ClassCastException.
      LottieAnimationView paymentSuccessIcon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessIcon == null) {
        break missingId;
      }

      id = R.id.payment_success_l;
      RelativeLayout paymentSuccessL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessL == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast still fails if the top view is not a RelativeLayout.
      return new ActivityPaymentSuccessBinding((RelativeLayout) rootView, paymentSuccessIcon,
          paymentSuccessL);
    }
    // If payment_success_icon is absent, the block exits at the first check, payment_success_l is
    // never searched, and the message names the icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
