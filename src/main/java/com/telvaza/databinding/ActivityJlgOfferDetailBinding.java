/*
 * Wraps one inflated offer-detail screen. inflate builds the tree and passes it to bind, which
 * finds the seven views by ID, fails on the first missing one, and hands them to the private
 * constructor. Beyond the fixed views it keeps one mutable list, displayScreens. setDisplayScreens
 * both stores that list and turns it into rows of text inside llDisplayScreens, so the list and
 * the rows match only while callers go through that setter.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;
import com.telvaza.jlg.model.response.GroupIndividualOfferResponseModel.Data.OfferData.DisplayScreenData;
import java.util.List;

/**
 * Holds the views of the activity_jlg_offer_detail layout, looked up once by bind; the layout's
 * variable displayScreens is shown as one "label: value" row each in llDisplayScreens.
 */
public final class ActivityJlgOfferDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDisplayScreens;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvIfscCode;

  @NonNull
  public final TextView tvUpiId;

  @NonNull
  public final TextView tvAddBankDetails;

  @NonNull
  public final TextView tvChangeBankDetails;

  @NonNull
  public final LinearLayout linearProceed;

  private ActivityJlgOfferDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDisplayScreens, @NonNull TextView tvAccountNumber, @NonNull TextView tvIfscCode, @NonNull TextView tvUpiId, @NonNull TextView tvAddBankDetails, @NonNull TextView tvChangeBankDetails, @NonNull LinearLayout linearProceed) {
    this.rootView = rootView;
    this.llDisplayScreens = llDisplayScreens;
    this.tvAccountNumber = tvAccountNumber;
    this.tvIfscCode = tvIfscCode;
    this.tvUpiId = tvUpiId;
    this.tvAddBankDetails = tvAddBankDetails;
    this.tvChangeBankDetails = tvChangeBankDetails;
    this.linearProceed = linearProceed;
  }

  /**
   * Starts as null after bind, and nothing appears in llDisplayScreens until setDisplayScreens is
   * called; getDisplayScreens returns whatever list object was last passed in.
   */
  @Nullable
  private List<DisplayScreenData> displayScreens;

  @Nullable
  public List<DisplayScreenData> getDisplayScreens() {
    return displayScreens;
  }

  public void setDisplayScreens(@Nullable List<DisplayScreenData> displayScreens) {
    this.displayScreens = displayScreens;
    // Clearing first makes each call replace the rows rather than append to them. Passing two
    // items and then one leaves one row, and passing null or an empty list leaves none.
    llDisplayScreens.removeAllViews();
    if (displayScreens == null) {
      return;
    }
    for (DisplayScreenData screen : displayScreens) {
      // Null entries are skipped and produce no row, so the row count can be smaller than the list
      // size.
      if (screen != null) {
        // Each row is a new TextView with no styling set, built from the root's context, so its
        // look comes from that context's theme and not from the layout file.
        TextView row = new TextView(rootView.getContext());
        // Plain string concatenation: a label of "Tenure" and a value of "12 months" give "Tenure:
        // 12 months", and a null label or value appears as the text null.
        row.setText(screen.getLabel() + ": " + screen.getValue());
        llDisplayScreens.addView(row);
      }
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJlgOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJlgOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jlg_offer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJlgOfferDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Unlike the fee-structure and terms bindings, the root is not also kept under a second named
    // field here; it is stored only as rootView.
    missingId: {
      id = R.id.ll_display_screens;
      LinearLayout llDisplayScreens = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDisplayScreens == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      TextView tvAccountNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_ifsc_code;
      TextView tvIfscCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIfscCode == null) {
        break missingId;
      }

      id = R.id.tv_upi_id;
      TextView tvUpiId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpiId == null) {
        break missingId;
      }

      id = R.id.tv_add_bank_details;
      TextView tvAddBankDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddBankDetails == null) {
        break missingId;
      }

      id = R.id.tv_change_bank_details;
      TextView tvChangeBankDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBankDetails == null) {
        break missingId;
      }

      id = R.id.linear_proceed;
      LinearLayout linearProceed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearProceed == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type surfaces as a
      // ClassCastException only once every child has been found.
      return new ActivityJlgOfferDetailBinding((LinearLayout) rootView, llDisplayScreens, tvAccountNumber, tvIfscCode, tvUpiId, tvAddBankDetails, tvChangeBankDetails, linearProceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
