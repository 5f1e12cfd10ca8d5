/*
 * Binds the views of the activity_payment_restructure layout to typed, final fields, so callers
 * can reach each card, text, image, button, list and layout on the screen without repeated ID
 * lookups. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or pass an already-inflated root straight to bind. bind looks up each of the 82
 * child views by resource ID in a fixed order and casts it to its declared type. It stops at the
 * first view that cannot be found and throws with that view's resource name. Only when every
 * lookup succeeds does it call the constructor, which stores the root and the views it was handed.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds one final reference per view, so an instance cannot be repointed after construction. bind
 * is the only path shown here that guarantees every field is non-null.
 */
public final class PaymentRestructureBinding {
    /**
     * Top of the inflated hierarchy, taken from the view passed to bind and cast to
     * RelativeLayout; every other field was found among its descendants.
     */
    public final RelativeLayout root;

    /**
     * Found by R.id.btn_know_more_flexi and typed as TextView, so click and text handling go
     * through the TextView API.
     */
    public final TextView flexiButton;

    /**
     * Found by R.id.btn_know_more_settlement; typed as TextView, like flexiButton.
     */
    public final TextView settlementButton;

    /**
     * Found by R.id.card_current_loan; the first of the MaterialCardView lookups in bind after the
     * two TextViews above.
     */
    public final MaterialCardView currentLoanCard;

    /**
     * Found by R.id.card_moratorium.
     */
    public final MaterialCardView moratoriumCard;

    /**
     * Found by R.id.card_new_loan; a separate view from koinoNewLoanCard, which uses its own ID.
     */
    public final MaterialCardView newLoanCard;

    /**
     * Found by R.id.card_note.
     */
    public final MaterialCardView noteCard;

    /**
     * Found by R.id.card_payment_flexi.
     */
    public final MaterialCardView paymentFlexiCard;

    /**
     * Found by R.id.card_payment_settlement.
     */
    public final MaterialCardView paymentSettlementCard;

    /**
     * Found by R.id.card_repayment; repaymentRecyclerView has its own ID and is looked up
     * separately.
     */
    public final MaterialCardView repaymentCard;

    /**
     * Found by R.id.card_settlement; not the same view as paymentSettlementCard.
     */
    public final MaterialCardView settlementCard;

    /**
     * Found by R.id.card_snooze.
     */
    public final MaterialCardView snoozeCard;

    /**
     * Found by R.id.dues_waiver_percentage.
     */
    public final TextView duesWaiverPercentage;

    /**
     * Found by R.id.dues_waivof_tv; a different view from dueWaiverText, which is bound to
     * R.id.txt_due_waver.
     */
    public final TextView duesWaiverText;

    /**
     * Found by R.id.img_1 and cast to AppCompatImageView, so the view under that ID must be that
     * class or a subclass.
     */
    public final AppCompatImageView image1;

    /**
     * Found by R.id.img_3, with the same AppCompatImageView cast as image1.
     */
    public final AppCompatImageView image3;

    /**
     * Found by R.id.img_current_loan; typed as plain ImageView.
     */
    public final ImageView currentLoanImage;

    /**
     * Found by R.id.img_info.
     */
    public final ImageView infoImage;

    /**
     * Found by R.id.img_koino_loan.
     */
    public final ImageView koinoLoanImage;

    /**
     * Found by R.id.img_morato.
     */
    public final ImageView moratoriumImage;

    /**
     * Found by R.id.img_new_loan.
     */
    public final ImageView newLoanImage;

    /**
     * Found by R.id.img_new_loan_settlement.
     */
    public final ImageView newLoanSettlementImage;

    /**
     * Found by R.id.img_tenure; typed as AppCompatImageView, unlike the plain ImageView fields
     * around it.
     */
    public final AppCompatImageView tenureImage;

    /**
     * Found by R.id.koino_new_loan_card; bind looks it up after the image views, not with the
     * other cards.
     */
    public final MaterialCardView koinoNewLoanCard;

    /**
     * Found by R.id.lay_loan_data; a RelativeLayout nested inside root.
     */
    public final RelativeLayout loanDataLayout;

    /**
     * Found by R.id.lay_loan_ref_no_card_flexi.
     */
    public final LinearLayout loanRefNoFlexiLayout;

    /**
     * Found by R.id.lay_loan_ref_no_card_settlement.
     */
    public final LinearLayout loanRefNoSettlementLayout;

