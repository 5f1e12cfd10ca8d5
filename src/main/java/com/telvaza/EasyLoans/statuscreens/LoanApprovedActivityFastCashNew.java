/*
 * Shows an approved fast-cash loan offer parsed from the JSON string in the "DATA" intent extra,
 * lets the user pick a bank account or UPI handle for the payout, and starts the money-transfer
 * screen once a destination is set and the terms box is ticked. onCreate runs setupToolbar,
 * bindViews, getIntentData, initViewModel and logOfferScreenEvents in that order, because each
 * later step reads views or loanDetailsJson filled by an earlier one. Every payout chooser is
 * started with request code 100 and reports back through onActivityResult. That method sets
 * bankDetailsJson and hasBankAccount, or selectedVpa, which is the state the Next button checks.
 * Server data arrives three ways: repository LiveData for disbursal types, ViewModel LiveData for
 * financier details, and ResponseListener callbacks for ApiRequestHelper requests.
 */
package com.telvaza.EasyLoans.statuscreens;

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
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppConstants;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.DialogHelper;
import com.telvaza.DisbursalRepository;
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity;
import com.telvaza.FeesAdapter;
import com.telvaza.MainActivity;
import com.telvaza.R;
import com.telvaza.Resource;
import com.telvaza.ResponseListener;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.DisbursalTypeResponse;
import com.telvaza.model.FinancierDetails;
import com.telvaza.model.UpiListResponse;
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;
import com.telvaza.ui.upi_disbursal.SelectUpiActivity;
import com.telvaza.ui.upi_disbursal.UpiBankViewModel;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Activity contains Loan Details.
 */
public class LoanApprovedActivityFastCashNew extends AppCompatActivity implements ResponseListener {


    /**
     * Static, so it is shared by every instance of this screen. onCreate resets it to 0 before
     * asking the server again, and only handleFailurePercentageResponse writes a fetched value.
     */
    private static int failurePercentage;
    /**
     * Button that starts the transfer. It is disabled on the first accepted click so a second tap
     * cannot start the transfer screen twice.
     */
    Button nextButton;
    private TextView loanAmountTv;
    private DisbursalRepository disbursalRepository;
    private TextView disbursalAmountTv;
    private TextView procFeeTv;
    private TextView interestAmountTv;
    private TextView taxTv;
    private TextView tenureTv;
    private TextView firstRepaymentDateTv, firstRepaymentDateCard;
    private TextView firstRepaymentAmountTv,firstRepaymentAmtCard;
    private TextView repaymentAmountTv, initFeeTv;
    private ApiRequestHelper apiHelper;
    /**
     * Workflow token from the "token" extra, set in getIntentData and passed on to the transfer
     * and details screens. It stays null if an earlier step in getIntentData throws before it is
     * read.
     */
    private String token;
    private TextView disbursalAmountMainTv;
    private TextView repaymentAmountMainTv2;
    private TextView noteSecondRepaymentTv, note2Tv;
    /**
     * Which payout methods the server allows. onCreate seeds an empty object before bindViews so
     * the click handlers never read a null field; onDisbursalTypeLoaded replaces it when the
     * repository reports.
     */
    private DisbursalTypeResponse disbursalTypeResponse;
    /**
     * Becomes true only after a bank result comes back in onActivityResult. Together with a parsed
     * bankDetailsJson, it lets the Next button proceed.
     */
    private boolean hasBankAccount = false;
    private JSONObject bankDetailsJson;
    private LinearLayout bankDetailLl;
    private LinearLayout noBankLl;
    private TextView bankNameTv;
    private TextView bankNoteTv;
    private TextView accountNumberTv;
    private TextView changeTv;
    private UpiBankViewModel upiBankViewModel;
    private LinearLayout offerLl;
    private TextView viewLoanDetailsTv;
    private JSONObject loanDetailsJson;
    private LinearLayout bottomNextLl;
    private LinearLayout checkboxLl;
    private CheckBox tcCheckbox;
    private TextView tcTextview;
    private LinearLayout bankFailureLl;
    private TextView failureMsgTv;
    private TextView repayReuseFlagTv;
    private ImageView waiverFlagImg, bankLogoImg;
    private LinearLayout secondInstalmentAlphaLl;
    private TextView firstInstalmentDesc;
    private TextView secondRepaymentDate, secondRepaymentDateCard;
    private TextView secondRepaymentAmount,secondRepaymentAmtCard;
    private TextView secondRepaymentAmountSecondaryText;
    private TextView interestAmountSecondaryTv;
    private TextView totalRepaymentDescTv;
    private TextView secondInstalmentTitle;
    private TextView secondInstalmentDesc;
    /**
     * Raw offer JSON exactly as received, forwarded unchanged to the transfer and details screens
     * so they work from the same data this screen displays.
     */
    private String dataJson;
    private TextView initFeeDesc;
    private TextView referralTv;
    private TextView referralDiscountTv;
    private LinearLayout initFeeLl;
    private LinearLayout referralDiscountLl;
    private MaterialCardView congratsCard;
    private View initBaseline;
    private View referralView;
    private LinearLayout referNote;
    private TextView referRewardTv;
    private TextView upiIdTv;
    private TextView changeUpiTv;
    /**
     * Static, so the 1000 ms double-tap guard on the add-bank row also carries over to a fresh
     * instance of this screen.
     */
    private static long lastClickTime = 0;
    private CardView upiDetailsCard;
    private boolean upiSelected = false;
    /**
     * UPI handle chosen in a chooser screen. When it is non-null, it alone lets the Next button
     * proceed, with no bank account needed.
     */
    private UpiListResponse.Data.Vpa selectedVpa;
    private final String defaultString = "";

    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Must be created in onCreate before bindViews, which reads the fast-cash closed count from it
     * to choose the fee wording.
     */
    WelcomePreferences welcomePrefs;
    private TextView poweredByTv;
    private TextView initFeeTitle;
    private TextView interestAmountTitleTv;
    private ScrollView offerScrollView;
    private RecyclerView feesRv;


