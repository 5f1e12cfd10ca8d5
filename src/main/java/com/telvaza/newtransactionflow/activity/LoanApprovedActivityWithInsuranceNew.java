/*
 * Shows an approved loan offer with its insurance add-on, lets the user choose where the money is
 * paid out, and hands off to the transfer screen once the terms are accepted. onCreate binds views
 * and click handlers first. getIntentData then turns the offer JSON from the DATA extra into
 * amounts and a two-instalment schedule, and starts the disbursal-type fetch; that result decides
 * which account-selection screen the no-bank, change and change-UPI taps open. Every selection
 * screen is launched with request code 100, and onActivityResult fills in either bank account
 * details or a UPI address and reveals the Next bar. A separately observed financier-details fetch
 * fills the powered-by line.
 */
package com.telvaza.newtransactionflow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity;
import com.telvaza.EasyLoans.insurance.WhyHealthPackageActivity;
import com.telvaza.EasyLoans.statuscreens.TermsAndConditionsFastCash;
import com.telvaza.EasyLoans.statuscreens.ViewDetailsInsuranceActivity;
import com.telvaza.R;
import com.telvaza.Resource;
import com.telvaza.WelcomePreferences;
import com.telvaza.DialogHelper;
import com.telvaza.DisbursalRepository;
import com.telvaza.homepage.model.KoinoStatusModel;
import com.telvaza.model.DisbursalTypeResponse;
import com.telvaza.model.FinancierDetails;
import com.telvaza.model.UpiListResponse;
import com.telvaza.AppUtils;
import com.telvaza.AnalyticsEvents;
import com.telvaza.ui.HomeActivity;
import com.telvaza.ui.ParentActionBarActivity;
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;
import com.telvaza.ui.upi_disbursal.SelectUpiActivity;
import com.telvaza.ui.upi_disbursal.UpiBankViewModel;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.AppLog;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Extends ParentActionBarActivity and overrides its onResponse, which receives results of requests
 * identified by Config.RequestEnum codes.
 */
public class LoanApprovedActivityWithInsuranceNew extends ParentActionBarActivity  {

    private TextView disbursalAmountTv, repaymentAmountTv, firstInstalmentDescTv, secondInstalmentDescTv;
    private TextView loanAmountTv,accountNumberTv, bankNameTv, totalRepaymentDescTv, bankNoteTv;
    private TextView firstRepaymentDateTv, firstRepaymentAmtTv, secondRepaymentDateTv, secondRepaymentAmtTv;
    private ImageView bankLogoIv, repayReuseFlagIv, waiverFlagIv;
    private Button nextButton;
    /**
     * Only processingFeeText gets the empty-string initializer; dataJson stays null until
     * getIntentData reads the DATA extra.
     */
    private String dataJson,processingFeeText = "";
    /**
     * offerJson is the parsed DATA extra and trackOfferScreen needs it; bankJson is set only when
     * a selection screen returns bank details.
     */
    private JSONObject offerJson,bankJson;
    private WelcomePreferences sessionPrefs;
    private LinearLayout bankDetailLayout, checkboxLayout, noBankLayout, bottomNextLayout, secondInstalmentAlphaLayout;
    private CardView bankDetailCardView, insuranceCardView;
    private TextView changeTv,viewLoanDetailsTv;
    private ScrollView mainScrollView;
    private TextView insuranceDescTv;
    private TextView insuranceHeadingTv;
    private String token = "";
    private ImageView insuranceLogoIv,insuranceLogoSmallIv;
    private String financierLogo;
    private final boolean isEnabled = false;
    /**
     * Static, so a value parsed from a failure-percentage response is shared by every instance of
     * this screen in the process.
     */
    private static int failPercentage;
    /**
     * Turns true once bank details come back in onActivityResult; together with bankJson it is one
     * of the two ways past the Next check.
     */
    private boolean bankAdded = false;
    private String insuranceObject;
    private KoinoStatusModel.Data.HomeScreen.ProductDetail productDetail;