    /**
     * Found by R.id.lay_pending_emis.
     */
    public final LinearLayout pendingEmisLayout;

    /**
     * Found by R.id.payment_new_nested_scrollview; the androidx NestedScrollView class, so the
     * view under that ID must be that class.
     */
    public final NestedScrollView nestedScrollView;

    /**
     * Found by R.id.payment_new_pay_btn; the only field typed as Button.
     */
    public final Button payButton;

    /**
     * Found by R.id.payment_new_pay_btn_l; a RelativeLayout, separate from payButton itself.
     */
    public final RelativeLayout payButtonLayout;

    /**
     * Found by R.id.payment_new_scrollview_main_l.
     */
    public final LinearLayout mainScrollLayout;

    /**
     * Found by R.id.payment_new_toolbar and cast to the androidx appcompat Toolbar, so a platform
     * android.widget.Toolbar under that ID would fail the cast.
     */
    public final Toolbar toolbar;

    /**
     * Found by R.id.payment_pending_forward_arrow_flexi; typed as TextView.
     */
    public final TextView pendingForwardArrowText;

    /**
     * Found by R.id.payment_pending_icon_flexi.
     */
    public final ImageView pendingFlexiIcon;

    /**
     * Found by R.id.payment_pending_icon_settlement.
     */
    public final ImageView pendingSettlementIcon;

    /**
     * Found by R.id.repayment_rv; no adapter or layout manager is set in this class, so whoever
     * fills the list must supply them.
     */
    public final RecyclerView repaymentRecyclerView;

    /**
     * Found by R.id.total_outstanding_tv.
     */
    public final TextView totalOutstandingText;

    /**
     * Found by R.id.txt_2.
     */
    public final TextView text2;

    /**
     * Found by R.id.txt_cut_dues.
     */
    public final TextView cutDuesText;

    /**
     * Found by R.id.txt_due_waver; not the same view as duesWaiverText.
     */
    public final TextView dueWaiverText;

    /**
     * Found by R.id.txt_emi_numbers.
     */
    public final TextView emiNumbersText;

    /**
     * Found by R.id.txt_flexi_pay_description.
     */
    public final TextView flexiPayDescriptionText;

    /**
     * Found by R.id.txt_improved_cbil.
     */
    public final TextView improvedCbilText;

    /**
     * Found by R.id.txt_koino_detail.
     */
    public final TextView koinoDetailText;

    /**
     * Found by R.id.txt_koino_emi_amount.
     */
    public final TextView koinoEmiAmountText;

    /**
     * Found by R.id.txt_koino_emi_date.
     */
    public final TextView koinoEmiDateText;

    /**
     * Found by R.id.txt_koino_header.
     */
    public final TextView koinoHeaderText;

    /**
     * Found by R.id.txt_koino_new_loan_amount; distinct from newLoanAmountText.
     */
    public final TextView koinoNewLoanAmountText;

    /**
     * Found by R.id.txt_koino_rest_fee.
     */
    public final TextView koinoRestFeeText;

    /**
     * Found by R.id.txt_loan_1st_emi_date; distinct from newLoan1stEmiDateText.
     */
    public final TextView loan1stEmiDateText;

    /**
     * Found by R.id.txt_loan_amount.
     */
    public final TextView loanAmountText;

    /**
     * Found by R.id.txt_loan_emi.
     */
    public final TextView loanEmiText;

    /**
     * Found by R.id.txt_loan_interest_rate.
     */
    public final TextView loanInterestRateText;

    /**
     * Found by R.id.txt_loan_number; the two in-card loan number fields below use their own IDs.
     */
    public final TextView loanNumberText;

    /**
     * Found by R.id.txt_loan_number_in_card.
     */
    public final TextView loanNumberInCardText;

    /**
     * Found by R.id.txt_loan_number_in_card_settlement.
     */
    public final TextView loanNumberInCardSettlementText;

    /**
     * Found by R.id.txt_loan_outstanding; distinct from settlementOutstandingText and
     * totalOutstandingText.
     */
    public final TextView loanOutstandingText;

    /**
     * Found by R.id.txt_loan_pending_dues.
     */
    public final TextView loanPendingDuesText;

    /**
     * Found by R.id.txt_loan_pending_emis; a TextView, unlike pendingEmisLayout.
     */
    public final TextView loanPendingEmisText;

