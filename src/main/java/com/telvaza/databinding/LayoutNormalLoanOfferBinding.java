/*
 * Binds layout_normal_loan_offer, a LinearLayout root with nine required children, and also
 * carries three nullable String values set through plain setters. bind finds the nine views in
 * field order and throws, naming the first missing ID. bind and the views never read or write the
 * three String fields. They start null in every new binding and change only when a caller sets
 * them.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the layout_normal_loan_offer layout, looked up once by bind.
 */
public final class LayoutNormalLoanOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHealthInsurance;

  @NonNull
  public final TextView tvWhyHealthPackage;

  @NonNull
  public final TextView viewEmiSchedule;

  @NonNull
  public final LinearLayout llChooseBankAccount;

  @NonNull
  public final TextView tvButtonLabel;

  @NonNull
  public final TextView tvAddBankAccount;

  @NonNull
  public final TextView tvTryUpi;

  @NonNull
  public final TextView tvTermsAndConditions;

  @NonNull
  public final Button btnAddBank;

  /** The layout's variables: the offer's fee rows (display_screen_data), the resume note and the lender's logo. */
  private String displayScreenData;

  /**
   * Like displayScreenData, pendingText is only stored; setting it changes no view text, so
   * showing it takes a separate step by the caller.
   */
  private String pendingText;

  /**
   * fintechPartnerCode is also only stored, with no check on its content; null is allowed and is
   * the starting value.
   */
  private String fintechPartnerCode;

  @Nullable
  public String getDisplayScreenData() {
    return displayScreenData;
  }

  public void setDisplayScreenData(@Nullable String displayScreenData) {
    // Replaces the stored value and nothing else: no view is refreshed and no listener is told, so
    // a value set after the views are drawn has no visible effect unless the caller applies it.
    this.displayScreenData = displayScreenData;
  }

  @Nullable
  public String getPendingText() {
    return pendingText;
  }

  public void setPendingText(@Nullable String pendingText) {
    this.pendingText = pendingText;
  }

  @Nullable
  public String getFintechPartnerCode() {
    return fintechPartnerCode;
  }

  public void setFintechPartnerCode(@Nullable String fintechPartnerCode) {
    this.fintechPartnerCode = fintechPartnerCode;
  }

  /**
   * Ten references are stored in the same order as the call at the end of bind; six of the
   * children are TextViews, so a swapped pair would still compile but point fields at the wrong
   * views.
   */
  private LayoutNormalLoanOfferBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHealthInsurance, @NonNull TextView tvWhyHealthPackage, @NonNull TextView viewEmiSchedule, @NonNull LinearLayout llChooseBankAccount, @NonNull TextView tvButtonLabel, @NonNull TextView tvAddBankAccount, @NonNull TextView tvTryUpi, @NonNull TextView tvTermsAndConditions, @NonNull Button btnAddBank) {
    this.rootView = rootView;
    this.llHealthInsurance = llHealthInsurance;
    this.tvWhyHealthPackage = tvWhyHealthPackage;
    this.viewEmiSchedule = viewEmiSchedule;
    this.llChooseBankAccount = llChooseBankAccount;
    this.tvButtonLabel = tvButtonLabel;
    this.tvAddBankAccount = tvAddBankAccount;
    this.tvTryUpi = tvTryUpi;
    this.tvTermsAndConditions = tvTermsAndConditions;
    this.btnAddBank = btnAddBank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNormalLoanOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalLoanOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps root pointing at the
    // layout's own root, which bind casts; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_normal_loan_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalLoanOfferBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step stores the ID before looking it up, so when a lookup returns null and breaks out,
    // the throw below names exactly that view; views after it are never searched.
    missingId: {
      id = R.id.ll_health_insurance;
      LinearLayout llHealthInsurance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHealthInsurance == null) {
        break missingId;
      }

      id = R.id.tv_why_health_package;
      TextView tvWhyHealthPackage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWhyHealthPackage == null) {
        break missingId;
      }

      id = R.id.view_emi_schedule;
      // viewEmiSchedule is typed TextView, so the view with ID view_emi_schedule must be a
      // TextView or a subclass; any other type throws ClassCastException instead of the
      // missing-view error.
      TextView viewEmiSchedule = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewEmiSchedule == null) {
        break missingId;
      }

      id = R.id.ll_choose_bank_account;
      LinearLayout llChooseBankAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChooseBankAccount == null) {
        break missingId;
      }

      id = R.id.tv_button_label;
      TextView tvButtonLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvButtonLabel == null) {
        break missingId;
      }

      id = R.id.tv_add_bank_account;
      TextView tvAddBankAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddBankAccount == null) {
        break missingId;
      }

      id = R.id.tv_try_upi;
      TextView tvTryUpi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTryUpi == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions;
      TextView tvTermsAndConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.btn_add_bank;
      Button btnAddBank = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddBank == null) {
        break missingId;
      }

      return new LayoutNormalLoanOfferBinding((LinearLayout) rootView, llHealthInsurance, tvWhyHealthPackage, viewEmiSchedule, llChooseBankAccount, tvButtonLabel, tvAddBankAccount, tvTryUpi, tvTermsAndConditions, btnAddBank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
