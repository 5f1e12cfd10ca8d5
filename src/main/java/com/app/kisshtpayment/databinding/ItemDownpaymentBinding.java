/*
 * Wraps the views of the item_downpayment layout in one object so callers reach them as typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, which finds the three
 * text views by id and fails on the first one it cannot find. The root card is stored twice, as
 * rootView and as downPaymentL.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

/**
 * Only bind can create an instance, so every public field has already passed its null check when
 * one is returned.
 */
public final class ItemDownpaymentBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView downPaymentAmountDetails;

  @NonNull
  public final AppCompatTextView downPaymentAmountLable;

  @NonNull
  public final AppCompatTextView downPaymentAmountVal;

  /**
   * This is the same object as rootView, because bind casts the root view once and passes it for
   * both.
   */
  @NonNull
  public final MaterialCardView downPaymentL;

  private ItemDownpaymentBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView downPaymentAmountDetails,
      @NonNull AppCompatTextView downPaymentAmountLable,
      @NonNull AppCompatTextView downPaymentAmountVal, @NonNull MaterialCardView downPaymentL) {
    this.rootView = rootView;
    this.downPaymentAmountDetails = downPaymentAmountDetails;
    this.downPaymentAmountLable = downPaymentAmountLable;
    this.downPaymentAmountVal = downPaymentAmountVal;
    this.downPaymentL = downPaymentL;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownpaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownpaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies its layout params, and false keeps the inflater from attaching the
    // view, so bind always gets the layout root itself. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_downpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownpaymentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in field order and stop at the first miss. If down_payment_amount_lable is
    // absent, id still holds that id when the block is left, so the message names it and
    // down_payment_amount_val is never searched.
    missingId: {
      id = R.id.down_payment_amount_details;
      AppCompatTextView downPaymentAmountDetails = ViewBindings.findChildViewById(rootView, id);
      if (downPaymentAmountDetails == null) {
        break missingId;
      }

      id = R.id.down_payment_amount_lable;
      AppCompatTextView downPaymentAmountLable = ViewBindings.findChildViewById(rootView, id);
      if (downPaymentAmountLable == null) {
        break missingId;
      }

      id = R.id.down_payment_amount_val;
      AppCompatTextView downPaymentAmountVal = ViewBindings.findChildViewById(rootView, id);
      if (downPaymentAmountVal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a MaterialCardView.
      MaterialCardView downPaymentL = (MaterialCardView) rootView;

      return new ItemDownpaymentBinding((MaterialCardView) rootView, downPaymentAmountDetails,
          downPaymentAmountLable, downPaymentAmountVal, downPaymentL);
    }
    // Turns the numeric id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