    /**
     * Found by R.id.txt_minimal_fee.
     */
    public final TextView minimalFeeText;

    /**
     * Found by R.id.txt_minimum_settlement_fee.
     */
    public final TextView minimumSettlementFeeText;

    /**
     * Found by R.id.txt_morato_period.
     */
    public final TextView moratoriumPeriodText;

    /**
     * Found by R.id.txt_new_dues; distinct from newLoanDuesText.
     */
    public final TextView newDuesText;

    /**
     * Found by R.id.txt_new_loan_1st_emi_date.
     */
    public final TextView newLoan1stEmiDateText;

    /**
     * Found by R.id.txt_new_loan_amount.
     */
    public final TextView newLoanAmountText;

    /**
     * Found by R.id.txt_new_loan_dues.
     */
    public final TextView newLoanDuesText;

    /**
     * Found by R.id.txt_new_loan_emi_amount.
     */
    public final TextView newLoanEmiAmountText;

    /**
     * Found by R.id.txt_new_loan_interest.
     */
    public final TextView newLoanInterestText;

    /**
     * Found by R.id.txt_new_loan_payable_amount.
     */
    public final TextView newLoanPayableAmountText;

    /**
     * Found by R.id.txt_new_loan_restructuring_fee.
     */
    public final TextView newLoanRestructuringFeeText;

    /**
     * Found by R.id.txt_new_loan_tenure; distinct from tenureDaysText.
     */
    public final TextView newLoanTenureText;

    /**
     * Found by R.id.txt_new_snooze_date.
     */
    public final TextView newSnoozeDateText;

    /**
     * Found by R.id.txt_next_mrato_emi_date.
     */
    public final TextView nextMoratoriumEmiDateText;

    /**
     * Found by R.id.txt_offer_card_title.
     */
    public final TextView offerCardTitleText;

    /**
     * Found by R.id.txt_restrure_header.
     */
    public final TextView restructureHeaderText;

    /**
     * Found by R.id.txt_settlement_outstanding.
     */
    public final TextView settlementOutstandingText;

    /**
     * Found by R.id.txt_settlement_payable; the next field uses a separate ID.
     */
    public final TextView settlementPayableText;

    /**
     * Found by R.id.txt_settlement_payable_old.
     */
    public final TextView settlementPayableOldText;

    /**
     * Found by R.id.txt_snooze_amount.
     */
    public final TextView snoozeAmountText;

    /**
     * Found by R.id.txt_tenure_days.
     */
    public final TextView tenureDaysText;

    /**
     * Found by R.id.txt_total_payable_amt.
     */
    public final TextView totalPayableAmountText;

    /**
     * Found by R.id.restructure_benefits_layout. It is the last lookup in bind, so it is reported
     * missing only when all 81 earlier lookups have succeeded.
     */
    public final LinearLayout restructureBenefitsLayout;

