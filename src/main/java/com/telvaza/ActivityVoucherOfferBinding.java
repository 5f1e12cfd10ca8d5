/*
 * Wraps an inflated activity_voucher_offer tree under a LinearLayout root. It holds the product
 * name text, a details image, the processing-fee row, the pay-upfront button and three more text
 * views, one of them tvor. Inflate builds the tree without attaching it unless asked. Bind
 * resolves the seven children by ID in declaration order and throws a NullPointerException naming
 * the first one missing. A returned instance therefore always has all seven fields set.
 */
package com.telvaza;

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

/**
 * Holds the views of the activity_voucher_offer layout, looked up once by bind.
 */
public final class ActivityVoucherOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOfferProductName;

  /**
   * bind only checks that an ImageView with this ID exists. It attaches no click handling or
   * image.
   */
  @NonNull
  public final ImageView ivDetailsNext;

  /**
   * Found and cast as a LinearLayout. A view of another type with this ID fails bind with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutProcessingFee;

  @NonNull
  public final Button buttonPayUpfront;

  @NonNull
  public final TextView tvor;

  @NonNull
  public final TextView tvNoCostEmi;

  @NonNull
  public final TextView tvNonRefundableFees;

  /**
   * Parameters are positional, and four of them are TextViews. Swapping two in bind's call would
   * compile and bind the wrong views, so the call must keep this order.
   */
  private ActivityVoucherOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOfferProductName, @NonNull ImageView ivDetailsNext, @NonNull LinearLayout layoutProcessingFee, @NonNull Button buttonPayUpfront, @NonNull TextView tvor, @NonNull TextView tvNoCostEmi, @NonNull TextView tvNonRefundableFees) {
    this.rootView = rootView;
    this.tvOfferProductName = tvOfferProductName;
    this.ivDetailsNext = ivDetailsNext;
    this.layoutProcessingFee = layoutProcessingFee;
    this.buttonPayUpfront = buttonPayUpfront;
    this.tvor = tvor;
    this.tvNoCostEmi = tvNoCostEmi;
    this.tvNonRefundableFees = tvNonRefundableFees;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, the same object bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityVoucherOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The explicit addView that follows needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voucher_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherOfferBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is overwritten before each search, so a break always leaves it naming the view that
    // failed. For example, if ivDetailsNext and tvNoCostEmi are both missing, the message names
    // ivDetailsNext, and the lookups after it never run.
    missingId: {
      id = R.id.tvOfferProductName;
      TextView tvOfferProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfferProductName == null) {
        break missingId;
      }

      id = R.id.ivDetailsNext;
      ImageView ivDetailsNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsNext == null) {
        break missingId;
      }

      id = R.id.layoutProcessingFee;
      LinearLayout layoutProcessingFee = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutProcessingFee == null) {
        break missingId;
      }

      // The cast assumes the view with this ID is a Button. Another type throws ClassCastException
      // rather than the missing-view error.
      id = R.id.buttonPayUpfront;
      Button buttonPayUpfront = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonPayUpfront == null) {
        break missingId;
      }

      // A null here stops the search before tvNoCostEmi and tvNonRefundableFees are looked for.
      id = R.id.tvor;
      TextView tvor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvor == null) {
        break missingId;
      }

      id = R.id.tvNoCostEmi;
      TextView tvNoCostEmi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoCostEmi == null) {
        break missingId;
      }

      id = R.id.tvNonRefundableFees;
      TextView tvNonRefundableFees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNonRefundableFees == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ActivityVoucherOfferBinding((LinearLayout) rootView, tvOfferProductName, ivDetailsNext, layoutProcessingFee, buttonPayUpfront, tvor, tvNoCostEmi, tvNonRefundableFees);
    }
    // getResourceName turns the numeric ID of the failed lookup into its resource name for the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
