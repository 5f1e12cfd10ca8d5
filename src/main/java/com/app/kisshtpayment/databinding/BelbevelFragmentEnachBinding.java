/*
 * Binds the views of one inflated layout, a LinearLayout root with 21 required children, to typed
 * public fields, so callers reach each text view, edit text, radio button, radio group and spinner
 * without doing their own lookups. Both inflate methods inflate the layout detached and then call
 * bind. bind finds every child by id under the root, casts it to its declared type and passes all
 * of them to the private constructor. A binding therefore exists only when every child was found;
 * the first absent id ends bind with a NullPointerException that names it. Instances share no
 * state, and each successful bind call builds a new one.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomEditText;
import com.belbevel.android.payment.CustomTextView;

/**
 * A view binder for {@code R.layout.belbevel_fragment_enach}.
 * <p>
 * Use {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)}
 * as per the need.
 */
public final class BelbevelFragmentEnachBinding {
  /**
   * The inflated layout's top view. bind casts the given view to LinearLayout only after all 21
   * lookups succeed, so a root of another type fails late, with a ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is final and set once by the private constructor. Only bind
   * calls that constructor, after checking each lookup against null, so a caller never sees a null
   * view in a binding.
   */
  @NonNull
  public final CustomTextView belbevelBankAddress;

  @NonNull
  public final CustomTextView belbevelBankBranch;

  @NonNull
  public final CustomTextView belbevelBankDistrict;

  @NonNull
  public final CustomTextView belbevelBankErrorText;

  @NonNull
  public final CustomTextView belbevelBankMicr;

  @NonNull
  public final CustomTextView belbevelBankName;

  @NonNull
  public final CustomTextView belbevelBankState;

  /**
   * The edit-text fields hold the same view objects that live in the hierarchy, so text read or
   * written through them is what the screen shows.
   */
  @NonNull
  public final CustomEditText belbevelEtAadharNumber;

  @NonNull
  public final CustomEditText belbevelEtAccountHolderName;

  @NonNull
  public final CustomEditText belbevelEtAccountNumber;

  @NonNull
  public final CustomEditText belbevelEtEmailId;

  @NonNull
  public final CustomEditText belbevelEtMobileNumber;

  @NonNull
  public final CustomEditText belbevelEtPanNumber;

  @NonNull
  public final CustomEditText belbevelEtPhoneNumber;

  @NonNull
  public final LinearLayout belbevelLytBankDetails;

  @NonNull
  public final LinearLayout belbevelLytEnachRdoGroup;

  /**
   * The two radio buttons and their group are bound as separate fields. Code can check a button
   * directly or ask the group which one is checked, and both read the same views.
   */
  @NonNull
  public final RadioButton belbevelRdoDebitCard;

  @NonNull
  public final RadioButton belbevelRdoNetbanking;

  @NonNull
  public final RadioGroup belbevelRgEnachModes;

  @NonNull
  public final Spinner belbevelSpnAccountType;

  @NonNull
  public final CustomTextView belbevelTextType;