    /**
     * Stores each argument in the field of the same name and checks nothing, so the non-null
     * guarantee comes only from bind. Many neighbouring parameters share a type, so swapping two
     * arguments in a positional call still compiles but binds the wrong views. The parameter order
     * must therefore stay in step with the call in bind.
     */
    public PaymentRestructureBinding(RelativeLayout root, TextView flexiButton, TextView settlementButton,
            MaterialCardView currentLoanCard, MaterialCardView moratoriumCard,
            MaterialCardView newLoanCard, MaterialCardView noteCard,
            MaterialCardView paymentFlexiCard, MaterialCardView paymentSettlementCard,
            MaterialCardView repaymentCard, MaterialCardView settlementCard,
            MaterialCardView snoozeCard, TextView duesWaiverPercentage, TextView duesWaiverText,
            AppCompatImageView image1, AppCompatImageView image3, ImageView currentLoanImage,
            ImageView infoImage, ImageView koinoLoanImage, ImageView moratoriumImage,
            ImageView newLoanImage, ImageView newLoanSettlementImage, AppCompatImageView tenureImage,
            MaterialCardView koinoNewLoanCard, RelativeLayout loanDataLayout,
            LinearLayout loanRefNoFlexiLayout, LinearLayout loanRefNoSettlementLayout,
            LinearLayout pendingEmisLayout, NestedScrollView nestedScrollView, Button payButton,
            RelativeLayout payButtonLayout, LinearLayout mainScrollLayout, Toolbar toolbar,
            TextView pendingForwardArrowText, ImageView pendingFlexiIcon,
            ImageView pendingSettlementIcon, RecyclerView repaymentRecyclerView,
            TextView totalOutstandingText, TextView text2, TextView cutDuesText, TextView dueWaiverText,
            TextView emiNumbersText, TextView flexiPayDescriptionText, TextView improvedCbilText,
            TextView koinoDetailText, TextView koinoEmiAmountText, TextView koinoEmiDateText,
            TextView koinoHeaderText, TextView koinoNewLoanAmountText, TextView koinoRestFeeText,
            TextView loan1stEmiDateText, TextView loanAmountText, TextView loanEmiText,
            TextView loanInterestRateText, TextView loanNumberText, TextView loanNumberInCardText,
            TextView loanNumberInCardSettlementText, TextView loanOutstandingText,
            TextView loanPendingDuesText, TextView loanPendingEmisText, TextView minimalFeeText,
            TextView minimumSettlementFeeText, TextView moratoriumPeriodText, TextView newDuesText,
            TextView newLoan1stEmiDateText, TextView newLoanAmountText, TextView newLoanDuesText,
            TextView newLoanEmiAmountText, TextView newLoanInterestText,
            TextView newLoanPayableAmountText, TextView newLoanRestructuringFeeText,
            TextView newLoanTenureText, TextView newSnoozeDateText,
            TextView nextMoratoriumEmiDateText, TextView offerCardTitleText,
            TextView restructureHeaderText, TextView settlementOutstandingText,
            TextView settlementPayableText, TextView settlementPayableOldText,
            TextView snoozeAmountText, TextView tenureDaysText, TextView totalPayableAmountText,
            LinearLayout restructureBenefitsLayout) {
        // Plain reference assignments: each field points at the live view in the hierarchy, so
        // changes made through a field show on screen.
        this.root = root;
        this.flexiButton = flexiButton;
        this.settlementButton = settlementButton;
        this.currentLoanCard = currentLoanCard;
        this.moratoriumCard = moratoriumCard;
        this.newLoanCard = newLoanCard;
        this.noteCard = noteCard;
        this.paymentFlexiCard = paymentFlexiCard;
        this.paymentSettlementCard = paymentSettlementCard;
        this.repaymentCard = repaymentCard;
        this.settlementCard = settlementCard;
        this.snoozeCard = snoozeCard;
        this.duesWaiverPercentage = duesWaiverPercentage;
        this.duesWaiverText = duesWaiverText;
        this.image1 = image1;
        this.image3 = image3;
        this.currentLoanImage = currentLoanImage;
        this.infoImage = infoImage;
        this.koinoLoanImage = koinoLoanImage;
        this.moratoriumImage = moratoriumImage;
        this.newLoanImage = newLoanImage;
        this.newLoanSettlementImage = newLoanSettlementImage;
        this.tenureImage = tenureImage;
        this.koinoNewLoanCard = koinoNewLoanCard;
        this.loanDataLayout = loanDataLayout;
        this.loanRefNoFlexiLayout = loanRefNoFlexiLayout;
        this.loanRefNoSettlementLayout = loanRefNoSettlementLayout;
        this.pendingEmisLayout = pendingEmisLayout;
        this.nestedScrollView = nestedScrollView;
        this.payButton = payButton;
        this.payButtonLayout = payButtonLayout;
        this.mainScrollLayout = mainScrollLayout;
        this.toolbar = toolbar;
        this.pendingForwardArrowText = pendingForwardArrowText;
        this.pendingFlexiIcon = pendingFlexiIcon;
        this.pendingSettlementIcon = pendingSettlementIcon;
        this.repaymentRecyclerView = repaymentRecyclerView;
        this.totalOutstandingText = totalOutstandingText;
        this.text2 = text2;
        this.cutDuesText = cutDuesText;
        this.dueWaiverText = dueWaiverText;
        this.emiNumbersText = emiNumbersText;
        this.flexiPayDescriptionText = flexiPayDescriptionText;
        this.improvedCbilText = improvedCbilText;
        this.koinoDetailText = koinoDetailText;
        this.koinoEmiAmountText = koinoEmiAmountText;
        this.koinoEmiDateText = koinoEmiDateText;
        this.koinoHeaderText = koinoHeaderText;
        this.koinoNewLoanAmountText = koinoNewLoanAmountText;
        this.koinoRestFeeText = koinoRestFeeText;
        this.loan1stEmiDateText = loan1stEmiDateText;
        this.loanAmountText = loanAmountText;
        this.loanEmiText = loanEmiText;
        this.loanInterestRateText = loanInterestRateText;
        this.loanNumberText = loanNumberText;
        this.loanNumberInCardText = loanNumberInCardText;
        this.loanNumberInCardSettlementText = loanNumberInCardSettlementText;
        this.loanOutstandingText = loanOutstandingText;
        this.loanPendingDuesText = loanPendingDuesText;
        this.loanPendingEmisText = loanPendingEmisText;
        this.minimalFeeText = minimalFeeText;
        this.minimumSettlementFeeText = minimumSettlementFeeText;
        this.moratoriumPeriodText = moratoriumPeriodText;
        this.newDuesText = newDuesText;
        this.newLoan1stEmiDateText = newLoan1stEmiDateText;
        this.newLoanAmountText = newLoanAmountText;
        this.newLoanDuesText = newLoanDuesText;
        this.newLoanEmiAmountText = newLoanEmiAmountText;
        this.newLoanInterestText = newLoanInterestText;
        this.newLoanPayableAmountText = newLoanPayableAmountText;
        this.newLoanRestructuringFeeText = newLoanRestructuringFeeText;
        this.newLoanTenureText = newLoanTenureText;
        this.newSnoozeDateText = newSnoozeDateText;
        this.nextMoratoriumEmiDateText = nextMoratoriumEmiDateText;
        this.offerCardTitleText = offerCardTitleText;
        this.restructureHeaderText = restructureHeaderText;
        this.settlementOutstandingText = settlementOutstandingText;
        this.settlementPayableText = settlementPayableText;
        this.settlementPayableOldText = settlementPayableOldText;
        this.snoozeAmountText = snoozeAmountText;
        this.tenureDaysText = tenureDaysText;
        this.totalPayableAmountText = totalPayableAmountText;
        this.restructureBenefitsLayout = restructureBenefitsLayout;
    }

