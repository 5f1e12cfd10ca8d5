/*
 * Holds direct references to the views of the fragment_loan_disbursed_final_multi_offer layout, so
 * callers can read and update them without repeated lookups. There are two ways to get an
 * instance: inflate builds the layout from the resource, optionally adds it to a parent, and hands
 * the result to bind; bind also accepts a tree that was inflated elsewhere. bind resolves each
 * required id under the given root and passes all of them, in one fixed order, to the constructor.
 * The constructor stores them in public final fields. If any id is absent, no binding is created
 * and a NullPointerException names that id.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Declared final, so it cannot be subclassed. All its state is the view references assigned once
 * in the constructor, and no method changes them afterwards.
 */
public final class LoanDisbursedFinalMultiOfferBinding {

    /**
     * The top-level view of the layout. bind casts the tree root to FrameLayout, so the layout's
     * root element must be a FrameLayout or a subclass of it.
     */
    public final FrameLayout root;

    public final LinearLayout amountLl;

    public final TextView amountTv;

    /**
     * Typed as AppCompatTextView rather than TextView, so the element under appCompatTextView2
     * must be an AppCompatTextView or a subclass for bind's cast to succeed.
     */
    public final AppCompatTextView appCompatTextView2;

    /**
     * A plain Button, unlike the other buttons here, which are typed AppCompatButton. Any Button
     * subclass in the layout passes the cast in bind.
     */
    public final Button btnPayNow;

    /**
     * Declared as LinearLayout, so whatever sits under cl_due_today in the layout must be a
     * LinearLayout or a subclass, whatever its name suggests.
     */
    public final LinearLayout clDueToday;

    public final TextView creditNoteOverdueTv;

    public final TextView creditNoteTv;

    public final TextView disbursedAmtTitle;

    public final TextView disbursedMsg;

    public final LinearLayout dueDateSecondLl;

    public final LinearLayout dueDaysLl;

    public final TextView emiAmountTv;

    public final TextView emiPenaltyAmountTv;

    public final LinearLayout firstDateLl;

    public final TextView firstDayTv;

    public final TextView firstDuesTv;

    public final TextView firstInstallmentAmtTv;

    /**
     * One of several fields typed AppCompatButton. A plain Button under this id would fail the
     * cast in bind with a ClassCastException.
     */
    public final AppCompatButton firstInstallmentBtn;

    /**
     * One of three RadioButton fields (first, second and full repayment). This class only holds
     * them; nothing here groups them or makes them exclusive.
     */
    public final RadioButton firstInstallmentRb;

    public final TextView firstInstallmentRepayableAmtTv;

    /**
     * Spelled Instalment, while neighbouring fields use Installment. Each field follows its own id
     * string, so a lookup id must keep the layout's exact spelling even where names differ.
     */
    public final LinearLayout firstInstalmentLl;

    public final ImageView firstIv;

    public final TextView firstMonthTv;

    public final TextView firstPayTitle;

    public final TextView firstRupeeIcon;

    public final AppCompatButton fullRepaymentBtn;

    public final LinearLayout fullRepaymentLl;

    public final TextView fullRepaymentPaybleAmtTv;

    public final RadioButton fullRepaymentRb;

    public final TextView fullRepaymentRupeeIcon;

    /**
     * First of three dropdown image views with suffixes 0 to 2. Each is looked up and stored
     * independently, so a fourth would need its own field, constructor parameter, lookup and
     * argument.
     */
    public final ImageView ivDueDropdown0;

    public final ImageView ivDueDropdown1;

    public final ImageView ivDueDropdown2;

    public final LinearLayout llLongTerm;

    /**
     * The penal-interest containers are numbered 0, 1, 2, while the penalty containers below run
     * ll_penalty, ll_penalty_1, ll_penalty_2. Each field matches its id's suffix pattern exactly.
     */
    public final LinearLayout llPenalInterest0;

    public final LinearLayout llPenalInterest1;

    public final LinearLayout llPenalInterest2;

    public final LinearLayout llPenalty;

    public final LinearLayout llPenalty1;

    public final LinearLayout llPenalty2;

    public final TextView repayDaysTv;

    public final LinearLayout secondDateLl;

    public final TextView secondDayTv;

    public final TextView secondDuesTv;

    public final TextView secondInstallmentAmtTv;

    public final RadioButton secondInstallmentRb;

    public final TextView secondInstallmentRepayableAmtTv;

