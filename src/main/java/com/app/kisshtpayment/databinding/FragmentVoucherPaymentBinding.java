/*
 * Binds the fragment_voucher_payment layout, whose root is a CardView, to two typed text views.
 * Both inflate overloads route through bind, which looks up the two ids in order and throws a
 * NullPointerException naming the first one it cannot find; otherwise it returns an instance
 * holding the root and both views.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoucherPaymentBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView downPaymentAmountLable;

  @NonNull
  public final AppCompatTextView voucherAmount;

  /**
   * Reached only from bind once both lookups have returned non-null.
   */
  private FragmentVoucherPaymentBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView downPaymentAmountLable,
      @NonNull AppCompatTextView voucherAmount) {
    this.rootView = rootView;
    this.downPaymentAmountLable = downPaymentAmountLable;
    this.voucherAmount = voucherAmount;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; attaching happens below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_voucher_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherPaymentBinding bind(@NonNull View rootView) {
    int id;
    // If down_payment_amount_lable is missing, the block breaks before voucher_amount is looked
    // up, and the message names down_payment_amount_lable.
    missingId: {
      id = R.id.down_payment_amount_lable;
      AppCompatTextView downPaymentAmountLable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (downPaymentAmountLable == null) {
        break missingId;
      }

      id = R.id.voucher_amount;
      AppCompatTextView voucherAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (voucherAmount == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a CardView.
      return new FragmentVoucherPaymentBinding((CardView) rootView, downPaymentAmountLable,
          voucherAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
