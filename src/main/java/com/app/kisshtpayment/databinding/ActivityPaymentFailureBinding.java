/*
 * Gives typed access to the payment failure screen. inflate creates the tree from
 * activity_payment_failure, and bind pulls out five children in a fixed order: an image view, a
 * message text view, a button, a RelativeLayout and a title text view. The resulting instance
 * pairs these references with the RelativeLayout root and never changes. If any of the five is
 * absent, bind throws rather than returning a partial binding. bind can also be used on a tree
 * that was already inflated.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentFailureBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView paymentFailedIcon;

  @NonNull
  public final AppCompatTextView paymentFailedMsg;

  @NonNull
  public final AppCompatButton paymentFailedScreenBtn;

  /**
   * Has its own ID, separate from the button's, and is checked separately, so the layout must
   * contain both IDs.
   */
  @NonNull
  public final RelativeLayout paymentFailedScreenBtnL;

  @NonNull
  public final AppCompatTextView paymentFailedTitle;

  private ActivityPaymentFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView paymentFailedIcon, @NonNull AppCompatTextView paymentFailedMsg,
      @NonNull AppCompatButton paymentFailedScreenBtn,
      @NonNull RelativeLayout paymentFailedScreenBtnL,
      @NonNull AppCompatTextView paymentFailedTitle) {
    this.rootView = rootView;
    this.paymentFailedIcon = paymentFailedIcon;
    this.paymentFailedMsg = paymentFailedMsg;
    this.paymentFailedScreenBtn = paymentFailedScreenBtn;
    this.paymentFailedScreenBtnL = paymentFailedScreenBtnL;
    this.paymentFailedTitle = paymentFailedTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point so that bind receives the layout root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_payment_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentFailureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A null result at any step breaks out of this block. id keeps the value of that step for the
    // error message.
    missingId: {
      id = R.id.payment_failed_icon;
      AppCompatImageView paymentFailedIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedIcon == null) {
        break missingId;
      }

      id = R.id.payment_failed_msg;
      AppCompatTextView paymentFailedMsg = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedMsg == null) {
        break missingId;
      }

      id = R.id.payment_failed_screen_btn;
      // The view at this ID must be an AppCompatButton or a subclass; any other class throws
      // ClassCastException rather than the missing-view error.
      AppCompatButton paymentFailedScreenBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedScreenBtn == null) {
        break missingId;
      }

      id = R.id.payment_failed_screen_btn_l;
      RelativeLayout paymentFailedScreenBtnL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedScreenBtnL == null) {
        break missingId;
      }

      id = R.id.payment_failed_title;
      AppCompatTextView paymentFailedTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root must itself be a
      // RelativeLayout for this cast to succeed.
      return new ActivityPaymentFailureBinding((RelativeLayout) rootView, paymentFailedIcon,
          paymentFailedMsg, paymentFailedScreenBtn, paymentFailedScreenBtnL, paymentFailedTitle);
    }
    // Suppose both payment_failed_msg and payment_failed_title are absent. The message is checked
    // second and the title fifth, so the exception names payment_failed_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
