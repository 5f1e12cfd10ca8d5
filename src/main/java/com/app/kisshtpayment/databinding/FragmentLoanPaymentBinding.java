/*
 * Holds typed references to the views of the fragment_loan_payment layout so callers can reach
 * each one without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already-inflated root straight to bind.
 * bind looks up each required child id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Otherwise it hands every found view to the private
 * constructor. All fields are final and set once, so the object never changes after bind returns
 * it.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

/**
 * Final, with a private constructor, so instances come only from bind; every public field is
 * either a view found under the root at bind time or the root itself.
 */
public final class FragmentLoanPaymentBinding {
  /**
   * The same LinearLayout object that bind receives; getRoot returns it, and
   * paymentLoanDetailsCard refers to this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPmfLl;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final AppCompatEditText edtOtherAmt;

  @NonNull
  public final RelativeLayout edtOtherAmtL;

  @NonNull
  public final ImageView iconDues;

  @NonNull
  public final LinearLayout layBanner;

  @NonNull
  public final RelativeLayout layDuesDetails;

  @NonNull
  public final RelativeLayout laySnoozeDetails;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the identical object to
   * rootView, and a change made through one shows through the other.
   */
  @NonNull
  public final LinearLayout paymentLoanDetailsCard;

  @NonNull
  public final AppCompatRadioButton paymentLoanOtherAmount;

  @NonNull
  public final TextView paymentLoanOtherAmountError;

  @NonNull
  public final TextView paymentLoanOtherAmountInWords;

  @NonNull
  public final TextView paymentLoanTotalOutstandingAmount;

  @NonNull
  public final AppCompatRadioButton paymentLoanTotalOutstandingRadioBtn;

  @NonNull
  public final TextView paymentLoanViewOutstandingDetails;

  @NonNull
  public final TextView paymentPendingForwardArrowSnooze;

  @NonNull
  public final ImageView paymentPendingIconSnooze;

  @NonNull
  public final TextView pmAmountTv;

  @NonNull
  public final LinearLayout pmfLl;

  @NonNull
  public final TextView rupeesSymbol;

  @NonNull
  public final TextView strikeTv;

  @NonNull
  public final TextView txtBannerDescription;

  @NonNull
  public final AppCompatTextView txtBannerTitle;

  @NonNull
  public final TextView txtDescriptionDues;

  @NonNull
  public final TextView txtDescriptionSnooze;

  @NonNull
  public final TextView txtTitleDues;

  @NonNull
  public final TextView txtTitleSnooze;

  @NonNull
  public final TextView txtViewOfferDues;

  @NonNull
  public final TextView viewBenifitsTv;

