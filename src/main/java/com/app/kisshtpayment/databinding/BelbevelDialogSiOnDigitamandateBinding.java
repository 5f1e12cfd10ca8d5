/*
 * Wraps one inflated dialog layout in an object whose final fields point at its form views:
 * account, amount and date fields in edit and non-edit forms, two spinners, date image buttons, a
 * checkbox, submit and cancel buttons, and the tab host parts. Either inflate overload inflates
 * the layout without attaching it, optionally adds it to the parent, then passes the root to bind.
 * bind resolves each child by resource ID in a fixed order and stops at the first one it cannot
 * find. Only a fully resolved tree reaches the private constructor, so the references are set once
 * and never change.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;
import com.belbevel.android.payment.CustomTextView;

/**
 * This class holds typed references to the views of the belbevel_dialog_si_on_digitamandate layout.
 * Create instances only through inflate() or bind(), which fail if any listed view is absent.
 */
public final class BelbevelDialogSiOnDigitamandateBinding {
  /**
   * The root stays private and is exposed through getRoot(). It is the same object as
   * belbevelCardMainContainer.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up first in bind, so if this view is absent no other lookup runs and the error names
   * this ID.
   */
  @NonNull
  public final LinearLayout lytBelbevelSi;

  @NonNull
  public final CustomEditText belbevelCardEtAccountNumber;

  @NonNull
  public final CustomEditText belbevelCardEtAmountDebit;

  @NonNull
  public final CustomEditText belbevelCardEtDebitEndDate;

  @NonNull
  public final CustomEditText belbevelCardEtDebitStartDate;

  /**
   * Assigned in bind by casting the root, not by an ID lookup, so the missing-view check never
   * guards it. A root of another class fails with ClassCastException instead.
   */
  @NonNull
  public final ScrollView belbevelCardMainContainer;

  /**
   * Typed as CustomEditText, unlike the CustomTextView fields that sit beside it. The layout
   * element with this ID must be that class or a subclass, or the cast in bind throws.
   */
  @NonNull
  public final CustomEditText belbevelCardNEtAccountNumber;

  @NonNull
  public final CustomTextView belbevelCardNEtAmountDebit;

  @NonNull
  public final CustomTextView belbevelCardNEtAmountType;

  @NonNull
  public final CustomTextView belbevelCardNEtDebitEndDate;

  @NonNull
  public final CustomTextView belbevelCardNEtDebitStartDate;

  @NonNull
  public final CustomTextView belbevelCardNEtFrequency;

  @NonNull
  public final CustomTextView belbevelCardNTvAccountNumber;

  @NonNull
  public final LinearLayout belbevelCardSiContainer;

  @NonNull
  public final LinearLayout belbevelCardSiNonEditContainer;

  @NonNull
  public final Spinner belbevelCardSpinnerAmountType;

  @NonNull
  public final Spinner belbevelCardSpinnerFrequency;

  @NonNull
  public final CustomTextView belbevelCardTvAccountNumber;

  /**
   * Typed as plain View, so bind does no cast here and a view of any class with this ID is
   * accepted.
   */
  @NonNull
  public final View belbevelSiDivider;

  @NonNull
  public final View belbevelSiNDivider;

  @NonNull
  public final CustomButton belbevelSiOnNetbankingCancelBtn;

  @NonNull
  public final CustomButton belbevelSiOnNetbankingSubmitBtn;

  @NonNull
  public final CustomTextView belbevelTextViewFrequency;

  @NonNull
  public final CheckBox belbevelVaultCardCheckboxSi;

  @NonNull
  public final ImageButton belbevelVaultCardEbEndDate;

  @NonNull
  public final ImageButton belbevelVaultCardEbStartDate;

  @NonNull
  public final CustomTextView belbevelVaultCardSiInfo;

