/*
 * Holds typed references to the views of the belbevel_dialog_si_on_netbanking layout, obtained
 * either by inflating that layout or by binding a tree that is already inflated. Both inflate
 * overloads end in bind, which looks up each required child id in a fixed order and calls the
 * private constructor only when every lookup returned a view. The first id that cannot be found
 * aborts with a NullPointerException that names it. The root must be a ScrollView, and the same
 * object fills both the private root field and belbevelCardMainContainer. All fields are final and
 * set once, so a binding never changes after bind returns it.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;
import com.belbevel.android.payment.CustomTextView;

/**
 * Binds the views of R.layout.belbevel_dialog_si_on_netbanking. An instance exists only if every
 * required id was found under the root, so no field is ever null after bind returns.
 */
public final class BelbevelDialogSiOnNetbankingBinding {
  /**
   * bind casts the view it receives to ScrollView before storing it here, so a root of any other
   * class fails with ClassCastException inside bind rather than on later use.
   */
  @NonNull
  private final ScrollView rootView;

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
   * Not looked up by id: bind assigns the root itself to this field, so this field and getRoot
   * return the same ScrollView instance.
   */
  @NonNull
  public final ScrollView belbevelCardMainContainer;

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
   * Declared as plain View, like belbevelSiNDivider, so bind stores the lookup result without a
   * cast and accepts any widget class under this id.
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
   * Inflates with no parent, so the root gets no layout params from a container; the result is the
   * same as calling the three-argument overload with null and false.
   */
  @NonNull
  public static BelbevelDialogSiOnNetbankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than
   * parent, which is what bind needs; a non-null parent still supplies layout params for that
   * root. Because attaching is done by hand before bind, attachToParent true with a null parent
   * throws NullPointerException at addView, and a layout missing a required id is already attached
   * to parent when bind throws.
   */
  @NonNull
  public static BelbevelDialogSiOnNetbankingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.belbevel_dialog_si_on_netbanking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Typed as ScrollView because bind has already cast the root to that class.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what keeps the
   * NonNull annotations on the fields true.
   */
  private BelbevelDialogSiOnNetbankingBinding(@NonNull ScrollView rootView,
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
      @NonNull CustomTextView belbevelTextViewFrequency, @NonNull CheckBox belbevelVaultCardCheckboxSi,
      @NonNull ImageButton belbevelVaultCardEbEndDate,
      @NonNull ImageButton belbevelVaultCardEbStartDate,
      @NonNull CustomTextView belbevelVaultCardSiInfo) {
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
  }

