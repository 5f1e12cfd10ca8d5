/*
 * Binds the dues waiver card layout: the total outstanding amount and its radio button, two dues
 * containers, a relative container, and the flexi pay title, description and icon. It also binds
 * late fee, discount, discount percent and revised new and old text views. Unlike the other
 * fields, duesWaiverDetailsCard is not found by id; it is the root card itself, so it and getRoot
 * return the same object. inflate inflates fragment_dues_waiver and delegates to bind. bind
 * resolves thirteen child ids in order and constructs the binding only when all are found;
 * otherwise it throws with the first missing id's name.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class FragmentDuesWaiverBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same card as rootView, because bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final MaterialCardView duesWaiverDetailsCard;

  @NonNull
  public final TextView duesWaiverTotalOutstandingAmount;

  @NonNull
  public final AppCompatRadioButton duesWaiverTotalOutstandingRadioBtn;

  @NonNull
  public final LinearLayout layDuesParent;

  @NonNull
  public final LinearLayout layDuesWaiver;

  @NonNull
  public final ImageView paymentPendingIconFlexi;

  @NonNull
  public final RelativeLayout totalDuesWaiverL;

  @NonNull
  public final TextView txtCurrentLateFee;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtDiscountPercent;

  @NonNull
  public final TextView txtFlexiPayDescription;

  @NonNull
  public final TextView txtFlexiPayTitle;

  @NonNull
  public final TextView txtRevisedNew;

  @NonNull
  public final TextView txtRevisedOld;

  /**
   * The constructor is private, and bind passes the same reference for both rootView and
   * duesWaiverDetailsCard.
   */
  private FragmentDuesWaiverBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView duesWaiverDetailsCard,
      @NonNull TextView duesWaiverTotalOutstandingAmount,
      @NonNull AppCompatRadioButton duesWaiverTotalOutstandingRadioBtn,
      @NonNull LinearLayout layDuesParent, @NonNull LinearLayout layDuesWaiver,
      @NonNull ImageView paymentPendingIconFlexi, @NonNull RelativeLayout totalDuesWaiverL,
      @NonNull TextView txtCurrentLateFee, @NonNull TextView txtDiscount,
      @NonNull TextView txtDiscountPercent, @NonNull TextView txtFlexiPayDescription,
      @NonNull TextView txtFlexiPayTitle, @NonNull TextView txtRevisedNew,
      @NonNull TextView txtRevisedOld) {
    this.rootView = rootView;
    this.duesWaiverDetailsCard = duesWaiverDetailsCard;
    this.duesWaiverTotalOutstandingAmount = duesWaiverTotalOutstandingAmount;
    this.duesWaiverTotalOutstandingRadioBtn = duesWaiverTotalOutstandingRadioBtn;
    this.layDuesParent = layDuesParent;
    this.layDuesWaiver = layDuesWaiver;
    this.paymentPendingIconFlexi = paymentPendingIconFlexi;
    this.totalDuesWaiverL = totalDuesWaiverL;
    this.txtCurrentLateFee = txtCurrentLateFee;
    this.txtDiscount = txtDiscount;
    this.txtDiscountPercent = txtDiscountPercent;
    this.txtFlexiPayDescription = txtFlexiPayDescription;
    this.txtFlexiPayTitle = txtFlexiPayTitle;
    this.txtRevisedNew = txtRevisedNew;
    this.txtRevisedOld = txtRevisedOld;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDuesWaiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuesWaiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card itself rather than the parent, and bind casts
    // that card to MaterialCardView.
    View root = inflater.inflate(R.layout.fragment_dues_waiver, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuesWaiverBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The block is left by a break as soon as a child lookup returns null. The root cast inside
    // can fail only with ClassCastException, so only the thirteen child ids can reach the message.
    missingId: {
      // The root card itself is the details card.
      MaterialCardView duesWaiverDetailsCard = (MaterialCardView) rootView;

      // The child lookup searches beneath the root and never matches the root itself. That is why
      // the details card is taken by casting the root rather than by id.
      id = R.id.dues_waiver_total_outstanding_amount;
      TextView duesWaiverTotalOutstandingAmount =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duesWaiverTotalOutstandingAmount == null) {
        break missingId;
      }

      id = R.id.dues_waiver_total_outstanding_radio_btn;
      AppCompatRadioButton duesWaiverTotalOutstandingRadioBtn =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (duesWaiverTotalOutstandingRadioBtn == null) {
        break missingId;
      }

      id = R.id.lay_dues_parent;
      LinearLayout layDuesParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layDuesParent == null) {
        break missingId;
      }

      id = R.id.lay_dues_waiver;
      LinearLayout layDuesWaiver = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layDuesWaiver == null) {
        break missingId;
      }

      id = R.id.payment_pending_icon_flexi;
      ImageView paymentPendingIconFlexi = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentPendingIconFlexi == null) {
        break missingId;
      }

      // totalDuesWaiverL is cast to RelativeLayout, so a view of another type under this id raises
      // ClassCastException rather than the missing-view error.
      id = R.id.total_dues_waiver_l;
      RelativeLayout totalDuesWaiverL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalDuesWaiverL == null) {
        break missingId;
      }

      id = R.id.txt_current_late_fee;
      TextView txtCurrentLateFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentLateFee == null) {
        break missingId;
      }

      id = R.id.txt_discount;
      TextView txtDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txt_discount_percent;
      TextView txtDiscountPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPercent == null) {
        break missingId;
      }

      id = R.id.txt_flexi_pay_description;
      TextView txtFlexiPayDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFlexiPayDescription == null) {
        break missingId;
      }

      id = R.id.txt_flexi_pay_title;
      TextView txtFlexiPayTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFlexiPayTitle == null) {
        break missingId;
      }

      id = R.id.txt_revised_new;
      TextView txtRevisedNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRevisedNew == null) {
        break missingId;
      }

      // This is the last check. If every other view is present but txt_revised_old is missing, all
      // twelve earlier lookups succeed and the exception names txt_revised_old.
      id = R.id.txt_revised_old;
      TextView txtRevisedOld = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRevisedOld == null) {
        break missingId;
      }

      // The argument order mirrors the constructor. Many parameters are TextView, so a swap would
      // still compile and bind the wrong views.
      return new FragmentDuesWaiverBinding((MaterialCardView) rootView, duesWaiverDetailsCard,
          duesWaiverTotalOutstandingAmount, duesWaiverTotalOutstandingRadioBtn, layDuesParent,
          layDuesWaiver, paymentPendingIconFlexi, totalDuesWaiverL, txtCurrentLateFee, txtDiscount,
          txtDiscountPercent, txtFlexiPayDescription, txtFlexiPayTitle, txtRevisedNew,
          txtRevisedOld);
    }
    // Reached only through a break, so the resource name in the message is that of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
