/*
 * Shows a fast-cash loan offer built from the JSON in the "DATA" extra, lets the user choose where
 * the money goes (a bank account or a UPI address) and, once the terms box is ticked, hands the
 * offer to the money-transfer screen. onCreate binds views, parses the offer, logs analytics and
 * starts two network reads. The first fetches a failure percentage through ApiRequestHelper
 * callbacks; the second fetches the allowed disbursal types through a repository LiveData, and
 * that result decides which picker screen opens. Every picker is started with request code 100,
 * and onActivityResult fills the bank or UPI card from the returned extras, which is what unlocks
 * the Next button. The static lastClickTime and failPercentage are shared by all instances of this
 * screen.
 */
package com.telvaza.newtransactionflow.activity;

import android.app.Activity;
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
import com.telvaza.MainActivity;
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
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;
import com.telvaza.ui.upi_disbursal.SelectUpiActivity;
import com.telvaza.ui.upi_disbursal.UpiBankViewModel;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.FeesAdapter;
import com.telvaza.AppLogger2;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives ApiRequestHelper callbacks, so onResponse and onError must tell requests apart by
 * request code.
 */
public class OfferActivityFastCashNew extends AppCompatActivity implements ResponseListener {

    /**
     * Becomes true only when a bank result arrives in onActivityResult. Together with a non-null
     * bankDetailsJson it passes the Next button check; a non-null selectedVpa passes it on its
     * own.
     */
    public boolean hasBankDetails = false;
    public LinearLayout bottomNextLayout;
    public CheckBox termsCheckBox;
    public TextView termsText;
    public Button nextButton;
    public ImageView bankLogoImage;
    public TextView changeBankText;
    public LinearLayout bankDetailLayout;
    public LinearLayout noBankLayout;
    public CardView upiDetailsCard;
    public TextView changeUpiText;
    public TextView upiIdText;
    /**
     * The UPI address chosen on a picker screen, read from the "UPI_DATA" parcelable extra. Being
     * non-null is enough to let the user continue.
     */
    public UpiListResponse.Data.Vpa selectedVpa;
    public TextView accountNumberText;
    public TextView bankNoteText;
    public TextView bankNameText;
    /**
     * Parsed bank result from a picker screen. The keys "bank_account_no" and "bank_name" are read
     * with getString, so both must be present; "logo" is optional.
     */
    public JSONObject bankDetailsJson;
    /**
     * Taken from the "token" extra in getIntentData and forwarded to the transfer and details
     * screens. It stays an empty string if getIntentData stops before reaching that line.
     */
    public String authToken = "";
    public LinearLayout offerLayout;
    public TextView viewLoanDetailsText;
    /**
     * Parsed form of offerData. logOfferScreenEvents reads it right after getIntentData, so it is
     * set only if the "DATA" extra parsed as JSON.
     */
    public JSONObject offerJson;
    /**
     * The raw offer string, forwarded unchanged to the next screens so they can parse it
     * themselves.
     */
    public String offerData;
    public Toolbar toolbar;
    public TextView repaymentAmountSecondaryText;
    public TextView interestAmountSecondaryText;
    public TextView firstRepaymentAmountText;
    public TextView firstRepaymentDateText;
    public TextView secondRepaymentDateText;
    public TextView secondRepaymentAmountText;
    public TextView secondRepaymentAmountSecondaryText;
    public LinearLayout bankFailureLayout;
    public TextView failureMessageText;
    public DisbursalRepository offerRepository;
    /**
     * Starts as an empty response object and is replaced by whatever the repository LiveData
     * delivers. The click handlers use it to choose between the chooser, bank entry and UPI
     * selection screens.
     */
    public DisbursalTypeResponse disbursalTypeResponse;
    public boolean isRefreshPending = false;
    public UpiBankViewModel upiBankViewModel;
    public TextView poweredByText;
    public LinearLayout initFeeLayout;
    public LinearLayout referralDiscountLayout;
    public TextView firstRepaymentDateCard;
    public TextView firstRepaymentAmountCard;
    public TextView secondRepaymentDateCard;
    public TextView secondRepaymentAmountCard;
    public TextView referralDiscountText;
    public TextView referralText;
    public MaterialCardView congratsCard;
    public View initBaselineView;
    public TextView initFeeValueText;
    public View referralView;
    public RecyclerView feesRecyclerView;
    public TextView initFeeDescText;
    public TextView initFeeTitleText;
    public LinearLayout referNoteLayout;
    public TextView referRewardText;
    public ScrollView offerScrollView;
    public ActionBar actionBar;
    public WelcomePreferences session;
    /**
     * A new helper is created for each failure-percentage request, with this activity as both
     * context and listener.
     */
    public ApiRequestHelper requestHelper;