  /**
   * Only stores its arguments; bind has already checked every child for null before calling, so
   * the constructor performs no checks of its own.
   */
  private FragmentLoanPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPmfLl, @NonNull TextView addTv,
      @NonNull AppCompatEditText edtOtherAmt, @NonNull RelativeLayout edtOtherAmtL,
      @NonNull ImageView iconDues, @NonNull LinearLayout layBanner,
      @NonNull RelativeLayout layDuesDetails, @NonNull RelativeLayout laySnoozeDetails,
      @NonNull LinearLayout paymentLoanDetailsCard,
      @NonNull AppCompatRadioButton paymentLoanOtherAmount,
      @NonNull TextView paymentLoanOtherAmountError,
      @NonNull TextView paymentLoanOtherAmountInWords,
      @NonNull TextView paymentLoanTotalOutstandingAmount,
      @NonNull AppCompatRadioButton paymentLoanTotalOutstandingRadioBtn,
      @NonNull TextView paymentLoanViewOutstandingDetails,
      @NonNull TextView paymentPendingForwardArrowSnooze,
      @NonNull ImageView paymentPendingIconSnooze, @NonNull TextView pmAmountTv,
      @NonNull LinearLayout pmfLl, @NonNull TextView rupeesSymbol, @NonNull TextView strikeTv,
      @NonNull TextView txtBannerDescription, @NonNull AppCompatTextView txtBannerTitle,
      @NonNull TextView txtDescriptionDues, @NonNull TextView txtDescriptionSnooze,
      @NonNull TextView txtTitleDues, @NonNull TextView txtTitleSnooze,
      @NonNull TextView txtViewOfferDues, @NonNull TextView viewBenifitsTv) {
    this.rootView = rootView;
    this.addPmfLl = addPmfLl;
    this.addTv = addTv;
    this.edtOtherAmt = edtOtherAmt;
    this.edtOtherAmtL = edtOtherAmtL;
    this.iconDues = iconDues;
    this.layBanner = layBanner;
    this.layDuesDetails = layDuesDetails;
    this.laySnoozeDetails = laySnoozeDetails;
    this.paymentLoanDetailsCard = paymentLoanDetailsCard;
    this.paymentLoanOtherAmount = paymentLoanOtherAmount;
    this.paymentLoanOtherAmountError = paymentLoanOtherAmountError;
    this.paymentLoanOtherAmountInWords = paymentLoanOtherAmountInWords;
    this.paymentLoanTotalOutstandingAmount = paymentLoanTotalOutstandingAmount;
    this.paymentLoanTotalOutstandingRadioBtn = paymentLoanTotalOutstandingRadioBtn;
    this.paymentLoanViewOutstandingDetails = paymentLoanViewOutstandingDetails;
    this.paymentPendingForwardArrowSnooze = paymentPendingForwardArrowSnooze;
    this.paymentPendingIconSnooze = paymentPendingIconSnooze;
    this.pmAmountTv = pmAmountTv;
    this.pmfLl = pmfLl;
    this.rupeesSymbol = rupeesSymbol;
    this.strikeTv = strikeTv;
    this.txtBannerDescription = txtBannerDescription;
    this.txtBannerTitle = txtBannerTitle;
    this.txtDescriptionDues = txtDescriptionDues;
    this.txtDescriptionSnooze = txtDescriptionSnooze;
    this.txtTitleDues = txtTitleDues;
    this.txtTitleSnooze = txtTitleSnooze;
    this.txtViewOfferDues = txtViewOfferDues;
    this.viewBenifitsTv = viewBenifitsTv;
  }

  /**
   * Returns the top view of the bound hierarchy; this is the view to attach to or return to a
   * container, since every other field except paymentLoanDetailsCard is a descendant of it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build layout
   * parameters from, and nothing is attached; the caller must place getRoot in a hierarchy itself.
   */
  @NonNull
  public static FragmentLoanPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is then added to it directly
   * with addView.
   */
  @NonNull
  public static FragmentLoanPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from the parent's type. The actual addView is done on the next lines so that inflate
    // returns the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_loan_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but expects a fragment_loan_payment root: the root must be a LinearLayout and
   * each found child must have its declared type, or the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentLoanPaymentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that when the block is left early it still names the
    // view that was not found.
    int id;
    // Labelled block: each break skips the return at its end and falls through to the throw,
    // giving one shared failure path for all lookups.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent id, so when several views are
      // absent only the first in this order is reported; for example, with both add_tv and pmf_ll
      // absent the message names add_tv.
      id = R.id.add_pmf_ll;
      LinearLayout addPmfLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addPmfLl == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.edt_other_amt;
      AppCompatEditText edtOtherAmt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtOtherAmt == null) {
        break missingId;
      }

      id = R.id.edt_other_amt_l;
      RelativeLayout edtOtherAmtL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (edtOtherAmtL == null) {
        break missingId;
      }

      id = R.id.icon_dues;
      ImageView iconDues = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDues == null) {
        break missingId;
      }

      id = R.id.lay_banner;
      LinearLayout layBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

      id = R.id.lay_dues_details;
      RelativeLayout layDuesDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layDuesDetails == null) {
        break missingId;
      }

      id = R.id.lay_snooze_details;
      RelativeLayout laySnoozeDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (laySnoozeDetails == null) {
        break missingId;
      }

      // This field is the root itself rather than a child, so it needs no lookup and no null
      // check; a root that is not a LinearLayout passes the earlier lookups and fails here with
      // ClassCastException.
      LinearLayout paymentLoanDetailsCard = (LinearLayout) rootView;

      id = R.id.payment_loan_other_amount;
      AppCompatRadioButton paymentLoanOtherAmount =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (paymentLoanOtherAmount == null) {
        break missingId;
      }

      id = R.id.payment_loan_other_amount_error;
      TextView paymentLoanOtherAmountError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentLoanOtherAmountError == null) {
        break missingId;
      }

      id = R.id.payment_loan_other_amount_in_words;
      TextView paymentLoanOtherAmountInWords = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentLoanOtherAmountInWords == null) {
        break missingId;
      }

      id = R.id.payment_loan_total_outstanding_amount;
      TextView paymentLoanTotalOutstandingAmount =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentLoanTotalOutstandingAmount == null) {
        break missingId;
      }

      id = R.id.payment_loan_total_outstanding_radio_btn;
      AppCompatRadioButton paymentLoanTotalOutstandingRadioBtn =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (paymentLoanTotalOutstandingRadioBtn == null) {
        break missingId;
      }

      id = R.id.payment_loan_view_outstanding_details;
      TextView paymentLoanViewOutstandingDetails =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentLoanViewOutstandingDetails == null) {
        break missingId;
      }

      id = R.id.payment_pending_forward_arrow_snooze;
      TextView paymentPendingForwardArrowSnooze =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentPendingForwardArrowSnooze == null) {
        break missingId;
      }

      id = R.id.payment_pending_icon_snooze;
      ImageView paymentPendingIconSnooze = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentPendingIconSnooze == null) {
        break missingId;
      }

      id = R.id.pm_amount_tv;
      TextView pmAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pmAmountTv == null) {
        break missingId;
      }

      id = R.id.pmf_ll;
      LinearLayout pmfLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pmfLl == null) {
        break missingId;
      }

      id = R.id.rupees_symbol;
      TextView rupeesSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rupeesSymbol == null) {
        break missingId;
      }

      id = R.id.strike_tv;
      TextView strikeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strikeTv == null) {
        break missingId;
      }

      id = R.id.txt_banner_description;
      TextView txtBannerDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBannerDescription == null) {
        break missingId;
      }

      // Cast to AppCompatTextView rather than TextView, so the view at this id must be that class
      // or a subclass for the cast to succeed.
      id = R.id.txt_banner_title;
      AppCompatTextView txtBannerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBannerTitle == null) {
        break missingId;
      }

      id = R.id.txt_description_Dues;
      TextView txtDescriptionDues = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionDues == null) {
        break missingId;
      }

      id = R.id.txt_description_snooze;
      TextView txtDescriptionSnooze = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionSnooze == null) {
        break missingId;
      }

      id = R.id.txt_title_dues;
      TextView txtTitleDues = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDues == null) {
        break missingId;
      }

      id = R.id.txt_title_snooze;
      TextView txtTitleSnooze = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSnooze == null) {
        break missingId;
      }

      id = R.id.txt_view_offer_dues;
      TextView txtViewOfferDues = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewOfferDues == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required child was found.
      id = R.id.view_benifits_tv;
      TextView viewBenifitsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewBenifitsTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already cast for
      // paymentLoanDetailsCard, so the two fields always match.
      return new FragmentLoanPaymentBinding((LinearLayout) rootView, addPmfLl, addTv, edtOtherAmt,
          edtOtherAmtL, iconDues, layBanner, layDuesDetails, laySnoozeDetails,
          paymentLoanDetailsCard, paymentLoanOtherAmount, paymentLoanOtherAmountError,
          paymentLoanOtherAmountInWords, paymentLoanTotalOutstandingAmount,
          paymentLoanTotalOutstandingRadioBtn, paymentLoanViewOutstandingDetails,
          paymentPendingForwardArrowSnooze, paymentPendingIconSnooze, pmAmountTv, pmfLl,
          rupeesSymbol, strikeTv, txtBannerDescription, txtBannerTitle, txtDescriptionDues,
          txtDescriptionSnooze, txtTitleDues, txtTitleSnooze, txtViewOfferDues, viewBenifitsTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException itself if
    // the view's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view gives the same exception type, so only the message text tells callers
    // which id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