    public final AppCompatButton secondInstalmentBtn;

    public final LinearLayout secondInstalmentLl;

    public final ImageView secondIv;

    public final TextView secondMonthTv;

    public final TextView secondPayTitle;

    public final TextView secondRupeeIcon;

    /**
     * Declared as LinearLayout despite its prefix, so the element under sv_bullet_flexi must be a
     * LinearLayout or a subclass; the same holds for svLongTerm.
     */
    public final LinearLayout svBulletFlexi;

    public final LinearLayout svLongTerm;

    public final AppCompatTextView tvDueText;

    /**
     * Unsuffixed first member of a three-item set with _1 and _2 siblings, following the same
     * pattern as llPenalty and tvPenalInterest.
     */
    public final TextView tvPenalCharges;

    public final TextView tvPenalCharges1;

    public final TextView tvPenalCharges2;

    public final TextView tvPenalInterest;

    public final TextView tvPenalInterest1;

    public final TextView tvPenalInterest2;

    /**
     * Spelled Payble, as in its id txt_payble_amount, while txtTotalPayableAmount uses Payable.
     * Lookups depend on the id strings, not on the field names.
     */
    public final TextView txtPaybleAmount;

    public final TextView txtPaybleAmountSecond;

    public final TextView txtTotalPayableAmount;

    /**
     * Spelled as in its id view_detial_tv. Renaming the field alone does not affect the lookup,
     * which uses R.id.view_detial_tv.
     */
    public final TextView viewDetialTv;

    public final LinearLayout waiverLl;