  /**
   * Works on any already inflated tree, not just one produced by inflate. Lookups run in a fixed
   * order and stop at the first missing id, so only that one id is reported even when several are
   * absent. Each result is cast to its declared widget class, so a view found under the right id
   * but of another class throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static BelbevelDialogSiOnNetbankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below the root and does not match the
      // root itself, which is why the main container is handled differently further down.
      id = R.id.lyt_belbevel_si;
      LinearLayout lytBelbevelSi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytBelbevelSi == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_account_number;
      CustomEditText belbevelCardEtAccountNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_amount_debit;
      CustomEditText belbevelCardEtAmountDebit = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtAmountDebit == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_debit_end_date;
      CustomEditText belbevelCardEtDebitEndDate = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtDebitEndDate == null) {
        break missingId;
      }

      id = R.id.belbevel_card_et_debit_start_date;
      CustomEditText belbevelCardEtDebitStartDate = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardEtDebitStartDate == null) {
        break missingId;
      }

      // The root is this container: it is taken from the parameter instead of being searched for,
      // so it has no null check and cannot lead to the missing-id path. The cast runs here,
      // between lookups, so a root that is not a ScrollView throws ClassCastException before the
      // remaining ids are checked.
      ScrollView belbevelCardMainContainer = (ScrollView) rootView;

      id = R.id.belbevel_card_n_et_account_number;
      // Cast to CustomEditText, while the other belbevel_card_n_* views below are cast to
      // CustomTextView; if the layout changes the widget class for this id, both this cast and the
      // field type have to follow.
      CustomEditText belbevelCardNEtAccountNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_amount_debit;
      CustomTextView belbevelCardNEtAmountDebit = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtAmountDebit == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_amountType;
      CustomTextView belbevelCardNEtAmountType = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtAmountType == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_debit_end_date;
      CustomTextView belbevelCardNEtDebitEndDate = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtDebitEndDate == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_debit_start_date;
      CustomTextView belbevelCardNEtDebitStartDate = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtDebitStartDate == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_et_frequency;
      CustomTextView belbevelCardNEtFrequency = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNEtFrequency == null) {
        break missingId;
      }

      id = R.id.belbevel_card_n_tv_account_number;
      CustomTextView belbevelCardNTvAccountNumber = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardNTvAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_card_si_container;
      LinearLayout belbevelCardSiContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSiContainer == null) {
        break missingId;
      }

      id = R.id.belbevel_card_si_non_edit_container;
      LinearLayout belbevelCardSiNonEditContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSiNonEditContainer == null) {
        break missingId;
      }

      id = R.id.belbevel_card_spinner_amountType;
      // The two spinners are cast to the platform Spinner class, so any subclass placed under
      // these ids in the layout is accepted.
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
      CustomTextView belbevelCardTvAccountNumber = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardTvAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_si_divider;
      // No cast and no type check: any view with this id satisfies the lookup, and only a missing
      // one breaks out.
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
      CustomButton belbevelSiOnNetbankingCancelBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelSiOnNetbankingCancelBtn == null) {
        break missingId;
      }

      id = R.id.belbevel_si_on_netbanking_submit_btn;
      CustomButton belbevelSiOnNetbankingSubmitBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelSiOnNetbankingSubmitBtn == null) {
        break missingId;
      }

      id = R.id.belbevel_text_view_frequency;
      CustomTextView belbevelTextViewFrequency = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTextViewFrequency == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_checkbox_si;
      // The checkbox and the two image buttons are platform widget classes, unlike most views
      // here, so the casts for these three only require those standard types.
      CheckBox belbevelVaultCardCheckboxSi = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardCheckboxSi == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_eb_end_date;
      ImageButton belbevelVaultCardEbEndDate = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardEbEndDate == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_eb_start_date;
      ImageButton belbevelVaultCardEbStartDate = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardEbStartDate == null) {
        break missingId;
      }

      id = R.id.belbevel_vault_card_si_info;
      CustomTextView belbevelVaultCardSiInfo = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardSiInfo == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The argument order must match the
      // constructor's parameter order exactly: many neighbouring parameters share a type, such as
      // the CustomTextView run, so swapping two of them would still compile but would bind each
      // field to the wrong view.
      return new BelbevelDialogSiOnNetbankingBinding((ScrollView) rootView,
          lytBelbevelSi, belbevelCardEtAccountNumber, belbevelCardEtAmountDebit,
          belbevelCardEtDebitEndDate, belbevelCardEtDebitStartDate, belbevelCardMainContainer,
          belbevelCardNEtAccountNumber, belbevelCardNEtAmountDebit, belbevelCardNEtAmountType,
          belbevelCardNEtDebitEndDate, belbevelCardNEtDebitStartDate, belbevelCardNEtFrequency,
          belbevelCardNTvAccountNumber, belbevelCardSiContainer, belbevelCardSiNonEditContainer,
          belbevelCardSpinnerAmountType, belbevelCardSpinnerFrequency, belbevelCardTvAccountNumber,
          belbevelSiDivider, belbevelSiNDivider, belbevelSiOnNetbankingCancelBtn,
          belbevelSiOnNetbankingSubmitBtn, belbevelTextViewFrequency, belbevelVaultCardCheckboxSi,
          belbevelVaultCardEbEndDate, belbevelVaultCardEbStartDate, belbevelVaultCardSiInfo);
    }
    // id still holds the id whose lookup failed, because each assignment sits just before its null
    // check. For example, a missing spinner yields a message ending in
    // "id/belbevel_card_spinner_frequency".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name returned by getResourceName, package prefix
    // included, which identifies the id more precisely than its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
