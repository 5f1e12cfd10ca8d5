/*
 * Shows an approved loan offer with its insurance add-on, lets the user pick a bank account or UPI
 * ID for the payout, and sends them on to the transfer screen. onCreate binds the views and their
 * click handlers, reads the offer JSON and insurance JSON from the launching intent, logs
 * analytics, and starts two fetches: the financier name and the allowed payout types. The
 * payout-type response decides which picker screen the bank and UPI taps open. Every picker is
 * started with request code 100, and onActivityResult turns its result into the bank or UPI state
 * that the next button checks.
 */
package com.telvaza.EasyLoans.statuscreens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.DialogHelper;
import com.telvaza.DisbursalRepository;
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity;
import com.telvaza.EasyLoans.insurance.WhyHealthPackageActivity;
import com.telvaza.MainActivity;
import com.telvaza.R;
import com.telvaza.Resource;
import com.telvaza.WelcomePreferences;
import com.telvaza.homepage.model.KoinoStatusModel;
import com.telvaza.model.DisbursalTypeResponse;
import com.telvaza.model.FinancierDetails;
import com.telvaza.model.UpiListResponse;
import com.telvaza.ui.ParentActionBarActivity;
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;
import com.telvaza.ui.upi_disbursal.SelectUpiActivity;
import com.telvaza.ui.upi_disbursal.UpiBankViewModel;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Shows the approved loan offer together with the insurance package, the repayment schedule
 * (bullet payment or normal EMI) and the bank / UPI selection for the disbursal.
 */

public class LoanApprovedActivityWithInsurance extends ParentActionBarActivity {
    //region Class Variable

    private final boolean enabled = false;

    private CheckBox termsCheckBox;
    private LinearLayout checkboxLayout;
    private CardView bankDetailCardView;
    private TextView insuranceDescTv , insuranceHeadingTv, disbursalAmountTv, 
            firstRepaymentDateTv, firstRepaymentAmtTv, secondRepaymentDateTv, 
            secondRepaymentAmtTv, firstInstalmentDescTv, secondInstalmentDescTv, totalRepaymentDescTv, loanAmountTv, repaymentAmountTv;
    /**
     * token stays empty until getIntentData reads the "token" extra. dataJsonString and
     * insuranceObject keep the raw offer and insurance JSON so they can be passed on unchanged to
     * the detail and transfer screens.
     */
    private String token = "", financierLogo, insuranceObject, dataJsonString;
    private LinearLayout bankDetailLayout, noBankLayout, bottomNextLayout, secondInstalmentLayout;
    private WelcomePreferences session;
    private ImageView bankLogoIv, repayReuseFlagIv, waiverFlagIv, insuranceLogoIv, insuranceLogoSmallIv;
    private Button nextButton;
    private ScrollView mainScrollView;
    private CardView insuranceCardView;
    private TextView bankNoteTv, bankNameTv, accountNumberTv, changeBankTv;
    private String processingFeeText = "";
    /**
     * Parsed from the "insurance_object" extra, and null when that extra is absent or parses to
     * nothing; every reader checks it and its add-on list before use.
     */
    private KoinoStatusModel.Data.HomeScreen.ProductDetail productDetail;
    /**
     * Set only in getIntentData; logOfferScreenEvents falls back to an empty offer_type while it
     * is still null.
     */
    private JSONObject offerJson;
    /* UPI disbursal */
    private TextView upiIdTv, changeUpiTv, poweredByTv, viewLoanDetailsTv;
    private CardView upiDetailsCardView;
    private UpiBankViewModel upiBankViewModel;
    private TextView termsTextView;
    private DisbursalRepository disbursalRepo;
    /**
     * Starts as an empty response created in onCreate and is replaced by onDisbursalLoaded; its
     * bank and UPI flags choose the picker screen in every selection handler.
     */
    private DisbursalTypeResponse disbursalResponse;
    /**
     * Set when a picker returns a UPI_DATA extra; a non-null value alone is enough for the next
     * button to proceed.
     */
    private UpiListResponse.Data.Vpa selectedVpa;
    //endregion

    public static int failPercentage;
    /**
     * bankJson and isBankAdded are set together when a picker returns a DATA extra, and the next
     * button needs both.
     */
    private JSONObject bankJson;
    private boolean isBankAdded = false;

    /**
     * Static, so the one-second tap guard on the add-bank layout is shared by every instance of
     * this screen.
     */
    private static long lastClickTime = 0;