    public LoanDisbursedFinalMultiOfferBinding(@NonNull FrameLayout root, @NonNull LinearLayout amountLl, @NonNull TextView amountTv, @NonNull AppCompatTextView appCompatTextView2, @NonNull Button btnPayNow, @NonNull LinearLayout clDueToday, @NonNull TextView creditNoteOverdueTv, @NonNull TextView creditNoteTv, @NonNull TextView disbursedAmtTitle, @NonNull TextView disbursedMsg, @NonNull LinearLayout dueDateSecondLl, @NonNull LinearLayout dueDaysLl, @NonNull TextView emiAmountTv, @NonNull TextView emiPenaltyAmountTv, @NonNull LinearLayout firstDateLl, @NonNull TextView firstDayTv, @NonNull TextView firstDuesTv, @NonNull TextView firstInstallmentAmtTv, @NonNull AppCompatButton firstInstallmentBtn, @NonNull RadioButton firstInstallmentRb, @NonNull TextView firstInstallmentRepayableAmtTv, @NonNull LinearLayout firstInstalmentLl, @NonNull ImageView firstIv, @NonNull TextView firstMonthTv, @NonNull TextView firstPayTitle, @NonNull TextView firstRupeeIcon, @NonNull AppCompatButton fullRepaymentBtn, @NonNull LinearLayout fullRepaymentLl, @NonNull TextView fullRepaymentPaybleAmtTv, @NonNull RadioButton fullRepaymentRb, @NonNull TextView fullRepaymentRupeeIcon, @NonNull ImageView ivDueDropdown0, @NonNull ImageView ivDueDropdown1, @NonNull ImageView ivDueDropdown2, @NonNull LinearLayout llLongTerm, @NonNull LinearLayout llPenalInterest0, @NonNull LinearLayout llPenalInterest1, @NonNull LinearLayout llPenalInterest2, @NonNull LinearLayout llPenalty, @NonNull LinearLayout llPenalty1, @NonNull LinearLayout llPenalty2, @NonNull TextView repayDaysTv, @NonNull LinearLayout secondDateLl, @NonNull TextView secondDayTv, @NonNull TextView secondDuesTv, @NonNull TextView secondInstallmentAmtTv, @NonNull RadioButton secondInstallmentRb, @NonNull TextView secondInstallmentRepayableAmtTv, @NonNull AppCompatButton secondInstalmentBtn, @NonNull LinearLayout secondInstalmentLl, @NonNull ImageView secondIv, @NonNull TextView secondMonthTv, @NonNull TextView secondPayTitle, @NonNull TextView secondRupeeIcon, @NonNull LinearLayout svBulletFlexi, @NonNull LinearLayout svLongTerm, @NonNull AppCompatTextView tvDueText, @NonNull TextView tvPenalCharges, @NonNull TextView tvPenalCharges1, @NonNull TextView tvPenalCharges2, @NonNull TextView tvPenalInterest, @NonNull TextView tvPenalInterest1, @NonNull TextView tvPenalInterest2, @NonNull TextView txtPaybleAmount, @NonNull TextView txtPaybleAmountSecond, @NonNull TextView txtTotalPayableAmount, @NonNull TextView viewDetialTv, @NonNull LinearLayout waiverLl) {
        // Each assignment copies one parameter into the field of the same name. No value is
        // derived or validated.
        this.root = root;
        this.amountLl = amountLl;
        this.amountTv = amountTv;
        this.appCompatTextView2 = appCompatTextView2;
        this.btnPayNow = btnPayNow;
        this.clDueToday = clDueToday;
        this.creditNoteOverdueTv = creditNoteOverdueTv;
        this.creditNoteTv = creditNoteTv;
        this.disbursedAmtTitle = disbursedAmtTitle;
        this.disbursedMsg = disbursedMsg;
        this.dueDateSecondLl = dueDateSecondLl;
        this.dueDaysLl = dueDaysLl;
        this.emiAmountTv = emiAmountTv;
        this.emiPenaltyAmountTv = emiPenaltyAmountTv;
        this.firstDateLl = firstDateLl;
        this.firstDayTv = firstDayTv;
        this.firstDuesTv = firstDuesTv;
        this.firstInstallmentAmtTv = firstInstallmentAmtTv;
        this.firstInstallmentBtn = firstInstallmentBtn;
        this.firstInstallmentRb = firstInstallmentRb;
        this.firstInstallmentRepayableAmtTv = firstInstallmentRepayableAmtTv;
        this.firstInstalmentLl = firstInstalmentLl;
        this.firstIv = firstIv;
        this.firstMonthTv = firstMonthTv;
        this.firstPayTitle = firstPayTitle;
        this.firstRupeeIcon = firstRupeeIcon;
        this.fullRepaymentBtn = fullRepaymentBtn;
        this.fullRepaymentLl = fullRepaymentLl;
        this.fullRepaymentPaybleAmtTv = fullRepaymentPaybleAmtTv;
        this.fullRepaymentRb = fullRepaymentRb;
        this.fullRepaymentRupeeIcon = fullRepaymentRupeeIcon;
        this.ivDueDropdown0 = ivDueDropdown0;
        this.ivDueDropdown1 = ivDueDropdown1;
        this.ivDueDropdown2 = ivDueDropdown2;
        this.llLongTerm = llLongTerm;
        this.llPenalInterest0 = llPenalInterest0;
        this.llPenalInterest1 = llPenalInterest1;
        this.llPenalInterest2 = llPenalInterest2;
        this.llPenalty = llPenalty;
        this.llPenalty1 = llPenalty1;
        this.llPenalty2 = llPenalty2;
        this.repayDaysTv = repayDaysTv;
        this.secondDateLl = secondDateLl;
        this.secondDayTv = secondDayTv;
        this.secondDuesTv = secondDuesTv;
        this.secondInstallmentAmtTv = secondInstallmentAmtTv;
        this.secondInstallmentRb = secondInstallmentRb;
        this.secondInstallmentRepayableAmtTv = secondInstallmentRepayableAmtTv;
        this.secondInstalmentBtn = secondInstalmentBtn;
        this.secondInstalmentLl = secondInstalmentLl;
        this.secondIv = secondIv;
        this.secondMonthTv = secondMonthTv;
        this.secondPayTitle = secondPayTitle;
        this.secondRupeeIcon = secondRupeeIcon;
        this.svBulletFlexi = svBulletFlexi;
        this.svLongTerm = svLongTerm;
        this.tvDueText = tvDueText;
        this.tvPenalCharges = tvPenalCharges;
        this.tvPenalCharges1 = tvPenalCharges1;
        this.tvPenalCharges2 = tvPenalCharges2;
        this.tvPenalInterest = tvPenalInterest;
        this.tvPenalInterest1 = tvPenalInterest1;
        this.tvPenalInterest2 = tvPenalInterest2;
        this.txtPaybleAmount = txtPaybleAmount;
        this.txtPaybleAmountSecond = txtPaybleAmountSecond;
        this.txtTotalPayableAmount = txtTotalPayableAmount;
        this.viewDetialTv = viewDetialTv;
        this.waiverLl = waiverLl;
    }

