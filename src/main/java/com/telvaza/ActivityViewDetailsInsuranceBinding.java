/*
 * Wraps an inflated activity_view_details_insurance tree under a ScrollView root and exposes
 * twenty-five of its children. These are twenty-one text views, two LinearLayouts, an ImageView
 * and a RecyclerView. Both inflate overloads build the tree and pass it to bind. Bind resolves
 * every child by ID in one fixed order and throws a NullPointerException naming the first one
 * missing. A returned instance therefore has all twenty-five fields set, and the root is reachable
 * only through getRoot.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_view_details_insurance layout, looked up once by bind.
 */
public final class ActivityViewDetailsInsuranceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvDisbursementAmount;

  @NonNull
  public final TextView tvFirstEmiAmount;

  @NonNull
  public final TextView tvFirstEmiDate;

  @NonNull
  public final TextView tvInitFeeDesc;

  @NonNull
  public final TextView tvInitiationAmount;

  @NonNull
  public final TextView tvInsuranceName;

  @NonNull
  public final TextView tvLimitAssignmentFee;

  @NonNull
  public final TextView tvNoteOne;

  @NonNull
  public final TextView tvNoteTwo;

  @NonNull
  public final TextView tvNoteThree;

  @NonNull
  public final TextView tvProcessingFee;

  @NonNull
  public final TextView tvProductValue;

  @NonNull
  public final TextView tvSecondEmiAmount;

  @NonNull
  public final TextView tvSecondEmiDate;

  @NonNull
  public final TextView tvSecondInstalmentLabel;

  @NonNull
  public final TextView tvServiceTax;

  @NonNull
  public final TextView tvTenure;

  @NonNull
  public final TextView tvTenureLabel;

  /**
   * One of the two LinearLayout fields among the text views. Its place in the field list matches
   * its place in the constructor parameters and in the lookup order in bind.
   */
  @NonNull
  public final LinearLayout secondRepaymentLayout;

  @NonNull
  public final TextView tvTotalInterest;

  @NonNull
  public final TextView tvTotalPayment;

  @NonNull
  public final TextView tvWaiverNote;

  @NonNull
  public final LinearLayout insuranceLayout;

  /**
   * bind checks only that an ImageView with this ID exists. It sets no image.
   */
  @NonNull
  public final ImageView insuranceImage;

  /**
   * bind checks only that the RecyclerView exists. It sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView feesList;

  /**
   * Parameters are positional, and most share the type TextView. An argument swapped in bind's
   * call would still compile but bind a field to the wrong view, so the call at the end of bind
   * must follow this exact order.
   */
  private ActivityViewDetailsInsuranceBinding(@NonNull ScrollView rootView, @NonNull TextView tvDisbursementAmount, @NonNull TextView tvFirstEmiAmount, @NonNull TextView tvFirstEmiDate, @NonNull TextView tvInitFeeDesc, @NonNull TextView tvInitiationAmount, @NonNull TextView tvInsuranceName, @NonNull TextView tvLimitAssignmentFee, @NonNull TextView tvNoteOne, @NonNull TextView tvNoteTwo, @NonNull TextView tvNoteThree, @NonNull TextView tvProcessingFee, @NonNull TextView tvProductValue, @NonNull TextView tvSecondEmiAmount, @NonNull TextView tvSecondEmiDate, @NonNull TextView tvSecondInstalmentLabel, @NonNull TextView tvServiceTax, @NonNull TextView tvTenure, @NonNull TextView tvTenureLabel, @NonNull LinearLayout secondRepaymentLayout, @NonNull TextView tvTotalInterest, @NonNull TextView tvTotalPayment, @NonNull TextView tvWaiverNote, @NonNull LinearLayout insuranceLayout, @NonNull ImageView insuranceImage, @NonNull RecyclerView feesList) {
    this.rootView = rootView;
    this.tvDisbursementAmount = tvDisbursementAmount;
    this.tvFirstEmiAmount = tvFirstEmiAmount;
    this.tvFirstEmiDate = tvFirstEmiDate;
    this.tvInitFeeDesc = tvInitFeeDesc;
    this.tvInitiationAmount = tvInitiationAmount;
    this.tvInsuranceName = tvInsuranceName;
    this.tvLimitAssignmentFee = tvLimitAssignmentFee;
    this.tvNoteOne = tvNoteOne;
    this.tvNoteTwo = tvNoteTwo;
    this.tvNoteThree = tvNoteThree;
    this.tvProcessingFee = tvProcessingFee;
    this.tvProductValue = tvProductValue;
    this.tvSecondEmiAmount = tvSecondEmiAmount;
    this.tvSecondEmiDate = tvSecondEmiDate;
    this.tvSecondInstalmentLabel = tvSecondInstalmentLabel;
    this.tvServiceTax = tvServiceTax;
    this.tvTenure = tvTenure;
    this.tvTenureLabel = tvTenureLabel;
    this.secondRepaymentLayout = secondRepaymentLayout;
    this.tvTotalInterest = tvTotalInterest;
    this.tvTotalPayment = tvTotalPayment;
    this.tvWaiverNote = tvWaiverNote;
    this.insuranceLayout = insuranceLayout;
    this.insuranceImage = insuranceImage;
    this.feesList = feesList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Covariant return type, so callers get the ScrollView without casting.
    return rootView;
  }

  @NonNull
  public static ActivityViewDetailsInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewDetailsInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent then calls
    // addView on it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_view_details_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewDetailsInsuranceBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // All twenty-five lookups share one labeled block, and a break from any of them skips the
    // return. The later lookups are never run. For example, if tv_note_two and fees_list are both
    // missing, the message names tv_note_two and fees_list is never searched.
    missingId: {
      id = R.id.tv_disbursement_amount;
      TextView tvDisbursementAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisbursementAmount == null) {
        break missingId;
      }

      id = R.id.tv_first_emi_amount;
      TextView tvFirstEmiAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstEmiAmount == null) {
        break missingId;
      }

      id = R.id.tv_first_emi_date;
      TextView tvFirstEmiDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstEmiDate == null) {
        break missingId;
      }

      id = R.id.tv_init_fee_desc;
      TextView tvInitFeeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInitFeeDesc == null) {
        break missingId;
      }

      id = R.id.tv_initiation_amount;
      TextView tvInitiationAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInitiationAmount == null) {
        break missingId;
      }

      id = R.id.tv_insurance_name;
      TextView tvInsuranceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceName == null) {
        break missingId;
      }

      id = R.id.tv_limit_assignment_fee;
      TextView tvLimitAssignmentFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLimitAssignmentFee == null) {
        break missingId;
      }

      // The three note views are required like the rest. Removing any of them from the layout
      // makes bind throw, whatever their visibility.
      id = R.id.tv_note_one;
      TextView tvNoteOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoteOne == null) {
        break missingId;
      }

      id = R.id.tv_note_two;
      TextView tvNoteTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTwo == null) {
        break missingId;
      }

      id = R.id.tv_note_three;
      TextView tvNoteThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoteThree == null) {
        break missingId;
      }

      id = R.id.tv_processing_fee;
      TextView tvProcessingFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProcessingFee == null) {
        break missingId;
      }

      id = R.id.tv_product_value;
      TextView tvProductValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductValue == null) {
        break missingId;
      }

      id = R.id.tv_second_emi_amount;
      TextView tvSecondEmiAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondEmiAmount == null) {
        break missingId;
      }

      id = R.id.tv_second_emi_date;
      TextView tvSecondEmiDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondEmiDate == null) {
        break missingId;
      }

      // The second-instalment views here and second_repayment_layout below are mandatory too. A
      // layout without a second repayment row still needs these IDs to bind.
      id = R.id.tv_second_instalment_label;
      TextView tvSecondInstalmentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondInstalmentLabel == null) {
        break missingId;
      }

      id = R.id.tv_service_tax;
      TextView tvServiceTax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTax == null) {
        break missingId;
      }

      id = R.id.tv_tenure;
      TextView tvTenure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTenure == null) {
        break missingId;
      }

      id = R.id.tv_tenure_label;
      TextView tvTenureLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTenureLabel == null) {
        break missingId;
      }

      // This ID must resolve to a LinearLayout. A view of another type throws ClassCastException
      // instead of the missing-view NullPointerException.
      id = R.id.second_repayment_layout;
      LinearLayout secondRepaymentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRepaymentLayout == null) {
        break missingId;
      }

      id = R.id.tv_total_interest;
      TextView tvTotalInterest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInterest == null) {
        break missingId;
      }

      id = R.id.tv_total_payment;
      TextView tvTotalPayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayment == null) {
        break missingId;
      }

      id = R.id.tv_waiver_note;
      TextView tvWaiverNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWaiverNote == null) {
        break missingId;
      }

      // insuranceLayout and insuranceImage are searched separately from the root, so finding the
      // image does not depend on it being inside insuranceLayout.
      id = R.id.insurance_layout;
      LinearLayout insuranceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (insuranceLayout == null) {
        break missingId;
      }

      id = R.id.insurance_image;
      ImageView insuranceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (insuranceImage == null) {
        break missingId;
      }

      // fees_list is the last lookup. Reaching the return below therefore proves all twenty-five
      // children were non-null.
      id = R.id.fees_list;
      RecyclerView feesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (feesList == null) {
        break missingId;
      }

      // The argument order must mirror the constructor's parameter order exactly, with the root
      // cast last.
      return new ActivityViewDetailsInsuranceBinding((ScrollView) rootView, tvDisbursementAmount, tvFirstEmiAmount, tvFirstEmiDate, tvInitFeeDesc, tvInitiationAmount, tvInsuranceName, tvLimitAssignmentFee, tvNoteOne, tvNoteTwo, tvNoteThree, tvProcessingFee, tvProductValue, tvSecondEmiAmount, tvSecondEmiDate, tvSecondInstalmentLabel, tvServiceTax, tvTenure, tvTenureLabel, secondRepaymentLayout, tvTotalInterest, tvTotalPayment, tvWaiverNote, insuranceLayout, insuranceImage, feesList);
    }
    // getResourceName turns the stored numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