    private DisbursalRepository disbursalRepository;
    /**
     * Starts as a freshly constructed response and is replaced by onDisbursalLoaded with whatever
     * the repository delivers, which may be null.
     */
    private DisbursalTypeResponse disbursalResponse;
    /**
     * Set from the global default mode in bindViews and consumed by the first loaded disbursal
     * response that carries data.
     */
    private boolean openNoBankOnLoad = false;
    /**
     * A UPI address returned by a selection screen; being non-null is the other way past the Next
     * check.
     */
    private UpiListResponse.Data.Vpa selectedVpa;
    private CardView upiDetailsCardView;
    private TextView upiIdTv;
    private TextView changeUpiTv;
    private TextView poweredByTv;
    private UpiBankViewModel upiBankViewModel;

    private TextView tcTextView;
    private CheckBox tcCheckBox;
    /**
     * Static, so the one-second tap guard on the no-bank prompt also spans a new instance of this
     * screen.
     */
    private static long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_approved_with_insurance);
        sessionPrefs = new WelcomePreferences(this);
        AnalyticsEvents.logAchievementUnlocked(this, "");
        disbursalResponse = new DisbursalTypeResponse();
        setUpToolbar(getString(R.string.your_offer));
        // bindViews must come first: getIntentData writes into the bound views and calls the
        // repository that bindViews creates.
        bindViews();
        getIntentData();
        // The view model has to exist before the financier-details fetch below uses it.
        initViewModel();
        // Reads offerJson, which getIntentData sets only when the DATA extra parses.
        trackOfferScreen();
        upiBankViewModel.fetchFinancierDetails();
        // Each delivered Resource either fills the powered-by line or shows an error toast.
        upiBankViewModel.getFinancierDetailsData().observe(this,
                resource -> onUpiStatusChanged(resource));

    }

    /**
     * Looks up the views, wires every click handler and sets the starting bank/no-bank visibility.
     * It runs before any intent data is read, so the handlers read productDetail, dataJson and
     * disbursalResponse when tapped, not when bound.
     */
    private void bindViews() {
         insuranceDescTv = findViewById(R.id.insurance_desc_tv);
        // Default insurance text; getIntentData replaces it with the add-on description when an
        // insurance_object extra is present.
        insuranceDescTv.setText(Html.fromHtml(getResources().getString(R.string.insurance_text)));
        loanAmountTv = findViewById(R.id.loan_amount_main_tv);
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
        secondInstalmentAlphaLayout = findViewById(R.id.second_instalment_alpha_ll);
        totalRepaymentDescTv = findViewById(R.id.total_repayment_desc_tv);
        bankDetailLayout = findViewById(R.id.bank_detail_ll);
        noBankLayout = findViewById(R.id.no_bank_ll);
        bankNameTv = findViewById(R.id.bank_name_tv);
        bankNoteTv = findViewById(R.id.bank_note_tv);
        accountNumberTv = findViewById(R.id.account_number_tv);
        changeTv = findViewById(R.id.change_tv);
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
            public void onClick(View view) {
                Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, WhyHealthPackageActivity.class);
                // productDetail is set only when the insurance_object extra was present, and the
                // URL comes from its first add-on entry.
                intent.putExtra("URL", productDetail.getAddonData().get(0).getUrl());
                startActivity(intent);
            }
        });
        checkboxLayout = findViewById(R.id.checkbox_ll);
        tcCheckBox = findViewById(R.id.tc_checkbox);
        tcTextView = findViewById(R.id.tc_textview);
        upiIdTv = findViewById(R.id.tv_upi_id);
        changeUpiTv = findViewById(R.id.tv_change_upi);
        poweredByTv = findViewById(R.id.tv_powered_by);
        upiDetailsCardView = findViewById(R.id.upi_details_ll);
        changeUpiTv.setOnClickListener(v -> onChangeUpiClicked(v));
        // The accept prefix is followed by the terms label rendered bold and coloured, all passed
        // through Html.fromHtml.
        tcTextView.setText(Html.fromHtml(getResources().getString(R.string.text_i_accept) + "<font color='#4DA1FF'><b>" + getResources().getString(R.string.label_offers_tosita) + "</b></font>"));
        tcTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(LoanApprovedActivityWithInsuranceNew.this, TermsAndConditionsFastCash.class);
                    startActivity(i);
                } catch (Exception e) {
                    AppLog.errorLog("Exception", "**", e);
                }
            }
        });

        // Created here rather than in getIntentData because getIntentData starts the
        // disbursal-type fetch on this instance.
        disbursalRepository = new DisbursalRepository();
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bank result sets both bankAdded and bankJson, and a UPI result sets
                // selectedVpa; either one is enough to continue.
                if ((bankJson != null && bankAdded) || selectedVpa != null) {
                    if (tcCheckBox.isChecked()) {
                        // Disabled so a second tap cannot start the transfer twice; onResume turns
                        // it back on.
                        nextButton.setEnabled(false);
                        AnalyticsEvents.flushEvents();
                        AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityWithInsuranceNew.this, "fc_get_money_clicked", null);
                        AnalyticsEvents.logFirebaseAndFacebook(LoanApprovedActivityWithInsuranceNew.this, "new_fc_get_money_clicked", null);
                        Intent transferIntent = new Intent(LoanApprovedActivityWithInsuranceNew.this, TransferringMoneyActivityNew.class);
                        transferIntent.putExtra("token", token);
                        transferIntent.putExtra("DATA", dataJson);
                        // Forwards the insurance extra straight from the incoming intent, not the
                        // insuranceObject field.
                        transferIntent.putExtra("insurance_object", getIntent().getStringExtra("insurance_object"));
                        transferIntent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
                        // If a TransferringMoneyActivityNew already sits in the task, CLEAR_TOP
                        // removes the activities above it instead of stacking another copy.
                        transferIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Only the presence of this extra is checked, so the forwarded value is
                        // always true even if the incoming one was false.
                        if(getIntent().hasExtra("is_new_health_insurance_enabled")){
                            transferIntent.putExtra("is_new_health_insurance_enabled",true);
                        }

                        startActivity(transferIntent);
                        // Finishing removes this offer from the back stack once the transfer
                        // screen starts.
                        finish();
                    } else {
                        // With the terms unchecked, the checkbox row shakes and nothing is
                        // launched.
                        AppUtils.shakeView(LoanApprovedActivityWithInsuranceNew.this, checkboxLayout);
                    }
                } else {
                    DialogHelper.showMessageDialog(LoanApprovedActivityWithInsuranceNew.this, getResources().getString(R.string.add_bank_details),false);
                }
            }
        });


        // bankAdded is still false during creation, so the no-bank prompt shows and the Next bar
        // stays hidden until onActivityResult reveals them.
        if (bankAdded) {
            bankDetailLayout.setVisibility(View.VISIBLE);
            noBankLayout.setVisibility(View.GONE);
            bottomNextLayout.setVisibility(View.VISIBLE);
        } else {
            bankDetailLayout.setVisibility(View.GONE);
            noBankLayout.setVisibility(View.VISIBLE);
            bottomNextLayout.setVisibility(View.GONE);
        }

        noBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // Stored only for taps that pass, so the window counts from the last accepted tap:
                // with 5000 stored, a tap at 5600 ms (600 apart) is dropped, and one at 6200 ms
                // passes and stores 6200.
                lastClickTime = SystemClock.elapsedRealtime();
                // The options come from disbursalResponse, which is the empty instance from
                // onCreate until the fetch completes. Until then, after a failed fetch, or if
                // neither bank nor UPI is enabled, the tap does nothing.
                if (disbursalResponse == null || disbursalResponse.getData() == null) {
                    return;
                }
                // With both types enabled the chooser opens; with exactly one, that type's screen
                // opens directly. Each launch passes both flags plus the incoming ids and token,
                // using request code 100 so onActivityResult handles the reply.
                if (disbursalResponse.getData().isBankEnable() && disbursalResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (disbursalResponse.getData().isBankEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (disbursalResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, SelectUpiActivity.class);
                    intent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });

        // This mode opens the account selection automatically, only once, when the disbursal
        // types have loaded. Resetting it to "" then stops it from firing again the next time
        // this screen is created.
        if (AppUtils.defaultMode.equalsIgnoreCase("uploadbank")) {
            openNoBankOnLoad = true;
        }

        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the disbursal data to be loaded. Both types enabled opens the chooser;
                // any other combination, UPI alone included, opens the bank details screen.
                if (disbursalResponse.getData().isBankEnable() && disbursalResponse.getData().isUpiEnable()) {
                    Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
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
                // Forwards the same offer JSON, token and insurance data this screen was started
                // with.
                Intent viewLoansDetailsIntent = new Intent(LoanApprovedActivityWithInsuranceNew.this, ViewDetailsInsuranceActivity.class);
                viewLoansDetailsIntent.putExtra("DATA", dataJson);
                viewLoansDetailsIntent.putExtra("token", token);
                viewLoansDetailsIntent.putExtra("financier_logo", financierLogo);
                viewLoansDetailsIntent.putExtra("insurance_object", insuranceObject);
                startActivity(viewLoansDetailsIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation: Yes goes to onExitConfirmed, and the negative button
        // has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_exit_app_message)
                .setPositiveButton(R.string.yes,
                        (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeButton(getResources().getString(R.string.label_transaction_no),
                        null)
                .show();
    }

    /**
     * Receives each disbursal-type result and stores it for the tap handlers. The auto-open branch
     * runs at most once, since it clears both the local flag and the global mode, and the loading
     * dialog is dismissed on every delivery, a null one included.
     */
    private void onDisbursalLoaded(DisbursalTypeResponse response) {
        disbursalResponse = response;
        if (openNoBankOnLoad && response != null && response.getData() != null) {
            openNoBankOnLoad = false;
            AppUtils.defaultMode = "";
            // Posted so the click runs on the main thread after this delivery.
            noBankLayout.post(this::triggerBankClick);
        }
        ApiRequestHelper.dismissDialog(LoanApprovedActivityWithInsuranceNew.this);
    }

    /**
     * The change link on the UPI card opens the chooser when both types are enabled and otherwise
     * the UPI screen. It expects the disbursal data to be loaded.
     */
    private void onChangeUpiClicked(View v) {
        if (disbursalResponse.getData().isBankEnable() && disbursalResponse.getData().isUpiEnable()) {
            Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, SelectAddBankOption.class);
            intent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        } else {
            AnalyticsEvents.logStart();
            Intent intent = new Intent(LoanApprovedActivityWithInsuranceNew.this, SelectUpiActivity.class);
            intent.putExtra("fb_transaction_id",getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        }
    }

    /**
     * performClick runs the no-bank handler itself, so the one-second guard and the disbursal
     * checks still apply.
     */
    private void triggerBankClick() {
        noBankLayout.performClick();
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the task, so HomeActivity becomes its only
     * activity and Back cannot return to this offer.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Only SUCCESS with data fills the powered-by line, adding the financier company name after a
     * line break; ERROR toasts the message and any other status is ignored. The data is cast to
     * FinancierDetails, so the view model must deliver that type.
     */
    private void onUpiStatusChanged(Resource resource) {
        switch (resource.getStatus()) {
            case SUCCESS:
                if (resource.getData() != null) {
                    poweredByTv.setVisibility(View.VISIBLE);
                    poweredByTv.setText(Html.fromHtml(getResources().getString(R.string.powered_by_rbi_registered_nbfc) + "<br >" + ((FinancierDetails) resource.getData()).getData().getFinancier().getCompanyName()));
                }
                break;
            case ERROR:
                Toast.makeText(this, resource.getMessage(), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the offer and insurance extras, fills the offer views and starts the disbursal-type
     * fetch. All of it sits inside one try, so any exception, such as a missing DATA extra or an
     * emi_schedule with fewer than two entries, is printed and skips every later step, the fetch
     * included.
     */
    private void getIntentData() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    new StringBuilder().append(key).append(" : ").append(bundle.get(key) != null ? bundle.get(key) : "NULL");
                }
            }
            dataJson = getIntent().getStringExtra("DATA");
            // The add-on views are overwritten only when the extra is present. The first add-on
            // entry supplies the logos, description and heading, so that list must hold at least
            // one item.
            if (getIntent().hasExtra("insurance_object")) {
                insuranceObject = getIntent().getStringExtra("insurance_object");
                Gson gson = new Gson();
                productDetail = gson.fromJson(insuranceObject, KoinoStatusModel.Data.HomeScreen.ProductDetail.class);
                Glide.with(this).load(productDetail.getAddonData().get(0).getLogo()).into(insuranceLogoIv);
                Glide.with(this).load(productDetail.getAddonData().get(0).getSmallLogo()).into(insuranceLogoSmallIv);
                insuranceDescTv.setText(Html.fromHtml(productDetail.getAddonData().get(0).getDescription()));
                insuranceHeadingTv.setText(Html.fromHtml(productDetail.getAddonData().get(0).getHeading()));
            }
            new StringBuilder().append("").append(getIntent().getStringExtra("DATA"));
            offerJson = new JSONObject(getIntent().getStringExtra("DATA"));

            AppLog.infoLog("544---> ", offerJson);
            // getJSONObject throws when processing_fee is absent, while optDouble yields NaN for a
            // missing amount.
            processingFeeText = AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("health_suraksha_package_amount"));
            String offerType = offerJson.optString("offer_type");
            loanAmountTv.setText(AppUtils.formatCurrency(offerJson.optDouble("product_value")));
            disbursalAmountTv.setText(AppUtils.formatCurrency(offerJson.optDouble("disbursement_amount")));
            // emi_schedule needs at least two entries: index 0 feeds the first instalment card and
            // index 1 the second.
            JSONObject firstEmiObject = offerJson.getJSONArray("emi_schedule").getJSONObject(0);
            repaymentAmountTv.setText(AppUtils.formatCurrency(offerJson.optDouble("total_payment_amount")));
            firstRepaymentAmtTv.setText(AppUtils.formatCurrency(firstEmiObject.optDouble("emi_amount")));
            JSONObject secondEmiObject = offerJson.getJSONArray("emi_schedule").getJSONObject(1);
            secondRepaymentAmtTv.setText(AppUtils.formatCurrency(secondEmiObject.optDouble("emi_amount")));
            // The first date uses getString and throws if emi_date is missing; the second uses
            // optString and passes an empty string on to reformatDate.
            String firstEmiDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", firstEmiObject.getString("emi_date"));
            String secondEmiDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", secondEmiObject.optString("emi_date"));
            // Compared case-insensitively, so "Bullet" also matches. Any other type hides the two
            // flag images, shows the second instalment at full opacity and swaps in the EMI
            // strings for the total and instalment descriptions.
            if (offerType.equalsIgnoreCase("bullet")) {
                firstRepaymentDateTv.setText(firstEmiDate + " (within 15 days)");
                secondRepaymentDateTv.setText(secondEmiDate + " (2 years from now)");
            } else {
                firstRepaymentDateTv.setText("" + firstEmiDate);
                secondRepaymentDateTv.setText(secondEmiDate);
                repayReuseFlagIv.setVisibility(View.INVISIBLE);
                waiverFlagIv.setVisibility(View.INVISIBLE);
                secondInstalmentAlphaLayout.setAlpha(1);
                totalRepaymentDescTv.setText(getResources().getString(R.string.including_1st_and_2nd_emi));
                firstInstalmentDescTv.setText(getResources().getString(R.string.pay_on_time_to_avoid_late_payment_charge));
                secondInstalmentDescTv.setText(getResources().getString(R.string.pay_on_time_to_refuse));
            }

            token = getIntent().getStringExtra("token");
            // The stored workflow token is filled only while it is empty, so a token saved earlier
            // takes precedence over this intent's one.
            if (sessionPrefs.getTxnWorkflowToken().equals("")) {
                sessionPrefs.setTxnWorkflowTokenValue(token);
            }

            // The loading dialog stays up until onDisbursalLoaded dismisses it.
            ApiRequestHelper.showLoadingDialog(this);
            disbursalRepository.fetchDisbursalType(LoanApprovedActivityWithInsuranceNew.this, getIntent().getStringExtra("token"));
            // Every delivery goes to onDisbursalLoaded.
            disbursalRepository.disbursalTypeData.observe(LoanApprovedActivityWithInsuranceNew.this,
                    result -> onDisbursalLoaded(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads data.payment.fail_percentage from the response text. A missing key or non-JSON text is
     * logged and leaves the previous static value in place; for example
     * {"data":{"payment":{"fail_percentage":20}}} stores 20.
     */
    private void parseFailurePercentage(String result) {
        AppLog.debugLog("FAILURE RESPONSE ", result);
        try {
            JSONObject resultJson = new JSONObject(result);
            failPercentage = resultJson.getJSONObject("data").getJSONObject("payment").getInt("fail_percentage");
        } catch (Exception e) {
            AppLog.errorLog("Exception", "**", e);
        }
    }

    /**
     * A ViewModelProvider scoped to this activity returns the same UpiBankViewModel across
     * configuration changes.
     */
    private void initViewModel() {
        upiBankViewModel = new ViewModelProvider(this).get(UpiBankViewModel.class);
    }

    /**
     * A closed count above zero marks a returning user. The repeat events carry offer_type and
     * repeat_count, while first visits carry offer_type only; with a count of 2 the repeat set is
     * logged with repeat_count "2".
     */
    private void trackOfferScreen() {
        if (sessionPrefs.getFastCashClosedCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("offer_type", offerJson.optString("offer_type", ""));
            bundle.putString("repeat_count", String.valueOf(sessionPrefs.getFastCashClosedCount()));
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(this,"fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(this,"fc_offerscreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "fcosr", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(this,"new_fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(this,"new_fc_offerscreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fcosr", bundle);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("offer_type", offerJson.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(this, "fc_offerscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(this, "fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "fcos", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(this, "new_fc_offerscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(this, "new_fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fcos", bundle);

        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // Only the failure-percentage request is handled here: it dismisses the loading dialog and
        // parses the response text.
        if (Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(LoanApprovedActivityWithInsuranceNew.this);
            if (result != null && result.toString() != null) {
                parseFailurePercentage(result.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only replies to request code 100, which every selection screen here uses, and
        // only with RESULT_OK; a cancelled selection leaves the screen unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // Bank details take precedence when a reply carries both DATA and UPI_DATA.
                if (data.hasExtra("DATA")) {
                    String userBankDetailsJSON = data.getStringExtra("DATA");
                    bankAdded = true;
                    bankJson = new JSONObject(userBankDetailsJSON);
                    // bank_account_no and bank_name are required; if either is missing, getString
                    // throws and the catch skips the rest of this update.
                    String accountNumber = bankJson.getString("bank_account_no");

                    String bankName = bankJson.getString("bank_name");
                    bankNameTv.setText(bankName);
                    accountNumberTv.setText("Account Number - " + accountNumber);
                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.VISIBLE);
                    noBankLayout.setVisibility(View.GONE);
                    upiDetailsCardView.setVisibility(View.GONE);

                    // The logo is optional, and the placeholder shows while it loads.
                    if (bankJson.has("logo")) {
                        RequestBuilder<Drawable> imageRequest = Glide.with(LoanApprovedActivityWithInsuranceNew.this).load(bankJson.getString("logo")).placeholder(R.drawable.ic_bank_icon_small);
                        imageRequest.into(bankLogoIv);
                    }
                    // With the isNachApproved extra absent or false, the disbursal note is shown;
                    // only true shows the auto-debit note.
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
                    // UPI_DATA must be a parcelable Vpa. The UPI card replaces both the bank
                    // layout and the no-bank prompt.
                    selectedVpa = data.getParcelableExtra("UPI_DATA");
                    upiIdTv.setText(selectedVpa.getVpa());
                    upiDetailsCardView.setVisibility(View.VISIBLE);
                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.GONE);
                    noBankLayout.setVisibility(View.GONE);
                }

                mainScrollView.setSmoothScrollingEnabled(true);
                // Posted so the scroll runs after the visibility changes above have been laid out
                // and the bank card's bottom is current.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button goes through the same exit confirmation as Back.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-enables Next, which its click handler disables before launching the transfer.
        nextButton.setEnabled(true);
    }
}