    /**
     * Returns the FrameLayout given to the constructor; when the binding comes from bind, that is
     * the rootView argument itself.
     */
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Creates the view tree from the layout resource and binds it. parent may be null only when
     * attachToParent is false, because attaching calls parent.addView.
     */
    @NonNull
    public static LoanDisbursedFinalMultiOfferBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes the inflater return the layout's own root rather than parent, while
        // parent, if given, still supplies layout params for that root. Attachment is done by hand
        // below, so the view passed to bind is the inflated root in both cases.
        View root = inflater.inflate(R.layout.fragment_loan_disbursed_final_multi_offer, parent, false);
        // The root is added as the last child of parent, and this happens before bind runs. If
        // bind then throws, the view is already attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any failure from bind (a missing id or a type mismatch) propagates unchanged to the
        // caller of inflate.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all required ids, whether it came from inflate or was
     * inflated elsewhere. The rootView itself must be a FrameLayout.
     */
    @NonNull
    public static LoanDisbursedFinalMultiOfferBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first missing one ends the block and is reported below.
        int id;
        // A labeled block instead of a loop. Each failed lookup breaks out with id still holding
        // the id just tried, so the code after the block knows which one failed. Reaching the
        // return inside the block means every lookup succeeded.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are absent only the earliest
            // one is reported. For example, if both amount_ll and waiver_ll are missing, the
            // message names amount_ll, and waiver_ll is never looked up.
            id = R.id.amount_ll;
            // Each result is cast to the field's declared type. A null result passes the cast and
            // is caught by the check below, but a view of another type under the id throws
            // ClassCastException here rather than the NullPointerException at the end.
            LinearLayout amountLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (amountLl == null) {
                break missingId;
            }

            id = R.id.amount_tv;
            TextView amountTv = (TextView) ViewFinder.findView(rootView, id);
            if (amountTv == null) {
                break missingId;
            }

            id = R.id.appCompatTextView2;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findView(rootView, id);
            if (appCompatTextView2 == null) {
                break missingId;
            }

            id = R.id.btn_pay_now;
            // Cast to Button, so an AppCompatButton under btn_pay_now would also pass, because it
            // extends Button.
            Button btnPayNow = (Button) ViewFinder.findView(rootView, id);
            if (btnPayNow == null) {
                break missingId;
            }

            id = R.id.cl_due_today;
            LinearLayout clDueToday = (LinearLayout) ViewFinder.findView(rootView, id);
            if (clDueToday == null) {
                break missingId;
            }

            id = R.id.credit_note_overdue_tv;
            TextView creditNoteOverdueTv = (TextView) ViewFinder.findView(rootView, id);
            if (creditNoteOverdueTv == null) {
                break missingId;
            }

            id = R.id.credit_note_tv;
            TextView creditNoteTv = (TextView) ViewFinder.findView(rootView, id);
            if (creditNoteTv == null) {
                break missingId;
            }

            id = R.id.disbursed_amt_title;
            TextView disbursedAmtTitle = (TextView) ViewFinder.findView(rootView, id);
            if (disbursedAmtTitle == null) {
                break missingId;
            }

            id = R.id.disbursed_msg;
            TextView disbursedMsg = (TextView) ViewFinder.findView(rootView, id);
            if (disbursedMsg == null) {
                break missingId;
            }

            id = R.id.due_date_second_ll;
            LinearLayout dueDateSecondLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (dueDateSecondLl == null) {
                break missingId;
            }

            id = R.id.due_days_ll;
            LinearLayout dueDaysLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (dueDaysLl == null) {
                break missingId;
            }

            id = R.id.emi_amount_tv;
            TextView emiAmountTv = (TextView) ViewFinder.findView(rootView, id);
            if (emiAmountTv == null) {
                break missingId;
            }

            id = R.id.emi_penalty_amount_tv;
            TextView emiPenaltyAmountTv = (TextView) ViewFinder.findView(rootView, id);
            if (emiPenaltyAmountTv == null) {
                break missingId;
            }

            id = R.id.first_date_ll;
            LinearLayout firstDateLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (firstDateLl == null) {
                break missingId;
            }

            id = R.id.first_day_tv;
            TextView firstDayTv = (TextView) ViewFinder.findView(rootView, id);
            if (firstDayTv == null) {
                break missingId;
            }

            id = R.id.first_dues_tv;
            TextView firstDuesTv = (TextView) ViewFinder.findView(rootView, id);
            if (firstDuesTv == null) {
                break missingId;
            }