    /**
     * Bind all Views used in this Activity.
     */
    private void bindViews() {
        // Runs before getIntentData, which writes offer values into these views and sets up
        // feesRv, so binding has to come first.
        loanAmountTv = findViewById(R.id.loan_amount_main_tv);
        disbursalAmountMainTv = findViewById(R.id.disbursal_amount_main_tv);
        repaymentAmountMainTv2 = findViewById(R.id.repayment_amount_main_tv_2);
        disbursalAmountTv = findViewById(R.id.disbursal_amount_tv);
        repaymentAmountTv = findViewById(R.id.repayment_amount_main_tv);
        firstInstalmentDesc = findViewById(R.id.first_instlment_desc_tv);
        secondInstalmentDesc = findViewById(R.id.second_instalment_desc_tv);
        repayReuseFlagTv = findViewById(R.id.repay_reuse_flag_iv);
        waiverFlagImg = findViewById(R.id.waiver_flag_iv);
        secondInstalmentAlphaLl = findViewById(R.id.second_instalment_alpha_ll);
        totalRepaymentDescTv = findViewById(R.id.total_repayment_desc_tv);
        secondInstalmentTitle = findViewById(R.id.second_instalment_title);
        noteSecondRepaymentTv = findViewById(R.id.note_second_repayment_tv);
        note2Tv = findViewById(R.id.note_2_tv);
        procFeeTv = findViewById(R.id.proc_fee_tv);
        initFeeTitle = findViewById(R.id.init_fee_title);
        initFeeDesc = findViewById(R.id.init_fee_desc);
        initFeeLl = findViewById(R.id.init_fee_ll);
        referralDiscountLl = findViewById(R.id.layReferralDiscount);
        congratsCard = findViewById(R.id.card_congrats);
        initBaseline = findViewById(R.id.init_baseline);
        initFeeTv = findViewById(R.id.init_fee_tv);
        referralTv = findViewById(R.id.referral_tv);
        referralView = findViewById(R.id.referal_view);
        referralDiscountTv = findViewById(R.id.txtrefDiscountCard);
        tenureTv = findViewById(R.id.tenure_tv);
        interestAmountTv = findViewById(R.id.interest_amount_tv);
        taxTv = findViewById(R.id.tax_tv);
        poweredByTv = findViewById(R.id.tv_powered_by);
        firstRepaymentDateCard = findViewById(R.id.first_repayment_date_card);
        firstRepaymentAmtCard = findViewById(R.id.first_repayment_amt_card);
        secondRepaymentDateCard = findViewById(R.id.second_repayment_date_card);
        secondRepaymentAmtCard = findViewById(R.id.second_repayment_amt_card);
        interestAmountSecondaryTv = findViewById(R.id.interest_amount_secondary_tv);
        interestAmountTitleTv = findViewById(R.id.interest_amount_title_tv);
        firstRepaymentDateTv = findViewById(R.id.first_repayment_date_tv);
        firstRepaymentAmountTv = findViewById(R.id.first_repayment_amount_tv);

        secondRepaymentDate = findViewById(R.id.second_repayment_date);
        secondRepaymentAmount = findViewById(R.id.second_repayment_amount);
        secondRepaymentAmountSecondaryText = findViewById(R.id.second_repayment_amount_secondary_text);
        bankDetailLl = findViewById(R.id.bank_detail_ll);
        noBankLl = findViewById(R.id.no_bank_ll);
        bankNameTv = findViewById(R.id.bank_name_tv);
        bankNoteTv = findViewById(R.id.bank_note_tv);
        accountNumberTv = findViewById(R.id.account_number_tv);
        changeTv = findViewById(R.id.change_tv);
        bankLogoImg = findViewById(R.id.img_bank_logo);
        bottomNextLl = findViewById(R.id.bottom_next_ll);
        checkboxLl = findViewById(R.id.checkbox_ll);
        tcTextview = findViewById(R.id.tc_textview);
        referNote = findViewById(R.id.refer_note);
        referRewardTv = findViewById(R.id.tv_refer_reward);
        upiIdTv = findViewById(R.id.tv_upi_id);
        changeUpiTv = findViewById(R.id.tv_change_upi);
        upiDetailsCard = findViewById(R.id.upi_details_ll);
        offerScrollView = findViewById(R.id.scroll_offer);

        // The method reference keeps the UPI change flow in onChangeUpiClicked, which picks the
        // chooser from the allowed payout methods.
        changeUpiTv.setOnClickListener(this::onChangeUpiClicked);

        // Builds the label as plain text followed by the terms text in bold blue; Html.fromHtml
        // turns the font and b tags into styled spans.
        tcTextview.setText(Html.fromHtml(getResources().getString(R.string.text_i_accept) + "<font color='#4DA1FF'><b>" + getResources().getString(R.string.label_offers_tosita) + "</b></font>"));
        tcTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent tcintent = null;
                    // Opening the terms screen does not tick the checkbox; the user still has to
                    // check tcCheckbox before Next will proceed.
                    tcintent = new Intent(LoanApprovedActivityFastCashNew.this, TermsAndConditionsFastCash.class);
                    startActivity(tcintent);

                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        });

        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A payout destination is required. That is either a bank returned by a chooser
                // (bankDetailsJson parsed and hasBankAccount set) or a selected UPI handle;
                // otherwise a dialog asks the user to add bank details.
                if (((bankDetailsJson != null && hasBankAccount) || selectedVpa != null)) {
                    // tcCheckbox is assigned later in bindViews. That works because this listener
                    // reads it only when tapped, after bindViews has returned.
                    if (tcCheckbox.isChecked()) {
                        // Disabled before the transfer screen starts, so a quick second tap cannot
                        // launch it again while this screen finishes.
                        nextButton.setEnabled(false);
                        AnalyticsEvents.flushEvents();
                        AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityFastCashNew.this, "fc_get_money_clicked", null);
                        Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, TransferingMoneyActivity.class);
                        intent.putExtra("token", token);
                        intent.putExtra("DATA", dataJson);
                        intent.putExtra("financier_logo", "");
                        // CLEAR_TOP together with the finish call below removes this offer screen,
                        // so pressing back from the transfer screen does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        LoanApprovedActivityFastCashNew.this.startActivity(intent);
                        LoanApprovedActivityFastCashNew.this.finish();
                    } else {
                        // Without the ticked box, the checkbox row is shaken as the only feedback
                        // and the button stays enabled.
                        AppUtils.shakeView(LoanApprovedActivityFastCashNew.this, checkboxLl);
                    }
                } else {
                    DialogHelper.showMessageDialog(LoanApprovedActivityFastCashNew.this, getResources().getString(R.string.add_bank_details), false);
                }
            }
        });

        tcCheckbox = findViewById(R.id.tc_checkbox);

        // On the first bind hasBankAccount still holds false, so this shows the add-bank row and
        // hides the Next row. onActivityResult changes the visibility once a destination is
        // picked.
        if (hasBankAccount) {
            bankDetailLl.setVisibility(View.VISIBLE);
            noBankLl.setVisibility(View.GONE);
            bottomNextLl.setVisibility(View.VISIBLE);
        } else {
            bankDetailLl.setVisibility(View.GONE);
            noBankLl.setVisibility(View.VISIBLE);
            bottomNextLl.setVisibility(View.GONE);
        }

        noBankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                // The timestamp is recorded only for accepted taps. With taps at 5000 ms and 5600
                // ms, the second is ignored (600 < 1000); a tap at 6100 ms is accepted because
                // 6100 - 5000 = 1100.
                lastClickTime = SystemClock.elapsedRealtime();

                // The chooser depends on what the server allows: both methods open the option
                // picker, bank only opens the bank form, and UPI only opens the UPI list. If
                // neither flag is set, the tap does nothing. Every branch uses request code 100,
                // so onActivityResult tells results apart by their extras.
                if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()){
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, SelectAddBankOption.class);
                    // The ids and token are copied from this screen's own intent rather than the
                    // token field, so the chooser receives them even if getIntentData stopped
                    // early.
                    intent.putExtra("fb_transaction_id",  getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (disbursalTypeResponse.getData().isBankEnable()){
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }  else if (disbursalTypeResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, SelectUpiActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });

        // A pending uploadbank mode opens the bank chooser automatically. The click is posted, so
        // it runs after onCreate finishes and the row is laid out. The mode is cleared so the
        // automatic open happens only once.
        if (AppUtils.defaultMode.equalsIgnoreCase("uploadbank")){
            noBankLl.post(this::openBankSection);
            AppUtils.defaultMode = "";
        }


        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the add-bank row, this change link falls back to the bank form whenever
                // the two methods are not both enabled, including when only UPI is enabled.
                if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()){
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });

        offerLl = findViewById(R.id.offer_ll);
        viewLoanDetailsTv = findViewById(R.id.view_loan_details_tv);
        viewLoanDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets the same raw offer JSON and token. Unlike Next, this
                // does not finish the offer screen, so back returns here.
                Intent detailsIntent = new Intent(LoanApprovedActivityFastCashNew.this, ViewDetailsInsuranceActivity.class);
                detailsIntent.putExtra("DATA", dataJson);
                detailsIntent.putExtra("token", token);
                detailsIntent.putExtra("financier_logo", "");
                startActivity(detailsIntent);
            }
        });

        bankFailureLl = findViewById(R.id.bank_failure_tv);
        failureMsgTv = findViewById(R.id.failur_msg_tv);

        try {
            // A user with at least one closed fast-cash loan sees the fee relabelled as a one-time
            // reassessment fee. Any exception from the preference read is only printed, and the
            // default labels stay.
            if (welcomePrefs.getFastCashClosedCount()>0) {
                initFeeTitle.setText("Credit Reassessment Fee");
                initFeeDesc.setText(Html.fromHtml("The fee is <font color='#000000'><b>charged only this time</b></font>, as we are restarting after a gap. This fee <font color='#000000'><b>will not be charged</b></font> in your future loans"));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Bound here but filled in getIntentData, which sets its layout manager and FeesAdapter.
        feesRv = findViewById(R.id.fees_rv);
    }

    private void onChangeUpiClicked(View view) {
        // With both methods enabled, the option picker opens; otherwise the UPI list opens, even
        // when only bank transfer is enabled. The result comes back under request code 100, like
        // the other choosers.
        if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()){
            Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, SelectAddBankOption.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        } else {
            AnalyticsEvents.logStart();
            Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, SelectUpiActivity.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        }

    }

    private void openBankSection(){
        // Simulates a tap on the add-bank row, so the automatic open goes through the same
        // double-tap guard and chooser selection as a real tap.
        noBankLl.performClick();
    }

    /**
     * Set support actionbar, and toolbar properties.
     */
    private void setupToolbar() {
        // Only Resources.NotFoundException is caught. getSupportActionBar returns the toolbar's
        // bar here because setSupportActionBar has just been called with it.
        try {
            toolbar = findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                setTitle(R.string.title_congratulation);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, toolbar);
                actionBar = getSupportActionBar();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    private void scrollToBottom(){
        // FOCUS_DOWN scrolls to the end, so the Next row and checkbox come into view after a
        // payout choice.
        offerScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Initialise viewmodel required anywhere in this Activity
     */
    private void initViewModel() {
        // Scoped to this activity, so the same instance survives configuration changes; onCreate
        // observes its financier LiveData.
        upiBankViewModel = new ViewModelProvider(this).get(UpiBankViewModel.class);
    }

    /**
     * Log events based on repeat count from local data persistence.
     */
    private void logOfferScreenEvents() {
        // Repeat users (closed count above 0) get the repeat event names plus a repeat_count
        // parameter; first-time users get the base names. Both bundles carry offer_type,
        // defaulting to an empty string. loanDetailsJson must already have been parsed by
        // getIntentData.
        if (welcomePrefs.getFastCashClosedCount()>0) {
            Bundle bundle = new Bundle();
            bundle.putString("repeat_count", String.valueOf(welcomePrefs.getFastCashClosedCount()));
            bundle.putString("offer_type", loanDetailsJson.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(this, "fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(this, "fc_offerscreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityFastCashNew.this, "fcosr", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("offer_type", loanDetailsJson.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(this, "fc_oferscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(this, "fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "fcos", bundle);
        }
    }

    private void getIntentData() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat dateFormatMonthIntegerFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dataJson = getIntent().getStringExtra("DATA");
            // Created before any parsing, so the disbursal-type fetch after the catch block still
            // has a repository when the offer JSON is missing or malformed.
            disbursalRepository = new DisbursalRepository();
            // The same extra is kept raw in dataJson for forwarding and parsed here. A missing or
            // malformed extra throws into the catch below and skips every view update in this
            // block.
            loanDetailsJson = new JSONObject(getIntent().getStringExtra("DATA"));

            String offer_type = loanDetailsJson.optString("offer_type");

            // If the key is absent, optJSONArray returns null and the next line throws into the
            // catch. Otherwise the whole array goes to FeesAdapter, which renders the fee rows.
            JSONArray display_screen_data = loanDetailsJson.optJSONArray("display_screen_data");
            String tst = display_screen_data.toString();

            feesRv.setLayoutManager(new LinearLayoutManager(this));
            feesRv.setAdapter(new FeesAdapter(display_screen_data, this));

            token = getIntent().getStringExtra("token");

            // The workflow token is saved only when none is stored yet, so a previously stored
            // token is kept over this one.
            if (welcomePrefs.getTxnWorkflowToken().equals("")) {
                welcomePrefs.setTxnWorkflowTokenValue(token);
            }

            // optDouble yields NaN for a missing key, so formatCurrency receives NaN instead of an
            // exception being raised.
            loanAmountTv.setText(AppUtils.formatCurrency(loanDetailsJson.optDouble("product_value")));
            disbursalAmountMainTv.setText(AppUtils.formatCurrency(loanDetailsJson.optDouble("disbursement_amount")));

            disbursalAmountTv.setText(AppUtils.formatCurrency(loanDetailsJson.optDouble("disbursement_amount")));
            // getJSONObject is strict: a missing processing_fee object throws and skips every
            // later line of this block, including the EMI schedule.
            procFeeTv.setText(AppUtils.formatCurrency(loanDetailsJson.getJSONObject("processing_fee").optDouble("pf_original_amt")));

            if (loanDetailsJson.getJSONObject("processing_fee").has("initiation_amt")){

                if (loanDetailsJson.getJSONObject("processing_fee").optDouble("initiation_amt")>0) {
                    initBaseline.setVisibility(View.GONE);
                    initFeeLl.setVisibility(View.GONE);
                    initFeeTv.setText(AppUtils.formatCurrency(loanDetailsJson.getJSONObject("processing_fee").optDouble("initiation_amt")));
                } else {
                    initBaseline.setVisibility(View.GONE);
                    initFeeLl.setVisibility(View.GONE);
                }
            }

            if (loanDetailsJson.getJSONObject("processing_fee").has("pf_discount")){

                // A positive pf_discount shows the referral row and the congrats card. referralTv
                // gets the raw double, so 50 shows as -₹50.0, while the card uses formatCurrency.
                // Zero or a negative value hides both, plus the divider.
                if (loanDetailsJson.getJSONObject("processing_fee").optDouble("pf_discount")>0){
                    referralDiscountLl.setVisibility(View.VISIBLE);
                    congratsCard.setVisibility(View.VISIBLE);
                    referralDiscountTv.setText(AppUtils.formatCurrency(loanDetailsJson.getJSONObject("processing_fee").optDouble("pf_discount")));
                    referralTv.setText("-₹"+loanDetailsJson.getJSONObject("processing_fee").optDouble("pf_discount"));
                } else{
                    referralView.setVisibility(View.GONE);
                    referralDiscountLl.setVisibility(View.GONE);
                    congratsCard.setVisibility(View.GONE);
                }
            }

            interestAmountTv.setText(AppUtils.formatCurrency(loanDetailsJson.optDouble("total_interest_amount")));
            taxTv.setText(AppUtils.formatCurrency(loanDetailsJson.getJSONObject("processing_fee").optDouble("pf_service_tax_amt")));
            // The schedule must hold at least two entries: index 0 fills the first instalment and
            // index 1 the second. getJSONObject(1) throws on a one-entry array, leaving the second
            // instalment and the later texts unset.
            JSONArray emiSchedulesArray = loanDetailsJson.getJSONArray("emi_schedule");
            JSONObject firstEmi = emiSchedulesArray.getJSONObject(0);
            // emi_date is parsed as yyyy-MM-dd and shown as dd MMM yyyy. The first date uses
            // getString and throws if absent, while the second uses optString.
            String firstRepaymentDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", firstEmi.getString("emi_date"));

            AppLogger2.d("ISSUE ", "1");

            AppLogger2.d("ISSUE ", "2");
            tenureTv.setText("" + loanDetailsJson.optString("tenure_display"));

            firstRepaymentDateCard.setText("" + firstRepaymentDate);
            firstRepaymentDateTv.setText("" + firstRepaymentDate);
            AppLogger2.d("ISSUE ", "3");
            repaymentAmountTv.setText(AppUtils.formatCurrency(loanDetailsJson.optDouble("total_payment_amount")));
            repaymentAmountMainTv2.setText(AppUtils.formatCurrency(loanDetailsJson.optDouble("total_payment_amount")));
            AppLogger2.d("ISSUE ", "4");
            firstRepaymentAmountTv.setText(AppUtils.formatCurrency(firstEmi.optDouble("emi_amount")));
            firstRepaymentAmtCard.setText(AppUtils.formatCurrency(firstEmi.optDouble("emi_amount")));
            AppLogger2.d("ISSUE ", "5");
            JSONObject secondEmi = emiSchedulesArray.getJSONObject(1);
            secondRepaymentAmount.setText(AppUtils.formatCurrency(secondEmi.optDouble("emi_amount")));
            secondRepaymentAmtCard.setText(AppUtils.formatCurrency(secondEmi.optDouble("emi_amount")));
            AppLogger2.d("ISSUE ", "6");
            String secondRepaymentDateStr = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", secondEmi.optString("emi_date"));
            secondRepaymentDate.setText(secondRepaymentDateStr);
            secondRepaymentDateCard.setText(secondRepaymentDateStr);
            AppLogger2.d("ISSUE ", "7");
            // Raw double concatenation: an interest of 36.5 shows as "Annualized Interest Rate
            // 36.5%  p.a", with two spaces before p.a.
            interestAmountSecondaryTv.setText("Annualized Interest Rate " + loanDetailsJson.optDouble("interest")+"%  p.a");

            AppLogger2.d("ISSUE ", "8");
            // The second EMI amount is quoted as the fee charged only when the first instalment is
            // late, again as a raw double, so 120 shows as 120.0.
            secondRepaymentAmountSecondaryText.setText("Your final instalment includes ₹ "
                    + secondEmi.optDouble("emi_amount") + " as limit assignment fee. This will only be charged if the first Instalment is not paid on time.");
            // Bullet offers keep the waiver styling and notes. Any other offer type hides the
            // reuse and waiver flags, sets the second instalment to full alpha, and swaps in
            // on-time repayment wording.
            if (offer_type.equalsIgnoreCase("bullet")) {
                secondInstalmentTitle.setText("Second (Final) Instalment*");
                noteSecondRepaymentTv.setText("*On timely repayment of your first instalment, second instalment " +
                        "will be waived off.");
                note2Tv.setText("**Your line of credit shall remain valid for 2 years and may increase depending on" +
                        " repayment behaviour.");

            } else {
                repayReuseFlagTv.setVisibility(View.INVISIBLE);
                waiverFlagImg.setVisibility(View.INVISIBLE);
                secondInstalmentAlphaLl.setAlpha(1.0f);
                totalRepaymentDescTv.setText(getResources().getString(R.string.including_1st_and_2nd_emi));
                firstInstalmentDesc.setText(getResources().getString(R.string.pay_on_time_to_avoid_late_payment_charge));
                secondInstalmentDesc.setText(getResources().getString(R.string.pay_on_time_to_refuse));
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }

        // Get disbursement types
        disbursalRepository.fetchDisbursalType(this, getIntent().getStringExtra("token"));
        // The loading dialog stays up until onDisbursalTypeLoaded dismisses it. Observing after
        // the fetch call still works because LiveData hands its latest value to an observer once
        // it becomes active.
        ApiRequestHelper.showLoadingDialog(this);
        disbursalRepository.disbursalTypeData.observe(this, result -> onDisbursalTypeLoaded((DisbursalTypeResponse) result));
    }

    /**
     * Fetches the dynamic failure percentage.
     */
    private void fetchFailurePercentage() {
        try {
            // The dialog is dismissed in onResponse or onErrorResponse. Passing this activity as
            // the ResponseListener routes the result back here under the GET_FAILURE_PERCENTAGE
            // code.
            ApiRequestHelper.showLoadingDialog(this);
            apiHelper = new ApiRequestHelper(this, this);
            apiHelper.getConnection(Config.RequestEnum.GET_FAILURE_PERCENTAGE.getUrl(), Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode());
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Callback when disbursal data is available.
     *
     * @param data The disbursal response object.
     */
    private void onDisbursalTypeLoaded(DisbursalTypeResponse data) {
        // Replaces the seeded empty response, so the click handlers from then on use the server's
        // bank and UPI flags.
        this.disbursalTypeResponse = data;
        ApiRequestHelper.dismissDialog(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through AppUtils.applyUserLocale before the framework attaches
        // it, so every later resource lookup in this screen goes through the returned context.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    /**
     * This method handles the response of the Failure percentage request
     *
     * @param response raw response body
     */
    private void handleFailurePercentageResponse(String response) {
        // Expects data.payment.fail_percentage as an integer. A missing level or a parse error
        // hides the failure banner and leaves failurePercentage at the 0 set in onCreate.
        AppLogger2.log("FAILURE RESPONSE ", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject paymentObject = dataObject.getJSONObject("payment");
            failurePercentage = paymentObject.getInt("fail_percentage");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            bankFailureLl.setVisibility(View.GONE);
        }
    }

    /**
     * This method handles the response of the MTW_CA_TO_FA request
     *
     * @param response raw response body
     */
    private void handleMtwResponse(String response) {
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(response);
            AppLogger2.log("DATA IS ", responseJson.toString());
            // error_code 0 means success and moves straight to the transfer screen with the same
            // token and offer JSON. Any other code shows the server's info text in a message
            // dialog; a parse error is only logged.
            if (responseJson.getInt("error_code") == 0) {
                AppLogger2.log("DATA IS 1 ", responseJson.toString());
                Intent intent = new Intent(LoanApprovedActivityFastCashNew.this, TransferingMoneyActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("DATA", dataJson);
                intent.putExtra("financier_logo", "");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                DialogHelper.showMessageDialog(LoanApprovedActivityFastCashNew.this, responseJson.getString("info"), true);
            }
        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any request failure only closes the loading dialog. The screen stays usable, and
        // failurePercentage keeps its last value.
        ApiRequestHelper.dismissDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) button is sent through onBackPressed, so it gets the same exit confirmation.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK is handled, so a cancelled chooser leaves the current
        // payout choice unchanged. A null data intent throws inside the try and is only logged.
        if (requestCode == 100 && resultCode == RESULT_OK){
            try {
                if (data.hasExtra("DATA")) {

                    // Bank results arrive as a JSON string under DATA. bank_account_no and
                    // bank_name are required because getString throws if either is absent; logo is
                    // optional.
                    String bankDetails = data.getStringExtra("DATA");
                    hasBankAccount = true;
                    bankDetailsJson = new JSONObject(bankDetails);
                    String bankAccountNo = bankDetailsJson.getString("bank_account_no");
                    String bankName = bankDetailsJson.getString("bank_name");
                    bankNameTv.setText(bankName);
                    accountNumberTv.setText("A/C : " + bankAccountNo);
                    bottomNextLl.setVisibility(View.VISIBLE);
                    bankDetailLl.setVisibility(View.VISIBLE);
                    noBankLl.setVisibility(View.GONE);
                    upiDetailsCard.setVisibility(View.GONE);
                    if (bankDetailsJson.has("logo")) {
                        // Glide shows the small bank icon as a placeholder until the logo URL
                        // loads.
                        Glide.with(this).load(bankDetailsJson.getString("logo")).placeholder(R.drawable.ic_bank_icon_small).into(bankLogoImg);
                    }
                    // The note depends on the isNachApproved extra: true shows the auto-debit
                    // note, while false or absent shows the plain payout note.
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
                    // UPI results arrive as a parcelable Vpa under UPI_DATA. They switch the
                    // screen to the UPI card and hide both bank rows.
                    selectedVpa = data.getParcelableExtra("UPI_DATA");
                    upiIdTv.setText(selectedVpa.getVpa());
                    upiDetailsCard.setVisibility(View.VISIBLE);
                    bottomNextLl.setVisibility(View.VISIBLE);
                    bankDetailLl.setVisibility(View.GONE);
                    noBankLl.setVisibility(View.GONE);
                }
                // Posted so the scroll runs after the visibility changes above have been laid out.
                offerScrollView.post(this::scrollToBottom);
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
    }

    /**
     * Callback for Asynchronous API calls
     *
     * @param response Response Object
     * @param code     Unique code per API call
     */
    @Override
    public void onResponse(Object response, int code) {
        // Requests are told apart by their code, and both branches close the loading dialog before
        // parsing. Responses with any other code are ignored.
        if (Config.RequestEnum.MTW_CA_TO_FA.getCode() == code) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handleMtwResponse(response.toString());
            }
        } else if (Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode() == code) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handleFailurePercentageResponse(response.toString());
            }
        }
    }

    /**
     * Android activity lifecycle callback, called once when the Activity is created.
     *
     * @param savedInstanceState Previously saved instance of Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_approved_fast_cash_new);

        // Created first because bindViews and getIntentData both read from it.
        welcomePrefs = new WelcomePreferences(this);

        AnalyticsEvents.logAchievementUnlocked(this, "");

        // Seeded before bindViews so the chooser click handlers have a non-null object until the
        // server reply replaces it.
        disbursalTypeResponse = new DisbursalTypeResponse();

        // Order matters: views are bound before getIntentData writes into them, and
        // logOfferScreenEvents reads the loanDetailsJson that getIntentData parses.
        setupToolbar();
        bindViews();
        getIntentData();
        initViewModel();
        logOfferScreenEvents();

        WelcomePreferences welcomePreferences = new WelcomePreferences(this);

        // The refer-and-earn dialog and note appear only when the af_sub1 preference is non-blank
        // and the refer flag equals 1. The reward text appends AppConstants.pollCount after the
        // rupee sign.
        if (!welcomePreferences.getStringPref("af_sub1").equals("") && !welcomePreferences.getStringPref("af_sub1").trim().isEmpty() && welcomePreferences.getReferEarnEnabled().equalsIgnoreCase("1")) {
            showReferEarnDialog();
            referNote.setVisibility(View.VISIBLE);
            referRewardTv.setText(getResources().getString(R.string.refer_note_offer_screen) + " "
                    + getResources().getString(R.string.rupees_icon) + AppConstants.pollCount);
        } else {
            referNote.setVisibility(View.GONE);
        }



        // Marks the user level as CA in the default shared preferences, then cancels work tagged
        // Initiate and schedules the CA notifications.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("userLevel", "CA")
                .apply();

        WorkManager.getInstance().cancelAllWorkByTag("Initiate");

        AppUtils.scheduleNotifications("CA");

        // Reset before each fetch, so a value left by an earlier instance of this screen is not
        // reused if the new request fails.
        failurePercentage = 0;
        fetchFailurePercentage();

        // The financier details fill the powered-by label through onFinancierLoaded once the
        // LiveData emits.
        upiBankViewModel.fetchFinancierDetails();
        upiBankViewModel.getFinancierDetailsData().observe(this, this::onFinancierLoaded);

    }

    private void onFinancierLoaded(Resource result){

        // Appends rather than replaces, so the label's existing text stays and the company name
        // goes on a new line below it. A result with no data changes nothing.
        if (result.getData() != null){
            poweredByTv.append("\n"+((FinancierDetails) result.getData()).getData().getFinancier().getCompanyName());
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: only the positive button leaves, through
        // onExitConfirmed, and the negative button just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_exit_app_message)
                .setPositiveButton(R.string.yes, this::onExitConfirmed)
                .setNegativeButton(getResources().getString(R.string.label_transaction_no), null)
                .show();
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i){
        Intent i1 = new Intent(LoanApprovedActivityFastCashNew.this, MainActivity.class);
        i1.putExtra("comeFromNative", "Yes");
        // CLEAR_TASK with NEW_TASK empties the task, so MainActivity becomes the only screen.
        // This screen is not finished explicitly; clearing the task ends it.
        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i1);
    }


    /**
     * Static helper shaped to fit the click lambda; the clicked view is ignored and only the
     * dialog is dismissed.
     */
    private static void dismissReferDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public void showReferEarnDialog() {
        Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);
        dialog.setContentView(R.layout.layout_refer_earn);

        View btnOk = dialog.findViewById(R.id.tv_ok);
        TextView tvAmount = dialog.findViewById(R.id.tv_amount_earned);
        TextView tvRewardHint = dialog.findViewById(R.id.tv_refer_message);

        // The reward amount is AppConstants.pollCount appended to string resources. In the hint it
        // sits between the first resource text and the trailing part.
        tvAmount.setText(getResources().getString(R.string.you_earned_rupee) + AppConstants.pollCount);
        tvRewardHint.setText(getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned)
                + AppConstants.pollCount + getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned_part));

        btnOk.setOnClickListener(view -> dismissReferDialog(dialog, view));

        dialog.show();
    }

}