    public TextView loanAmountText;
    public TextView disbursalAmountMainText;
    public TextView interestAmountText;
    public TextView disbursalAmountText;
    public TextView repaymentAmountText;
    public TextView processingFeeText;
    public TextView tenureText;
    public LinearLayout checkboxLayout;
    public TextView interestAmountTitleText;
    public TextView taxText;
    public final String emptyValue = "";
    // Bind views
    private void bindViews() {
        // Must run after setContentView. getIntentData and onActivityResult later write into the
        // views bound here, so bindViews has to come first in onCreate.
        loanAmountText = findViewById(R.id.loan_amount_main_tv);
        disbursalAmountMainText = findViewById(R.id.disbursal_amount_main_tv);
        repaymentAmountSecondaryText = findViewById(R.id.repayment_amount_main_tv_2);
        disbursalAmountText = findViewById(R.id.disbursal_amount_tv);
        repaymentAmountText = findViewById(R.id.repayment_amount_main_tv);
        processingFeeText = findViewById(R.id.proc_fee_tv);

        initFeeTitleText = findViewById(R.id.init_fee_title);
        initFeeDescText = findViewById(R.id.init_fee_desc);
        initFeeLayout = findViewById(R.id.init_fee_ll);

        referralDiscountLayout = findViewById(R.id.layReferralDiscount);
        congratsCard = findViewById(R.id.card_congrats);

        initBaselineView = findViewById(R.id.init_baseline);
        initFeeValueText = findViewById(R.id.init_fee_tv);

        referralText = findViewById(R.id.referral_tv);
        referralView = findViewById(R.id.referal_view);
        referralDiscountText = findViewById(R.id.txtrefDiscountCard);

        tenureText = findViewById(R.id.tenure_tv);
        interestAmountText = findViewById(R.id.interest_amount_tv);
        taxText = findViewById(R.id.tax_tv);

        firstRepaymentDateCard = findViewById(R.id.first_repayment_date_card);
        firstRepaymentAmountCard = findViewById(R.id.first_repayment_amt_card);
        secondRepaymentDateCard = findViewById(R.id.second_repayment_date_card);
        secondRepaymentAmountCard = findViewById(R.id.second_repayment_amt_card);

        interestAmountSecondaryText = findViewById(R.id.interest_amount_secondary_tv);
        interestAmountTitleText = findViewById(R.id.interest_amount_title_tv);
        firstRepaymentDateText = findViewById(R.id.first_repayment_date_tv);
        firstRepaymentAmountText = findViewById(R.id.first_repayment_amount_tv);
        secondRepaymentDateText = findViewById(R.id.second_repayment_date);
        secondRepaymentAmountText = findViewById(R.id.second_repayment_amount);
        secondRepaymentAmountSecondaryText = findViewById(R.id.second_repayment_amount_secondary_text);

        bankDetailLayout = findViewById(R.id.bank_detail_ll);
        noBankLayout = findViewById(R.id.no_bank_ll);
        bankNameText = findViewById(R.id.bank_name_tv);
        bankNoteText = findViewById(R.id.bank_note_tv);
        accountNumberText = findViewById(R.id.account_number_tv);
        changeBankText = findViewById(R.id.change_tv);
        bankLogoImage = findViewById(R.id.img_bank_logo);
        bottomNextLayout = findViewById(R.id.bottom_next_ll);
        checkboxLayout = findViewById(R.id.checkbox_ll);
        termsText = findViewById(R.id.tc_textview);

        referNoteLayout = findViewById(R.id.refer_note);
        referRewardText = findViewById(R.id.tv_refer_reward);

        upiIdText = findViewById(R.id.tv_upi_id);
        changeUpiText = findViewById(R.id.tv_change_upi);
        upiDetailsCard = findViewById(R.id.upi_details_ll);
        offerScrollView = (ScrollView) findViewById(R.id.scroll_offer);

        poweredByText = findViewById(R.id.tv_powered_by);
        disbursalTypeResponse = new com.telvaza.model.DisbursalTypeResponse();

        // The UPI card's "change" link uses the same routing helper as the first UPI pick, so a
        // change lands on the same screens.
        changeUpiText.setOnClickListener(view -> {
            openUpiOrBankOptions(view);
        });

        // The label is built as HTML: the plain acceptance text followed by a bold blue terms
        // label. A tap on it opens the terms screen.
        termsText.setText(Html.fromHtml(getResources().getString(R.string.text_i_accept) + "<font color='#4DA1FF'><b>" + getResources().getString(R.string.label_offers_tosita) + "</b></font>"));
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failure to start the terms screen is logged only; the user stays on the offer.
                try {
                    Intent intent = new Intent(OfferActivityFastCashNew.this, TermsAndConditionsFastCash.class);
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }

            }
        });

        nextButton = findViewById(R.id.next_button);
        // Next is gated twice: first a destination must exist, then the terms box must be ticked.
        // Only when both hold does the flow move on.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, a bank pick sets hasBankDetails=true and bankDetailsJson non-null,
                // and a UPI pick sets selectedVpa. Either one is enough; if neither has happened,
                // the add-bank message is shown instead.
                if ((bankDetailsJson != null && hasBankDetails == true) || selectedVpa != null) {

                    if (termsCheckBox.isChecked()) {

                        // Disabled before the transfer screen starts, so a second tap during the
                        // transition cannot start it twice.
                        nextButton.setEnabled(false);

                        AnalyticsEvents.flushEvents();
                        AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "fc_get_money_clicked", null);
                        AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "new_fc_get_money_clicked", null);

                        // Forwards the raw offer and token. CLEAR_TOP together with finish()
                        // removes this offer screen, so Back from the transfer screen does not
                        // return here.
                        Intent intent = new Intent(OfferActivityFastCashNew.this, TransferringMoneyActivityNew.class);
                        intent.putExtra("token", authToken);
                        intent.putExtra("DATA", offerData);
                        intent.putExtra("financier_logo", "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {

                        // An unticked box only shakes the checkbox row as a hint; nothing else
                        // changes.
                        AppUtils.shakeView(OfferActivityFastCashNew.this, checkboxLayout);

                    }
                } else {
                    // No destination yet: a message dialog asks the user to add bank details.
                    DialogHelper.showMessage(OfferActivityFastCashNew.this, getResources().getString(R.string.add_bank_details), false);
                }
            }
        });

        // Looked up after the Next listener is registered. This works because the listener reads
        // termsCheckBox only when tapped, by which time this line has run.
        termsCheckBox = findViewById(R.id.tc_checkbox);

        // On first creation hasBankDetails still holds its initial false here, so the no-bank
        // prompt is shown and the Next bar stays hidden until onActivityResult reports a
        // destination.
        if (hasBankDetails) {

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
                // Prevent rapid multiple clicks
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // Routing depends on what the disbursal-type response allows. Both methods open
                // the chooser, bank only opens bank entry, UPI only opens UPI selection, and
                // neither, or a failed disbursal-type request, does nothing. All paths use request
                // code 100 so onActivityResult picks up the result.
                if (disbursalTypeResponse == null || disbursalTypeResponse.getData() == null) {
                    return;
                }
                if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCashNew.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (disbursalTypeResponse.getData().isBankEnable()) {

                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCashNew.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (disbursalTypeResponse.getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCashNew.this, SelectUpiActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });

        // A pending "uploadbank" mode opens the destination flow once on arrival. The click waits
        // for the disbursal-type response, and the mode is cleared then so it does not fire again.
        if (AppUtils.defaultMode.equalsIgnoreCase("uploadbank")) {
            openNoBankOnLoad = true;
        }

        changeBankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the no-bank prompt, this link has no UPI-only branch: with both methods
                // enabled it opens the chooser, and otherwise it opens bank entry.
                if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()) {

                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCashNew.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCashNew.this, BankDetailsFastCashActivity.class);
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
        viewLoanDetailsText = findViewById(R.id.view_loan_details_tv);
        viewLoanDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the detail view with the same raw offer and token, without finishing this
                // screen, so Back returns here.
                Intent intent = new Intent(OfferActivityFastCashNew.this, ViewDetailsInsuranceActivity.class);
                intent.putExtra("DATA", offerData);
                intent.putExtra("token", authToken);
                intent.putExtra("financier_logo", "");
                startActivity(intent);
            }
        });

        bankFailureLayout = findViewById(R.id.bank_failure_tv);
        failureMessageText = findViewById(R.id.failur_msg_tv);

        try {
            // A positive fast-cash closed count means this is a repeat borrower. The init-fee row
            // is then relabelled as a one-time reassessment fee; the fee value itself is set later
            // from the offer JSON.
            int closedCount = session.getFastCashClosedCount();
            if(closedCount > 0){

                initFeeTitleText.setText("Credit Reassessment Fee");
                initFeeDescText.setText(Html.fromHtml("The fee is <font color='#000000'><b>charged only this time</b></font>, as we are restarting after a gap. This fee <font color='#000000'><b>will not be charged</b></font> in your future loans"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bound here because getIntentData, which runs after bindViews, attaches the fee adapter
        // to this list.
        feesRecyclerView = findViewById(R.id.fees_rv);

    }

    private void requestFailurePercentage() {

        try {

            // Shows the progress spinner. onResponse hides it for this request code, and onError
            // hides it for any failure.
            ApiRequestHelper.showProgress(this);

            requestHelper = new ApiRequestHelper(this, this);

            requestHelper.getConnection(
                    Config.RequestEnum.GET_FAILURE_PERCENTAGE.getUrl(),
                    Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode());

        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    private void openUpiOrBankOptions(View v) {

        // With both methods enabled the chooser opens; in every other case the UPI selection
        // screen opens. Only the UPI branch logs a start event.
        if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()) {

            Intent intent = new Intent(OfferActivityFastCashNew.this, SelectAddBankOption.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        } else {
            AnalyticsEvents.logStart();
            Intent intent = new Intent(OfferActivityFastCashNew.this, SelectUpiActivity.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        }
    }

    private void clickNoBankLayout() {

        // performClick runs the no-bank listener, so this programmatic open still goes through its
        // debounce and its disbursal-type routing.
        noBankLayout.performClick();
    }

    private void scrollToBottom() {
        // FOCUS_DOWN scrolls to the end of the content, bringing the newly filled destination card
        // and the Next bar into view.
        offerScrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void onDisbursalTypeLoaded(com.telvaza.model.DisbursalTypeResponse response) {

        // LiveData observer for the disbursal-type request started in onCreate. It replaces the
        // empty placeholder response with the server result.
        this.disbursalTypeResponse = response;
        AppLogger2.print("188-->" + new Gson().toJson(disbursalTypeResponse));

        // The pending open is consumed only when the response carries data. If the response has no
        // data, the flag stays set and AppUtils.defaultMode is left as it is. The click is posted
        // so that it runs after the current frame.
        if (openNoBankOnLoad && response != null && response.getData() != null) {
            openNoBankOnLoad = false;
            AppUtils.defaultMode = "";
            noBankLayout.post(() -> clickNoBankLayout());
        }

        // Hides the spinner that onCreate showed just before fetchDisbursalType was called.
        ApiRequestHelper.hideProgress(this);
    }

    private void showFinancierDetails(Resource apiResource) {

        // Without data the powered-by label keeps its layout text. With data it shows the fixed
        // registration line, then a line break, then the financier's company name.
        if (apiResource.getData() != null) {

            poweredByText.setText(Html.fromHtml(
                    getResources().getString(R.string.powered_by_rbi_registered_nbfc)
                            + "<br >"
                            + ((FinancierDetails) apiResource.getData()).getData().getFinancier().getCompanyName()));
        }
    }

    /**
     * Static, so it is shared by every instance. It also applies to the programmatic click that
     * clickNoBankLayout posts.
     */
    public static long lastClickTime = 0;

    /**
     * Set by the "uploadbank" default mode in bindViews and cleared in onDisbursalTypeLoaded once
     * routing data exists.
     */
    private boolean openNoBankOnLoad = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker screens count, since they all use request code 100 with
        // RESULT_OK. A cancelled picker leaves the current destination and views as they were.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            try {
                // When a result carries "DATA", the bank branch wins and "UPI_DATA" is not read. A
                // null result Intent throws here and is logged by the catch below.
                if (data.hasExtra("DATA")) {
                    String result = data.getStringExtra("DATA");
                    hasBankDetails = true;
                    bankDetailsJson = new JSONObject(result);

                    // Both keys are required; a missing one throws a JSONException, which is
                    // logged, and the remaining view updates are skipped.
                    String accountNo = bankDetailsJson.getString("bank_account_no");
                    String bankNameString = bankDetailsJson.getString("bank_name");

                    bankNameText.setText(bankNameString);
                    accountNumberText.setText("A/C : " + accountNo);

                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.VISIBLE);
                    noBankLayout.setVisibility(View.GONE);
                    // Shows the bank card and the Next bar and hides both the no-bank prompt and
                    // the UPI card, so only one destination card is visible.
                    upiDetailsCard.setVisibility(View.GONE);

                    if (bankDetailsJson.has("logo")) {

                        // The placeholder icon is shown while the logo URL loads.
                        Glide.with(this)
                                .load(bankDetailsJson.getString("logo"))
                                .placeholder(R.drawable.ic_bank_icon_small)
                                .into(bankLogoImage);

                    }

                    // The note changes only when "isNachApproved" is present and true. A missing
                    // extra or a false value both give the plain disbursal note.
                    if (data.hasExtra("isNachApproved")) {

                        if (data.getBooleanExtra("isNachApproved", false)) {

                            bankNoteText.setText(R.string.auto_debit_bank_note);
                        } else {
                            bankNoteText.setText(R.string.money_will_be_disbured);
                        }
                    } else {
                        bankNoteText.setText(R.string.money_will_be_disbured);
                    }

                } else if (data.hasExtra("UPI_DATA")) {

                    // The UPI branch mirrors the bank branch: the UPI card and Next bar are shown,
                    // and the bank card and no-bank prompt are hidden.
                    selectedVpa = data.getParcelableExtra("UPI_DATA");
                    upiIdText.setText(selectedVpa.getVpa());
                    upiDetailsCard.setVisibility(View.VISIBLE);
                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.GONE);
                    noBankLayout.setVisibility(View.GONE);
                }

                // Posted so the scroll runs after the visibility changes above have been laid out;
                // scrolling immediately would use the old content height.
                offerScrollView.post(() -> scrollToBottom());

            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
    }

    /**
     * Static and reset to 0 in onCreate before each request. parseFailurePercentage overwrites it
     * only when the whole JSON path is present.
     */
    public static int failPercentage = 0;

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public void showReferEarnDialog() {

        // Built from a custom layout, so the OK button and text views are looked up on the dialog
        // rather than on the activity.
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);
        dialog.setContentView(R.layout.layout_refer_earn);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        TextView tvAmountEarned = dialog.findViewById(R.id.tv_amount_earned);
        TextView tvReferMessage = dialog.findViewById(R.id.tv_refer_message);

        // The amount is plain concatenation. For example, with AppConstants.pollCount = 50 the
        // label reads as the "you earned" string followed by 50.
        tvAmountEarned.setText(getResources().getString(R.string.you_earned_rupee) + AppConstants.pollCount);
        tvReferMessage.setText(getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned) + AppConstants.pollCount + getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned_part));

        tvOk.setOnClickListener(view -> dismissDialog(dialog, view));

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation first. "No" uses a null listener, which just closes the
        // dialog and keeps the user on the offer.
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_exit_app_message)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                Intent intent = new Intent(OfferActivityFastCashNew.this, MainActivity.class);
                                intent.putExtra("comeFromNative", "Yes");
                                // These three flags start MainActivity as the root of a new,
                                // cleared task, so the offer flow cannot be reached with Back. The
                                // "comeFromNative" extra marks where the user came from.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton(getResources().getString(R.string.label_transaction_no), null).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_fast_cash);

        // session has to exist before bindViews, which reads the closed count from it, and before
        // getIntentData and logOfferScreenEvents.
        session = new WelcomePreferences(this);
        disbursalTypeResponse = new DisbursalTypeResponse();
        offerRepository = new DisbursalRepository();
        AnalyticsEvents.logAchievementUnlocked(this, "");

        // The order matters: the toolbar, then views, then the offer data that fills those views,
        // then the view model used below, then analytics that read offerJson.
        setupToolbar();
        bindViews();
        getIntentData();
        initViewModel();
        logOfferScreenEvents();

        WelcomePreferences welcomePreferences = new WelcomePreferences(this);
        // The refer-and-earn dialog and note appear only when the "af_sub1" preference is
        // non-blank and refer-earn is enabled with the value "1"; otherwise the note is hidden.
        if (!welcomePreferences.getStringPref("af_sub1").equals("") &&
                !welcomePreferences.getStringPref("af_sub1").trim().isEmpty() &&
                welcomePreferences.getReferEarnEnabled().equalsIgnoreCase("1")) {

            showReferEarnDialog();
            referNoteLayout.setVisibility(View.VISIBLE);
            referRewardText.setText(getResources().getString(R.string.refer_note_offer_screen) + " " + getResources().getString(R.string.rupees_icon) + AppConstants.pollCount);

        } else {
            referNoteLayout.setVisibility(View.GONE);
        }

        // Records the user level as "CA" in the default shared preferences. The same level is
        // passed to AppUtils.scheduleNotifications two lines below.
        PreferenceManager.
                getDefaultSharedPreferences(OfferActivityFastCashNew.this)
                .edit().putString("userLevel", "CA").apply();

        // Cancels all work tagged "Initiate" before scheduling the "CA" notifications.
        WorkManager.getInstance().cancelAllWorkByTag("Initiate");
        AppUtils.scheduleNotifications("CA");
        // Reset before the request, so a failed or unparsable response leaves 0 instead of a value
        // from an earlier screen.
        failPercentage = 0;

        requestFailurePercentage();

        ApiRequestHelper.showProgress(this);
        // The spinner shown here is hidden in onDisbursalTypeLoaded. The observer is attached
        // after the fetch call, and LiveData still delivers the latest value to an observer that
        // joins later.
        offerRepository.fetchDisbursalType(this, getIntent().getStringExtra("token"));
        offerRepository.disbursalTypeData.observe(this, this::onDisbursalTypeLoaded);

        // The financier name arrives through the view model's LiveData and is shown in the
        // powered-by label.
        upiBankViewModel.fetchFinancierDetails();
        upiBankViewModel.getFinancierDetailsData().observe(this, this::showFinancierDetails);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through the same exit confirmation as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void parseFailurePercentage(String result) {

        // The expected path is data.payment.fail_percentage. For example,
        // {"data":{"payment":{"fail_percentage":12}}} sets failPercentage to 12.
        AppLogger2.log("FAILURE RESPONSE ", result);
        try {

            JSONObject rootObject = new JSONObject(result);
            JSONObject dataObject = rootObject.getJSONObject("data");
            JSONObject payObject = dataObject.getJSONObject("payment");
            failPercentage = payObject.getInt("fail_percentage");

        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            // getInt is the last step, so any failure along the path leaves failPercentage at the
            // 0 set in onCreate and hides the failure banner.
            bankFailureLayout.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        try {
            // Runs only if the layout has this toolbar. A missing string resource is logged rather
            // than thrown.
            toolbar = findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                setTitle(R.string.your_offer);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, toolbar);
                actionBar = getSupportActionBar();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    private void initViewModel() {

        // Scoped to this activity, so the same view model instance survives configuration changes
        // for this screen.
        upiBankViewModel = new ViewModelProvider(this).get(UpiBankViewModel.class);
    }

    private void logOfferScreenEvents() {

        // Repeat borrowers (closed count above 0) get the "repeat" event names and a
        // "repeat_count" parameter; first-time users get the plain names. Both include
        // "offer_type", defaulting to an empty string.
        if (session.getFastCashClosedCount() > 0) {

            Bundle bundle = new Bundle();
            bundle.putString("repeat_count", String.valueOf(session.getFastCashClosedCount()));
            bundle.putString("offer_type", offerJson.optString("offer_type", ""));

            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(OfferActivityFastCashNew.this, "fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(OfferActivityFastCashNew.this, "fc_OfferScreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "fcosr", bundle);
            // new fast cash events
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "new_fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(OfferActivityFastCashNew.this, "new_fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(OfferActivityFastCashNew.this, "new_fc_OfferScreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "new_fcosr", bundle);
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("offer_type", offerJson.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(OfferActivityFastCashNew.this, "fc_offerscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(OfferActivityFastCashNew.this, "fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "fcos", bundle);

            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "new_fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(OfferActivityFastCashNew.this, "new_fc_offerscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(OfferActivityFastCashNew.this, "new_fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCashNew.this, "new_fcos", bundle);

        }
    }

    private void getIntentData() {
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Everything sits in one try, so the first missing required key stops the method and every
        // view after that point keeps its layout default. The required inputs are a "DATA" extra
        // that parses as JSON, a "processing_fee" object and an "emi_schedule" array with at least
        // two entries. Numeric keys read with optDouble come back as NaN when absent.
        try {
            offerData = getIntent().getStringExtra("DATA");
            offerJson = new JSONObject(getIntent().getStringExtra("DATA"));
            JSONArray array =  offerJson.optJSONArray("display_screen_data");
            // optJSONArray returns null when "display_screen_data" is absent; the fee list is then
            // left empty and the fields below are still filled.
            if (array != null) {
                array.toString();
                feesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                feesRecyclerView.setAdapter(new FeesAdapter(array, OfferActivityFastCashNew.this));
            }
            // The token is read only after the offer JSON parses, so a bad "DATA" extra leaves
            // authToken as an empty string.
            authToken = getIntent().getStringExtra("token");

            // The workflow token in preferences is seeded from this screen only when none is
            // stored; an existing value is kept.
            if (session.getTxnWorkflowToken().equals("")) {
                session.setTxnWorkflowTokenValue(authToken);
            }

            // optDouble returns NaN when a key is absent, and that NaN is what gets passed to
            // formatCurrency.
            loanAmountText.setText(AppUtils.formatCurrency(offerJson.optDouble("product_value")));
            disbursalAmountMainText.setText(AppUtils.formatCurrency(offerJson.optDouble("disbursement_amount")));
            disbursalAmountText.setText(AppUtils.formatCurrency(offerJson.optDouble("disbursement_amount")));
            processingFeeText.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("pf_original_amt")));

            // The init-fee row shows with its value for a positive amount and is hidden otherwise.
            // If the key is absent the row keeps its layout visibility.
            if (offerJson.getJSONObject("processing_fee").has("initiation_amt")) {

                // For example, initiation_amt = 99 shows the row with 99 formatted as currency,
                // while 0 hides both the row and its divider line.
                if (offerJson.getJSONObject("processing_fee").optDouble("initiation_amt") > 0) {

                    initBaselineView.setVisibility(View.VISIBLE);
                    initFeeLayout.setVisibility(View.VISIBLE);
                    initFeeValueText.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("initiation_amt")));
                } else {
                    initBaselineView.setVisibility(View.GONE);
                    initFeeLayout.setVisibility(View.GONE);
                }
            }

            if (offerJson.getJSONObject("processing_fee").has("pf_discount")) {

                // A positive pf_discount shows the discount row and the congrats card. Zero or
                // less hides them together with the referral divider. A missing key leaves all
                // three as laid out.
                if (offerJson.getJSONObject("processing_fee").optDouble("pf_discount") > 0) {

                    referralDiscountLayout.setVisibility(View.VISIBLE);
                    congratsCard.setVisibility(View.VISIBLE);
                    referralDiscountText.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("pf_discount")));
                    // This label uses the raw double rather than formatCurrency. For example, 50
                    // is shown as "-₹50.0".
                    referralText.setText("-₹" + offerJson.getJSONObject("processing_fee").optDouble("pf_discount"));
                } else {
                    referralView.setVisibility(View.GONE);
                    referralDiscountLayout.setVisibility(View.GONE);
                    congratsCard.setVisibility(View.GONE);
                }
            }


            interestAmountText.setText(AppUtils.formatCurrency(offerJson.optDouble("total_interest_amount")));
            taxText.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("pf_service_tax_amt")));

            // The first entry's "emi_date" is read with getString, so it is required; a missing
            // date ends the method with the repayment fields unfilled.
            JSONObject firstEmiObject = offerJson.getJSONArray("emi_schedule").getJSONObject(0);
            String firstEmiDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", firstEmiObject.getString("emi_date"));
            AppLogger2.d("ISSUE ", "1");
            AppLogger2.d("ISSUE ", "2");
            tenureText.setText("" + offerJson.optString("tenure_display"));
            firstRepaymentDateCard.setText("" + firstEmiDate);
            firstRepaymentDateText.setText("" + firstEmiDate);

            AppLogger2.d("ISSUE ", "3");
            repaymentAmountText.setText(AppUtils.formatCurrency(offerJson.optDouble("total_payment_amount")));
            repaymentAmountSecondaryText.setText(AppUtils.formatCurrency(offerJson.optDouble("total_payment_amount")));
            AppLogger2.d("ISSUE ", "4");
            firstRepaymentAmountText.setText(AppUtils.formatCurrency(firstEmiObject.optDouble("emi_amount")));
            firstRepaymentAmountCard.setText(AppUtils.formatCurrency(firstEmiObject.optDouble("emi_amount")));
            AppLogger2.d("ISSUE ", "5");

            // Index 1 throws a JSONException when the schedule has fewer than two entries, and
            // that stops the method before the second repayment fields are filled.
            JSONObject secondEmiObject = offerJson.getJSONArray("emi_schedule").getJSONObject(1);

            secondRepaymentAmountText.setText(AppUtils.formatCurrency(secondEmiObject.optDouble("emi_amount")));
            secondRepaymentAmountCard.setText(AppUtils.formatCurrency(secondEmiObject.optDouble("emi_amount")));

            AppLogger2.d("ISSUE ", "6");

            // Unlike the first date, this one uses optString, so a missing date passes an empty
            // string to reformatDate instead of throwing.
            String secondEmiDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", secondEmiObject.optString("emi_date"));
            secondRepaymentDateText.setText(secondEmiDate);
            secondRepaymentDateCard.setText(secondEmiDate);
            AppLogger2.d("ISSUE ", "7");

            // For example, interest = 24.5 gives "Annualized Simple Interest Rate 24.5%  p.a".
            // When the key is absent, NaN appears in the text.
            interestAmountSecondaryText.setText("Annualized Simple Interest Rate " + offerJson.optDouble("interest") + "%  p.a");
            AppLogger2.d("ISSUE ", "8");
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder().append("").append(e.getStackTrace());
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context applies the user's chosen locale before any resources are
        // read, so the strings used in onCreate follow that locale.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    @Override
    public void onError(VolleyError error) {
        // Hides the spinner for any failed request. No error message is shown, and failPercentage
        // keeps its reset value of 0.
        ApiRequestHelper.hideProgress(this);
    }

    @Override
    public void onResponse(Object result, int requestID) {
        // Only the failure-percentage request is routed through this listener; other request codes
        // are ignored.
        if (Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode() == requestID) {

            ApiRequestHelper.hideProgress(this);
            if (result != null && result.toString() != null) {

                parseFailurePercentage(result.toString());
            }
        }
    }
}