    //region Lifecycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_approved_with_insurance);
        // The session must exist before getIntentData reads the stored workflow token and before
        // logOfferScreenEvents reads the closed-loan count.
        session = new WelcomePreferences(this);

        AnalyticsEvents.logAchievementUnlocked(LoanApprovedActivityWithInsurance.this, "");
        disbursalResponse = new DisbursalTypeResponse();

        setUpToolbar(getResources().getString(R.string.title_congratulation));

        // Order matters: bindViews creates disbursalRepo and the text views that getIntentData
        // fills and uses, and logOfferScreenEvents must come after getIntentData so that offerJson
        // is already parsed.
        bindViews();
        getIntentData();
        initViewModel();
        logOfferScreenEvents();

        // Starts the financier fetch; the observer below shows the result in the powered-by line
        // when it arrives.
        upiBankViewModel.fetchFinancierDetails();

        upiBankViewModel.getFinancierDetailsData().observe(this, data -> showFinancierDetails((Resource) data));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The next button disables itself when tapped, so it is enabled again whenever the screen
        // comes back to the foreground.
        nextButton.setEnabled(true);
    }

    //endregion

    //region Functions


    private void showFinancierDetails(Resource resource) {
        // Only SUCCESS with data and ERROR do anything; any other status leaves the powered-by
        // line as it is. On success the registered-lender label and the company name are shown on
        // two lines, joined by an HTML line break.
        switch (resource.getStatus()) {
            case SUCCESS:
                if (resource.getData() != null) {
                    poweredByTv.setVisibility(View.VISIBLE);

                    poweredByTv.setText(Html.fromHtml(getResources().getString(R.string.powered_by_rbi_registered_nbfc) + "<br >" +
                            ((FinancierDetails) resource.getData()).getData().getFinancier().getCompanyName()));
                }
                break;
            case ERROR:
                Toast.makeText(this, resource.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Finds every view and attaches all click handlers. The add-bank, change-bank and change-UPI
     * handlers read disbursalResponse when tapped rather than when attached, so they use whichever
     * response has arrived by then.
     */
    private void bindViews() {

        insuranceDescTv = findViewById(R.id.insurance_desc_tv);
        insuranceDescTv.setText(Html.fromHtml(getResources().getString(R.string.insurance_text)));
        loanAmountTv =  findViewById(R.id.loan_amount_main_tv);
        disbursalAmountTv = findViewById(R.id.disbursal_amount_main_tv);
        repaymentAmountTv = findViewById(R.id.repayment_amount_main_tv_2);
        firstRepaymentDateTv = findViewById(R.id.first_repayment_date_card);
        firstRepaymentAmtTv = findViewById(R.id.first_repayment_amt_card);
        secondRepaymentDateTv = findViewById(R.id.second_repayment_date_card);
        secondRepaymentAmtTv = findViewById(R.id.second_repayment_amt_card);
        firstInstalmentDescTv = findViewById(R.id.first_instlment_desc_tv);
        secondInstalmentDescTv = findViewById(R.id.second_instalment_desc_tv);
        repayReuseFlagIv = findViewById(R.id.repay_reuse_flag_iv);
        waiverFlagIv = findViewById(R.id.waiver_flag_iv);
        secondInstalmentLayout = findViewById(R.id.second_instalment_alpha_ll);
        totalRepaymentDescTv = findViewById(R.id.total_repayment_desc_tv);
        bankDetailLayout = findViewById(R.id.bank_detail_ll);
        noBankLayout = findViewById(R.id.no_bank_ll);
        bankNameTv = findViewById(R.id.bank_name_tv);
        bankNoteTv = findViewById(R.id.bank_note_tv);
        accountNumberTv = findViewById(R.id.account_number_tv);
        changeBankTv = findViewById(R.id.change_tv);
        bottomNextLayout = findViewById(R.id.bottom_next_ll);
        bankLogoIv = findViewById(R.id.img_bank_logo);
        mainScrollView = findViewById(R.id.main_scrollview);
        bankDetailCardView = findViewById(R.id.bank_detail_cardview);

        insuranceLogoIv = findViewById(R.id.insurence_logo);
        insuranceLogoSmallIv = findViewById(R.id.insurence_logo_small);

        insuranceHeadingTv = findViewById(R.id.insureance_heading);
        insuranceCardView = findViewById(R.id.insurance_cardview);

        insuranceCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless at least one add-on exists; only the URL of the first
                // add-on is opened.
                if (productDetail == null || productDetail.getAddonData() == null || productDetail.getAddonData().isEmpty()) return;
                Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, WhyHealthPackageActivity.class);
                intent.putExtra("URL", productDetail.getAddonData().get(0).getUrl());
                startActivity(intent);
            }
        });

        checkboxLayout = findViewById(R.id.checkbox_ll);
        termsCheckBox = findViewById(R.id.tc_checkbox);
        termsTextView = findViewById(R.id.tc_textview);

        // upi/bank view bindings.
        upiIdTv = findViewById(R.id.tv_upi_id);
        changeUpiTv = findViewById(R.id.tv_change_upi);
        poweredByTv = findViewById(R.id.tv_powered_by);
        upiDetailsCardView = findViewById(R.id.upi_details_ll);

        changeUpiTv.setOnClickListener(v -> onChangeUpiClick(v));

        // Builds the label as HTML so the terms link text is shown bold and colored after the
        // plain "accept" prefix.
        termsTextView.setText(Html.fromHtml(
                getResources().getString(R.string.text_i_accept) + "<font color='#4DA1FF'><b>"
                        + getResources().getString(R.string.label_offers_tosita) + "</b></font>"
        ));
        // Tapping the label opens the full terms screen. Any exception from the launch is logged
        // and the user stays here.
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, TermsAndConditionsFastCash.class);
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        });

        // Created here rather than in getIntentData because getIntentData calls fetchDisbursalType
        // on it straight away.
        disbursalRepo = new DisbursalRepository();

        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeds if either payout target is set: a bank JSON with the added flag, or a
                // chosen VPA. Otherwise it shows the add-bank message. With a target but an
                // unticked checkbox, it shakes the checkbox row instead.
                if((bankJson != null && isBankAdded) || (selectedVpa != null)) {
                    if (termsCheckBox.isChecked()) {
                        // Disabled before the launch so a second tap cannot start the transfer
                        // twice; onResume turns it back on.
                        nextButton.setEnabled(false);
                        AnalyticsEvents.flushEvents();

                        AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityWithInsurance.this, "fc_get_money_clicked", null);
                        Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, TransferingMoneyActivity.class);
                        intent.putExtra("token", token);
                        intent.putExtra("DATA", dataJsonString);
                        // The insurance and Facebook transaction extras are copied from this
                        // screen's own intent, not from the fields parsed in getIntentData.
                        intent.putExtra("insurance_object", getIntent().getStringExtra("insurance_object"));
                        intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Only the key's presence is checked, so the flag is always forwarded as
                        // true, whatever value the caller sent.
                        if(getIntent().hasExtra("is_new_health_insurance_enabled")) {
                            intent.putExtra("is_new_health_insurance_enabled", true);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        AppUtils.shakeView(LoanApprovedActivityWithInsurance.this, checkboxLayout);
                    }
                } else {
                    DialogHelper.showMessage(LoanApprovedActivityWithInsurance.this, getResources().getString(R.string.add_bank_details), false);
                }
            }
        });

        // isBankAdded is still false on first creation, so this always takes the else branch: the
        // add-bank prompt is shown and the next bar is hidden until a picker returns.
        if (isBankAdded) {
            bankDetailLayout.setVisibility(View.VISIBLE);
            noBankLayout.setVisibility(View.GONE);
            bottomNextLayout.setVisibility(View.VISIBLE);
        }else {
            bankDetailLayout.setVisibility(View.GONE);
            noBankLayout.setVisibility(View.VISIBLE);
            bottomNextLayout.setVisibility(View.GONE);
        }

        noBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Both payout types allowed opens the chooser, bank only opens bank entry, and UPI
                // only opens UPI selection. If neither flag is set, the tap does nothing. Each
                // route passes the token and transaction ids from this screen's intent, plus both
                // flags.
                if(disbursalResponse.getData().isBankEnable() && disbursalResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if(disbursalResponse.getData().isBankEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id",getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if(disbursalResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, SelectUpiActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });

        // A pending "uploadbank" mode opens the add-bank flow by itself. The click is posted so it
        // runs after onCreate returns, and the mode is cleared so it fires only once.
        if (AppUtils.defaultMode.equalsIgnoreCase("uploadbank")) {
            noBankLayout.post(() -> performBankClick());
            AppUtils.defaultMode = "";
        }

        changeBankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the add-bank tap, anything other than both types allowed goes straight to
                // bank entry, even when only UPI is enabled.
                if(disbursalResponse.getData().isBankEnable() && disbursalResponse.getData().isUpiEnable()) {
                    Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });

        viewLoanDetailsTv = findViewById(R.id.view_loan_details_tv);

        viewLoanDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the same offer JSON, token, financier logo and
                // insurance JSON that this screen holds.
                Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, ViewDetailsInsuranceActivity.class);
                intent.putExtra("DATA", dataJsonString);
                intent.putExtra("token", token);
                intent.putExtra("financier_logo", financierLogo);
                intent.putExtra("insurance_object", insuranceObject);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a repeat-offer set of events when the session records at least one closed loan, and a
     * new-offer set otherwise. Each set goes to the Firebase/Facebook helper, Facebook alone,
     * AppsFlyer, and a second short-named Firebase/Facebook event.
     */
    private void logOfferScreenEvents() {
        //Analytics events for Offer Screen
        Bundle bundleOffer;
        if (session.getFastCashClosedCount() > 0) {
            //Repeat offer
            bundleOffer = new Bundle();
            bundleOffer.putString("offer_type",
                    offerJson != null ? offerJson.optString("offer_type", "") : "");
            // The repeat bundle also carries the closed-loan count as a string, for example "3"
            // after three closed loans; the new-offer bundle carries only offer_type.
            bundleOffer.putString("repeat_count", String.valueOf(session.getFastCashClosedCount()));

            AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityWithInsurance.this,
                    "fc_offerscreen_repeat", bundleOffer);
            AnalyticsEvents.logFacebook(LoanApprovedActivityWithInsurance.this,
                    "fc_offerscreen_fb_repeat", bundleOffer);
            AnalyticsEvents.logAppsFlyer(LoanApprovedActivityWithInsurance.this,
                    "fc_offerscreen_appsflyer_repeat", bundleOffer);

            AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityWithInsurance.this,
                    "fcosr", bundleOffer);

        } else {
            //New offer
            bundleOffer = new Bundle();
            bundleOffer.putString("offer_type",
                    offerJson != null ? offerJson.optString("offer_type", "") : "");
            AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityWithInsurance.this,
                    "fc_offerscreen", bundleOffer);
            AnalyticsEvents.logFacebook(LoanApprovedActivityWithInsurance.this,
                    "fc_offerscreen_fb", bundleOffer);
            AnalyticsEvents.logAppsFlyer(LoanApprovedActivityWithInsurance.this,
                    "fc_offerscreen_appsflyer", bundleOffer);

            AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityWithInsurance.this,
                    "fcos", bundleOffer);
        }
    }

    private void getIntentData() {
        try {

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    String logText = key + " : " + ((bundle.get(key) != null) ? bundle.get(key) : "NULL");
                }
            }

            // Kept as the raw string so it can be forwarded unchanged to the transfer and detail
            // screens.
            dataJsonString = getIntent().getStringExtra("DATA");
            if(getIntent().hasExtra("insurance_object")) {
                insuranceObject = getIntent().getStringExtra("insurance_object");
                // Gson maps the insurance JSON onto the product-detail model; only the first
                // add-on entry feeds the logos, heading and description.
                productDetail = new Gson().fromJson(insuranceObject, KoinoStatusModel.Data.HomeScreen.ProductDetail.class);
                // Without an add-on ("null" when the home's status lists no product details) the
                // insurance views keep their layout defaults, and the offer below is still read.
                if (productDetail != null && productDetail.getAddonData() != null && !productDetail.getAddonData().isEmpty()) {
                    Glide.with(this).load(productDetail.getAddonData().get(0).getLogo()).into(insuranceLogoIv);
                    Glide.with(this).load(productDetail.getAddonData().get(0).getSmallLogo()).into(insuranceLogoSmallIv);
                    insuranceDescTv.setText(Html.fromHtml(productDetail.getAddonData().get(0).getDescription()));
                    insuranceHeadingTv.setText(Html.fromHtml(productDetail.getAddonData().get(0).getHeading()));
                }

            }

            // Several reads below use get methods that throw when a key is missing: the
            // processing_fee object, the emi_schedule array and the first emi_date. Any of these
            // sends control to the catch at the end, which skips the token and payout-type setup.
            offerJson = new JSONObject(getIntent().getStringExtra("DATA"));
            // optDouble returns NaN when the package amount is missing, and that value is
            // formatted as it is.
            double processingFee = offerJson.getJSONObject("processing_fee")
                    .optDouble("health_suraksha_package_amount");
            processingFeeText = AppUtils.formatCurrency(processingFee);

            String offerType = offerJson.optString("offer_type");
            double productValue = offerJson.optDouble("product_value");
            loanAmountTv.setText(AppUtils.formatCurrency(productValue));

            double disbursalAmount = offerJson.optDouble("disbursement_amount");
            disbursalAmountTv.setText(AppUtils.formatCurrency(disbursalAmount));

            // The schedule must have at least two entries, because index 1 is read below. With
            // only one entry the second read throws and the remaining setup is skipped.
            JSONObject firstEmiObject = offerJson.getJSONArray("emi_schedule").getJSONObject(0);
            double repaymentAmountValue = offerJson.optDouble("total_payment_amount");
            repaymentAmountTv.setText(AppUtils.formatCurrency(repaymentAmountValue));

            double firstEmiAmount = firstEmiObject.optDouble("emi_amount");
            firstRepaymentAmtTv.setText(AppUtils.formatCurrency(firstEmiAmount));

            JSONObject secondEmiObject = offerJson.getJSONArray("emi_schedule").getJSONObject(1);
            double secondEmiAmount = secondEmiObject.optDouble("emi_amount");
            secondRepaymentAmtTv.setText(AppUtils.formatCurrency(secondEmiAmount));
            // Converts yyyy-MM-dd dates from the offer into the dd MMM yyyy display form. The
            // second date uses optString, so a missing value reaches the formatter as an empty
            // string instead of throwing.
            String firstRepaymentDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", firstEmiObject.getString("emi_date"));
            String secondRepaymentDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", secondEmiObject.optString("emi_date"));

            // Bullet offers keep the layout's default texts and flags and only add timing hints to
            // both dates. Every other offer type hides both flags, shows the second instalment at
            // full opacity, and swaps in the EMI descriptions.
            if (offerType.equalsIgnoreCase("bullet")) {
                firstRepaymentDateTv.setText(firstRepaymentDate + " (within 15 days)");
                secondRepaymentDateTv.setText(secondRepaymentDate + " (2 years from now)");
            } else {
                firstRepaymentDateTv.setText("" + firstRepaymentDate);
                secondRepaymentDateTv.setText(secondRepaymentDate);
                repayReuseFlagIv.setVisibility(View.INVISIBLE);
                waiverFlagIv.setVisibility(View.INVISIBLE);
                secondInstalmentLayout.setAlpha(1);
                totalRepaymentDescTv.setText(getResources().getString(R.string.including_1st_and_2nd_emi));
                firstInstalmentDescTv.setText(getResources().getString(R.string.pay_on_time_to_avoid_late_payment_charge));
                secondInstalmentDescTv.setText(getResources().getString(R.string.pay_on_time_to_refuse));
            }

            // The stored workflow token is written only when it is still empty, so an existing
            // token is never replaced by this screen.
            token = getIntent().getStringExtra("token");
            if (session.getTxnWorkflowToken().equals(""))
                session.setTxnWorkflowTokenValue(token);

            // The loading dialog stays up until onDisbursalLoaded dismisses it when the
            // payout-type response arrives.
            ApiRequestHelper.showLoadingDialog(this);
            disbursalRepo.fetchDisbursalType(this, token);
            disbursalRepo.disbursalTypeData.observe(this, response -> onDisbursalLoaded((DisbursalTypeResponse) response));
        } catch (Exception e) {
            // Everything after the failing step is skipped, so the token may stay empty, no payout
            // types are fetched, and disbursalResponse keeps its empty placeholder.
            e.printStackTrace();
        }
    }

    /**
     * Stores the allowed payout types that the selection handlers read, and closes the loading
     * dialog opened in getIntentData.
     */
    private void onDisbursalLoaded(DisbursalTypeResponse response) {
        this.disbursalResponse = response;
        ApiRequestHelper.dismissDialog(this);
    }


    /**
     * Reads data.payment.fail_percentage from the response into the static field. A missing object
     * or key is logged, and the previous value is kept.
     */
    private void parseFailurePercentage(String response) {
        AppLogger2.log("FAILURE RESPONSE ", response);
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONObject resultObject = mainObject.getJSONObject("data");
            JSONObject payObject = resultObject.getJSONObject("payment");
            failPercentage = payObject.getInt("fail_percentage");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    private void initViewModel() {
        // The provider scopes the view model to this activity, so it outlives configuration
        // changes and keeps the financier fetch state.
        upiBankViewModel = new ViewModelProvider(this).get(UpiBankViewModel.class);
    }

    //endregion

    private void onChangeUpiClick(View v) {
        // With both payout types allowed, this opens the chooser; in every other case it opens UPI
        // selection directly, passing the same extras as the other pickers.
        if(disbursalResponse.getData().isBankEnable() && disbursalResponse.getData().isUpiEnable()) {
            Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, SelectAddBankOption.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        } else {
            AnalyticsEvents.logStart();
            Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, SelectUpiActivity.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        }
    }

    private void performBankClick() {
        // Reuses the add-bank layout's click handler, including its one-second guard and its
        // routing by payout type.
        noBankLayout.performClick();
    }

    /**
     * The dialog and which parameters match the dialog click-listener signature; only the
     * navigation to the home screen happens here.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        Intent intent = new Intent(LoanApprovedActivityWithInsurance.this, MainActivity.class);
        intent.putExtra("comeFromNative", "Yes");
        // These flags clear the task and start MainActivity in it. The "comeFromNative" extra marks
        // that the return came from this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @Override
    public void onResponse(Object response, int id) {
        // Only the failure-percentage request is handled: it closes the loading dialog and parses
        // the body when there is one. Responses for any other request id are ignored.
        if (Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode() == id) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                parseFailurePercentage(response.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker launched from this screen uses request code 100, and only RESULT_OK results
        // change state.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                try {
                    String bankData;
                    String bankName = "";
                    String bankAcctNumber = "";
                    // A DATA extra means a bank was chosen: the bank card is shown, the UPI card
                    // is hidden, and the next bar appears. A UPI_DATA extra does the reverse. A
                    // result with neither extra only scrolls.
                    if (data.hasExtra("DATA")) {
                        bankData = data.getStringExtra("DATA");
                        isBankAdded = true;
                        bankJson = new JSONObject(bankData);
                        // getString throws when the account number or bank name is missing. The
                        // catch below then skips the scroll, although isBankAdded and bankJson are
                        // already set.
                        bankAcctNumber = bankJson.getString("bank_account_no");
                        bankName = bankJson.getString("bank_name");
                        bankNameTv.setText(bankName);
                        accountNumberTv.setText("Account Number - "+bankAcctNumber);
                        bottomNextLayout.setVisibility(View.VISIBLE);
                        bankDetailLayout.setVisibility(View.VISIBLE);
                        noBankLayout.setVisibility(View.GONE);
                        upiDetailsCardView.setVisibility(View.GONE);
                        if (bankJson.has("logo")) {
                            // The logo loads only when the key exists, with the small bank icon
                            // shown as a placeholder while it loads.
                            Glide.with(this).load(bankJson.getString("logo")).placeholder(R.drawable.ic_bank_icon_small).into(bankLogoIv);
                        }
                        // The auto-debit note appears only when the picker reports an approved
                        // mandate; a false value or a missing extra both show the standard payout
                        // note.
                        if(data.hasExtra("isNachApproved")) {
                            if(data.getBooleanExtra("isNachApproved", false)) {
                                bankNoteTv.setText(R.string.auto_debit_bank_note);
                            } else {
                                bankNoteTv.setText(R.string.money_will_be_disbured);
                            }
                        } else {
                            bankNoteTv.setText(R.string.money_will_be_disbured);
                        }
                    }  else if(data.hasExtra("UPI_DATA")) {
                        // The VPA arrives as a Parcelable extra and is shown by its id; bankJson
                        // and isBankAdded keep whatever they held before.
                        selectedVpa = (UpiListResponse.Data.Vpa) data.getParcelableExtra("UPI_DATA");
                        upiIdTv.setText(selectedVpa.getVpa());
                        upiDetailsCardView.setVisibility(View.VISIBLE);
                        bottomNextLayout.setVisibility(View.VISIBLE);
                        bankDetailLayout.setVisibility(View.GONE);
                        noBankLayout.setVisibility(View.GONE);
                    }

                    mainScrollView.setSmoothScrollingEnabled(true);
                    // The scroll is posted so it runs after the visibility changes above have been
                    // laid out, letting the card's bottom reflect the new layout.
                    mainScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mainScrollView.scrollTo(0, bankDetailCardView.getBottom());
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly. "Yes" goes to onExitConfirmed, which restarts
        // the home screen in a cleared task, and the negative button has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_exit_app_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeButton("" + getResources().getString(R.string.label_transaction_no), null)
                .show();
    }
}
