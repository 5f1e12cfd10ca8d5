/*
 * Gives a screen typed access to a form of bank-detail text fields, account entry fields, a pair
 * of radio buttons in a group, an account-type spinner and a button. Control goes one way: the two
 * inflate methods build the view tree from the layout resource and pass its root to bind. bind
 * looks up each of the 21 child views by ID, in the order the fields are declared. It builds a
 * binding only when every lookup succeeds, so no public field is ever null. The object holds final
 * references only and has no state beyond the inflated views it wraps.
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
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;
import com.belbevel.android.payment.CustomTextView;

/**
 * Holds typed references to the views of the belbevel_fragment_aadhar layout. Instances come only
 * from inflate or bind, because the constructor is private.
 */
public final class BelbevelFragmentAadharBinding {
    /**
     * Each public field is final and set once by the constructor, so it points at the same view
     * for the binding's whole life; the views themselves stay mutable.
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

    @NonNull
    public final CustomTextView belbevelBiometricNoteText;

    @NonNull
    public final CustomButton belbevelBtnGenerateVid;

    @NonNull
    public final CustomEditText belbevelEtAadharNumber;

    @NonNull
    public final CustomEditText belbevelEtAccountHolderName;

    @NonNull
    public final CustomEditText belbevelEtAccountNumber;

    @NonNull
    public final CustomEditText belbevelEtIfscCode;

    @NonNull
    public final LinearLayout belbevelLytBankDetails;

    @NonNull
    public final LinearLayout belbevelLytRdoGroup;

    @NonNull
    public final LinearLayout belbevelLytVidInfo;

    @NonNull
    public final RadioButton belbevelRdoBiometric;

    @NonNull
    public final RadioButton belbevelRdoOTP;

    @NonNull
    public final RadioGroup belbevelRgEsignModes;

    @NonNull
    public final Spinner belbevelSpnAccountType;

    @NonNull
    public final CustomTextView belbevelTextType;

    /**
     * Kept private so callers reach the root only through getRoot; its type is LinearLayout
     * because bind casts the inflated root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Reached only from bind, after every lookup has returned non-null, so all arguments meet
     * their non-null annotations.
     */
    private BelbevelFragmentAadharBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView belbevelBankAddress, @NonNull CustomTextView belbevelBankBranch,
            @NonNull CustomTextView belbevelBankDistrict,
            @NonNull CustomTextView belbevelBankErrorText,
            @NonNull CustomTextView belbevelBankMicr, @NonNull CustomTextView belbevelBankName,
            @NonNull CustomTextView belbevelBankState,
            @NonNull CustomTextView belbevelBiometricNoteText,
            @NonNull CustomButton belbevelBtnGenerateVid,
            @NonNull CustomEditText belbevelEtAadharNumber,
            @NonNull CustomEditText belbevelEtAccountHolderName,
            @NonNull CustomEditText belbevelEtAccountNumber,
            @NonNull CustomEditText belbevelEtIfscCode,
            @NonNull LinearLayout belbevelLytBankDetails, @NonNull LinearLayout belbevelLytRdoGroup,
            @NonNull LinearLayout belbevelLytVidInfo,
            @NonNull RadioButton belbevelRdoBiometric, @NonNull RadioButton belbevelRdoOTP,
            @NonNull RadioGroup belbevelRgEsignModes, @NonNull Spinner belbevelSpnAccountType,
            @NonNull CustomTextView belbevelTextType) {
        // Plain field copies with no checks; any validation has already happened in bind before
        // this runs.
        this.rootView = rootView;
        this.belbevelBankAddress = belbevelBankAddress;
        this.belbevelBankBranch = belbevelBankBranch;
        this.belbevelBankDistrict = belbevelBankDistrict;
        this.belbevelBankErrorText = belbevelBankErrorText;
        this.belbevelBankMicr = belbevelBankMicr;
        this.belbevelBankName = belbevelBankName;
        this.belbevelBankState = belbevelBankState;
        this.belbevelBiometricNoteText = belbevelBiometricNoteText;
        this.belbevelBtnGenerateVid = belbevelBtnGenerateVid;
        this.belbevelEtAadharNumber = belbevelEtAadharNumber;
        this.belbevelEtAccountHolderName = belbevelEtAccountHolderName;
        this.belbevelEtAccountNumber = belbevelEtAccountNumber;
        this.belbevelEtIfscCode = belbevelEtIfscCode;
        this.belbevelLytBankDetails = belbevelLytBankDetails;
        this.belbevelLytRdoGroup = belbevelLytRdoGroup;
        this.belbevelLytVidInfo = belbevelLytVidInfo;
        this.belbevelRdoBiometric = belbevelRdoBiometric;
        this.belbevelRdoOTP = belbevelRdoOTP;
        this.belbevelRgEsignModes = belbevelRgEsignModes;
        this.belbevelSpnAccountType = belbevelSpnAccountType;
        this.belbevelTextType = belbevelTextType;
    }

    /**
     * Returns the LinearLayout that the inflate or bind call received or created, which is the
     * view a fragment or activity would hand to the framework as its content.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; without a parent the inflater has no container
     * from which to build layout params for the root.
     */
    @NonNull
    public static BelbevelFragmentAadharBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BelbevelFragmentAadharBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, because with true the inflater would return the
        // parent rather than the layout root, and bind would then cast and search the wrong view.
        // Attaching happens in the next step instead.
        View root = inflater.inflate(R.layout.belbevel_fragment_aadhar, parent, false);
        // When attachToParent is true, parent must be non-null; a null parent here fails on
        // addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflating and binding share one path, so a layout missing an ID fails the same way
        // whether the caller inflated the tree or passed it in.
        return bind(root);
    }

    /**
     * Binds a view tree already inflated from belbevel_fragment_aadhar. Every listed ID must be
     * present somewhere under rootView; otherwise a NullPointerException names the missing
     * resource.
     */
    @NonNull
    public static BelbevelFragmentAadharBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every failed lookup leaves this labelled block by break and falls through to the error
        // code after it; the successful path never gets there because it returns from inside the
        // block.
        missingId: {
            // id is written before each lookup, so when a break happens it still holds the ID that
            // just failed. For example, if the first five lookups succeed and the sixth returns
            // null, id holds that sixth ID, and the message names that resource rather than any
            // earlier one.
            id = R.id.belbevel_bank_address;
            // A view found under this ID but of a different class throws ClassCastException here
            // rather than reaching the missing-ID path; only a null result counts as missing.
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

            id = R.id.belbevel_biometric_note_text;
            CustomTextView belbevelBiometricNoteText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelBiometricNoteText == null) {
                break missingId;
            }

            id = R.id.belbevel_btn_generate_vid;
            CustomButton belbevelBtnGenerateVid = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (belbevelBtnGenerateVid == null) {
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

            id = R.id.belbevel_et_ifsc_code;
            CustomEditText belbevelEtIfscCode = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (belbevelEtIfscCode == null) {
                break missingId;
            }

            id = R.id.belbevel_lyt_bank_details;
            LinearLayout belbevelLytBankDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (belbevelLytBankDetails == null) {
                break missingId;
            }

            id = R.id.belbevel_lyt_rdo_group;
            LinearLayout belbevelLytRdoGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (belbevelLytRdoGroup == null) {
                break missingId;
            }

            id = R.id.belbevel_lyt_vid_info;
            LinearLayout belbevelLytVidInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (belbevelLytVidInfo == null) {
                break missingId;
            }

            id = R.id.belbevel_rdo_biometric;
            RadioButton belbevelRdoBiometric = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (belbevelRdoBiometric == null) {
                break missingId;
            }

            id = R.id.belbevel_rdo_OTP;
            RadioButton belbevelRdoOTP = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (belbevelRdoOTP == null) {
                break missingId;
            }

            id = R.id.belbevel_rg_esign_modes;
            RadioGroup belbevelRgEsignModes = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (belbevelRgEsignModes == null) {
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

            // rootView must be a LinearLayout, or this cast throws ClassCastException even though
            // all 21 child lookups succeeded.
            return new BelbevelFragmentAadharBinding((LinearLayout) rootView, belbevelBankAddress,
                    belbevelBankBranch, belbevelBankDistrict, belbevelBankErrorText, belbevelBankMicr,
                    belbevelBankName, belbevelBankState, belbevelBiometricNoteText,
                    belbevelBtnGenerateVid, belbevelEtAadharNumber, belbevelEtAccountHolderName,
                    belbevelEtAccountNumber, belbevelEtIfscCode, belbevelLytBankDetails,
                    belbevelLytRdoGroup, belbevelLytVidInfo, belbevelRdoBiometric, belbevelRdoOTP,
                    belbevelRgEsignModes, belbevelSpnAccountType, belbevelTextType);
        }
        // getResourceName turns the int ID into its readable package:type/entry form, so the
        // message names the missing resource rather than a raw number. The label and this local
        // share the name missingId but live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first missing ID, so only the first absent view in check order is
        // reported, even if several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
