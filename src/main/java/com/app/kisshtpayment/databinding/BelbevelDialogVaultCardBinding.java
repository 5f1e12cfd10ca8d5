/*
 * Gives typed access to the views of R.layout.belbevel_dialog_vault_card. Either inflate overload
 * loads the layout and passes its root to bind, which looks up 25 child views by id in a fixed
 * order and hands them, with the root, to the private constructor. bind can also be called on a
 * view that was inflated elsewhere, provided it came from this layout. Every field is assigned
 * once in the constructor, so a binding holds no state that changes after it is built.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;
import com.belbevel.android.payment.CustomTextView;

/**
 * Binding for R.layout.belbevel_dialog_vault_card. Every public view field is non-null once bind()
 * returns, because bind() throws rather than build a partial binding. The root is a ScrollView,
 * and belbevelCardMainContainer is that same object.
 */
public final class BelbevelDialogVaultCardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id.lyt_belbevel_si, which is the first id bind checks. A layout that lacks it is
   * therefore reported under this id, whatever else is also missing.
   */
  @NonNull
  public final LinearLayout lytBelbevelSi;

  @NonNull
  public final CustomEditText belbevelCardEtAmountDebit;

  @NonNull
  public final CustomEditText belbevelCardEtDebitEndDate;

  @NonNull
  public final CustomEditText belbevelCardEtDebitStartDate;

  @NonNull
  public final ScrollView belbevelCardMainContainer;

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
  public final LinearLayout belbevelCardSiContainer;

  @NonNull
  public final LinearLayout belbevelCardSiNonEditContainer;

  @NonNull
  public final Spinner belbevelCardSpinnerAmountType;

  @NonNull
  public final Spinner belbevelCardSpinnerFrequency;

  @NonNull
  public final CustomEditText belbevelCardVaultEtCvv;

  @NonNull
  public final CustomButton belbevelCardVaultPayBtn;

  @NonNull
  public final CustomTextView belbevelListCardBanknameLabel;

  @NonNull
  public final CustomTextView belbevelListCardCardnoLabel;

  @NonNull
  public final CustomTextView belbevelListCardFieldLabel;

  @NonNull
  public final ImageView belbevelListCardIcon;

  @NonNull
  public final ImageView belbevelListVaultCancel;

  @NonNull
  public final CustomTextView belbevelTextViewFrequency;

  @NonNull
  public final CheckBox belbevelVaultCardCheckboxSi;

  @NonNull
  public final ImageButton belbevelVaultCardEbEndDate;

  @NonNull
  public final ImageButton belbevelVaultCardEbStartDate;

  /**
   * Bound from R.id.belbevel_vault_card_si_info, which is the last id bind checks. It is only
   * reported as missing when all 24 earlier lookups have succeeded.
   */
  @NonNull
  public final CustomTextView belbevelVaultCardSiInfo;

  /**
   * Private, so instances come only from bind. It stores the views it is given without checking
   * them, and relies on bind having already rejected any null.
   */
  private BelbevelDialogVaultCardBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout lytBelbevelSi, @NonNull CustomEditText belbevelCardEtAmountDebit,
      @NonNull CustomEditText belbevelCardEtDebitEndDate,
      @NonNull CustomEditText belbevelCardEtDebitStartDate,
      @NonNull ScrollView belbevelCardMainContainer,
      @NonNull CustomTextView belbevelCardNEtAmountDebit,
      @NonNull CustomTextView belbevelCardNEtAmountType,
      @NonNull CustomTextView belbevelCardNEtDebitEndDate,
      @NonNull CustomTextView belbevelCardNEtDebitStartDate,
      @NonNull CustomTextView belbevelCardNEtFrequency,
      @NonNull LinearLayout belbevelCardSiContainer,
      @NonNull LinearLayout belbevelCardSiNonEditContainer,
      @NonNull Spinner belbevelCardSpinnerAmountType,
      @NonNull Spinner belbevelCardSpinnerFrequency,
      @NonNull CustomEditText belbevelCardVaultEtCvv,
      @NonNull CustomButton belbevelCardVaultPayBtn,
      @NonNull CustomTextView belbevelListCardBanknameLabel,
      @NonNull CustomTextView belbevelListCardCardnoLabel,
      @NonNull CustomTextView belbevelListCardFieldLabel, @NonNull ImageView belbevelListCardIcon,
      @NonNull ImageView belbevelListVaultCancel, @NonNull CustomTextView belbevelTextViewFrequency,
      @NonNull CheckBox belbevelVaultCardCheckboxSi,
      @NonNull ImageButton belbevelVaultCardEbEndDate,
      @NonNull ImageButton belbevelVaultCardEbStartDate,
      @NonNull CustomTextView belbevelVaultCardSiInfo) {
    // Assignments follow the parameter order. The argument list in bind must match it position by
    // position, because many parameters share a type (nine are CustomTextView). Swapping two of
    // them would still compile and would leave a field pointing at the wrong view.
    this.rootView = rootView;
    this.lytBelbevelSi = lytBelbevelSi;
    this.belbevelCardEtAmountDebit = belbevelCardEtAmountDebit;
    this.belbevelCardEtDebitEndDate = belbevelCardEtDebitEndDate;
    this.belbevelCardEtDebitStartDate = belbevelCardEtDebitStartDate;
    this.belbevelCardMainContainer = belbevelCardMainContainer;
    this.belbevelCardNEtAmountDebit = belbevelCardNEtAmountDebit;
    this.belbevelCardNEtAmountType = belbevelCardNEtAmountType;
    this.belbevelCardNEtDebitEndDate = belbevelCardNEtDebitEndDate;
    this.belbevelCardNEtDebitStartDate = belbevelCardNEtDebitStartDate;
    this.belbevelCardNEtFrequency = belbevelCardNEtFrequency;
    this.belbevelCardSiContainer = belbevelCardSiContainer;
    this.belbevelCardSiNonEditContainer = belbevelCardSiNonEditContainer;
    this.belbevelCardSpinnerAmountType = belbevelCardSpinnerAmountType;
    this.belbevelCardSpinnerFrequency = belbevelCardSpinnerFrequency;
    this.belbevelCardVaultEtCvv = belbevelCardVaultEtCvv;
    this.belbevelCardVaultPayBtn = belbevelCardVaultPayBtn;
    this.belbevelListCardBanknameLabel = belbevelListCardBanknameLabel;
    this.belbevelListCardCardnoLabel = belbevelListCardCardnoLabel;
    this.belbevelListCardFieldLabel = belbevelListCardFieldLabel;
    this.belbevelListCardIcon = belbevelListCardIcon;
    this.belbevelListVaultCancel = belbevelListVaultCancel;
    this.belbevelTextViewFrequency = belbevelTextViewFrequency;
    this.belbevelVaultCardCheckboxSi = belbevelVaultCardCheckboxSi;
    this.belbevelVaultCardEbEndDate = belbevelVaultCardEbEndDate;
    this.belbevelVaultCardEbStartDate = belbevelVaultCardEbStartDate;
    this.belbevelVaultCardSiInfo = belbevelVaultCardSiInfo;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers can use
   * scroll-specific methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters from the XML are not resolved against
   * any parent and the root is left unattached.
   */
  @NonNull
  public static BelbevelDialogVaultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelDialogVaultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters. With true, LayoutInflater.inflate would return the parent instead of the
    // layout's own root, and bind would then search the wrong view and fail the ScrollView cast.
    View root = inflater.inflate(R.layout.belbevel_dialog_vault_card, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent. With a null parent this call throws
      // NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the result by looking up each required child of rootView and stopping at the first id
   * that returns null. Nothing is constructed until every lookup has succeeded, so no partly
   * filled binding is ever returned.
   */
  @NonNull
  public static BelbevelDialogVaultCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the first missing view.
    int id;
    // A labeled block stands in for an early exit. Each break skips the return at the end of the
    // block and falls through to the code after it, with id still holding the id whose lookup just
    // failed.
    missingId: {
      id = R.id.lyt_belbevel_si;
      // The cast runs only on a non-null result. A view that exists under this id but has another
      // type throws ClassCastException here instead of taking the missing-view path. The same
      // holds for every cast below.
      LinearLayout lytBelbevelSi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytBelbevelSi == null) {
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

      // Takes rootView itself rather than searching for it. Because this cast comes after the
      // first four lookups, a root that is not a ScrollView throws ClassCastException only when
      // those four views were all found.
      ScrollView belbevelCardMainContainer = (ScrollView) rootView;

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
      // Spinner ids follow the same rule as the text views. Trace: if
      // belbevel_card_spinner_amountType is absent, id keeps that value, the break skips the
      // remaining eleven lookups, and the exception names that spinner.
      Spinner belbevelCardSpinnerAmountType = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSpinnerAmountType == null) {
        break missingId;
      }

      id = R.id.belbevel_card_spinner_frequency;
      Spinner belbevelCardSpinnerFrequency = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardSpinnerFrequency == null) {
        break missingId;
      }

      id = R.id.belbevel_card_vault_et_cvv;
      CustomEditText belbevelCardVaultEtCvv =
          (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardVaultEtCvv == null) {
        break missingId;
      }

      id = R.id.belbevel_card_vault_pay_btn;
      CustomButton belbevelCardVaultPayBtn =
          (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelCardVaultPayBtn == null) {
        break missingId;
      }

      id = R.id.belbevel_list_card_bankname_label;
      CustomTextView belbevelListCardBanknameLabel =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListCardBanknameLabel == null) {
        break missingId;
      }

      id = R.id.belbevel_list_card_cardno_label;
      CustomTextView belbevelListCardCardnoLabel =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListCardCardnoLabel == null) {
        break missingId;
      }

      id = R.id.belbevel_list_card_field_label;
      CustomTextView belbevelListCardFieldLabel =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListCardFieldLabel == null) {
        break missingId;
      }

      id = R.id.belbevel_list_card_icon;
      ImageView belbevelListCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListCardIcon == null) {
        break missingId;
      }

      id = R.id.belbevel_list_vault_cancel;
      ImageView belbevelListVaultCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelListVaultCancel == null) {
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

      // This is the last of the 25 lookups. Reaching the return below means every field will be
      // non-null.
      id = R.id.belbevel_vault_card_si_info;
      CustomTextView belbevelVaultCardSiInfo =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelVaultCardSiInfo == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through belbevelCardMainContainer, as the main
      // container, so both refer to the same view.
      return new BelbevelDialogVaultCardBinding((ScrollView) rootView, lytBelbevelSi,
          belbevelCardEtAmountDebit, belbevelCardEtDebitEndDate, belbevelCardEtDebitStartDate,
          belbevelCardMainContainer, belbevelCardNEtAmountDebit, belbevelCardNEtAmountType,
          belbevelCardNEtDebitEndDate, belbevelCardNEtDebitStartDate, belbevelCardNEtFrequency,
          belbevelCardSiContainer, belbevelCardSiNonEditContainer, belbevelCardSpinnerAmountType,
          belbevelCardSpinnerFrequency, belbevelCardVaultEtCvv, belbevelCardVaultPayBtn,
          belbevelListCardBanknameLabel, belbevelListCardCardnoLabel, belbevelListCardFieldLabel,
          belbevelListCardIcon, belbevelListVaultCancel, belbevelTextViewFrequency,
          belbevelVaultCardCheckboxSi, belbevelVaultCardEbEndDate, belbevelVaultCardEbStartDate,
          belbevelVaultCardSiInfo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, using rootView's resources. The local variable may share the
    // label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as NullPointerException, so a caller that wants to handle a layout
    // lacking a view must catch that type. For example, a missing belbevel_card_vault_pay_btn
    // yields "Missing required view with ID: " followed by its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
