/*
 * Binds the views of the fragment_account layout to typed fields so callers reach them without
 * repeated lookups. inflate builds the layout from R.layout.fragment_account, optionally adds it
 * to a parent, then hands the root to bind. bind looks up each required id in a fixed order and
 * casts every hit to its field type. Only if all fifty-one lookups succeed does it call the
 * constructor, which stores each view in a final field. If any id is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding, and getRoot
 * gives back the root LinearLayout.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;

/**
 * Every field is final and assigned once in the constructor, so a binding never changes which
 * views it points to; bind is the path in this file that creates one.
 */
public final class AccountFragmentBinding {
    /**
     * The view handed to bind, cast to LinearLayout; every other field was found among its
     * descendants, and getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * First id that bind looks up; if the layout lacks it, the exception names aadhaar_child_ll
     * before any other view is checked.
     */
    @NonNull
    public final LinearLayout aadhaarChildLl;
    /**
     * Typed as plain View, so bind applies no cast and any view class declared under
     * aadhaar_divider satisfies it; the other dividers, viewBank and viewLine1 work the same way.
     */
    @NonNull
    public final View aadhaarDivider;
    @NonNull
    public final LinearLayout aadhaarMainLl;
    /**
     * bind casts this lookup to TextView, so the layout may declare a TextView or any subclass of
     * it, such as Button, but another class fails with ClassCastException.
     */
    @NonNull
    public final TextView aadhaarNumberTv;
    /**
     * Same rule as the TextView fields with ImageView: the view under aadhaar_verified_iv must be
     * an ImageView or subclass, or the cast in bind throws.
     */
    @NonNull
    public final ImageView aadhaarVerifiedIv;
    /**
     * Like bankDetailsMainLl, changeEmailMainLl, communicationPrefMainLl and privacyPolicyMainLl,
     * this container has no TextView or ImageView field with the same prefix in this binding.
     */
    @NonNull
    public final LinearLayout addressesMainLl;
    @NonNull
    public final LinearLayout bankDetailsMainLl;
    @NonNull
    public final LinearLayout changeEmailMainLl;
    /**
     * Found under id change_pin; its name lacks the MainLl suffix of its neighbors, but it is
     * looked up and cast to LinearLayout like them.
     */
    @NonNull
    public final LinearLayout changePin;
    @NonNull
    public final LinearLayout ckycChildLl;
    @NonNull
    public final LinearLayout ckycMainLl;
    @NonNull
    public final TextView ckycTv;
    @NonNull
    public final ImageView ckycVerifiedIv;
    @NonNull
    public final LinearLayout communicationPrefMainLl;
    @NonNull
    public final LinearLayout dobChildLl;
    @NonNull
    public final View dobDivider;
    @NonNull
    public final LinearLayout dobMainLl;
    @NonNull
    public final TextView dobTv;
    @NonNull
    public final ImageView dobVerifiedIv;
    /**
     * emailTv pairs with emailVerifiedIv, while newEmailVerifiedIv further down is a separate
     * ImageView under its own id; each must exist for bind to succeed.
     */
    @NonNull
    public final TextView emailTv;
    @NonNull
    public final ImageView emailVerifiedIv;
    @NonNull
    public final LinearLayout employmentStatusChildLl;
    @NonNull
    public final LinearLayout employmentStatusMainLl;
    @NonNull
    public final TextView employmentStatusTv;
    @NonNull
    public final LinearLayout genderChildLl;
    @NonNull
    public final View genderDivider;
    @NonNull
    public final LinearLayout genderMainLl;
    @NonNull
    public final TextView genderTv;
    @NonNull
    public final ImageView genderVerifiedIv;
    @NonNull
    public final View languagePrefDivider;
    @NonNull
    public final LinearLayout languagePrefMainLl;
    @NonNull
    public final LinearLayout maritalStatusChildLl;
    @NonNull
    public final View maritalStatusDivider;
    @NonNull
    public final LinearLayout maritalStatusMainLl;
    @NonNull
    public final TextView maritalStatusTv;
    @NonNull
    public final TextView mobileNumberTv;
    @NonNull
    public final ImageView mobileNumberVerifiedIv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final ImageView nameVerifiedIv;
    @NonNull
    public final ImageView newEmailVerifiedIv;
    @NonNull
    public final LinearLayout panCardMainLl;
    @NonNull
    public final TextView panNumberTv;
    @NonNull
    public final ImageView panVerifiedIv;
    /**
     * Spelled pancardChildLl after its id pancard_child_ll, unlike panCardMainLl from
     * pan_card_main_ll; field names follow the id's underscores exactly.
     */
    @NonNull
    public final LinearLayout pancardChildLl;
    /**
     * pendingTv is a TextView under pending_tv; like every field it is required, so a layout
     * variant lacking it cannot be bound.
     */
    @NonNull
    public final TextView pendingTv;
    @NonNull
    public final LinearLayout privacyPolicyMainLl;
    @NonNull
    public final TextView selectedLanguageTv;
    /**
     * Google Play services sign-in widget; bind casts the found view to SignInButton, so the
     * layout must declare that class or a subclass under sign_in_button.
     */
    @NonNull
    public final SignInButton signInButton;
    /**
     * versionTv and the other TextView fields only hold references; nothing in this class sets
     * their text.
     */
    @NonNull
    public final TextView versionTv;
    @NonNull
    public final View viewBank;
    /**
     * Name derived from id view_line_1 by dropping underscores and capitalising each following
     * part, giving viewLine1; it is the last of the fifty-one lookups in bind.
     */
    @NonNull
    public final View viewLine1;

