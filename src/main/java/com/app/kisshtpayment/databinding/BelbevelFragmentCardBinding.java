/*
 * Wraps a view tree inflated from belbevel_fragment_card so other code reaches its checkboxes,
 * spinners, image buttons, text fields, list and button as typed fields instead of by ID. Control
 * enters through inflate, which builds the tree and hands it to bind, or straight through bind
 * with a tree inflated elsewhere. bind looks up each ID in a fixed order and stops at the first
 * one that returns null, reporting it by resource name. Only when every lookup succeeds does it
 * cast the root and call the private constructor. The object holds nothing but final references,
 * so binding the same root twice gives two objects that point at the same views.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;
import com.belbevel.android.payment.CustomTextView;

/**
 * Typed handles to every view with an ID in the belbevel_fragment_card layout, so callers need no
 * repeated lookups or casts. Instances come only from bind or inflate. Both refuse to build one
 * unless all thirty views are found, so no public field is ever null.
 */
public final class BelbevelFragmentCardBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type. getRoot and getRootLayout
     * both return this one reference, and being final it cannot change after construction.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First ID checked by bind, so a tree that lacks it fails before any other lookup runs.
     */
    @NonNull
    public final CustomEditText belbevelCardCardNumber;

    @NonNull
    public final CheckBox belbevelCardCheckboxSi;

    @NonNull
    public final CheckBox belbevelCardCheckboxVaultCard;

    @NonNull
    public final LinearLayout belbevelCardContainerFreshCard;

    @NonNull
    public final LinearLayout belbevelCardContainerVaultCard;

    @NonNull
    public final CustomEditText belbevelCardDateText;

    @NonNull
    public final ImageButton belbevelCardEbEndDate;

    @NonNull
    public final ImageButton belbevelCardEbStartDate;

    @NonNull
    public final CustomEditText belbevelCardEtAmountDebit;

    @NonNull
    public final CustomEditText belbevelCardEtDebitEndDate;

    @NonNull
    public final CustomEditText belbevelCardEtDebitStartDate;

    @NonNull
    public final ImageView belbevelCardImageview;

    @NonNull
    public final CustomTextView belbevelCardListHeader;

    @NonNull
    public final ScrollView belbevelCardMainContainer;

    /**
     * Bound as CustomTextView, unlike the CustomEditText field belbevelCardEtAmountDebit. The
     * layout must give this ID a CustomTextView or a subclass of it, or the cast in bind fails,
     * and the same holds for the other NEt fields below.
     */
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
    public final CustomEditText belbevelCardNameText;

    /**
     * CustomButton, CustomEditText and CustomTextView come from com.belbevel.android.payment. The
     * casts in bind need the layout to use those classes or their subclasses, not a plain Button,
     * EditText or TextView.
     */
    @NonNull
    public final CustomButton belbevelCardPayBtn;

    @NonNull
    public final LinearLayout belbevelCardSiContainer;

    @NonNull
    public final CustomTextView belbevelCardSiErrorMessageBlock;

    @NonNull
    public final CustomTextView belbevelCardSiInfo;

    @NonNull
    public final LinearLayout belbevelCardSiNonEditContainer;

    @NonNull
    public final Spinner belbevelCardSpinnerAmountType;

    @NonNull
    public final Spinner belbevelCardSpinnerFrequency;

    @NonNull
    public final CustomEditText belbevelCardVerificationText;

    /**
     * Same ID name as the list in BelbevelFragmentCustomervaultBinding. Each binding looks it up
     * only under the root it was given.
     */
    @NonNull
    public final ListView belbevelList;

    @NonNull
    public final CustomTextView belbevelTextViewFrequency;

    /**
     * Private, so bind is the only path to an instance. It stores the arguments as given and
     * checks nothing itself, relying on bind having rejected every null. Parameter order must
     * match the call at the end of bind: many neighbours share a type, so a swap would still
     * compile but leave two fields pointing at each other's views.
     */
    private BelbevelFragmentCardBinding(@NonNull LinearLayout rootView,
            @NonNull CustomEditText belbevelCardCardNumber, @NonNull CheckBox belbevelCardCheckboxSi,
            @NonNull CheckBox belbevelCardCheckboxVaultCard,
            @NonNull LinearLayout belbevelCardContainerFreshCard,
            @NonNull LinearLayout belbevelCardContainerVaultCard,
            @NonNull CustomEditText belbevelCardDateText, @NonNull ImageButton belbevelCardEbEndDate,
            @NonNull ImageButton belbevelCardEbStartDate,
            @NonNull CustomEditText belbevelCardEtAmountDebit,
            @NonNull CustomEditText belbevelCardEtDebitEndDate,
            @NonNull CustomEditText belbevelCardEtDebitStartDate,
            @NonNull ImageView belbevelCardImageview, @NonNull CustomTextView belbevelCardListHeader,
            @NonNull ScrollView belbevelCardMainContainer,
            @NonNull CustomTextView belbevelCardNEtAmountDebit,
            @NonNull CustomTextView belbevelCardNEtAmountType,
            @NonNull CustomTextView belbevelCardNEtDebitEndDate,
            @NonNull CustomTextView belbevelCardNEtDebitStartDate,
            @NonNull CustomTextView belbevelCardNEtFrequency,
            @NonNull CustomEditText belbevelCardNameText, @NonNull CustomButton belbevelCardPayBtn,
            @NonNull LinearLayout belbevelCardSiContainer,
            @NonNull CustomTextView belbevelCardSiErrorMessageBlock,
            @NonNull CustomTextView belbevelCardSiInfo,
            @NonNull LinearLayout belbevelCardSiNonEditContainer,
            @NonNull Spinner belbevelCardSpinnerAmountType,
            @NonNull Spinner belbevelCardSpinnerFrequency,
            @NonNull CustomEditText belbevelCardVerificationText, @NonNull ListView belbevelList,
            @NonNull CustomTextView belbevelTextViewFrequency) {
        // Plain reference assignments: the binding points at views owned by the tree and does not
        // detach or rebuild any of them.
        this.rootView = rootView;
        this.belbevelCardCardNumber = belbevelCardCardNumber;
        this.belbevelCardCheckboxSi = belbevelCardCheckboxSi;
        this.belbevelCardCheckboxVaultCard = belbevelCardCheckboxVaultCard;
        this.belbevelCardContainerFreshCard = belbevelCardContainerFreshCard;
        this.belbevelCardContainerVaultCard = belbevelCardContainerVaultCard;
        this.belbevelCardDateText = belbevelCardDateText;
        this.belbevelCardEbEndDate = belbevelCardEbEndDate;
        this.belbevelCardEbStartDate = belbevelCardEbStartDate;
        this.belbevelCardEtAmountDebit = belbevelCardEtAmountDebit;
        this.belbevelCardEtDebitEndDate = belbevelCardEtDebitEndDate;
        this.belbevelCardEtDebitStartDate = belbevelCardEtDebitStartDate;
        this.belbevelCardImageview = belbevelCardImageview;
        this.belbevelCardListHeader = belbevelCardListHeader;
        this.belbevelCardMainContainer = belbevelCardMainContainer;
        this.belbevelCardNEtAmountDebit = belbevelCardNEtAmountDebit;
        this.belbevelCardNEtAmountType = belbevelCardNEtAmountType;
        this.belbevelCardNEtDebitEndDate = belbevelCardNEtDebitEndDate;
        this.belbevelCardNEtDebitStartDate = belbevelCardNEtDebitStartDate;
        this.belbevelCardNEtFrequency = belbevelCardNEtFrequency;
        this.belbevelCardNameText = belbevelCardNameText;
        this.belbevelCardPayBtn = belbevelCardPayBtn;
        this.belbevelCardSiContainer = belbevelCardSiContainer;
        this.belbevelCardSiErrorMessageBlock = belbevelCardSiErrorMessageBlock;
        this.belbevelCardSiInfo = belbevelCardSiInfo;
        this.belbevelCardSiNonEditContainer = belbevelCardSiNonEditContainer;
        this.belbevelCardSpinnerAmountType = belbevelCardSpinnerAmountType;
        this.belbevelCardSpinnerFrequency = belbevelCardSpinnerFrequency;
        this.belbevelCardVerificationText = belbevelCardVerificationText;
        this.belbevelList = belbevelList;
        this.belbevelTextViewFrequency = belbevelTextViewFrequency;
    }

    @NonNull
    public View getRoot() {
        // Returns the same object as getRootLayout, typed as View for callers that only need a
        // View.
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        // Returns the stored field, so every call gives the same instance and none inflates
        // anything.
        return rootView;
    }

    @NonNull
    public static BelbevelFragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is built without LayoutParams from any container and is
        // attached nowhere, so the caller must add it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BelbevelFragmentCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The parent, if given, only
        // supplies LayoutParams for the root, and the attach is done by addView below, so inflate
        // returns the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.belbevel_fragment_card, parent, false);
        // A true attachToParent requires a non-null parent: with a null parent, addView is called
        // on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if a required view is missing, the root is already in
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Binds an already inflated view tree. rootView must be the LinearLayout root of
     * belbevel_fragment_card; any other root type fails the cast with a ClassCastException. A view
     * found under an expected ID but of another type fails its own cast in the same way.
     */
    @NonNull
    public static BelbevelFragmentCardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed, which the error path turns into a name.
        int id;
        // The labeled block acts as a forward jump: the success path returns from inside it, and
        // every break lands on the error code after it. Lookups run in field order and the first
        // null ends the scan.
        missingId: {
            id = R.id.belbevel_card_cardNumber;
            // A null result, meaning no view below rootView carries this ID, is the only case that
            // leads to the break.
            CustomEditText belbevelCardCardNumber = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardCardNumber == null) {
                break missingId;
            }

            id = R.id.belbevel_card_checkbox_si;
            CheckBox belbevelCardCheckboxSi = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardCheckboxSi == null) {
                break missingId;
            }

            id = R.id.belbevel_card_checkbox_vault_card;
            CheckBox belbevelCardCheckboxVaultCard = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardCheckboxVaultCard == null) {
                break missingId;
            }

            id = R.id.belbevel_card_container_fresh_card;
            LinearLayout belbevelCardContainerFreshCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardContainerFreshCard == null) {
                break missingId;
            }

            id = R.id.belbevel_card_container_vault_card;
            LinearLayout belbevelCardContainerVaultCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardContainerVaultCard == null) {
                break missingId;
            }

            id = R.id.belbevel_card_dateText;
            CustomEditText belbevelCardDateText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardDateText == null) {
                break missingId;
            }

            id = R.id.belbevel_card_eb_end_date;
            ImageButton belbevelCardEbEndDate = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardEbEndDate == null) {
                break missingId;
            }

            id = R.id.belbevel_card_eb_start_date;
            ImageButton belbevelCardEbStartDate = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardEbStartDate == null) {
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

            id = R.id.belbevel_card_imageview;
            ImageView belbevelCardImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardImageview == null) {
                break missingId;
            }

            id = R.id.belbevel_card_list_header;
            CustomTextView belbevelCardListHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardListHeader == null) {
                break missingId;
            }

            id = R.id.belbevel_card_main_container;
            ScrollView belbevelCardMainContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardMainContainer == null) {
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

            // Example of the scan order: if this field and the pay button are both absent, the
            // error names only belbevel_card_nameText, because it is checked first and the scan
            // stops there.
            id = R.id.belbevel_card_nameText;
            CustomEditText belbevelCardNameText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardNameText == null) {
                break missingId;
            }

            id = R.id.belbevel_card_pay_btn;
            CustomButton belbevelCardPayBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardPayBtn == null) {
                break missingId;
            }

            id = R.id.belbevel_card_si_container;
            LinearLayout belbevelCardSiContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardSiContainer == null) {
                break missingId;
            }

            id = R.id.belbevel_card_si_error_message_block;
            CustomTextView belbevelCardSiErrorMessageBlock = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardSiErrorMessageBlock == null) {
                break missingId;
            }

            id = R.id.belbevel_card_si_info;
            CustomTextView belbevelCardSiInfo = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardSiInfo == null) {
                break missingId;
            }

            id = R.id.belbevel_card_si_non_edit_container;
            LinearLayout belbevelCardSiNonEditContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardSiNonEditContainer == null) {
                break missingId;
            }

            // Unlike the n_et_amountType text view checked above, this ID must resolve to a
            // Spinner. Both are required, so the layout must hold the two together.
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

            id = R.id.belbevel_card_verificationText;
            CustomEditText belbevelCardVerificationText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (belbevelCardVerificationText == null) {
                break missingId;
            }

            id = R.id.belbevel_list;
            ListView belbevelList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelList == null) {
                break missingId;
            }

            // This is the last ID checked. Reaching the construction call below means this and
            // every earlier lookup returned a view.
            id = R.id.belbevel_text_view_frequency;
            CustomTextView belbevelTextViewFrequency = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (belbevelTextViewFrequency == null) {
                break missingId;
            }

            // The root cast comes only after all thirty lookups succeed. So a tree with a missing
            // view and a non-LinearLayout root reports the missing view rather than a
            // ClassCastException.
            return new BelbevelFragmentCardBinding((LinearLayout) rootView, belbevelCardCardNumber,
                    belbevelCardCheckboxSi, belbevelCardCheckboxVaultCard,
                    belbevelCardContainerFreshCard, belbevelCardContainerVaultCard,
                    belbevelCardDateText, belbevelCardEbEndDate, belbevelCardEbStartDate,
                    belbevelCardEtAmountDebit, belbevelCardEtDebitEndDate, belbevelCardEtDebitStartDate,
                    belbevelCardImageview, belbevelCardListHeader, belbevelCardMainContainer,
                    belbevelCardNEtAmountDebit, belbevelCardNEtAmountType, belbevelCardNEtDebitEndDate,
                    belbevelCardNEtDebitStartDate, belbevelCardNEtFrequency, belbevelCardNameText,
                    belbevelCardPayBtn, belbevelCardSiContainer, belbevelCardSiErrorMessageBlock,
                    belbevelCardSiInfo, belbevelCardSiNonEditContainer, belbevelCardSpinnerAmountType,
                    belbevelCardSpinnerFrequency, belbevelCardVerificationText, belbevelList,
                    belbevelTextViewFrequency);
        }
        // Turns the numeric ID into its resource name, in the form
        // "<package>:id/belbevel_card_cardNumber", so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the type callers see for any missing view. bind never returns
        // null: it either returns a full binding or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
