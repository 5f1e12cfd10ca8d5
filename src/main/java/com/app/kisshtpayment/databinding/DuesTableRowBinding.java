/*
 * Holds references to the views of one dues table row: four LinearLayout containers and six text
 * views under a RelativeLayout root. A row comes either from an inflate overload, which inflates
 * dues_table_row and ends in bind, or from calling bind on a root built elsewhere. bind checks all
 * ten ids in the order written and constructs the binding only if every one is present, so a
 * returned object never has a null field. A missing id or a root of another type ends the call
 * with an exception instead of a partial binding.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class DuesTableRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dropdown;

  @NonNull
  public final LinearLayout layData;

  @NonNull
  public final LinearLayout llPenalInterest;

  @NonNull
  public final LinearLayout llPenalInterestValue;

  @NonNull
  public final TextView txtAmountLable;

  @NonNull
  public final TextView txtDueType;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtPenalInterest;

  @NonNull
  public final TextView txtPenaltyCharges;

  @NonNull
  public final TextView txtReferenceNumber;

  /**
   * The constructor is private so that only bind, after every lookup has succeeded, can create an
   * instance.
   */
  private DuesTableRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dropdown,
      @NonNull LinearLayout layData, @NonNull LinearLayout llPenalInterest,
      @NonNull LinearLayout llPenalInterestValue, @NonNull TextView txtAmountLable,
      @NonNull TextView txtDueType, @NonNull TextView txtNoData,
      @NonNull TextView txtPenalInterest, @NonNull TextView txtPenaltyCharges,
      @NonNull TextView txtReferenceNumber) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.layData = layData;
    this.llPenalInterest = llPenalInterest;
    this.llPenalInterestValue = llPenalInterestValue;
    this.txtAmountLable = txtAmountLable;
    this.txtDueType = txtDueType;
    this.txtNoData = txtNoData;
    this.txtPenalInterest = txtPenalInterest;
    this.txtPenaltyCharges = txtPenaltyCharges;
    this.txtReferenceNumber = txtReferenceNumber;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuesTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuesTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row itself rather than the parent, which is the root
    // bind must search. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dues_table_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the row is added only after inflation
      // finishes.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuesTableRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The ten lookups run in sequence, each updating id first. If txt_no_data is absent, for
    // instance, the first six succeed and the exception names txt_no_data.
    missingId: {
      id = R.id.dropdown;
      LinearLayout dropdown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.lay_data;
      LinearLayout layData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layData == null) {
        break missingId;
      }

      id = R.id.ll_penal_interest;
      LinearLayout llPenalInterest = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPenalInterest == null) {
        break missingId;
      }

      id = R.id.ll_penal_interest_value;
      LinearLayout llPenalInterestValue =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPenalInterestValue == null) {
        break missingId;
      }

      id = R.id.txt_amount_lable;
      TextView txtAmountLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAmountLable == null) {
        break missingId;
      }

      id = R.id.txt_due_type;
      TextView txtDueType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDueType == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txt_penal_interest;
      TextView txtPenalInterest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenalInterest == null) {
        break missingId;
      }

      id = R.id.txt_penalty_charges;
      TextView txtPenaltyCharges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPenaltyCharges == null) {
        break missingId;
      }

      id = R.id.txt_reference_number;
      TextView txtReferenceNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtReferenceNumber == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, so a swap would still compile but bind the wrong views.
      return new DuesTableRowBinding((RelativeLayout) rootView, dropdown, layData, llPenalInterest,
          llPenalInterestValue, txtAmountLable, txtDueType, txtNoData, txtPenalInterest,
          txtPenaltyCharges, txtReferenceNumber);
    }
    // Reached only when a lookup breaks out, so the message reports exactly the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
