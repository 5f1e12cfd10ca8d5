/*
 * Binds the loan_details view tree into 27 public final fields: text views, several LinearLayout
 * containers and a close Button. bind looks each child up by ID in a fixed sequence, stopping at
 * the first one that is missing and naming it in a NullPointerException. Only when all 27 are
 * found does it call the private constructor with the root cast to LinearLayout. The inflate
 * overloads build the tree from R.layout.loan_details and then delegate to bind, so each route to
 * a binding passes the same checks. Fields are set once and never reassigned.
 */
package com.telvaza;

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

/**
 * Holds the views of the loan_details layout, looked up once by bind.
 */
public final class LoanDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, the one method the ViewBinding interface asks for;
   * it is the view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headingTv;

  @NonNull
  public final TextView loanAmountTv;

  @NonNull
  public final TextView instantLoanNote;

  @NonNull
  public final TextView productLoanNote;

  @NonNull
  public final LinearLayout instantLoanDetails;

  @NonNull
  public final TextView instantLoanAmountTv;

  @NonNull
  public final TextView amountDisbursedTv;

  @NonNull
  public final TextView firstEmiDateFcTv;

  @NonNull
  public final TextView emiTv;

  @NonNull
  public final TextView processingFeeTv;

  @NonNull
  public final TextView interestTv;

  @NonNull
  public final TextView totalPaymentFcTv;

  @NonNull
  public final TextView addonTotalTv;

  @NonNull
  public final LinearLayout productLoanDetails;

  @NonNull
  public final TextView productLoanAmountTv;

  @NonNull
  public final TextView productValueTv;

  @NonNull
  public final TextView productProcessingFeeTv;

  @NonNull
  public final TextView downPaymentTv;

  @NonNull
  public final TextView productEmiTv;

  @NonNull
  public final TextView firstEmiDateTv;

  @NonNull
  public final TextView tenureTv;

  @NonNull
  public final TextView productTotalPaymentTv;

  @NonNull
  public final LinearLayout skuContainer;

  @NonNull
  public final LinearLayout instantTotalLl;

  @NonNull
  public final TextView addonTotalFooterTv;

  @NonNull
  public final LinearLayout productTotalLayout;

  /**
   * The only field typed as Button; its lookup casts to Button, so a plain TextView carrying
   * close_button fails the cast.
   */
  @NonNull
  public final Button closeButton;

  /**
   * Parameters are positional and most are TextView, so swapping two arguments here or at the call
   * in bind still compiles but binds a field to the wrong view; the parameter list, the call and
   * the fields must stay in the same order.
   */
  private LoanDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView headingTv, @NonNull TextView loanAmountTv, @NonNull TextView instantLoanNote, @NonNull TextView productLoanNote, @NonNull LinearLayout instantLoanDetails, @NonNull TextView instantLoanAmountTv, @NonNull TextView amountDisbursedTv, @NonNull TextView firstEmiDateFcTv, @NonNull TextView emiTv, @NonNull TextView processingFeeTv, @NonNull TextView interestTv, @NonNull TextView totalPaymentFcTv, @NonNull TextView addonTotalTv, @NonNull LinearLayout productLoanDetails, @NonNull TextView productLoanAmountTv, @NonNull TextView productValueTv, @NonNull TextView productProcessingFeeTv, @NonNull TextView downPaymentTv, @NonNull TextView productEmiTv, @NonNull TextView firstEmiDateTv, @NonNull TextView tenureTv, @NonNull TextView productTotalPaymentTv, @NonNull LinearLayout skuContainer, @NonNull LinearLayout instantTotalLl, @NonNull TextView addonTotalFooterTv, @NonNull LinearLayout productTotalLayout, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.headingTv = headingTv;
    this.loanAmountTv = loanAmountTv;
    this.instantLoanNote = instantLoanNote;
    this.productLoanNote = productLoanNote;
    this.instantLoanDetails = instantLoanDetails;
    this.instantLoanAmountTv = instantLoanAmountTv;
    this.amountDisbursedTv = amountDisbursedTv;
    this.firstEmiDateFcTv = firstEmiDateFcTv;
    this.emiTv = emiTv;
    this.processingFeeTv = processingFeeTv;
    this.interestTv = interestTv;
    this.totalPaymentFcTv = totalPaymentFcTv;
    this.addonTotalTv = addonTotalTv;
    this.productLoanDetails = productLoanDetails;
    this.productLoanAmountTv = productLoanAmountTv;
    this.productValueTv = productValueTv;
    this.productProcessingFeeTv = productProcessingFeeTv;
    this.downPaymentTv = downPaymentTv;
    this.productEmiTv = productEmiTv;
    this.firstEmiDateTv = firstEmiDateTv;
    this.tenureTv = tenureTv;
    this.productTotalPaymentTv = productTotalPaymentTv;
    this.skuContainer = skuContainer;
    this.instantTotalLl = instantTotalLl;
    this.addonTotalFooterTv = addonTotalFooterTv;
    this.productTotalLayout = productTotalLayout;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves parent null and does not attach, so the root gets no layout params from a parent; the
    // caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params of the root; when attachToParent is true the root
    // is then added with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.loan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Lookups run top to bottom, and id always holds the ID being tried, so the exception names
    // the earliest missing view: if interest_tv and close_button are both absent, the message
    // reports interest_tv and close_button is never searched.
    missingId: {
      // A view with this ID that is not a TextView throws ClassCastException instead of taking the
      // missing-ID path; a Button passes because Button extends TextView.
      id = R.id.heading_tv;
      TextView headingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingTv == null) {
        break missingId;
      }

      id = R.id.loan_amount_tv;
      TextView loanAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loanAmountTv == null) {
        break missingId;
      }

      id = R.id.instant_loan_note;
      TextView instantLoanNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instantLoanNote == null) {
        break missingId;
      }

      id = R.id.product_loan_note;
      TextView productLoanNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productLoanNote == null) {
        break missingId;
      }

      // Containers are fetched like the text views, and the search covers the root's descendants,
      // so a view is found wherever it is nested below the root regardless of the order of these
      // lookups.
      id = R.id.instant_loan_details;
      LinearLayout instantLoanDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instantLoanDetails == null) {
        break missingId;
      }

      id = R.id.instant_loan_amount_tv;
      TextView instantLoanAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instantLoanAmountTv == null) {
        break missingId;
      }

      id = R.id.amount_disbursed_tv;
      TextView amountDisbursedTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountDisbursedTv == null) {
        break missingId;
      }

      // first_emi_date_fc_tv and total_payment_fc_tv are IDs distinct from first_emi_date_tv and
      // product_total_payment_tv looked up later; each is stored in its own field.
      id = R.id.first_emi_date_fc_tv;
      TextView firstEmiDateFcTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstEmiDateFcTv == null) {
        break missingId;
      }

      id = R.id.emi_tv;
      TextView emiTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emiTv == null) {
        break missingId;
      }

      id = R.id.processing_fee_tv;
      TextView processingFeeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processingFeeTv == null) {
        break missingId;
      }

      id = R.id.interest_tv;
      TextView interestTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (interestTv == null) {
        break missingId;
      }

      id = R.id.total_payment_fc_tv;
      TextView totalPaymentFcTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentFcTv == null) {
        break missingId;
      }

      id = R.id.addon_total_tv;
      TextView addonTotalTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addonTotalTv == null) {
        break missingId;
      }

      // No field is optional; a layout lacking product_loan_details or any view after it fails
      // here rather than yielding a partial binding.
      id = R.id.product_loan_details;
      LinearLayout productLoanDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productLoanDetails == null) {
        break missingId;
      }

      id = R.id.product_loan_amount_tv;
      TextView productLoanAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productLoanAmountTv == null) {
        break missingId;
      }

      id = R.id.product_value_tv;
      TextView productValueTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productValueTv == null) {
        break missingId;
      }

      id = R.id.product_processing_fee_tv;
      TextView productProcessingFeeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productProcessingFeeTv == null) {
        break missingId;
      }

      id = R.id.down_payment_tv;
      TextView downPaymentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downPaymentTv == null) {
        break missingId;
      }

      id = R.id.product_emi_tv;
      TextView productEmiTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productEmiTv == null) {
        break missingId;
      }

      id = R.id.first_emi_date_tv;
      TextView firstEmiDateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstEmiDateTv == null) {
        break missingId;
      }

      id = R.id.tenure_tv;
      TextView tenureTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tenureTv == null) {
        break missingId;
      }

      id = R.id.product_total_payment_tv;
      TextView productTotalPaymentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productTotalPaymentTv == null) {
        break missingId;
      }

      // sku_container, instant_total_ll and product_total_layout are typed as LinearLayout, so the
      // casts require that class or a subclass of it.
      id = R.id.sku_container;
      LinearLayout skuContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (skuContainer == null) {
        break missingId;
      }

      id = R.id.instant_total_ll;
      LinearLayout instantTotalLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instantTotalLl == null) {
        break missingId;
      }

      id = R.id.addon_total_footer_tv;
      TextView addonTotalFooterTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addonTotalFooterTv == null) {
        break missingId;
      }

      id = R.id.product_total_layout;
      LinearLayout productTotalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productTotalLayout == null) {
        break missingId;
      }

      // close_button is the last lookup, so it is reported missing only when all 26 views before
      // it were found.
      id = R.id.close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here, after all 27 lookups succeeded.
      return new LoanDetailsBinding((LinearLayout) rootView, headingTv, loanAmountTv, instantLoanNote, productLoanNote, instantLoanDetails, instantLoanAmountTv, amountDisbursedTv, firstEmiDateFcTv, emiTv, processingFeeTv, interestTv, totalPaymentFcTv, addonTotalTv, productLoanDetails, productLoanAmountTv, productValueTv, productProcessingFeeTv, downPaymentTv, productEmiTv, firstEmiDateTv, tenureTv, productTotalPaymentTv, skuContainer, instantTotalLl, addonTotalFooterTv, productTotalLayout, closeButton);
    }
    // getResourceName renders the failing ID as its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
