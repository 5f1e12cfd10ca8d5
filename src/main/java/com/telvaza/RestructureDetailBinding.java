/*
 * Inflates or wraps the restructure_detail layout and keeps as fields its toolbar, nine TextViews
 * for the waiver and loan figures, and the EMI schedule RecyclerView. Both inflate overloads end
 * in bind, which finds every view once and fails on the first one missing. The fields then stay
 * fixed for the life of the binding.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the restructure_detail layout, looked up once by bind.
 */
public final class RestructureDetailBinding implements ViewBinding {
  /**
   * This is the layout's outermost view, cast to LinearLayout in bind; a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvWaiverPercentage;

  @NonNull
  public final TextView tvPendingDuesAmount;

  @NonNull
  public final TextView tvAfterWaiveOffAmount;

  @NonNull
  public final TextView tvPendingPrincipalAmount;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvTenure;

  @NonNull
  public final TextView tvInterestRate;

  @NonNull
  public final TextView tvTotalRepaymentAmount;

  @NonNull
  public final TextView tvTotalInterestAmount;

  /**
   * bind sets no adapter or layout manager on this view, so whoever uses the binding must supply
   * both.
   */
  @NonNull
  public final RecyclerView rvEmiSchedule;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded,
   * which is what makes the NonNull fields hold.
   */
  private RestructureDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvWaiverPercentage, @NonNull TextView tvPendingDuesAmount, @NonNull TextView tvAfterWaiveOffAmount, @NonNull TextView tvPendingPrincipalAmount, @NonNull TextView tvLoanAmount, @NonNull TextView tvTenure, @NonNull TextView tvInterestRate, @NonNull TextView tvTotalRepaymentAmount, @NonNull TextView tvTotalInterestAmount, @NonNull RecyclerView rvEmiSchedule) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvWaiverPercentage = tvWaiverPercentage;
    this.tvPendingDuesAmount = tvPendingDuesAmount;
    this.tvAfterWaiveOffAmount = tvAfterWaiveOffAmount;
    this.tvPendingPrincipalAmount = tvPendingPrincipalAmount;
    this.tvLoanAmount = tvLoanAmount;
    this.tvTenure = tvTenure;
    this.tvInterestRate = tvInterestRate;
    this.tvTotalRepaymentAmount = tvTotalRepaymentAmount;
    this.tvTotalInterestAmount = tvTotalInterestAmount;
    this.rvEmiSchedule = rvEmiSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestructureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This works like the three-argument form with no parent and no attach, so the root keeps no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestructureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false lends its layout params without attaching the root.
    // The addView below attaches it when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.restructure_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestructureDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Every lookup sets id first, so breaking out of this block leaves id on the view not found.
    // The toolbar is checked first and rvEmiSchedule last, so when several views are missing only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_waiver_percentage;
      TextView tvWaiverPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWaiverPercentage == null) {
        break missingId;
      }

      id = R.id.tv_pending_dues_amount;
      TextView tvPendingDuesAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingDuesAmount == null) {
        break missingId;
      }

      id = R.id.tv_after_waive_off_amount;
      TextView tvAfterWaiveOffAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAfterWaiveOffAmount == null) {
        break missingId;
      }

      id = R.id.tv_pending_principal_amount;
      TextView tvPendingPrincipalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingPrincipalAmount == null) {
        break missingId;
      }

      id = R.id.tv_loan_amount;
      TextView tvLoanAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.tv_tenure;
      TextView tvTenure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTenure == null) {
        break missingId;
      }

      id = R.id.tv_interest_rate;
      TextView tvInterestRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInterestRate == null) {
        break missingId;
      }

      id = R.id.tv_total_repayment_amount;
      TextView tvTotalRepaymentAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRepaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_interest_amount;
      TextView tvTotalInterestAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInterestAmount == null) {
        break missingId;
      }

      id = R.id.rv_emi_schedule;
      RecyclerView rvEmiSchedule = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvEmiSchedule == null) {
        break missingId;
      }

      return new RestructureDetailBinding((LinearLayout) rootView, toolbar, tvWaiverPercentage, tvPendingDuesAmount, tvAfterWaiveOffAmount, tvPendingPrincipalAmount, tvLoanAmount, tvTenure, tvInterestRate, tvTotalRepaymentAmount, tvTotalInterestAmount, rvEmiSchedule);
    }
    // The message carries the resource name rather than the raw int id, so the missing layout
    // entry can be read straight off the crash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