            id = R.id.first_installment_amt_tv;
            TextView firstInstallmentAmtTv = (TextView) ViewFinder.findView(rootView, id);
            if (firstInstallmentAmtTv == null) {
                break missingId;
            }

            id = R.id.first_installment_btn;
            // Requires an AppCompatButton or a subclass under first_installment_btn. The same
            // holds for full_repayment_btn and second_instalment_btn.
            AppCompatButton firstInstallmentBtn = (AppCompatButton) ViewFinder.findView(rootView, id);
            if (firstInstallmentBtn == null) {
                break missingId;
            }

            id = R.id.first_installment_rb;
            // A RadioButton is required here, so a plain CompoundButton or CheckBox under
            // first_installment_rb would fail the cast.
            RadioButton firstInstallmentRb = (RadioButton) ViewFinder.findView(rootView, id);
            if (firstInstallmentRb == null) {
                break missingId;
            }

            id = R.id.first_installment_repayable_amt_tv;
            TextView firstInstallmentRepayableAmtTv = (TextView) ViewFinder.findView(rootView, id);
            if (firstInstallmentRepayableAmtTv == null) {
                break missingId;
            }

            // Uses the Instalment spelling in the id. A lookup under a differently spelled id
            // would find nothing and end the block here.
            id = R.id.first_instalment_ll;
            LinearLayout firstInstalmentLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (firstInstalmentLl == null) {
                break missingId;
            }

            id = R.id.first_iv;
            ImageView firstIv = (ImageView) ViewFinder.findView(rootView, id);
            if (firstIv == null) {
                break missingId;
            }

            id = R.id.first_month_tv;
            TextView firstMonthTv = (TextView) ViewFinder.findView(rootView, id);
            if (firstMonthTv == null) {
                break missingId;
            }

            id = R.id.first_pay_title;
            TextView firstPayTitle = (TextView) ViewFinder.findView(rootView, id);
            if (firstPayTitle == null) {
                break missingId;
            }

            id = R.id.first_rupee_icon;
            TextView firstRupeeIcon = (TextView) ViewFinder.findView(rootView, id);
            if (firstRupeeIcon == null) {
                break missingId;
            }

            id = R.id.full_repayment_btn;
            AppCompatButton fullRepaymentBtn = (AppCompatButton) ViewFinder.findView(rootView, id);
            if (fullRepaymentBtn == null) {
                break missingId;
            }

            id = R.id.full_repayment_ll;
            LinearLayout fullRepaymentLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (fullRepaymentLl == null) {
                break missingId;
            }

            id = R.id.full_repayment_payble_amt_tv;
            TextView fullRepaymentPaybleAmtTv = (TextView) ViewFinder.findView(rootView, id);
            if (fullRepaymentPaybleAmtTv == null) {
                break missingId;
            }

            id = R.id.full_repayment_rb;
            RadioButton fullRepaymentRb = (RadioButton) ViewFinder.findView(rootView, id);
            if (fullRepaymentRb == null) {
                break missingId;
            }

            id = R.id.full_repayment_rupee_icon;
            TextView fullRepaymentRupeeIcon = (TextView) ViewFinder.findView(rootView, id);
            if (fullRepaymentRupeeIcon == null) {
                break missingId;
            }

            // The three dropdown images are found one after another. If, say, only
            // iv_due_dropdown_1 is absent, index 0 is found, the break happens on index 1, and
            // index 2 is never searched.
            id = R.id.iv_due_dropdown_0;
            ImageView ivDueDropdown0 = (ImageView) ViewFinder.findView(rootView, id);
            if (ivDueDropdown0 == null) {
                break missingId;
            }

            id = R.id.iv_due_dropdown_1;
            ImageView ivDueDropdown1 = (ImageView) ViewFinder.findView(rootView, id);
            if (ivDueDropdown1 == null) {
                break missingId;
            }

            id = R.id.iv_due_dropdown_2;
            ImageView ivDueDropdown2 = (ImageView) ViewFinder.findView(rootView, id);
            if (ivDueDropdown2 == null) {
                break missingId;
            }

