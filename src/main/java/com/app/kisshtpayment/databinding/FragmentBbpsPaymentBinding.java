/*
 * Binds the amount text and payable-amount label of the bbps payment card, whose root is a
 * CardView. Both inflate overloads route through bind, which looks up the two AppCompatTextView
 * children in a fixed order. It returns a binding only when both exist; otherwise it throws with
 * the missing id's resource name.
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

public final class FragmentBbpsPaymentBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView bbpsAmount;

  @NonNull
  public final AppCompatTextView bbpsPayableAmountLable;

  private FragmentBbpsPaymentBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView bbpsAmount, @NonNull AppCompatTextView bbpsPayableAmountLable) {
    this.rootView = rootView;
    this.bbpsAmount = bbpsAmount;
    this.bbpsPayableAmountLable = bbpsPayableAmountLable;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBbpsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBbpsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the call returns the card itself rather than the parent,
    // and bind needs the card as its root.
    View root = inflater.inflate(R.layout.fragment_bbps_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBbpsPaymentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // If bbps_amount is present but bbps_payable_amount_lable is not, the second check breaks out
    // and the message names bbps_payable_amount_lable.
    missingId: {
      id = R.id.bbps_amount;
      AppCompatTextView bbpsAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bbpsAmount == null) {
        break missingId;
      }

      id = R.id.bbps_payable_amount_lable;
      AppCompatTextView bbpsPayableAmountLable =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bbpsPayableAmountLable == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout with a different root type fails here with
      // ClassCastException.
      return new FragmentBbpsPaymentBinding((CardView) rootView, bbpsAmount,
          bbpsPayableAmountLable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
