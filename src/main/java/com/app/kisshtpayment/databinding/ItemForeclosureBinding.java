/*
 * Gives typed access to the item_foreclosure layout, a card holding a label text view and a value
 * text view. inflate builds the views and always goes through bind, which checks each child id in
 * turn and fails on the first one missing. The root card is exposed both through getRoot and as
 * foreclosureL.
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
 * Only bind can construct this class, so a returned instance has every field set.
 */
public final class ItemForeclosureBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView foreclosureAmountLabel;

  @NonNull
  public final AppCompatTextView foreclosureAmountVal;

  /**
   * Refers to the same card as rootView.
   */
  @NonNull
  public final MaterialCardView foreclosureL;

  private ItemForeclosureBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView foreclosureAmountLabel,
      @NonNull AppCompatTextView foreclosureAmountVal, @NonNull MaterialCardView foreclosureL) {
    this.rootView = rootView;
    this.foreclosureAmountLabel = foreclosureAmountLabel;
    this.foreclosureAmountVal = foreclosureAmountVal;
    this.foreclosureL = foreclosureL;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForeclosureBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForeclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching takes the layout params from parent while bind
    // still gets the inflated root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_foreclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForeclosureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // The label id is looked up before the value id, so when both views are missing only
    // foreclosure_amount_Label is reported.
    missingId: {
      id = R.id.foreclosure_amount_Label;
      AppCompatTextView foreclosureAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (foreclosureAmountLabel == null) {
        break missingId;
      }

      id = R.id.foreclosure_amount_val;
      AppCompatTextView foreclosureAmountVal = ViewBindings.findChildViewById(rootView, id);
      if (foreclosureAmountVal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a MaterialCardView.
      MaterialCardView foreclosureL = (MaterialCardView) rootView;

      return new ItemForeclosureBinding((MaterialCardView) rootView, foreclosureAmountLabel, foreclosureAmountVal, foreclosureL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