            id = R.id.ll_long_term;
            LinearLayout llLongTerm = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llLongTerm == null) {
                break missingId;
            }

            id = R.id.ll_penal_interest_0;
            LinearLayout llPenalInterest0 = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llPenalInterest0 == null) {
                break missingId;
            }

            id = R.id.ll_penal_interest_1;
            LinearLayout llPenalInterest1 = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llPenalInterest1 == null) {
                break missingId;
            }

            id = R.id.ll_penal_interest_2;
            LinearLayout llPenalInterest2 = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llPenalInterest2 == null) {
                break missingId;
            }

            // The unsuffixed ll_penalty is looked up after the numbered penal-interest containers,
            // so its position, not its name, decides when its absence is reported.
            id = R.id.ll_penalty;
            LinearLayout llPenalty = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llPenalty == null) {
                break missingId;
            }

            id = R.id.ll_penalty_1;
            LinearLayout llPenalty1 = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llPenalty1 == null) {
                break missingId;
            }

            id = R.id.ll_penalty_2;
            LinearLayout llPenalty2 = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llPenalty2 == null) {
                break missingId;
            }

            id = R.id.repay_days_tv;
            TextView repayDaysTv = (TextView) ViewFinder.findView(rootView, id);
            if (repayDaysTv == null) {
                break missingId;
            }

            id = R.id.second_date_ll;
            LinearLayout secondDateLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (secondDateLl == null) {
                break missingId;
            }

            id = R.id.second_day_tv;
            TextView secondDayTv = (TextView) ViewFinder.findView(rootView, id);
            if (secondDayTv == null) {
                break missingId;
            }

            id = R.id.second_dues_tv;
            TextView secondDuesTv = (TextView) ViewFinder.findView(rootView, id);
            if (secondDuesTv == null) {
                break missingId;
            }

            id = R.id.second_installment_amt_tv;
            TextView secondInstallmentAmtTv = (TextView) ViewFinder.findView(rootView, id);
            if (secondInstallmentAmtTv == null) {
                break missingId;
            }

            id = R.id.second_installment_rb;
            RadioButton secondInstallmentRb = (RadioButton) ViewFinder.findView(rootView, id);
            if (secondInstallmentRb == null) {
                break missingId;
            }

            id = R.id.second_installment_repayable_amt_tv;
            TextView secondInstallmentRepayableAmtTv = (TextView) ViewFinder.findView(rootView, id);
            if (secondInstallmentRepayableAmtTv == null) {
                break missingId;
            }

            id = R.id.second_instalment_btn;
            AppCompatButton secondInstalmentBtn = (AppCompatButton) ViewFinder.findView(rootView, id);
            if (secondInstalmentBtn == null) {
                break missingId;
            }

            id = R.id.second_instalment_ll;
            LinearLayout secondInstalmentLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (secondInstalmentLl == null) {
                break missingId;
            }

            id = R.id.second_iv;
            ImageView secondIv = (ImageView) ViewFinder.findView(rootView, id);
            if (secondIv == null) {
                break missingId;
            }

            id = R.id.second_month_tv;
            TextView secondMonthTv = (TextView) ViewFinder.findView(rootView, id);
            if (secondMonthTv == null) {
                break missingId;
            }

            id = R.id.second_pay_title;
            TextView secondPayTitle = (TextView) ViewFinder.findView(rootView, id);
            if (secondPayTitle == null) {
                break missingId;
            }

            id = R.id.second_rupee_icon;
            TextView secondRupeeIcon = (TextView) ViewFinder.findView(rootView, id);
            if (secondRupeeIcon == null) {
                break missingId;
            }

            id = R.id.sv_bullet_flexi;
            LinearLayout svBulletFlexi = (LinearLayout) ViewFinder.findView(rootView, id);
            if (svBulletFlexi == null) {
                break missingId;
            }

            // The last of the LinearLayout lookups that share the sv_ prefix. The cast requires
            // LinearLayout or a subclass, not a scrolling container.
            id = R.id.sv_long_term;
            LinearLayout svLongTerm = (LinearLayout) ViewFinder.findView(rootView, id);
            if (svLongTerm == null) {
                break missingId;
            }

            id = R.id.tv_due_text;
            // Cast to AppCompatTextView, so the element under tv_due_text must be
            // AppCompatTextView or a subclass; a plain TextView would fail the cast.
            AppCompatTextView tvDueText = (AppCompatTextView) ViewFinder.findView(rootView, id);
            if (tvDueText == null) {
                break missingId;
            }

            id = R.id.tv_penal_charges;
            TextView tvPenalCharges = (TextView) ViewFinder.findView(rootView, id);
            if (tvPenalCharges == null) {
                break missingId;
            }

            id = R.id.tv_penal_charges_1;
            TextView tvPenalCharges1 = (TextView) ViewFinder.findView(rootView, id);
            if (tvPenalCharges1 == null) {
                break missingId;
            }

            id = R.id.tv_penal_charges_2;
            TextView tvPenalCharges2 = (TextView) ViewFinder.findView(rootView, id);
            if (tvPenalCharges2 == null) {
                break missingId;
            }

            id = R.id.tv_penal_interest;
            TextView tvPenalInterest = (TextView) ViewFinder.findView(rootView, id);
            if (tvPenalInterest == null) {
                break missingId;
            }

            id = R.id.tv_penal_interest_1;
            TextView tvPenalInterest1 = (TextView) ViewFinder.findView(rootView, id);
            if (tvPenalInterest1 == null) {
                break missingId;
            }

            id = R.id.tv_penal_interest_2;
            TextView tvPenalInterest2 = (TextView) ViewFinder.findView(rootView, id);
            if (tvPenalInterest2 == null) {
                break missingId;
            }

            id = R.id.txt_payble_amount;
            TextView txtPaybleAmount = (TextView) ViewFinder.findView(rootView, id);
            if (txtPaybleAmount == null) {
                break missingId;
            }

            id = R.id.txt_payble_amount_second;
            TextView txtPaybleAmountSecond = (TextView) ViewFinder.findView(rootView, id);
            if (txtPaybleAmountSecond == null) {
                break missingId;
            }

            id = R.id.txt_total_payable_amount;
            TextView txtTotalPayableAmount = (TextView) ViewFinder.findView(rootView, id);
            if (txtTotalPayableAmount == null) {
                break missingId;
            }

            id = R.id.view_detial_tv;
            TextView viewDetialTv = (TextView) ViewFinder.findView(rootView, id);
            if (viewDetialTv == null) {
                break missingId;
            }

            // The final lookup. A new required view needs a lookup, a field, a constructor
            // parameter and an argument in the return below, and where its lookup is placed
            // decides its priority in error reporting.
            id = R.id.waiver_ll;
            LinearLayout waiverLl = (LinearLayout) ViewFinder.findView(rootView, id);
            if (waiverLl == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. rootView is cast to FrameLayout
            // here, after all child lookups, so a root of another type with all children present
            // fails with ClassCastException at this point rather than earlier.
            return new LoanDisbursedFinalMultiOfferBinding((FrameLayout) rootView, amountLl, amountTv,
                    appCompatTextView2, btnPayNow, clDueToday, creditNoteOverdueTv, creditNoteTv,
                    disbursedAmtTitle, disbursedMsg, dueDateSecondLl, dueDaysLl, emiAmountTv,
                    emiPenaltyAmountTv, firstDateLl, firstDayTv, firstDuesTv, firstInstallmentAmtTv,
                    firstInstallmentBtn, firstInstallmentRb, firstInstallmentRepayableAmtTv,
                    firstInstalmentLl, firstIv, firstMonthTv, firstPayTitle, firstRupeeIcon,
                    fullRepaymentBtn, fullRepaymentLl, fullRepaymentPaybleAmtTv, fullRepaymentRb,
                    fullRepaymentRupeeIcon, ivDueDropdown0, ivDueDropdown1, ivDueDropdown2,
                    llLongTerm, llPenalInterest0, llPenalInterest1, llPenalInterest2, llPenalty,
                    llPenalty1, llPenalty2, repayDaysTv, secondDateLl, secondDayTv, secondDuesTv,
                    secondInstallmentAmtTv, secondInstallmentRb, secondInstallmentRepayableAmtTv,
                    secondInstalmentBtn, secondInstalmentLl, secondIv, secondMonthTv, secondPayTitle,
                    secondRupeeIcon, svBulletFlexi, svLongTerm, tvDueText, tvPenalCharges,
                    tvPenalCharges1, tvPenalCharges2, tvPenalInterest, tvPenalInterest1, tvPenalInterest2,
                    txtPaybleAmount, txtPaybleAmountSecond, txtTotalPayableAmount, viewDetialTv, waiverLl);
        }
        // Runs only after a break, so id holds the failed id. getResourceName turns the integer
        // into its full name of the form package:id/entry; for a missing amount_tv, the message
        // ends with id/amount_tv, which is readable in a crash log where the raw integer is not.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers are not forced to catch it. It is thrown explicitly
        // with a message, unlike one that would come from dereferencing a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