  /**
   * Private, so bind is the only way to obtain a binding. The arguments arrive in the same order
   * as bind's lookups, after the root, and are stored as given without further checks.
   */
  private BelbevelFragmentEnachBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView belbevelBankAddress, @NonNull CustomTextView belbevelBankBranch,
      @NonNull CustomTextView belbevelBankDistrict, @NonNull CustomTextView belbevelBankErrorText,
      @NonNull CustomTextView belbevelBankMicr, @NonNull CustomTextView belbevelBankName,
      @NonNull CustomTextView belbevelBankState, @NonNull CustomEditText belbevelEtAadharNumber,
      @NonNull CustomEditText belbevelEtAccountHolderName,
      @NonNull CustomEditText belbevelEtAccountNumber, @NonNull CustomEditText belbevelEtEmailId,
      @NonNull CustomEditText belbevelEtMobileNumber, @NonNull CustomEditText belbevelEtPanNumber,
      @NonNull CustomEditText belbevelEtPhoneNumber, @NonNull LinearLayout belbevelLytBankDetails,
      @NonNull LinearLayout belbevelLytEnachRdoGroup, @NonNull RadioButton belbevelRdoDebitCard,
      @NonNull RadioButton belbevelRdoNetbanking, @NonNull RadioGroup belbevelRgEnachModes,
      @NonNull Spinner belbevelSpnAccountType, @NonNull CustomTextView belbevelTextType) {
    this.rootView = rootView;
    this.belbevelBankAddress = belbevelBankAddress;
    this.belbevelBankBranch = belbevelBankBranch;
    this.belbevelBankDistrict = belbevelBankDistrict;
    this.belbevelBankErrorText = belbevelBankErrorText;
    this.belbevelBankMicr = belbevelBankMicr;
    this.belbevelBankName = belbevelBankName;
    this.belbevelBankState = belbevelBankState;
    this.belbevelEtAadharNumber = belbevelEtAadharNumber;
    this.belbevelEtAccountHolderName = belbevelEtAccountHolderName;
    this.belbevelEtAccountNumber = belbevelEtAccountNumber;
    this.belbevelEtEmailId = belbevelEtEmailId;
    this.belbevelEtMobileNumber = belbevelEtMobileNumber;
    this.belbevelEtPanNumber = belbevelEtPanNumber;
    this.belbevelEtPhoneNumber = belbevelEtPhoneNumber;
    this.belbevelLytBankDetails = belbevelLytBankDetails;
    this.belbevelLytEnachRdoGroup = belbevelLytEnachRdoGroup;
    this.belbevelRdoDebitCard = belbevelRdoDebitCard;
    this.belbevelRdoNetbanking = belbevelRdoNetbanking;
    this.belbevelRgEnachModes = belbevelRgEnachModes;
    this.belbevelSpnAccountType = belbevelSpnAccountType;
    this.belbevelTextType = belbevelTextType;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that need only a plain
   * view.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. Without a parent, the inflater has no container type
   * from which to build the root's layout params, so the caller should add the root to a container
   * that supplies them.
   */
  @NonNull
  public static BelbevelFragmentEnachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null.
   */
  @NonNull
  public static BelbevelFragmentEnachBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so inflate returns the new root itself and not the parent; with
    // true it would return the parent, and bind would search the wrong view. The parent still lets
    // the inflater build the right layout params for the root.
    View root = inflater.inflate(R.layout.belbevel_fragment_enach, parent, false);
    if (attachToParent) {
      // Attaching here instead of inside inflate keeps the root that bind receives the same no
      // matter which way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, for example one created by a fragment.
   * Each call repeats all 21 lookups and returns a fresh binding, so callers should keep the
   * result rather than bind again.
   */
  @NonNull
  public static BelbevelFragmentEnachBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in a fixed order, and that order decides which id is reported when several are
      // missing. If bank_branch and text_type were both absent, the error would name bank_branch,
      // since it is checked first and the block is left at once.
      id = R.id.belbevel_bank_address;
      // findChildViewById yields a plain View or null. A view of another class under this id
      // passes the null check and then fails here with a ClassCastException.
      CustomTextView belbevelBankAddress = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBankAddress == null) {
        break missingId;
      }

      id = R.id.belbevel_bank_branch;
      CustomTextView belbevelBankBranch = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBankBranch == null) {
        break missingId;
      }

      id = R.id.belbevel_bank_district;
      CustomTextView belbevelBankDistrict = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBankDistrict == null) {
        break missingId;
      }

      id = R.id.belbevel_bank_error_text;
      CustomTextView belbevelBankErrorText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBankErrorText == null) {
        break missingId;
      }

      id = R.id.belbevel_bank_micr;
      CustomTextView belbevelBankMicr = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBankMicr == null) {
        break missingId;
      }

      id = R.id.belbevel_bank_name;
      CustomTextView belbevelBankName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBankName == null) {
        break missingId;
      }

      id = R.id.belbevel_bank_state;
      CustomTextView belbevelBankState = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBankState == null) {
        break missingId;
      }

      id = R.id.belbevel_et_aadhar_number;
      CustomEditText belbevelEtAadharNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtAadharNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_et_account_holder_name;
      CustomEditText belbevelEtAccountHolderName = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtAccountHolderName == null) {
        break missingId;
      }

      id = R.id.belbevel_et_account_number;
      CustomEditText belbevelEtAccountNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtAccountNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_et_email_id;
      CustomEditText belbevelEtEmailId = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtEmailId == null) {
        break missingId;
      }

      id = R.id.belbevel_et_mobile_number;
      CustomEditText belbevelEtMobileNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtMobileNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_et_pan_number;
      CustomEditText belbevelEtPanNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtPanNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_et_phone_number;
      CustomEditText belbevelEtPhoneNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.belbevel_lyt_bank_details;
      LinearLayout belbevelLytBankDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelLytBankDetails == null) {
        break missingId;
      }

      id = R.id.belbevel_lyt_enach_rdo_group;
      LinearLayout belbevelLytEnachRdoGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelLytEnachRdoGroup == null) {
        break missingId;
      }

      // Both radio buttons are looked up from the root, not through the group, so each is bound
      // even though it sits under belbevelRgEnachModes in the layout.
      id = R.id.belbevel_rdo_debit_card;
      RadioButton belbevelRdoDebitCard = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelRdoDebitCard == null) {
        break missingId;
      }

      id = R.id.belbevel_rdo_netbanking;
      RadioButton belbevelRdoNetbanking = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelRdoNetbanking == null) {
        break missingId;
      }

      id = R.id.belbevel_rg_enach_modes;
      RadioGroup belbevelRgEnachModes = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (belbevelRgEnachModes == null) {
        break missingId;
      }

      id = R.id.belbevel_spn_account_type;
      Spinner belbevelSpnAccountType = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (belbevelSpnAccountType == null) {
        break missingId;
      }

      id = R.id.belbevel_text_type;
      CustomTextView belbevelTextType = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTextType == null) {
        break missingId;
      }

      // Reached only when all 21 children are non-null. The root cast happens here, so the root's
      // type is checked last.
      return new BelbevelFragmentEnachBinding((LinearLayout) rootView, belbevelBankAddress,
          belbevelBankBranch, belbevelBankDistrict, belbevelBankErrorText, belbevelBankMicr,
          belbevelBankName, belbevelBankState, belbevelEtAadharNumber, belbevelEtAccountHolderName,
          belbevelEtAccountNumber, belbevelEtEmailId, belbevelEtMobileNumber, belbevelEtPanNumber,
          belbevelEtPhoneNumber, belbevelLytBankDetails, belbevelLytEnachRdoGroup, belbevelRdoDebitCard,
          belbevelRdoNetbanking, belbevelRgEnachModes, belbevelSpnAccountType, belbevelTextType);
    }
    // id still holds the lookup that failed, so the message names it in the package:type/entry
    // form, for example "Missing required view with ID: <package>:id/belbevel_bank_address".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding and
    // need no null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
