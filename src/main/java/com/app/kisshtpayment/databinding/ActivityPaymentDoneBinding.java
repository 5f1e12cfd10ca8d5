/*
 * Gives typed access to the payment done screen. inflate builds the tree from
 * activity_payment_done and passes its root to bind. bind finds four children: a title text view,
 * a toolbar, a Lottie animation view and a RelativeLayout. It stores them with the root in an
 * instance that never changes afterwards. bind can also be called on a tree inflated elsewhere, as
 * long as that tree has a RelativeLayout at its top.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentDoneBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView paymentDoneTitle;

  @NonNull
  public final Toolbar paymentNewDoneToolbar;

  @NonNull
  public final LottieAnimationView paymentSuccessIcon;

  @NonNull
  public final RelativeLayout paymentSuccessL;

  private ActivityPaymentDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView paymentDoneTitle, @NonNull Toolbar paymentNewDoneToolbar,
      @NonNull LottieAnimationView paymentSuccessIcon, @NonNull RelativeLayout paymentSuccessL) {
    this.rootView = rootView;
    this.paymentDoneTitle = paymentDoneTitle;
    this.paymentNewDoneToolbar = paymentNewDoneToolbar;
    this.paymentSuccessIcon = paymentSuccessIcon;
    this.paymentSuccessL = paymentSuccessL;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no container layout parameters apply and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by hand afterwards, so bind always receives the layout
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentDoneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block early skips the return and goes straight to the exception built from the
    // current id.
    missingId: {
      id = R.id.payment_done_title;
      AppCompatTextView paymentDoneTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentDoneTitle == null) {
        break missingId;
      }

      id = R.id.payment_new_done_toolbar;
      Toolbar paymentNewDoneToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (paymentNewDoneToolbar == null) {
        break missingId;
      }

      id = R.id.payment_success_icon;
      // The view at this ID must be a LottieAnimationView or a subclass of it, or the cast throws
      // ClassCastException.
      LottieAnimationView paymentSuccessIcon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessIcon == null) {
        break missingId;
      }

      id = R.id.payment_success_l;
      RelativeLayout paymentSuccessL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessL == null) {
        break missingId;
      }

      // All four lookups succeeded. This cast fails if the tree's top view is not a
      // RelativeLayout.
      return new ActivityPaymentDoneBinding((RelativeLayout) rootView, paymentDoneTitle,
          paymentNewDoneToolbar, paymentSuccessIcon, paymentSuccessL);
    }
    // If only payment_success_icon is missing, the first two lookups pass, the third breaks out,
    // and the message names payment_success_icon. payment_success_l is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
