/*
 * Shows an approved loan offer parsed from the JSON "DATA" extra, lets the user choose a bank
 * account or UPI ID for the payout, and moves on to TransferringMoneyActivityNew once a
 * destination is chosen and the terms box is ticked. onCreate runs setup in a fixed order:
 * toolbar, view binding with click handlers, offer parsing and the disbursal-type fetch, view
 * model, analytics, the failure-percentage request and the financier lookup. The loaded
 * disbursal-type flags decide which picker a tap opens. Every picker is started with request code
 * 100 and returns through onActivityResult, which sets either bankAccountJson and hasBankAccount
 * or selectedVpa, and those fields gate the next button. Replies from ApiRequestHelper arrive in
 * onResponse and are told apart by Config request codes.
 */
package com.telvaza.newtransactionflow.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity;
import com.telvaza.EasyLoans.statuscreens.TermsAndConditionsFastCash;
import com.telvaza.EasyLoans.statuscreens.ViewDetailsInsuranceActivity;
import com.telvaza.R;
import com.telvaza.Resource;
import com.telvaza.WelcomePreferences;
import com.telvaza.DialogHelper;
import com.telvaza.DisbursalRepository;
import com.telvaza.model.DisbursalTypeResponse;
import com.telvaza.model.FinancierDetails;
import com.telvaza.model.UpiListResponse;
import com.telvaza.AppUtils;
import com.telvaza.ResponseListener;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppConstants;
import com.telvaza.ui.HomeActivity;
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;
import com.telvaza.ui.upi_disbursal.SelectUpiActivity;
import com.telvaza.ui.upi_disbursal.UpiBankViewModel;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.FeesAdapter;
import com.telvaza.AppLogger2;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanApprovedActivityFastCashNewTxnFlow extends AppCompatActivity implements ResponseListener {

    final String placeholder = "";

    /**
     * Static, so it is shared by every instance of this activity and the one-second guard on the
     * no-bank tap still holds after the activity is recreated. It is compared with
     * SystemClock.elapsedRealtime, so the first tap passes once the device has been up for more
     * than a second.
     */
    public static long lastClickTime = 0;
    /**
     * Public and static, so other classes can read the last parsed value. onCreate resets it to 0
     * before the request, so a value from an earlier instance is not seen, and
     * parseFailurePercentage overwrites it from the server reply.
     */
    public static int failPercentage;

    private TextView loanAmountMainTv, disbursalAmountMainTv, processingFeeTv, disbursalAmountTv, repaymentAmountTv, repaymentAmountTv2,
            firstRepaymentDateTv, firstRepaymentAmountTv, secondRepaymentDateTv, secondRepaymentAmountTv, tenureTv, interestAmountTv, taxTv,
            secondRepaymentNoteTv, note2Tv, firstRepaymentDateCardTv, firstRepaymentAmtCardTv, secondRepaymentDateCardTv, secondRepaymentAmtCardTv,
            interestSecondaryTv, secondRepaymentAmountSecondaryTv, interestTitleTv, failureMsgTv,
            firstInstalmentDescTv, secondInstalmentDescTv, repayReuseFlagTv, totalRepaymentDescTv, secondInstalmentTitleTv, poweredByTv;

    private TextView initFeeTitleTv, initFeeDescTv, initFeeTv;

    /**
     * The raw offer JSON string, forwarded unchanged as "DATA" to TransferringMoneyActivityNew and
     * ViewDetailsInsuranceActivity. offerData holds the parsed form that fills this screen.
     */
    private String flowData;
    private ActionBar actionBar;
    private CheckBox termsCheckBox;
    private TextView accountNumberTv, bankNameTv, bankNoteTv, termsTv, referRewardTv, changeTv, viewLoanDetailsTv, upiIdTv, changeUpiTv;
    private Toolbar toolbar;
    private JSONObject offerData;
    private Button nextButton;
    private WelcomePreferences sessionManager;
    private LinearLayout bankDetailLayout, noBankLayout, checkboxLayout, bottomNextLayout, offerLayout, bankFailureLayout, referNoteLayout,
            initFeeLayout, secondInstalmentAlphaLayout;

    RecyclerView feesRecyclerView;

    /**
     * Set together with hasBankAccount from a bank picker result. The next button accepts a bank
     * only when both are set.
     */
    private JSONObject bankAccountJson;
    /**
     * Starts false and changes only in onActivityResult, so when bindViews runs during onCreate it
     * always shows the no-bank layout and hides the bottom bar.
     */
    private boolean hasBankAccount = false;
    private ApiRequestHelper apiClient;
    private DisbursalRepository loanRepository;
    private ImageView bankLogoImage, waiverFlagImage;
    private String token = "";
    private CardView upiDetailsCard;
    /**
     * Set from the "UPI_DATA" extra of a picker result. On its own, with no bank data, it is
     * enough to enable the transfer.
     */
    private UpiListResponse.Data.Vpa selectedVpa;
    private UpiBankViewModel upiBankViewModel;
    private View initBaselineView, referralView;
    /**
     * onCreate assigns an empty instance before bindViews, and onDisbursalTypeLoaded replaces it.
     * The no-bank handler checks getData for null, so taps before loading do nothing.
     */
    private DisbursalTypeResponse disbursalTypeResponse;
    /**
     * Set in bindViews when AppUtils.defaultMode is "uploadbank", and consumed once by
     * onDisbursalTypeLoaded.
     */
    private boolean openNoBankOnLoad = false;
    private TextView referralDiscountTv, referralTv;

    private LinearLayout referralDiscountLayout;

    private MaterialCardView congratsCard;

    private boolean isProcessing = false;

    private ScrollView offerScrollView;

    /**
     * Looks up every view and wires the click handlers, which read fields such as
     * disbursalTypeResponse, bankAccountJson and selectedVpa only when tapped. It does not fill in
     * offer values, which getIntentData does afterwards.
     */
    private void bindViews() {
        loanAmountMainTv = findViewById(R.id.loan_amount_main_tv);
        disbursalAmountMainTv = findViewById(R.id.disbursal_amount_main_tv);
        repaymentAmountTv2 = findViewById(R.id.repayment_amount_main_tv_2);
        disbursalAmountTv = findViewById(R.id.disbursal_amount_tv);
        repaymentAmountTv = findViewById(R.id.repayment_amount_main_tv);

        firstInstalmentDescTv =findViewById(R.id.first_instlment_desc_tv);
        secondInstalmentDescTv = findViewById(R.id.second_instalment_desc_tv);
        repayReuseFlagTv = findViewById(R.id.repay_reuse_flag_iv);
        waiverFlagImage = findViewById(R.id.waiver_flag_iv);
        secondInstalmentAlphaLayout = findViewById(R.id.second_instalment_alpha_ll);
        totalRepaymentDescTv = findViewById(R.id.total_repayment_desc_tv);
        secondInstalmentTitleTv = findViewById(R.id.second_instalment_title);
        secondRepaymentNoteTv = findViewById(R.id.note_second_repayment_tv);
        note2Tv = findViewById(R.id.note_2_tv);
        processingFeeTv = findViewById(R.id.proc_fee_tv);
        initFeeTitleTv = findViewById(R.id.init_fee_title);
        initFeeDescTv = findViewById(R.id.init_fee_desc);
        initFeeLayout = findViewById(R.id.init_fee_ll);
        referralDiscountLayout = findViewById(R.id.layReferralDiscount);
        congratsCard = findViewById(R.id.card_congrats);
        initBaselineView = findViewById(R.id.init_baseline);
        initFeeTv = findViewById(R.id.init_fee_tv);
        referralTv = findViewById(R.id.referral_tv);
        referralView = findViewById(R.id.referal_view);
        referralDiscountTv = findViewById(R.id.txtrefDiscountCard);
        tenureTv = findViewById(R.id.tenure_tv);
        interestAmountTv = findViewById(R.id.interest_amount_tv);
        taxTv = findViewById(R.id.tax_tv);
        poweredByTv = findViewById(R.id.tv_powered_by);

        firstRepaymentDateCardTv = findViewById(R.id.first_repayment_date_card);
        firstRepaymentAmtCardTv = findViewById(R.id.first_repayment_amt_card);
        secondRepaymentDateCardTv = findViewById(R.id.second_repayment_date_card);
        secondRepaymentAmtCardTv = findViewById(R.id.second_repayment_amt_card);
        interestSecondaryTv = findViewById(R.id.interest_amount_secondary_tv);

        interestTitleTv = findViewById(R.id.interest_amount_title_tv);

        firstRepaymentDateTv = findViewById(R.id.first_repayment_date_tv);
        firstRepaymentAmountTv = findViewById(R.id.first_repayment_amount_tv);
        secondRepaymentDateTv = findViewById(R.id.second_repayment_date);
        secondRepaymentAmountTv = findViewById(R.id.second_repayment_amount);
        secondRepaymentAmountSecondaryTv = findViewById(R.id.second_repayment_amount_secondary_text);
        bankDetailLayout = findViewById(R.id.bank_detail_ll);
        noBankLayout = findViewById(R.id.no_bank_ll);
        bankNameTv = findViewById(R.id.bank_name_tv);
        bankNoteTv = findViewById(R.id.bank_note_tv);
        accountNumberTv = findViewById(R.id.account_number_tv);
        changeTv = findViewById(R.id.change_tv);
        bankLogoImage = findViewById(R.id.img_bank_logo);
        bottomNextLayout = findViewById(R.id.bottom_next_ll);
        checkboxLayout = findViewById(R.id.checkbox_ll);
        termsTv = findViewById(R.id.tc_textview);
        referNoteLayout = findViewById(R.id.refer_note);
        referRewardTv = findViewById(R.id.tv_refer_reward);

        upiIdTv = findViewById(R.id.tv_upi_id);
        changeUpiTv = findViewById(R.id.tv_change_upi);
        upiDetailsCard = findViewById(R.id.upi_details_ll);
        offerScrollView = findViewById(R.id.scroll_offer);

        // The UPI change link reads disbursalTypeResponse when tapped, so its target follows
        // whatever flags have loaded by then.
        changeUpiTv.setOnClickListener(this::onChangeUpiClick);

        // Builds the terms line as HTML: the accept label followed by a bold, coloured label. The
        // whole TextView opens the terms screen when tapped.
        termsTv.setText(Html.fromHtml(getResources().getString(R.string.text_i_accept)
                + "<font color='#4DA1FF'><b>"
                + getResources().getString(R.string.label_offers_tosita)
                + "</b></font>"));
        termsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A failure to start the terms screen is logged, and the user stays on the offer.
                try {
                    Intent in = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, TermsAndConditionsFastCash.class);
                    startActivity(in);

                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        });
        nextButton = findViewById(R.id.next_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes with a bank result, which needs bankAccountJson non-null and
                // hasBankAccount true, or with a UPI result. For example, after a UPI pick
                // bankAccountJson is still null but selectedVpa is set, so this branch runs.
                if ((bankAccountJson != null && hasBankAccount) || selectedVpa != null) {

                    // Without the terms tick the checkbox row is shaken, and nothing is started.
                    if (termsCheckBox.isChecked()) {

                        // Disabled before the transfer screen starts so a quick second tap cannot
                        // start it twice. The activity finishes right after.
                        nextButton.setEnabled(false);
                        // Pending analytics are flushed first, then the event is logged under its
                        // old name and its "new_" name.
                        AnalyticsEvents.flushEvents();
                        AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityFastCashNewTxnFlow.this, "fc_get_money_clicked", null);
                        AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityFastCashNewTxnFlow.this, "new_fc_get_money_clicked", null);
                        Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, TransferringMoneyActivityNew.class);
                        intent.putExtra("token", token);
                        intent.putExtra("DATA", flowData);
                        String financierLogo = "";
                        intent.putExtra("financier_logo", financierLogo);
                        // CLEAR_TOP together with finish removes this offer screen, so Back from
                        // the transfer screen does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    } else {
                        AppUtils.shakeView(LoanApprovedActivityFastCashNewTxnFlow.this, checkboxLayout);
                    }
                } else {
                    // With neither a bank nor a UPI destination, only a message is shown.
                    DialogHelper.showMessage(LoanApprovedActivityFastCashNewTxnFlow.this,
                            getResources().getString(R.string.add_bank_details), false);
                }
            }
        });


        // Bound after the next button's listener is attached; this is fine because the listener
        // reads termsCheckBox only when tapped.
        termsCheckBox = findViewById(R.id.tc_checkbox);

        if(hasBankAccount){
            bankDetailLayout.setVisibility(View.VISIBLE);
            noBankLayout.setVisibility(View.GONE);
            bottomNextLayout.setVisibility(View.VISIBLE);
        } else{
            bankDetailLayout.setVisibility(View.GONE);
            noBankLayout.setVisibility(View.VISIBLE);
            bottomNextLayout.setVisibility(View.GONE);
        }

        noBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Which picker opens depends on the loaded flags. With both enabled, the option
                // chooser opens. Bank only opens bank details, and UPI only opens UPI selection.
                // With neither enabled, or before the flags have loaded, the tap does nothing.
                if (disbursalTypeResponse == null || disbursalTypeResponse.getData() == null) {
                    return;
                }
                // Each branch sends the same extras: the transaction ids and the token from the
                // launching intent, plus both flags. All use request code 100, so onActivityResult
                // handles their results the same way.
                if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    // This is the launching intent's "token" extra, the same source getIntentData
                    // copies into the token field.
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (disbursalTypeResponse.getData().isBankEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (disbursalTypeResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, SelectUpiActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });
        // An "uploadbank" default mode opens the add-bank flow automatically once. The click waits
        // for the disbursal-type response, and the mode is cleared then so the next visit does
        // not open it again.
        if (!AppUtils.defaultMode.equalsIgnoreCase("")) {
            if (AppUtils.defaultMode.equalsIgnoreCase("uploadbank")) {
                openNoBankOnLoad = true;
            }
        }
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both methods enabled the option chooser opens; in every other case,
                // including UPI-only, this link opens bank details directly. Unlike the no-bank
                // handler, it has no null check on getData.
                if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);

                }
            }
        });
        offerLayout = findViewById(R.id.offer_ll);
        viewLoanDetailsTv = findViewById(R.id.view_loan_details_tv);
        // Hands the raw offer JSON and token to the details screen, which parses them itself.
        viewLoanDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, ViewDetailsInsuranceActivity.class);
                intent.putExtra("DATA", flowData);
                intent.putExtra("token", token);
                String financierLogo = "";
                intent.putExtra("financier_logo", financierLogo);
                startActivity(intent);
            }
        });
        bankFailureLayout = findViewById(R.id.bank_failure_tv);
        failureMsgTv = findViewById(R.id.failur_msg_tv);
        // A user with at least one closed loan (closed count greater than 0) sees the
        // initiation-fee row relabelled as a reassessment fee. With a count of 0 the layout's own
        // text stays.
        try {
            if (sessionManager.getFastCashClosedCount() > 0) {
                initFeeTitleTv.setText("Credit Reassessment Fee");
                initFeeDescTv.setText(Html.fromHtml("The fee is "
                        + "<font color='#000000'><b>charged only this time</b></font>"
                        + ", as we are restarting after a gap. This fee "
                        + "<font color='#000000'><b>will not be charged</b></font>"
                        + " in your future loans"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        feesRecyclerView = findViewById(R.id.fees_rv);

    }

    /**
     * Sets the toolbar as the action bar with up navigation. The catch only covers a missing
     * resource; any other exception propagates to onCreate.
     */
    private void setupToolbar() {
        try {
            toolbar = findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                setTitle(R.string.your_offer);
                // The up arrow comes back as android.R.id.home in onOptionsItemSelected, which
                // routes it through the same exit confirmation as Back.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, toolbar);
                actionBar = getSupportActionBar();
            }
        } catch (Resources.NotFoundException ex) {
            AppLogger2.e("Exception", "**", ex);
        }
    }

    /**
     * Scoped to this activity through ViewModelProvider(this), so the same instance survives
     * configuration changes. It must exist before onCreate calls fetchFinancierDetails.
     */
    private void initViewModel() {
        upiBankViewModel = new ViewModelProvider(this).get(UpiBankViewModel.class);
    }


    /**
     * Parses the offer and fills the summary, fee rows and two-instalment schedule. Any exception
     * inside the try, such as malformed JSON, a missing processing_fee or fewer than two schedule
     * entries, is logged and stops the filling where it happened. Because loanRepository is
     * created before the JSON is parsed, the disbursal-type fetch after the try still runs when
     * parsing fails.
     */
    private void getIntentData() {
        try {
            SimpleDateFormat sdfireal = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat readableSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            flowData = getIntent().getStringExtra("DATA");
            loanRepository = new DisbursalRepository();
            offerData = new JSONObject(getIntent().getStringExtra("DATA"));
            String offerType = offerData.optString("offer_type");

            // Optional. When it is absent, the fees list gets no adapter and stays empty.
            JSONArray display_screen_data = offerData.optJSONArray("display_screen_data");
            if (display_screen_data != null) {
                display_screen_data.toString();

                // FeesAdapter builds one row per entry in the array.
                feesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                FeesAdapter adapter = new FeesAdapter(display_screen_data, this);
                feesRecyclerView.setAdapter(adapter);
            }

            // The launching intent's token is saved to the session only when the stored workflow
            // token is empty, so an earlier stored token is kept.
            token = getIntent().getStringExtra("token");
            if (sessionManager.getTxnWorkflowToken().equals("")) {
                sessionManager.setTxnWorkflowTokenValue(token);
            }

            // org.json optDouble yields NaN for a missing key, and that value goes to
            // formatCurrency as is.
            loanAmountMainTv.setText(AppUtils.formatCurrency(offerData.optDouble("product_value")));
            disbursalAmountMainTv.setText(AppUtils.formatCurrency(offerData.optDouble("disbursement_amount")));
            disbursalAmountTv.setText(AppUtils.formatCurrency(offerData.optDouble("disbursement_amount")));
            // getJSONObject throws when processing_fee is missing, which ends the filling here.
            processingFeeTv.setText(AppUtils.formatCurrency(offerData.getJSONObject("processing_fee").optDouble("pf_original_amt")));

            // A positive initiation fee shows its row with the amount in initFeeTv; otherwise the
            // row is hidden.
            if (offerData.getJSONObject("processing_fee").has("initiation_amt")) {
                if (offerData.getJSONObject("processing_fee").optDouble("initiation_amt") > 0) {
                    initBaselineView.setVisibility(View.VISIBLE);
                    initFeeLayout.setVisibility(View.VISIBLE);
                    initFeeTv.setText(AppUtils.formatCurrency(offerData.getJSONObject("processing_fee").optDouble("initiation_amt")));

                } else {
                    initBaselineView.setVisibility(View.GONE);
                    initFeeLayout.setVisibility(View.GONE);
                }
            }

            // A positive discount shows the discount row and the congratulations card. Zero or a
            // negative value hides them along with referralView. When the key is absent, none of
            // these views change and they keep their layout visibility, just like the
            // initiation-fee row above.
            if (offerData.getJSONObject("processing_fee").has("pf_discount")) {
                if (offerData.getJSONObject("processing_fee").optDouble("pf_discount") > 0) {
                    referralDiscountLayout.setVisibility(View.VISIBLE);
                    congratsCard.setVisibility(View.VISIBLE);
                    referralDiscountTv.setText(AppUtils.formatCurrency(offerData.getJSONObject("processing_fee").optDouble("pf_discount")));
                    // Built by string concatenation rather than formatCurrency, so a discount of
                    // 50 shows as "-₹50.0".
                    referralTv.setText("-₹"+offerData.getJSONObject("processing_fee").optDouble("pf_discount"));
                } else {
                    referralView.setVisibility(View.GONE);
                    referralDiscountLayout.setVisibility(View.GONE);
                    congratsCard.setVisibility(View.GONE);
                }
            }

            interestAmountTv.setText(AppUtils.formatCurrency(offerData.optDouble("total_interest_amount")));
            taxTv.setText(AppUtils.formatCurrency((offerData.getJSONObject("processing_fee").optDouble("pf_service_tax_amt"))));
            // At least two entries are required: index 0 fills the first instalment and index 1
            // the second. With only one entry, getJSONObject(1) throws and the second-instalment
            // views are left unfilled.
            JSONArray emiSchedule = offerData.getJSONArray("emi_schedule");
            JSONObject repaymentSchedule1 = emiSchedule.getJSONObject(0);
            // Converts the schedule date from the yyyy-MM-dd pattern to dd MMM yyyy. getString
            // throws if emi_date is missing, whereas the second instalment uses optString.
            String repaymentDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", repaymentSchedule1.getString("emi_date"));

            // These log lines trace how far the parsing got; a missing log points to the step that
            // threw.
            AppLogger2.d("ISSUE ", "1");
            AppLogger2.d("ISSUE ", "2");

            tenureTv.setText(offerData.optString("tenure_display") + "");
            firstRepaymentDateCardTv.setText(repaymentDate + "");
            firstRepaymentDateTv.setText(repaymentDate + "");
            AppLogger2.d("ISSUE ", "3");
            repaymentAmountTv.setText(AppUtils.formatCurrency(offerData.optDouble("total_payment_amount")));
            repaymentAmountTv2.setText(AppUtils.formatCurrency(offerData.optDouble("total_payment_amount")));
            AppLogger2.d("ISSUE ", "4");
            firstRepaymentAmountTv.setText(AppUtils.formatCurrency(repaymentSchedule1.optDouble("emi_amount")));
            firstRepaymentAmtCardTv.setText(AppUtils.formatCurrency(repaymentSchedule1.optDouble("emi_amount")));
            AppLogger2.d("ISSUE ", "5");
            JSONObject repaymentSchedule2 = emiSchedule.getJSONObject(1);

            secondRepaymentAmountTv.setText(AppUtils.formatCurrency(repaymentSchedule2.optDouble("emi_amount")));
            secondRepaymentAmtCardTv.setText(AppUtils.formatCurrency(repaymentSchedule2.optDouble("emi_amount")));
            AppLogger2.d("ISSUE ", "6");
            String sRepayment = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", repaymentSchedule2.optString("emi_date"));

            secondRepaymentDateTv.setText(sRepayment);
            secondRepaymentDateCardTv.setText(sRepayment);
            AppLogger2.d("ISSUE ", "7");
            // The rate is concatenated as a double, so 36 shows as "Annualized Interest Rate 36.0%
            // p.a".
            interestSecondaryTv.setText("Annualized Interest Rate " + offerData.optDouble("interest") + "%  p.a");
            AppLogger2.d("ISSUE ", "8");
            // The second instalment amount is shown as a raw double here, not through
            // formatCurrency.
            secondRepaymentAmountSecondaryTv.setText("Your final instalment includes \u20B9 " + repaymentSchedule2.optDouble("emi_amount") + " as limit assignment fee. This will only be charged if the first Instalment is not paid on time.");
            // Compared case-insensitively. optString returns an empty string for a missing key,
            // which falls to the non-bullet branch.
            if (offerType.equalsIgnoreCase("bullet")) {
                secondInstalmentTitleTv.setText("Second (Final) Instalment*");
                secondRepaymentNoteTv.setText("*On timely repayment of your first instalment, second instalment will be waived off.");
                note2Tv.setText("**Your line of credit shall remain valid for 2 years and may increase depending on repayment behaviour.");
            } else {
                // Non-bullet offers hide the reuse and waiver flags, show the second instalment at
                // full opacity and replace the three descriptions with the regular-instalment
                // texts.
                repayReuseFlagTv.setVisibility(View.INVISIBLE);
                waiverFlagImage.setVisibility(View.INVISIBLE);
                secondInstalmentAlphaLayout.setAlpha(1f);
                totalRepaymentDescTv.setText(getResources().getString(R.string.including_1st_and_2nd_emi));
                firstInstalmentDescTv.setText(getResources().getString(R.string.pay_on_time_to_avoid_late_payment_charge));
                secondInstalmentDescTv.setText(getResources().getString(R.string.pay_on_time_to_refuse));

            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        // The loading dialog shown here is dismissed by onDisbursalTypeLoaded when the observed
        // data arrives, or by onError.
        loanRepository.fetchDisbursalType(this, getIntent().getStringExtra("token"));
        // The loading dialog stays up until onDisbursalTypeLoaded or onError dismisses it.
        ApiRequestHelper.showLoadingDialog(this);
        loanRepository.disbursalTypeData.observe(this, this::onDisbursalTypeLoaded);

    }

    /**
     * Stores the response for the click handlers. If an automatic add-bank open is pending and
     * data is present, it clears both the flag and AppUtils.defaultMode so the open happens only
     * once, then queues the click. The dialog is dismissed in every case, including a null
     * response.
     */
    private void onDisbursalTypeLoaded(DisbursalTypeResponse disbursalTypeResponse) {
        this.disbursalTypeResponse = disbursalTypeResponse;
        if (openNoBankOnLoad && disbursalTypeResponse != null && disbursalTypeResponse.getData() != null) {
            openNoBankOnLoad = false;
            AppUtils.defaultMode = "";
            // Posted to the view's queue so the click runs after the current callback returns,
            // once the layout is in place.
            noBankLayout.post(() -> performNoBankClick());
        }
        ApiRequestHelper.dismissDialog(this);
    }

    /**
     * With both methods enabled this opens the option chooser; otherwise it goes straight to UPI
     * selection. Only the UPI branch logs the start event.
     */
    private void onChangeUpiClick(View view) {
        if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()) {
            Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, SelectAddBankOption.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        } else {
            AnalyticsEvents.logStart();
            Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, SelectUpiActivity.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Goes through the real click listener, so the automatic open gets the same one-second guard
     * and flag checks as a user tap.
     */
    private void performNoBankClick() {
        noBankLayout.performClick();
    }

    @Override
    public void attachBaseContext(Context context) {
        // The context is wrapped with the user's locale before any resource is read, so this
        // screen's strings follow the locale chosen in the app.
        super.attachBaseContext(AppUtils.applyUserLocale(context));
    }

    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.dismissDialog(this);
    }

    /**
     * Shows a modal with the referral reward, made by appending AppConstants.pollCount to the
     * localized labels. OK only dismisses it.
     */
    public void showReferDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);
        dialog.setContentView(R.layout.layout_refer_earn);

        TextView okButton = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvAmountEarned = (TextView) dialog.findViewById(R.id.tv_amount_earned);
        TextView tvReferMessage = (TextView) dialog.findViewById(R.id.tv_refer_message);

        tvAmountEarned.setText(getResources().getString(R.string.you_earned_rupee) + AppConstants.pollCount);
        tvReferMessage.setText(getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned) + AppConstants.pollCount + getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned_part));

        okButton.setOnClickListener(View -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    @Override
    public void onResponse(Object response, int requestCode) {

        if (Config.RequestEnum.MTW_CA_TO_FA.getRequestCode() == requestCode) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handleTransferResponse(response.toString());
            }
        } else if (Config.RequestEnum.GET_FAILURE_PERCENTAGE.getRequestCode() == requestCode) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                parseFailurePercentage(response.toString());
            }
        }
    }

    /**
     * Reads data.payment.fail_percentage; for example {"data":{"payment":{"fail_percentage":12}}}
     * sets 12. If any level is missing, the exception leaves failPercentage at the 0 set in
     * onCreate and hides the bank failure row.
     */
    private void parseFailurePercentage(String response) {
        AppLogger2.log("FAILURE RESPONSE ", response);
        try {
            JSONObject dataObject = new JSONObject(response);
            failPercentage = dataObject.getJSONObject("data").getJSONObject("payment").getInt("fail_percentage");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            bankFailureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An error_code of 0 leads to the same transfer-screen navigation as the next button. Any
     * other code shows the server's "info" text. A reply without error_code throws a
     * JSONException, which is only logged.
     */
    private void handleTransferResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            AppLogger2.log("DATA IS ", object.toString());
            if (object.getInt("error_code") == 0) {
                AppLogger2.log("DATA IS 1 ", object.toString());
                Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, TransferringMoneyActivityNew.class);
                intent.putExtra("token", token);
                intent.putExtra("DATA", flowData);
                String financierLogo = "";
                intent.putExtra("financier_logo", financierLogo);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                DialogHelper.showMessage(LoanApprovedActivityFastCashNewTxnFlow.this, object.getString("info"), true);
            }
        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Scrolls to the end so the newly shown destination card and the next button come into view.
     */
    private void scrollToBottom() {
        offerScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Handles only request code 100 with RESULT_OK; a cancelled picker leaves all state as it was.
     * A bank result is checked first, so "DATA" wins when both extras are present. A bank result
     * leaves selectedVpa as it was, and a UPI result leaves the bank fields as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // A null data intent throws here inside the try and is only logged.
                if (data.hasExtra("DATA")) {
                    String bankData = data.getStringExtra("DATA");
                    // Set before the JSON is parsed. If parsing throws, bankAccountJson keeps its
                    // earlier value, and the next button still needs it to be non-null.
                    hasBankAccount = true;
                    bankAccountJson = new JSONObject(bankData);

                    // getString throws when either key is missing, which skips all the view
                    // updates below.
                    String bankAccountNo = bankAccountJson.getString("bank_account_no");
                    String bankName = bankAccountJson.getString("bank_name");

                    bankNameTv.setText(bankName);
                    accountNumberTv.setText("A/C : " + bankAccountNo);

                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.VISIBLE);
                    noBankLayout.setVisibility(View.GONE);
                    upiDetailsCard.setVisibility(View.GONE);

                    // The logo loads only when the key exists. The small bank icon shows while it
                    // loads and stays if no logo is given.
                    if (bankAccountJson.has("logo")) {
                        Glide.with(LoanApprovedActivityFastCashNewTxnFlow.this)
                                .load(bankAccountJson.getString("logo"))
                                .placeholder(R.drawable.ic_bank_icon_small)
                                .into(bankLogoImage);
                    }

                    // Only an explicit true for isNachApproved selects the auto-debit note; false
                    // or a missing extra both show the regular disbursal note.
                    if (data.hasExtra("isNachApproved")) {
                        if (data.getBooleanExtra("isNachApproved", false)) {
                            bankNoteTv.setText(R.string.auto_debit_bank_note);
                        } else {
                            bankNoteTv.setText(R.string.money_will_be_disbured);
                        }
                    } else {
                        bankNoteTv.setText(R.string.money_will_be_disbured);
                    }
                } else if (data.hasExtra("UPI_DATA")) {
                    // The VPA arrives as a Parcelable and its ID is shown on the UPI card, which
                    // replaces the bank and no-bank layouts.
                    selectedVpa = data.getParcelableExtra("UPI_DATA");
                    upiIdTv.setText(selectedVpa.getVpa());
                    upiDetailsCard.setVisibility(View.VISIBLE);

                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.GONE);
                    noBankLayout.setVisibility(View.GONE);
                }
                // Posted so the scroll runs after the visibility changes above have been laid out.
                offerScrollView.post(this::scrollToBottom);
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. Yes goes to goHome, and the negative button has no listener,
        // so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_exit_app_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> goHome(dialog, which))
                .setNegativeButton(getResources().getString(R.string.label_transaction_no), null)
                .show();
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the task, so the home screen becomes its only activity. The
     * parameters are unused and exist only to match the dialog listener signature.
     */
    private void goHome(DialogInterface dialog, int which) {
        Intent intent = new Intent(LoanApprovedActivityFastCashNewTxnFlow.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Order matters here. The session manager and the placeholder disbursal response must exist
     * before bindViews, whose click handlers read disbursalTypeResponse. Views must be bound
     * before getIntentData fills them. offerData must be parsed before sendOfferScreenAnalytics
     * reads it. The view model must be created before getFinancierDetails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_approved_fast_cash_new);
        sessionManager = new WelcomePreferences(this);
        AnalyticsEvents.logAchievementUnlocked(this, "");
        disbursalTypeResponse = new DisbursalTypeResponse();

        setupToolbar();
        bindViews();
        getIntentData();
        initViewModel();
        sendOfferScreenAnalytics();

        WelcomePreferences welcomePreferences = new WelcomePreferences(this);
        // The refer note is hidden when the "af_sub1" preference is empty or whitespace only, or
        // when the refer-earn flag is not "1". Otherwise the reward dialog opens and the note
        // shows the same pollCount amount.
        if (welcomePreferences.getStringPref("af_sub1").equals("") || welcomePreferences.getStringPref("af_sub1").trim().isEmpty() || !welcomePreferences.getReferEarnEnabled().equalsIgnoreCase("1") ) {
            referNoteLayout.setVisibility(View.GONE);
        } else {
            showReferDialog();
            referNoteLayout.setVisibility(View.VISIBLE);
            referRewardTv.setText(getResources().getString(R.string.refer_note_offer_screen) + " " + getResources().getString(R.string.rupees_icon) + AppConstants.pollCount);

        }

        // Records the user level as "CA", cancels work tagged "Initiate" and schedules the
        // notifications for that level.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("userLevel", "CA").apply();
        WorkManager.getInstance().cancelAllWorkByTag("Initiate");
        AppUtils.scheduleNotifications("CA");
        failPercentage = 0;

        // Its reply comes back through onResponse with the GET_FAILURE_PERCENTAGE code.
        loadFailurePercentage();


        // The fetch is started before observing; each value delivered afterwards goes to
        // onFinancierLoaded.
        upiBankViewModel.fetchFinancierDetails();
        upiBankViewModel.getFinancierDetailsData().observe(this, this::onFinancierLoaded);
    }

    /**
     * Appends the company name on a new line of the powered-by label each time data arrives; a
     * result with null data changes nothing.
     */
    private void onFinancierLoaded(Resource resource) {
        if (resource.getData() != null) {
            poweredByTv.append("\n"+ ((FinancierDetails) resource.getData()).getData().getFinancier().getCompanyName());
        }
    }

    /**
     * Picks the repeat or first-time event set by the closed count, and each branch logs eight
     * events: four old names and four "new_" names across three analytics helpers. A repeat user
     * with a count of 3 sends "repeat_count" as "3". The offer type falls back to an empty string
     * when it is missing.
     */
    private void sendOfferScreenAnalytics() {
        if (sessionManager.getFastCashClosedCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("repeat_count", String.valueOf(sessionManager.getFastCashClosedCount()));
            bundle.putString("offer_type", offerData.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(this, "fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(this, "fc_offerscreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "fcosr", bundle);

            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(this, "new_fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(this, "new_fc_offerscreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fcosr", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("offer_type", offerData.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(this, "fc_oferscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(this, "fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "fcos", bundle);

            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(this, "new_fc_oferscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(this, "new_fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fcos", bundle);
        }
    }

    /**
     * The helper takes this activity as both its context and its response listener, so the reply
     * reaches onResponse. If building or sending the request throws, the error is logged and the
     * loading dialog shown first is left open.
     */
    private void loadFailurePercentage() {
        try {
            ApiRequestHelper.showLoadingDialog(this);
            apiClient = new ApiRequestHelper(this, this);
            Config.RequestEnum requestEnum = Config.RequestEnum.GET_FAILURE_PERCENTAGE;
            apiClient.getConnection(requestEnum.getUrl(), requestEnum.getRequestCode());
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