    public AccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aadhaarChildLl,
            @NonNull View aadhaarDivider, @NonNull LinearLayout aadhaarMainLl,
            @NonNull TextView aadhaarNumberTv, @NonNull ImageView aadhaarVerifiedIv,
            @NonNull LinearLayout addressesMainLl, @NonNull LinearLayout bankDetailsMainLl,
            @NonNull LinearLayout changeEmailMainLl, @NonNull LinearLayout changePin,
            @NonNull LinearLayout ckycChildLl, @NonNull LinearLayout ckycMainLl, @NonNull TextView ckycTv,
            @NonNull ImageView ckycVerifiedIv, @NonNull LinearLayout communicationPrefMainLl,
            @NonNull LinearLayout dobChildLl, @NonNull View dobDivider, @NonNull LinearLayout dobMainLl,
            @NonNull TextView dobTv, @NonNull ImageView dobVerifiedIv, @NonNull TextView emailTv,
            @NonNull ImageView emailVerifiedIv, @NonNull LinearLayout employmentStatusChildLl,
            @NonNull LinearLayout employmentStatusMainLl, @NonNull TextView employmentStatusTv,
            @NonNull LinearLayout genderChildLl, @NonNull View genderDivider,
            @NonNull LinearLayout genderMainLl, @NonNull TextView genderTv,
            @NonNull ImageView genderVerifiedIv, @NonNull View languagePrefDivider,
            @NonNull LinearLayout languagePrefMainLl, @NonNull LinearLayout maritalStatusChildLl,
            @NonNull View maritalStatusDivider, @NonNull LinearLayout maritalStatusMainLl,
            @NonNull TextView maritalStatusTv, @NonNull TextView mobileNumberTv,
            @NonNull ImageView mobileNumberVerifiedIv, @NonNull TextView nameTv,
            @NonNull ImageView nameVerifiedIv, @NonNull ImageView newEmailVerifiedIv,
            @NonNull LinearLayout panCardMainLl, @NonNull TextView panNumberTv,
            @NonNull ImageView panVerifiedIv, @NonNull LinearLayout pancardChildLl,
            @NonNull TextView pendingTv, @NonNull LinearLayout privacyPolicyMainLl,
            @NonNull TextView selectedLanguageTv, @NonNull SignInButton signInButton,
            @NonNull TextView versionTv, @NonNull View viewBank, @NonNull View viewLine1) {
        // Plain reference assignments: the binding keeps the very view objects bind found, so
        // changes made through a field affect the views in that inflated hierarchy.
        this.rootView = rootView;
        this.aadhaarChildLl = aadhaarChildLl;
        this.aadhaarDivider = aadhaarDivider;
        this.aadhaarMainLl = aadhaarMainLl;
        this.aadhaarNumberTv = aadhaarNumberTv;
        this.aadhaarVerifiedIv = aadhaarVerifiedIv;
        this.addressesMainLl = addressesMainLl;
        this.bankDetailsMainLl = bankDetailsMainLl;
        this.changeEmailMainLl = changeEmailMainLl;
        this.changePin = changePin;
        this.ckycChildLl = ckycChildLl;
        this.ckycMainLl = ckycMainLl;
        this.ckycTv = ckycTv;
        this.ckycVerifiedIv = ckycVerifiedIv;
        this.communicationPrefMainLl = communicationPrefMainLl;
        this.dobChildLl = dobChildLl;
        this.dobDivider = dobDivider;
        this.dobMainLl = dobMainLl;
        this.dobTv = dobTv;
        this.dobVerifiedIv = dobVerifiedIv;
        this.emailTv = emailTv;
        this.emailVerifiedIv = emailVerifiedIv;
        this.employmentStatusChildLl = employmentStatusChildLl;
        this.employmentStatusMainLl = employmentStatusMainLl;
        this.employmentStatusTv = employmentStatusTv;
        this.genderChildLl = genderChildLl;
        this.genderDivider = genderDivider;
        this.genderMainLl = genderMainLl;
        this.genderTv = genderTv;
        this.genderVerifiedIv = genderVerifiedIv;
        this.languagePrefDivider = languagePrefDivider;
        this.languagePrefMainLl = languagePrefMainLl;
        this.maritalStatusChildLl = maritalStatusChildLl;
        this.maritalStatusDivider = maritalStatusDivider;
        this.maritalStatusMainLl = maritalStatusMainLl;
        this.maritalStatusTv = maritalStatusTv;
        this.mobileNumberTv = mobileNumberTv;
        this.mobileNumberVerifiedIv = mobileNumberVerifiedIv;
        this.nameTv = nameTv;
        this.nameVerifiedIv = nameVerifiedIv;
        this.newEmailVerifiedIv = newEmailVerifiedIv;
        this.panCardMainLl = panCardMainLl;
        this.panNumberTv = panNumberTv;
        this.panVerifiedIv = panVerifiedIv;
        this.pancardChildLl = pancardChildLl;
        this.pendingTv = pendingTv;
        this.privacyPolicyMainLl = privacyPolicyMainLl;
        this.selectedLanguageTv = selectedLanguageTv;
        this.signInButton = signInButton;
        this.versionTv = versionTv;
        this.viewBank = viewBank;
        this.viewLine1 = viewLine1;
    }

    /**
     * Returns the root exactly as bind received it; its static type is LinearLayout because bind
     * casts the root to that class before construction.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_account and binds it in one step; the returned binding's getRoot is the
     * new layout root whether or not it was attached.
     */
    @NonNull
    public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the new layout root rather than
        // parent, which bind needs; parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it
        // directly; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after addView means a missing id throws only after the root is already in
        // parent.
        return bind(root);
    }

    /**
     * Looks up each required child id under rootView in a fixed alphabetical order and builds the
     * binding only when all are found; otherwise throws NullPointerException naming the first id
     * that was absent.
     */
    @NonNull
    public static AccountFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the last id tried is still in scope at the throw
        // after a break.
        int id;
        // Each break missingId jumps past the return at the block's end straight to the code that
        // reports the missing id.
        missingId: {
            // id is set before each lookup so that, on a break, it holds the id that failed; e.g.
            // if aadhaar_child_ll is found but aadhaar_divider is not, id ends as
            // R.id.aadhaar_divider and the message names that entry.
            id = R.id.aadhaar_child_ll;
            // ViewBindings.findChildViewById searches the views under rootView for the id and
            // returns null when none matches; the cast happens before the null check, and casting
            // null is allowed.
            LinearLayout aadhaarChildLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (aadhaarChildLl == null) {
                break missingId;
            }

            id = R.id.aadhaar_divider;
            // No cast here, matching the View-typed field.
            View aadhaarDivider = ViewBindings.findChildViewById(rootView, id);
            if (aadhaarDivider == null) {
                break missingId;
            }

            id = R.id.aadhaar_main_ll;
            LinearLayout aadhaarMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (aadhaarMainLl == null) {
                break missingId;
            }

            id = R.id.aadhaar_number_tv;
            TextView aadhaarNumberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aadhaarNumberTv == null) {
                break missingId;
            }

            id = R.id.aadhaar_verified_iv;
            ImageView aadhaarVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (aadhaarVerifiedIv == null) {
                break missingId;
            }

            id = R.id.addresses_main_ll;
            LinearLayout addressesMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressesMainLl == null) {
                break missingId;
            }

            id = R.id.bank_details_main_ll;
            LinearLayout bankDetailsMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bankDetailsMainLl == null) {
                break missingId;
            }

            id = R.id.change_email_main_ll;
            LinearLayout changeEmailMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (changeEmailMainLl == null) {
                break missingId;
            }

            // Each step repeats the same pattern: set id, look up, cast, break on null; adding a
            // view means adding a step here, a field, a constructor parameter and an argument in
            // the call below.
            id = R.id.change_pin;
            LinearLayout changePin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (changePin == null) {
                break missingId;
            }

            id = R.id.ckyc_child_ll;
            LinearLayout ckycChildLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ckycChildLl == null) {
                break missingId;
            }

            id = R.id.ckyc_main_ll;
            LinearLayout ckycMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ckycMainLl == null) {
                break missingId;
            }

            id = R.id.ckyc_tv;
            TextView ckycTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ckycTv == null) {
                break missingId;
            }

            id = R.id.ckyc_verified_iv;
            ImageView ckycVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ckycVerifiedIv == null) {
                break missingId;
            }

            id = R.id.communication_pref_main_ll;
            LinearLayout communicationPrefMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (communicationPrefMainLl == null) {
                break missingId;
            }

            id = R.id.dob_child_ll;
            LinearLayout dobChildLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dobChildLl == null) {
                break missingId;
            }

            id = R.id.dob_divider;
            View dobDivider = ViewBindings.findChildViewById(rootView, id);
            if (dobDivider == null) {
                break missingId;
            }

            id = R.id.dob_main_ll;
            LinearLayout dobMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dobMainLl == null) {
                break missingId;
            }

            id = R.id.dob_tv;
            TextView dobTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dobTv == null) {
                break missingId;
            }

            id = R.id.dob_verified_iv;
            ImageView dobVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dobVerifiedIv == null) {
                break missingId;
            }

            id = R.id.email_tv;
            TextView emailTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emailTv == null) {
                break missingId;
            }

            id = R.id.email_verified_iv;
            ImageView emailVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emailVerifiedIv == null) {
                break missingId;
            }

            id = R.id.employment_status_child_ll;
            // Long ids such as employment_status_child_ll map to camel case the same way, giving
            // employmentStatusChildLl.
            LinearLayout employmentStatusChildLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (employmentStatusChildLl == null) {
                break missingId;
            }

            id = R.id.employment_status_main_ll;
            LinearLayout employmentStatusMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (employmentStatusMainLl == null) {
                break missingId;
            }

            id = R.id.employment_status_tv;
            TextView employmentStatusTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (employmentStatusTv == null) {
                break missingId;
            }

            id = R.id.gender_child_ll;
            LinearLayout genderChildLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (genderChildLl == null) {
                break missingId;
            }

            id = R.id.gender_divider;
            View genderDivider = ViewBindings.findChildViewById(rootView, id);
            if (genderDivider == null) {
                break missingId;
            }

            id = R.id.gender_main_ll;
            LinearLayout genderMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (genderMainLl == null) {
                break missingId;
            }

            id = R.id.gender_tv;
            TextView genderTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (genderTv == null) {
                break missingId;
            }

            id = R.id.gender_verified_iv;
            ImageView genderVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (genderVerifiedIv == null) {
                break missingId;
            }

            id = R.id.language_pref_divider;
            View languagePrefDivider = ViewBindings.findChildViewById(rootView, id);
            if (languagePrefDivider == null) {
                break missingId;
            }

            id = R.id.language_pref_main_ll;
            LinearLayout languagePrefMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (languagePrefMainLl == null) {
                break missingId;
            }

            id = R.id.marital_status_child_ll;
            LinearLayout maritalStatusChildLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (maritalStatusChildLl == null) {
                break missingId;
            }

            id = R.id.marital_status_divider;
            View maritalStatusDivider = ViewBindings.findChildViewById(rootView, id);
            if (maritalStatusDivider == null) {
                break missingId;
            }

            id = R.id.marital_status_main_ll;
            LinearLayout maritalStatusMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (maritalStatusMainLl == null) {
                break missingId;
            }

            id = R.id.marital_status_tv;
            TextView maritalStatusTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maritalStatusTv == null) {
                break missingId;
            }

            id = R.id.mobile_number_tv;
            TextView mobileNumberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberTv == null) {
                break missingId;
            }

            id = R.id.mobile_number_verified_iv;
            ImageView mobileNumberVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberVerifiedIv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.name_verified_iv;
            ImageView nameVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nameVerifiedIv == null) {
                break missingId;
            }

            id = R.id.new_email_verified_iv;
            // new_email_verified_iv is checked just like email_verified_iv; both ImageViews are
            // required.
            ImageView newEmailVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (newEmailVerifiedIv == null) {
                break missingId;
            }

            id = R.id.pan_card_main_ll;
            LinearLayout panCardMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panCardMainLl == null) {
                break missingId;
            }

            id = R.id.pan_number_tv;
            TextView panNumberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (panNumberTv == null) {
                break missingId;
            }

            id = R.id.pan_verified_iv;
            ImageView panVerifiedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (panVerifiedIv == null) {
                break missingId;
            }

            id = R.id.pancard_child_ll;
            LinearLayout pancardChildLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (pancardChildLl == null) {
                break missingId;
            }

            id = R.id.pending_tv;
            TextView pendingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pendingTv == null) {
                break missingId;
            }

            id = R.id.privacy_policy_main_ll;
            LinearLayout privacyPolicyMainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyMainLl == null) {
                break missingId;
            }

            id = R.id.selected_language_tv;
            TextView selectedLanguageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectedLanguageTv == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            // Cast to SignInButton; a view of another class under sign_in_button throws
            // ClassCastException here rather than the missing-id NullPointerException.
            SignInButton signInButton = (SignInButton) ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.version_tv;
            TextView versionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (versionTv == null) {
                break missingId;
            }

            id = R.id.view_bank;
            View viewBank = ViewBindings.findChildViewById(rootView, id);
            if (viewBank == null) {
                break missingId;
            }

            id = R.id.view_line_1;
            // Last lookup; reaching the return below means all fifty-one ids were found.
            View viewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            // Arguments must stay in the constructor's parameter order; many share a type, so
            // swapping two such as dobTv and emailTv would compile and silently wire the wrong
            // views. The root cast throws ClassCastException if rootView is not a LinearLayout.
            return new AccountFragmentBinding((LinearLayout) rootView, aadhaarChildLl, aadhaarDivider,
                    aadhaarMainLl, aadhaarNumberTv, aadhaarVerifiedIv, addressesMainLl, bankDetailsMainLl,
                    changeEmailMainLl, changePin, ckycChildLl, ckycMainLl, ckycTv, ckycVerifiedIv,
                    communicationPrefMainLl, dobChildLl, dobDivider, dobMainLl, dobTv, dobVerifiedIv, emailTv,
                    emailVerifiedIv, employmentStatusChildLl, employmentStatusMainLl, employmentStatusTv,
                    genderChildLl, genderDivider, genderMainLl, genderTv, genderVerifiedIv, languagePrefDivider,
                    languagePrefMainLl, maritalStatusChildLl, maritalStatusDivider, maritalStatusMainLl,
                    maritalStatusTv, mobileNumberTv, mobileNumberVerifiedIv, nameTv, nameVerifiedIv,
                    newEmailVerifiedIv, panCardMainLl, panNumberTv, panVerifiedIv, pancardChildLl, pendingTv,
                    privacyPolicyMainLl, selectedLanguageTv, signInButton, versionTv, viewBank, viewLine1);
        }
        // Reached only through a break; getResourceName turns the numeric id into a
        // package:type/entry string ending in id/ and the id's name, e.g. id/aadhaar_divider.
        String missingIdName = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported; if several are absent, the later ones go unnamed
        // because lookups stop at the first break.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
