/*
 * Binds loan_list_item, which holds product name and loan amount texts, EMI label and value pairs,
 * three divider views and four more texts. bind looks up all 13 children by ID in a fixed order
 * and passes them with the LinearLayout root to the private constructor, naming the first missing
 * one in a NullPointerException. The inflate overloads create the tree and go through bind, so the
 * fields are non-null once a binding exists.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the loan_list_item layout, looked up once by bind.
 */
public final class LoanListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvLoanAmount;

  /**
   * Typed as plain View: its lookup has no cast, so any view class with this ID is accepted;
   * viewDivider2 and viewDivider3 follow the same rule.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final TextView tvEmiAmountLabel;

  @NonNull
  public final TextView tvEmiAmount;

  @NonNull
  public final TextView tvEmiDateLabel;

  @NonNull
  public final TextView tvEmiDate;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final TextView tvPayEmi;

  @NonNull
  public final TextView tvForecloseLoan;

  @NonNull
  public final View viewDivider3;

  @NonNull
  public final TextView tvDownloadNoc;

  @NonNull
  public final TextView tvDetails;

  /**
   * Thirteen child parameters plus the root, positional and mostly TextView; an argument swap in
   * bind's call would compile yet assign the wrong view.
   */
  private LoanListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProductName, @NonNull TextView tvLoanAmount, @NonNull View viewDivider1, @NonNull TextView tvEmiAmountLabel, @NonNull TextView tvEmiAmount, @NonNull TextView tvEmiDateLabel, @NonNull TextView tvEmiDate, @NonNull View viewDivider2, @NonNull TextView tvPayEmi, @NonNull TextView tvForecloseLoan, @NonNull View viewDivider3, @NonNull TextView tvDownloadNoc, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.tvProductName = tvProductName;
    this.tvLoanAmount = tvLoanAmount;
    this.viewDivider1 = viewDivider1;
    this.tvEmiAmountLabel = tvEmiAmountLabel;
    this.tvEmiAmount = tvEmiAmount;
    this.tvEmiDateLabel = tvEmiDateLabel;
    this.tvEmiDate = tvEmiDate;
    this.viewDivider2 = viewDivider2;
    this.tvPayEmi = tvPayEmi;
    this.tvForecloseLoan = tvForecloseLoan;
    this.viewDivider3 = viewDivider3;
    this.tvDownloadNoc = tvDownloadNoc;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // parent is null, so the root receives no LayoutParams from a parent until it is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false this returns an unattached root that has layout params from parent;
   * passing true adds it at once and needs a non-null parent.
   */
  @NonNull
  public static LoanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loan_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanListItemBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id tracks the lookup in progress; for example, with tv_emi_date missing, the six views
    // before it are found, the break fires, and the message names tv_emi_date.
    missingId: {
      id = R.id.tv_product_name;
      TextView tvProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_loan_amount;
      TextView tvLoanAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      // With no cast, only absence can fail this lookup, not the view class.
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.tv_emi_amount_label;
      TextView tvEmiAmountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmiAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_emi_amount;
      TextView tvEmiAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmiAmount == null) {
        break missingId;
      }

      id = R.id.tv_emi_date_label;
      TextView tvEmiDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmiDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_emi_date;
      TextView tvEmiDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmiDate == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_emi;
      // A view with this ID that is not a TextView makes the cast throw ClassCastException instead
      // of reaching the missing-ID exit.
      TextView tvPayEmi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayEmi == null) {
        break missingId;
      }

      id = R.id.tv_foreclose_loan;
      TextView tvForecloseLoan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForecloseLoan == null) {
        break missingId;
      }

      id = R.id.view_divider_3;
      View viewDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider3 == null) {
        break missingId;
      }

      id = R.id.tv_download_noc;
      TextView tvDownloadNoc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadNoc == null) {
        break missingId;
      }

      // tv_details is searched last, so it is named only after the twelve before it were found.
      id = R.id.tv_details;
      TextView tvDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      // The root is cast, not searched; a non-LinearLayout root throws ClassCastException here,
      // once every child was found.
      return new LoanListItemBinding((LinearLayout) rootView, tvProductName, tvLoanAmount, viewDivider1, tvEmiAmountLabel, tvEmiAmount, tvEmiDateLabel, tvEmiDate, viewDivider2, tvPayEmi, tvForecloseLoan, viewDivider3, tvDownloadNoc, tvDetails);
    }
    // Turns the numeric ID held in id into its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