    /**
     * Returns the RelativeLayout stored at construction; when built through bind, every other
     * field is one of its descendants.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Calls the three-argument inflate with a null parent and attachToParent false. The layout
     * root gets no layout params from a parent and is returned detached, for the caller to place.
     */
    public static PaymentRestructureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, then binds it. parent must be non-null whenever
     * attachToParent is true, because parent.addView is called on it directly and a null parent
     * throws NullPointerException.
     */
    public static PaymentRestructureBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. Passing true would make inflate return parent, and bind would then search and
        // cast the wrong view. parent is still passed so the root can get layout params generated
        // for that parent.
        View root = inflater.inflate(R.layout.activity_payment_restructure, parent, false);
        // Adding the view by hand after inflation has the same end result as attaching during
        // inflation, while root keeps pointing at the layout's top view.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads finish here, so a missing view or wrong view type surfaces from
        // bind even right after inflation.
        return bind(root);
    }

    /**
     * Builds a binding from an already-inflated root. rootView must be a RelativeLayout because
     * the final constructor call casts it. If it is not, ClassCastException is thrown only after
     * all 82 child lookups have succeeded.
     */
    public static PaymentRestructureBinding bind(View rootView) {
        // Every view is required; the first one not found is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below. When every
        // lookup succeeds, the return inside ends the method, so the code after the block runs
        // only after a break. During the lookups, id holds the ID being looked up, so after a
        // break it names the view that was missing.
        missingId: {
            id = R.id.btn_know_more_flexi;
            // ViewBindings.findChildViewById returns null when no view below rootView has this ID.
            // The cast runs before the null check: a null result casts without error, but a view
            // of another class under this ID throws ClassCastException here instead of the
            // missing-view exception.
            TextView flexiButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flexiButton == null) {
                break missingId;
            }

            id = R.id.btn_know_more_settlement;
            TextView settlementButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settlementButton == null) {
                break missingId;
            }

            // The cards are looked up in ID name order. Order matters only for which missing view
            // is reported first, since the first break wins.
            id = R.id.card_current_loan;
            MaterialCardView currentLoanCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (currentLoanCard == null) {
                break missingId;
            }

            id = R.id.card_moratorium;
            MaterialCardView moratoriumCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (moratoriumCard == null) {
                break missingId;
            }

            id = R.id.card_new_loan;
            MaterialCardView newLoanCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanCard == null) {
                break missingId;
            }

            // Example: if card_note is absent but all earlier IDs are found, the block breaks with
            // id equal to R.id.card_note, and the exception message ends with that ID's resource
            // name.
            id = R.id.card_note;
            MaterialCardView noteCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (noteCard == null) {
                break missingId;
            }

            id = R.id.card_payment_flexi;
            MaterialCardView paymentFlexiCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (paymentFlexiCard == null) {
                break missingId;
            }

            id = R.id.card_payment_settlement;
            MaterialCardView paymentSettlementCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (paymentSettlementCard == null) {
                break missingId;
            }

            id = R.id.card_repayment;
            MaterialCardView repaymentCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (repaymentCard == null) {
                break missingId;
            }

            id = R.id.card_settlement;
            MaterialCardView settlementCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (settlementCard == null) {
                break missingId;
            }

            id = R.id.card_snooze;
            MaterialCardView snoozeCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (snoozeCard == null) {
                break missingId;
            }

            id = R.id.dues_waiver_percentage;
            TextView duesWaiverPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (duesWaiverPercentage == null) {
                break missingId;
            }

            // Assigned to duesWaiverText; txt_due_waver, looked up later, goes into the similarly
            // named dueWaiverText, so the two must not be swapped.
            id = R.id.dues_waivof_tv;
            TextView duesWaiverText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (duesWaiverText == null) {
                break missingId;
            }

            // The AppCompatImageView cast requires the view under img_1 to be that class or a
            // subclass; a plain ImageView there would throw ClassCastException.
            id = R.id.img_1;
            AppCompatImageView image1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.img_3;
            AppCompatImageView image3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.img_current_loan;
            ImageView currentLoanImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (currentLoanImage == null) {
                break missingId;
            }

            id = R.id.img_info;
            ImageView infoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (infoImage == null) {
                break missingId;
            }

            id = R.id.img_koino_loan;
            ImageView koinoLoanImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (koinoLoanImage == null) {
                break missingId;
            }

            id = R.id.img_morato;
            ImageView moratoriumImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moratoriumImage == null) {
                break missingId;
            }

            id = R.id.img_new_loan;
            ImageView newLoanImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanImage == null) {
                break missingId;
            }

            id = R.id.img_new_loan_settlement;
            ImageView newLoanSettlementImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanSettlementImage == null) {
                break missingId;
            }

            id = R.id.img_tenure;
            AppCompatImageView tenureImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (tenureImage == null) {
                break missingId;
            }

            // This card is looked up after the image views rather than with the other
            // MaterialCardView lookups, so it is reported missing only when every card and image
            // before it was found.
            id = R.id.koino_new_loan_card;
            MaterialCardView koinoNewLoanCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (koinoNewLoanCard == null) {
                break missingId;
            }

            id = R.id.lay_loan_data;
            RelativeLayout loanDataLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (loanDataLayout == null) {
                break missingId;
            }

            id = R.id.lay_loan_ref_no_card_flexi;
            LinearLayout loanRefNoFlexiLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (loanRefNoFlexiLayout == null) {
                break missingId;
            }

            id = R.id.lay_loan_ref_no_card_settlement;
            LinearLayout loanRefNoSettlementLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (loanRefNoSettlementLayout == null) {
                break missingId;
            }

            id = R.id.lay_pending_emis;
            LinearLayout pendingEmisLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (pendingEmisLayout == null) {
                break missingId;
            }

            id = R.id.payment_new_nested_scrollview;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // Cast to Button, the narrowest type among the lookups near it; a TextView under this
            // ID would throw ClassCastException.
            id = R.id.payment_new_pay_btn;
            Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.payment_new_pay_btn_l;
            RelativeLayout payButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (payButtonLayout == null) {
                break missingId;
            }

            id = R.id.payment_new_scrollview_main_l;
            LinearLayout mainScrollLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainScrollLayout == null) {
                break missingId;
            }

            // Cast to the androidx appcompat Toolbar imported above, not the platform widget.
            id = R.id.payment_new_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.payment_pending_forward_arrow_flexi;
            TextView pendingForwardArrowText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pendingForwardArrowText == null) {
                break missingId;
            }

            id = R.id.payment_pending_icon_flexi;
            ImageView pendingFlexiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pendingFlexiIcon == null) {
                break missingId;
            }

            id = R.id.payment_pending_icon_settlement;
            ImageView pendingSettlementIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pendingSettlementIcon == null) {
                break missingId;
            }

            // Only the RecyclerView itself is bound here; its adapter and layout manager are left
            // unset.
            id = R.id.repayment_rv;
            RecyclerView repaymentRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (repaymentRecyclerView == null) {
                break missingId;
            }

            id = R.id.total_outstanding_tv;
            TextView totalOutstandingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalOutstandingText == null) {
                break missingId;
            }

            id = R.id.txt_2;
            TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.txt_cut_dues;
            TextView cutDuesText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cutDuesText == null) {
                break missingId;
            }

            // Stored as dueWaiverText; a separate view from the dues_waivof_tv lookup earlier,
            // despite the similar field names.
            id = R.id.txt_due_waver;
            TextView dueWaiverText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dueWaiverText == null) {
                break missingId;
            }

            id = R.id.txt_emi_numbers;
            TextView emiNumbersText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emiNumbersText == null) {
                break missingId;
            }

            id = R.id.txt_flexi_pay_description;
            TextView flexiPayDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flexiPayDescriptionText == null) {
                break missingId;
            }

            id = R.id.txt_improved_cbil;
            TextView improvedCbilText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (improvedCbilText == null) {
                break missingId;
            }

            id = R.id.txt_koino_detail;
            TextView koinoDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (koinoDetailText == null) {
                break missingId;
            }

            id = R.id.txt_koino_emi_amount;
            TextView koinoEmiAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (koinoEmiAmountText == null) {
                break missingId;
            }

            id = R.id.txt_koino_emi_date;
            TextView koinoEmiDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (koinoEmiDateText == null) {
                break missingId;
            }

            id = R.id.txt_koino_header;
            TextView koinoHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (koinoHeaderText == null) {
                break missingId;
            }

            id = R.id.txt_koino_new_loan_amount;
            TextView koinoNewLoanAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (koinoNewLoanAmountText == null) {
                break missingId;
            }

            id = R.id.txt_koino_rest_fee;
            TextView koinoRestFeeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (koinoRestFeeText == null) {
                break missingId;
            }

            id = R.id.txt_loan_1st_emi_date;
            TextView loan1stEmiDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loan1stEmiDateText == null) {
                break missingId;
            }

            id = R.id.txt_loan_amount;
            TextView loanAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanAmountText == null) {
                break missingId;
            }

            id = R.id.txt_loan_emi;
            TextView loanEmiText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanEmiText == null) {
                break missingId;
            }

            id = R.id.txt_loan_interest_rate;
            TextView loanInterestRateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanInterestRateText == null) {
                break missingId;
            }

            id = R.id.txt_loan_number;
            TextView loanNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanNumberText == null) {
                break missingId;
            }

            id = R.id.txt_loan_number_in_card;
            TextView loanNumberInCardText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanNumberInCardText == null) {
                break missingId;
            }

            id = R.id.txt_loan_number_in_card_settlement;
            TextView loanNumberInCardSettlementText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanNumberInCardSettlementText == null) {
                break missingId;
            }

            id = R.id.txt_loan_outstanding;
            TextView loanOutstandingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanOutstandingText == null) {
                break missingId;
            }

            id = R.id.txt_loan_pending_dues;
            TextView loanPendingDuesText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanPendingDuesText == null) {
                break missingId;
            }

            id = R.id.txt_loan_pending_emis;
            TextView loanPendingEmisText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loanPendingEmisText == null) {
                break missingId;
            }

            id = R.id.txt_minimal_fee;
            TextView minimalFeeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minimalFeeText == null) {
                break missingId;
            }

            id = R.id.txt_minimum_settlement_fee;
            TextView minimumSettlementFeeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minimumSettlementFeeText == null) {
                break missingId;
            }

            id = R.id.txt_morato_period;
            TextView moratoriumPeriodText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moratoriumPeriodText == null) {
                break missingId;
            }

            id = R.id.txt_new_dues;
            TextView newDuesText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newDuesText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_1st_emi_date;
            TextView newLoan1stEmiDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoan1stEmiDateText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_amount;
            TextView newLoanAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanAmountText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_dues;
            TextView newLoanDuesText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanDuesText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_emi_amount;
            TextView newLoanEmiAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanEmiAmountText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_interest;
            TextView newLoanInterestText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanInterestText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_payable_amount;
            TextView newLoanPayableAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanPayableAmountText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_restructuring_fee;
            TextView newLoanRestructuringFeeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanRestructuringFeeText == null) {
                break missingId;
            }

            id = R.id.txt_new_loan_tenure;
            TextView newLoanTenureText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newLoanTenureText == null) {
                break missingId;
            }

            id = R.id.txt_new_snooze_date;
            TextView newSnoozeDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newSnoozeDateText == null) {
                break missingId;
            }

            id = R.id.txt_next_mrato_emi_date;
            TextView nextMoratoriumEmiDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nextMoratoriumEmiDateText == null) {
                break missingId;
            }

            id = R.id.txt_offer_card_title;
            TextView offerCardTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (offerCardTitleText == null) {
                break missingId;
            }

            id = R.id.txt_restrure_header;
            TextView restructureHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (restructureHeaderText == null) {
                break missingId;
            }

            id = R.id.txt_settlement_outstanding;
            TextView settlementOutstandingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settlementOutstandingText == null) {
                break missingId;
            }

            id = R.id.txt_settlement_payable;
            TextView settlementPayableText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settlementPayableText == null) {
                break missingId;
            }

            id = R.id.txt_settlement_payable_old;
            TextView settlementPayableOldText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settlementPayableOldText == null) {
                break missingId;
            }

            id = R.id.txt_snooze_amount;
            TextView snoozeAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (snoozeAmountText == null) {
                break missingId;
            }

            id = R.id.txt_tenure_days;
            TextView tenureDaysText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tenureDaysText == null) {
                break missingId;
            }

            id = R.id.txt_total_payable_amt;
            TextView totalPayableAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalPayableAmountText == null) {
                break missingId;
            }

            // The final lookup; when it succeeds, every one of the 82 child views has been found
            // and cast.
            id = R.id.restructure_benefits_layout;
            LinearLayout restructureBenefitsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (restructureBenefitsLayout == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The arguments follow the
            // constructor's parameter order exactly, with rootView cast to RelativeLayout at this
            // point.
            return new PaymentRestructureBinding((RelativeLayout) rootView, flexiButton,
                    settlementButton, currentLoanCard, moratoriumCard, newLoanCard, noteCard,
                    paymentFlexiCard, paymentSettlementCard, repaymentCard, settlementCard,
                    snoozeCard, duesWaiverPercentage, duesWaiverText, image1, image3,
                    currentLoanImage, infoImage, koinoLoanImage, moratoriumImage, newLoanImage,
                    newLoanSettlementImage, tenureImage, koinoNewLoanCard, loanDataLayout,
                    loanRefNoFlexiLayout, loanRefNoSettlementLayout, pendingEmisLayout,
                    nestedScrollView, payButton, payButtonLayout, mainScrollLayout, toolbar,
                    pendingForwardArrowText, pendingFlexiIcon, pendingSettlementIcon,
                    repaymentRecyclerView, totalOutstandingText, text2, cutDuesText, dueWaiverText,
                    emiNumbersText, flexiPayDescriptionText, improvedCbilText, koinoDetailText,
                    koinoEmiAmountText, koinoEmiDateText, koinoHeaderText, koinoNewLoanAmountText,
                    koinoRestFeeText, loan1stEmiDateText, loanAmountText, loanEmiText,
                    loanInterestRateText, loanNumberText, loanNumberInCardText,
                    loanNumberInCardSettlementText, loanOutstandingText, loanPendingDuesText,
                    loanPendingEmisText, minimalFeeText, minimumSettlementFeeText,
                    moratoriumPeriodText, newDuesText, newLoan1stEmiDateText, newLoanAmountText,
                    newLoanDuesText, newLoanEmiAmountText, newLoanInterestText,
                    newLoanPayableAmountText, newLoanRestructuringFeeText, newLoanTenureText,
                    newSnoozeDateText, nextMoratoriumEmiDateText, offerCardTitleText,
                    restructureHeaderText, settlementOutstandingText, settlementPayableText,
                    settlementPayableOldText, snoozeAmountText, tenureDaysText,
                    totalPayableAmountText, restructureBenefitsLayout);
        }
        // Runs only after a break. getResourceName turns the integer ID into its
        // package:type/entry resource name, so the message identifies the view rather than a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing-view case is thrown as a NullPointerException whose message is the fixed
        // prefix with the resource name appended by concat.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
