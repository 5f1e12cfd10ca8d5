/*
 * Binds the lay_table_row layout, a RelativeLayout root with date, amount, reference-number and
 * no-data text views plus a LinearLayout, lay_data. inflate builds the views and passes the root
 * to bind, which checks all five children in a fixed order and throws, naming the first one
 * absent. The fields are set once and never reassigned.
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

/**
 * The constructor is private, so every instance comes from bind with all five child views present.
 */
public final class LayTableRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateLable;

  @NonNull
  public final LinearLayout layData;

  @NonNull
  public final TextView txtAmountLable;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtReferenceNumber;

  private LayTableRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateLable,
      @NonNull LinearLayout layData, @NonNull TextView txtAmountLable,
      @NonNull TextView txtNoData, @NonNull TextView txtReferenceNumber) {
    this.rootView = rootView;
    this.dateLable = dateLable;
    this.layData = layData;
    this.txtAmountLable = txtAmountLable;
    this.txtNoData = txtNoData;
    this.txtReferenceNumber = txtReferenceNumber;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so no container layout params are applied to the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind gets the row root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lay_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayTableRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // The lookup order is date, lay_data, amount, no-data, then reference number. If only
    // txt_no_data and txt_reference_number are missing, the message names txt_no_data.
    missingId: {
      id = R.id.date_lable;
      TextView dateLable = ViewBindings.findChildViewById(rootView, id);
      if (dateLable == null) {
        break missingId;
      }

      id = R.id.lay_data;
      // The generic lookup is cast to LinearLayout when assigned, so a view of another type under
      // lay_data throws ClassCastException here instead of returning null.
      LinearLayout layData = ViewBindings.findChildViewById(rootView, id);
      if (layData == null) {
        break missingId;
      }

      id = R.id.txt_amount_lable;
      TextView txtAmountLable = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountLable == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txt_reference_number;
      TextView txtReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtReferenceNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayTableRowBinding((RelativeLayout) rootView, dateLable, layData, txtAmountLable,
          txtNoData, txtReferenceNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