  /**
   * Found by a platform ID rather than an app ID. TabHost.setup() looks up its content frame and
   * tab strip by android.R.id.tabcontent and android.R.id.tabs, so these IDs must stay as they
   * are.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  /**
   * Called only from bind, after every argument has been checked non-null. Fields are assigned one
   * to one, and the first argument and belbevelCardMainContainer receive the same ScrollView.
   */
  private BelbevelDialogSiOnDigitamandateBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout lytBelbevelSi, @NonNull CustomEditText belbevelCardEtAccountNumber,
      @NonNull CustomEditText belbevelCardEtAmountDebit,
      @NonNull CustomEditText belbevelCardEtDebitEndDate,
      @NonNull CustomEditText belbevelCardEtDebitStartDate,
      @NonNull ScrollView belbevelCardMainContainer,
      @NonNull CustomEditText belbevelCardNEtAccountNumber,
      @NonNull CustomTextView belbevelCardNEtAmountDebit,
      @NonNull CustomTextView belbevelCardNEtAmountType,
      @NonNull CustomTextView belbevelCardNEtDebitEndDate,
      @NonNull CustomTextView belbevelCardNEtDebitStartDate,
      @NonNull CustomTextView belbevelCardNEtFrequency,
      @NonNull CustomTextView belbevelCardNTvAccountNumber,
      @NonNull LinearLayout belbevelCardSiContainer,
      @NonNull LinearLayout belbevelCardSiNonEditContainer,
      @NonNull Spinner belbevelCardSpinnerAmountType, @NonNull Spinner belbevelCardSpinnerFrequency,
      @NonNull CustomTextView belbevelCardTvAccountNumber, @NonNull View belbevelSiDivider,
      @NonNull View belbevelSiNDivider, @NonNull CustomButton belbevelSiOnNetbankingCancelBtn,
      @NonNull CustomButton belbevelSiOnNetbankingSubmitBtn,
      @NonNull CustomTextView belbevelTextViewFrequency,
      @NonNull CheckBox belbevelVaultCardCheckboxSi,
      @NonNull ImageButton belbevelVaultCardEbEndDate,
      @NonNull ImageButton belbevelVaultCardEbStartDate,
      @NonNull CustomTextView belbevelVaultCardSiInfo, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.lytBelbevelSi = lytBelbevelSi;
    this.belbevelCardEtAccountNumber = belbevelCardEtAccountNumber;
    this.belbevelCardEtAmountDebit = belbevelCardEtAmountDebit;
    this.belbevelCardEtDebitEndDate = belbevelCardEtDebitEndDate;
    this.belbevelCardEtDebitStartDate = belbevelCardEtDebitStartDate;
    this.belbevelCardMainContainer = belbevelCardMainContainer;
    this.belbevelCardNEtAccountNumber = belbevelCardNEtAccountNumber;
    this.belbevelCardNEtAmountDebit = belbevelCardNEtAmountDebit;
    this.belbevelCardNEtAmountType = belbevelCardNEtAmountType;
    this.belbevelCardNEtDebitEndDate = belbevelCardNEtDebitEndDate;
    this.belbevelCardNEtDebitStartDate = belbevelCardNEtDebitStartDate;
    this.belbevelCardNEtFrequency = belbevelCardNEtFrequency;
    this.belbevelCardNTvAccountNumber = belbevelCardNTvAccountNumber;
    this.belbevelCardSiContainer = belbevelCardSiContainer;
    this.belbevelCardSiNonEditContainer = belbevelCardSiNonEditContainer;
    this.belbevelCardSpinnerAmountType = belbevelCardSpinnerAmountType;
    this.belbevelCardSpinnerFrequency = belbevelCardSpinnerFrequency;
    this.belbevelCardTvAccountNumber = belbevelCardTvAccountNumber;
    this.belbevelSiDivider = belbevelSiDivider;
    this.belbevelSiNDivider = belbevelSiNDivider;
    this.belbevelSiOnNetbankingCancelBtn = belbevelSiOnNetbankingCancelBtn;
    this.belbevelSiOnNetbankingSubmitBtn = belbevelSiOnNetbankingSubmitBtn;
    this.belbevelTextViewFrequency = belbevelTextViewFrequency;
    this.belbevelVaultCardCheckboxSi = belbevelVaultCardCheckboxSi;
    this.belbevelVaultCardEbEndDate = belbevelVaultCardEbEndDate;
    this.belbevelVaultCardEbStartDate = belbevelVaultCardEbStartDate;
    this.belbevelVaultCardSiInfo = belbevelVaultCardSiInfo;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  /**
   * Returns the ScrollView bind received, whether or not inflate attached it to a parent.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and stays
   * detached. The caller must add it somewhere, for example as a dialog's content view.
   */
  @NonNull
  public static BelbevelDialogSiOnDigitamandateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelDialogSiOnDigitamandateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, LayoutInflater would
    // return the parent instead of the layout root, and bind would cast and search the wrong view.
    // The parent is still passed so its layout params are applied to the root.
    View root = inflater.inflate(R.layout.belbevel_dialog_si_on_digitamandate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw for a layout missing any required ID. When attachToParent was true, the root is
    // already in the parent by the time this throws.
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById call searches the root's descendants for one ID and
   * returns null when none matches. A wrong view class with a matching ID surfaces as a
   * ClassCastException at the cast, not as the missing-view error.
   */
  @NonNull
  public static BelbevelDialogSiOnDigitamandateBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it names the view that was not found.
    // Example: if belbevel_card_spinner_frequency is absent, id still equals
    // R.id.belbevel_card_spinner_frequency when control leaves the block, and the message names
    // that entry.
    int id;
    // A labeled block: every break jumps past the return straight to the error at the end, so
    // there is no duplicated throw per view.
    missingId: {
      id = R.id.lyt_belbevel_si;
      LinearLayout lytBelbevelSi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytBelbevelSi == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_account_number;
      CustomEditText belbevelCardEtAccountNumber =
          (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_amount_debit;
      CustomEditText belbevelCardEtAmountDebit =
          (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtAmountDebit == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_debit_end_date;
      CustomEditText belbevelCardEtDebitEndDate =
          (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtDebitEndDate == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_debit_start_date;
      CustomEditText belbevelCardEtDebitStartDate =
          (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtDebitStartDate == null) {
        break missingId;
      }

      // Reached only after the five lookups above succeed. If the root is not a ScrollView, the
      // cast fails here before any later view is checked.
      ScrollView belbevelCardMainContainer = (ScrollView) rootView;

      id = R.id.belbevel_card_n_et_account_number;
      CustomEditText belbevelCardNEtAccountNumber =
          (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_amount_debit;
      CustomTextView belbevelCardNEtAmountDebit =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtAmountDebit == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_amountType;
      CustomTextView belbevelCardNEtAmountType =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtAmountType == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_debit_end_date;
      CustomTextView belbevelCardNEtDebitEndDate =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtDebitEndDate == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_debit_start_date;
      CustomTextView belbevelCardNEtDebitStartDate =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtDebitStartDate == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_frequency;
      CustomTextView belbevelCardNEtFrequency =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtFrequency == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_tv_account_number;
      CustomTextView belbevelCardNTvAccountNumber =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNTvAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_card_si_container;
      LinearLayout belbevelCardSiContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSiContainer == null) {
        break missingId;
      }

      id = R.id.belbevel_card_si_non_edit_container;
      LinearLayout belbevelCardSiNonEditContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSiNonEditContainer == null) {
        break missingId;
      }

      id = R.id.belbevel_card_spinner_amountType;
      Spinner belbevelCardSpinnerAmountType = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSpinnerAmountType == null) {
        break missingId;
      }

      id = R.id.belbevel_card_spinner_frequency;
      Spinner belbevelCardSpinnerFrequency = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSpinnerFrequency == null) {
        break missingId;
      }

      id = R.id.belbevel_card_tv_account_number;
      CustomTextView belbevelCardTvAccountNumber =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardTvAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_si_divider;
      // No cast because the field type is View, only the null check.
      View belbevelSiDivider = ViewBindings.findChildViewById(rootView, id);
      if (belbevelSiDivider == null) {
        break missingId;
      }

      id = R.id.belbevel_si_n_divider;
      View belbevelSiNDivider = ViewBindings.findChildViewById(rootView, id);
      if (belbevelSiNDivider == null) {
        break missingId;
      }

      id = R.id.belbevel_si_on_netbanking_cancel_btn;
      CustomButton belbevelSiOnNetbankingCancelBtn =
          (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelSiOnNetbankingCancelBtn == null) {
        break missingId;
      }

      id = R.id.belbevel_si_on_netbanking_submit_btn;
      CustomButton belbevelSiOnNetbankingSubmitBtn =
          (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelSiOnNetbankingSubmitBtn == null) {
        break missingId;
      }

      id = R.id.belbevel_text_view_frequency;
      CustomTextView belbevelTextViewFrequency =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTextViewFrequency == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_checkbox_si;
      CheckBox belbevelVaultCardCheckboxSi = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardCheckboxSi == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_eb_end_date;
      ImageButton belbevelVaultCardEbEndDate =
          (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardEbEndDate == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_eb_start_date;
      ImageButton belbevelVaultCardEbStartDate =
          (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardEbStartDate == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_si_info;
      CustomTextView belbevelVaultCardSiInfo =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardSiInfo == null) {
        break missingId;
      }

      // From here on the IDs come from the platform's android.R, not the app's R. A missing one is
      // reported with a name in the android package.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = (TabHost) ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = (TabWidget) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new BelbevelDialogSiOnDigitamandateBinding((ScrollView) rootView, lytBelbevelSi,
          belbevelCardEtAccountNumber, belbevelCardEtAmountDebit, belbevelCardEtDebitEndDate,
          belbevelCardEtDebitStartDate, belbevelCardMainContainer, belbevelCardNEtAccountNumber,
          belbevelCardNEtAmountDebit, belbevelCardNEtAmountType, belbevelCardNEtDebitEndDate,
          belbevelCardNEtDebitStartDate, belbevelCardNEtFrequency, belbevelCardNTvAccountNumber,
          belbevelCardSiContainer, belbevelCardSiNonEditContainer, belbevelCardSpinnerAmountType,
          belbevelCardSpinnerFrequency, belbevelCardTvAccountNumber, belbevelSiDivider,
          belbevelSiNDivider, belbevelSiOnNetbankingCancelBtn, belbevelSiOnNetbankingSubmitBtn,
          belbevelTextViewFrequency, belbevelVaultCardCheckboxSi, belbevelVaultCardEbEndDate,
          belbevelVaultCardEbStartDate, belbevelVaultCardSiInfo, tabcontent, tabhost, tabs);
    }
    // getResourceName returns the full "package:type/entry" form of the ID, so the message names
    // the exact resource, such as the app package with id/belbevel_si_divider.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind are not forced
    // to catch it. A layout lacking a required view crashes at binding time rather than later, at
    // first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
