/*
 * Binds the Razorpay payment-mode card layout to typed fields, so callers can reach its views
 * without looking up ids again. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by id, casts it to its declared type and hands them all
 * to the private constructor. If any child is missing, bind throws before an instance exists, so
 * every field of a finished binding is non-null.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPaymentModeRazorpayBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView paymentCardOptIcon;

  @NonNull
  public final TextView paymentCardOptLable;

  @NonNull
  public final TextView paymentRazorpayCardOptFeeLable;

  /**
   * This is the same object that getRoot returns, because bind uses the root itself for it instead
   * of looking up a child.
   */
  @NonNull
  public final MaterialCardView paymentRazorpayCardPayment;

  @NonNull
  public final AppCompatTextView razorpayPayNowBtn;

  private FragmentPaymentModeRazorpayBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView paymentCardOptIcon, @NonNull TextView paymentCardOptLable,
      @NonNull TextView paymentRazorpayCardOptFeeLable,
      @NonNull MaterialCardView paymentRazorpayCardPayment,
      @NonNull AppCompatTextView razorpayPayNowBtn) {
    this.rootView = rootView;
    this.paymentCardOptIcon = paymentCardOptIcon;
    this.paymentCardOptLable = paymentCardOptLable;
    this.paymentRazorpayCardOptFeeLable = paymentRazorpayCardOptFeeLable;
    this.paymentRazorpayCardPayment = paymentRazorpayCardPayment;
    this.razorpayPayNowBtn = razorpayPayNowBtn;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentModeRazorpayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentModeRazorpayBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root itself; when a parent is
    // given it only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_payment_mode_razorpay, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentModeRazorpayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.payment_card_opt_icon;
      ImageView paymentCardOptIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCardOptIcon == null) {
        break missingId;
      }

      id = R.id.payment_card_opt_lable;
      TextView paymentCardOptLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCardOptLable == null) {
        break missingId;
      }

      id = R.id.payment_razorpay_card_opt_fee_lable;
      TextView paymentRazorpayCardOptFeeLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentRazorpayCardOptFeeLable == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      MaterialCardView paymentRazorpayCardPayment = (MaterialCardView) rootView;

      id = R.id.razorpay_pay_now_btn;
      AppCompatTextView razorpayPayNowBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (razorpayPayNowBtn == null) {
        break missingId;
      }

      return new FragmentPaymentModeRazorpayBinding((MaterialCardView) rootView,
          paymentCardOptIcon, paymentCardOptLable, paymentRazorpayCardOptFeeLable,
          paymentRazorpayCardPayment, razorpayPayNowBtn);
    }
    // This line is reached only through a break, so id holds the first id that was not found; for
    // example, if the icon exists but payment_card_opt_lable does not, that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
