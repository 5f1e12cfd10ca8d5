/*
 * Shows a fast-cash loan offer that arrives as a JSON string in the DATA extra, and lets the user
 * choose where the money goes before confirming. onCreate sets up the toolbar and binds the views
 * and listeners, fills the offer figures from DATA and logs analytics. It then starts three async
 * loads: the failure percentage through the ApiRequestHelper callbacks, the disbursal type through
 * DisbursalRepository LiveData, and the financier details through UpiBankViewModel. The disbursal
 * type decides which chooser screen the add-bank row and the change links open, each with request
 * code 100; onActivityResult then fills either the bank card or the UPI card. The Next button
 * needs a bank or UPI choice plus the ticked terms box, and then hands the token and the raw offer
 * string to TransferingMoneyActivity.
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
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity;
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

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for its own ApiRequestHelper, so onResponse and onError receive the
 * network results started from this screen.
 */
public class OfferActivityFastCash extends AppCompatActivity implements ResponseListener {
    /**
     * Unparsed copy of the DATA extra, kept so the exact offer text can be forwarded to
     * TransferingMoneyActivity when the user continues.
     */
    public String offerDataString;
    public Button nextButton;
    /**
     * Starts false and becomes true only when a chooser returns bank details in onActivityResult;
     * the Next button checks it together with bankDetailsJson.
     */
    public boolean hasBankAdded = false;
    public JSONObject offerJson;
    public ActionBar actionBar;
    public TextView termsTextView;
    public CheckBox termsCheckBox;
    public DisbursalRepository disbursalRepository;
    /**
     * Set from the "token" extra in getIntentData and forwarded to the transfer screen; the
     * chooser intents read the extra directly instead of this field.
     */
    public String token = "";
    public LinearLayout checkboxLayout;

    public TextView loanAmountTv, interestAmountTv, taxTv, firstRepaymentAmountTv, secondRepaymentAmountTv, firstRepaymentDateTv,
            secondRepaymentDateTv, bankNameTv, bankNoteTv, accountNumberTv, repaymentAmountTv, viewLoanDetailsTv;
    public TextView disbursalAmountTv, firstRepaymentAmountCardTv, secondRepaymentAmountCardTv, firstRepaymentDateCardTv,
            secondRepaymentDateCardTv, repaymentAmountSecondaryTv, disbursalAmountMainTv;
    public ImageView bankLogoImage;
    public LinearLayout noBankLayout, bottomNextLayout, bankDetailLayout, offerLayout;
    public JSONObject bankDetailsJson;
    public TextView secondRepaymentSecondaryTv, secondaryInterestAmountTv, interestAmountTitleTv;
    public LinearLayout  bankFailureLayout,referNoteLayout;
    /**
     * Static, so one value is shared by every instance; onCreate resets it to 0 before each fetch,
     * and parseFailurePercentage overwrites it when the response parses.
     */
    public static int failurePercentage = 0;
    public TextView failureMsgTv,referRewardTv,tenureTv,processingFeeTv;
    /**
     * Tracks whether the loan details section is open, so each tap on the view-details link flips
     * it and swaps the link text.
     */
    public boolean loanDetailsExpanded = false;
    public WelcomePreferences loanPrefs;
    public TextView initFeeTitleTv,initFeeDescTv;
    /**
     * Static timestamp from SystemClock.elapsedRealtime used by the no-bank row to drop taps that
     * come within 1000 ms of the previous accepted one, even across recreated instances.
     */
    public static long lastClickTime = 0;

    /**
     * Replaced by the LiveData value in onDisbursalTypeLoaded; until then the click handlers read
     * the default object created in onCreate and again in bindViews.
     */
    public DisbursalTypeResponse disbursalTypeResponse;
    /**
     * The UPI address returned by SelectUpiActivity or the option chooser; a non-null value alone
     * is enough for the Next button to proceed.
     */
    public UpiListResponse.Data.Vpa selectedVpa;
    public UpiBankViewModel upiBankViewModel;
    /**
     * Compared with the stored workflow token, so a token is saved only when none is saved yet.
     */
    public final String emptyText = "";
    public Toolbar toolbar;
    public TextView initFeeAmountTv,referralTv, referralDiscountCardTv;
    public LinearLayout initFeeLayout,referralDiscountLayout;
    public View initBaselineView,referralView;
    public MaterialCardView congratsCard;
    public ApiRequestHelper networkRequester;
    public RecyclerView feesRecyclerView;
    public TextView changeUpiTv, upiIdTv,poweredByTv;
    public CardView upiDetailsCard;
    public ScrollView offerScrollView;

    /**
     * Must run after loanPrefs is created, because it reads the closed-loan count, and before
     * getIntentData, which writes into the views found here. It also registers every click handler
     * that starts the chooser screens.
     */
    private void bindViews() {
        loanAmountTv = (TextView) findViewById(R.id.loan_amount_main_tv);
        disbursalAmountMainTv = (TextView) findViewById(R.id.disbursal_amount_main_tv);
        repaymentAmountSecondaryTv = (TextView) findViewById(R.id.repayment_amount_main_tv_2);
        disbursalAmountTv = (TextView) findViewById(R.id.disbursal_amount_tv);
        repaymentAmountTv = (TextView) findViewById(R.id.repayment_amount_main_tv);
        processingFeeTv = findViewById(R.id.proc_fee_tv);
        initFeeTitleTv = findViewById(R.id.init_fee_title);
        initFeeDescTv = findViewById(R.id.init_fee_desc);
        initFeeLayout = findViewById(R.id.init_fee_ll);
        referralDiscountLayout = findViewById(R.id.layReferralDiscount);
        congratsCard = findViewById(R.id.card_congrats);
        initBaselineView = findViewById(R.id.init_baseline);
        initFeeAmountTv = findViewById(R.id.init_fee_tv);
        referralTv = findViewById(R.id.referral_tv);
        referralView = findViewById(R.id.referal_view);
        referralDiscountCardTv = findViewById(R.id.txtrefDiscountCard);
        tenureTv = (TextView) findViewById(R.id.tenure_tv);
        interestAmountTv = (TextView) findViewById(R.id.interest_amount_tv);
        taxTv = (TextView) findViewById(R.id.tax_tv);
        firstRepaymentDateCardTv = (TextView) findViewById(R.id.first_repayment_date_card);
        firstRepaymentAmountCardTv = (TextView) findViewById(R.id.first_repayment_amt_card);
        secondRepaymentDateCardTv = (TextView) findViewById(R.id.second_repayment_date_card);
        secondRepaymentAmountCardTv = (TextView) findViewById(R.id.second_repayment_amt_card);
        secondaryInterestAmountTv = (TextView) findViewById(R.id.interest_amount_secondary_tv);
        interestAmountTitleTv = (TextView) findViewById(R.id.interest_amount_title_tv);
        firstRepaymentDateTv = (TextView) findViewById(R.id.first_repayment_date_tv);
        firstRepaymentAmountTv = (TextView) findViewById(R.id.first_repayment_amount_tv);
        secondRepaymentDateTv = (TextView) findViewById(R.id.second_repayment_date);
        secondRepaymentAmountTv = (TextView) findViewById(R.id.second_repayment_amount);
        secondRepaymentSecondaryTv = (TextView) findViewById(R.id.second_repayment_amount_secondary_text);
        bankDetailLayout = (LinearLayout) findViewById(R.id.bank_detail_ll);
        noBankLayout = (LinearLayout) findViewById(R.id.no_bank_ll);
        bankNameTv = (TextView) findViewById(R.id.bank_name_tv);
        bankNoteTv = (TextView) findViewById(R.id.bank_note_tv);
        accountNumberTv = (TextView) findViewById(R.id.account_number_tv);
        changeTv = (TextView) findViewById(R.id.change_tv);
        bankLogoImage = (ImageView) findViewById(R.id.img_bank_logo);
        bottomNextLayout = (LinearLayout) findViewById(R.id.bottom_next_ll);
        checkboxLayout = findViewById(R.id.checkbox_ll);
        termsTextView = findViewById(R.id.tc_textview);
        referNoteLayout = findViewById(R.id.refer_note);
        referRewardTv = findViewById(R.id.tv_refer_reward);
        upiIdTv = findViewById(R.id.tv_upi_id);
        changeUpiTv = findViewById(R.id.tv_change_upi);
        upiDetailsCard = findViewById(R.id.upi_details_ll);
        offerScrollView = findViewById(R.id.scroll_offer);
        poweredByTv = findViewById(R.id.tv_powered_by);
        // Replaces whatever disbursal type is already held with a fresh default object, so the
        // choosers never see a null field before the repository delivers real data.
        disbursalTypeResponse = new DisbursalTypeResponse();

        changeUpiTv.setOnClickListener(this::openPaymentOptions);

        // Builds the consent text from two string resources, with the second part bold and
        // coloured through inline HTML, and makes the whole line open the terms screen.
        termsTextView.setText(Html.fromHtml(getResources().getString(R.string.text_i_accept) +
                "<font color='#4DA1FF'>" + "<b>" + getResources().getString(R.string.label_offers_tosita) + "</b></font>"));
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(OfferActivityFastCash.this, TermsAndConditionsFastCash.class);
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        });

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds when either a bank has been added and its JSON parsed, or a UPI address
                // has been picked; otherwise it shows the add-bank message instead.
                if ((bankDetailsJson != null && isBankAdded(OfferActivityFastCash.this)) || selectedVpa != null) {
                    if (termsCheckBox.isChecked()) {
                        // The button is disabled before the transfer screen starts, so a second
                        // tap during the transition cannot launch it twice.
                        nextButton.setEnabled(false);
                        AnalyticsEvents.flushEvents();
                        AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCash.this,"fc_get_money_clicked",null);
                        Intent intentTransfer = new Intent(OfferActivityFastCash.this, TransferingMoneyActivity.class);
                        intentTransfer.putExtra("token", token);
                        // Sends the original offer string, not the parsed JSONObject, so the next
                        // screen gets the same DATA this one received.
                        intentTransfer.putExtra("DATA", getDataString(OfferActivityFastCash.this));
                        intentTransfer.putExtra("financier_logo", "");
                        intentTransfer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentTransfer);
                        // This screen is finished after the hand-off, so Back from the transfer
                        // flow does not return to the offer.
                        finish();
                    } else {
                        // An unticked terms box blocks progress; the checkbox row is shaken to
                        // point the user at it.
                        AppUtils.shakeView(OfferActivityFastCash.this, checkboxLayout);
                    }
                } else {
                    DialogHelper.showMessage(OfferActivityFastCash.this, getResources().getString(R.string.add_bank_details), false);
                }
            }
        });
        // Found only after the Next listener is attached; this works because the listener reads
        // termsCheckBox only when it is clicked.
        termsCheckBox = (CheckBox) findViewById(R.id.tc_checkbox);
        // hasBankAdded is still false on first creation, so the no-bank row is shown and the Next
        // row stays hidden until a chooser returns a result.
        if (hasBankAdded) {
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
                lastClickTime = SystemClock.elapsedRealtime();
                // Picks the chooser from the two flags: both enabled opens SelectAddBankOption,
                // bank only opens BankDetailsFastCashActivity, and UPI only opens
                // SelectUpiActivity. With neither flag set, the tap does nothing. Every branch
                // passes on the transaction ids, the token and both flags.
                if (getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable() && getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCash.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCash.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else if (getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCash.this, SelectUpiActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });

        // When the app was opened in "uploadbank" mode, the no-bank row is clicked automatically
        // once layout has run. The mode is then cleared so later visits to this screen do not
        // repeat it.
        if (AppUtils.defaultMode.equalsIgnoreCase("uploadbank")) {
            noBankLayout.post(() -> triggerNoBankClick());
            AppUtils.defaultMode = "";
        }

        // Unlike the no-bank row, any case other than "both enabled" goes to the bank details
        // screen, even when only UPI is enabled.
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable() && getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable()) {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCash.this, SelectAddBankOption.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable());
                    startActivityForResult(intent, 100);
                } else {
                    AnalyticsEvents.logStart();
                    Intent intent = new Intent(OfferActivityFastCash.this, BankDetailsFastCashActivity.class);
                    intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
                    intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
                    intent.putExtra("token", getIntent().getStringExtra("token"));
                    intent.putExtra("UPI_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isUpiEnable());
                    intent.putExtra("BANK_ENABLE", getDisbursalType(OfferActivityFastCash.this).getData().isBankEnable());
                    startActivityForResult(intent, 100);
                }
            }
        });
        offerLayout = (LinearLayout) findViewById(R.id.offer_ll);
        viewLoanDetailsTv = (TextView) findViewById(R.id.view_loan_details_tv);
        viewLoanDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows or hides the offer section and swaps the link text between view-details
                // and view-less, keeping loanDetailsExpanded in step.
                if (isLoanDetailsExpanded(OfferActivityFastCash.this)) {
                    getOfferLayout(OfferActivityFastCash.this).setVisibility(View.GONE);
                    setLoanDetailsExpanded(OfferActivityFastCash.this, false);
                    getViewLoanDetailsTv(OfferActivityFastCash.this).setText(R.string.text_view_loan_details);
                } else {
                    getOfferLayout(OfferActivityFastCash.this).setVisibility(View.VISIBLE);
                    setLoanDetailsExpanded(OfferActivityFastCash.this, true);
                    getViewLoanDetailsTv(OfferActivityFastCash.this).setText(R.string.text_view_less);
                }
            }
        });
        bankFailureLayout = findViewById(R.id.bank_failure_tv);
        failureMsgTv = findViewById(R.id.failur_msg_tv);

        try {
            // For users who have closed at least one fast-cash loan before, the initiation fee row
            // is relabelled and explained as a one-time reassessment fee.
            if(loanPrefs.getFastCashClosedCount() > 0){
                initFeeTitleTv.setText("Credit Reassessment Fee");
                initFeeDescTv.setText(Html.fromHtml("The fee is <font color='#000000'><b>charged only this time</b></font>, as we are restarting after a gap. This fee <font color='#000000'><b>will not be charged</b></font> in your future loans"));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        feesRecyclerView = findViewById(R.id.fees_rv);

    }

    /**
     * Static accessors take the activity as an argument and read or write its fields; the
     * anonymous listeners above use them instead of touching the fields directly.
     */
    public static String getDataString(OfferActivityFastCash offer) {
        return offer.offerDataString;
    }

    public static JSONObject getBankDetails(OfferActivityFastCash offer) {
        return offer.bankDetailsJson;
    }

    public static LinearLayout getCheckboxLayout(OfferActivityFastCash offer) {
        return offer.checkboxLayout;
    }

    public static boolean isBankAdded(OfferActivityFastCash offer) {
        return offer.hasBankAdded;
    }

    public static boolean isLoanDetailsExpanded(OfferActivityFastCash offer) {
        return offer.loanDetailsExpanded;
    }

    public static DisbursalTypeResponse getDisbursalType(OfferActivityFastCash offer) {
        return offer.disbursalTypeResponse;
    }

    public static UpiListResponse.Data.Vpa getSelectedVpa(OfferActivityFastCash offer) {
        return offer.selectedVpa;
    }

    public static Button getNextButton(OfferActivityFastCash offer) {
        return offer.nextButton;
    }

    public static LinearLayout getOfferLayout(OfferActivityFastCash offer) {
        return offer.offerLayout;
    }

    public static CheckBox getTermsCheckBox(OfferActivityFastCash offer) {
        return offer.termsCheckBox;
    }

    public static String getToken(OfferActivityFastCash offer) {
        return offer.token;
    }

    public static TextView getViewLoanDetailsTv(OfferActivityFastCash offer) {
        return offer.viewLoanDetailsTv;
    }

    public static void setLoanDetailsExpanded(OfferActivityFastCash offer, boolean isExpanded) {
        offer.loanDetailsExpanded = isExpanded;
    }

    /**
     * These read and write the static debounce time shared by all instances.
     */
    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }

    /**
     * Shows the loading dialog and then asks for the failure percentage; the answer arrives in
     * onResponse, which dismisses the dialog, or in onError on a Volley failure.
     */
    private void fetchFailurePercentage() {
        try {
            ApiRequestHelper.showLoadingDialog(OfferActivityFastCash.this);
            networkRequester = new ApiRequestHelper(OfferActivityFastCash.this, this);
            networkRequester.getConnection(
                    Config.RequestEnum.GET_FAILURE_PERCENTAGE.getUrl(),
                    Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode());
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Handler for the change-UPI link: both options enabled opens the combined chooser, and any
     * other case opens the UPI picker directly. Both use request code 100, so the result lands in
     * onActivityResult.
     */
    private void openPaymentOptions(View view) {
        if (disbursalTypeResponse.getData().isBankEnable() && disbursalTypeResponse.getData().isUpiEnable()) {
            Intent intent = new Intent(this, SelectAddBankOption.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        } else {
            AnalyticsEvents.logStart();
            Intent intent = new Intent(this, SelectUpiActivity.class);
            intent.putExtra("fb_transaction_id", getIntent().getStringExtra("fb_transaction_id"));
            intent.putExtra("transaction_id", getIntent().getStringExtra("transaction_id"));
            intent.putExtra("token", getIntent().getStringExtra("token"));
            intent.putExtra("UPI_ENABLE", disbursalTypeResponse.getData().isUpiEnable());
            intent.putExtra("BANK_ENABLE", disbursalTypeResponse.getData().isBankEnable());
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Assigned in bindViews together with the other views, although it is declared here.
     */
    public TextView changeTv;

    /**
     * Goes through performClick, so the automatic open uses the same debounce and routing as a
     * real tap.
     */
    private void triggerNoBankClick() {
        noBankLayout.performClick();
    }

    /**
     * Scrolls to the end so the newly shown bank or UPI card and the Next row are on screen.
     */
    private void scrollToBottom() {
        offerScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * The view parameter only lets this match the click-listener lambda in showReferEarnDialog.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Expects the shape {"data":{"payment":{"fail_percentage":N}}}; for example N = 12 stores 12
     * in failurePercentage. Any missing key or non-JSON text throws instead and hides the bank
     * failure notice.
     */
    private void parseFailurePercentage(String response) {
        AppLogger2.log("FAILURE RESPONSE ", response);
        try {
            JSONObject failreJSonObject = new JSONObject(response);
            JSONObject data = failreJSonObject.getJSONObject("data");
            JSONObject payment = data.getJSONObject("payment");
            failurePercentage = payment.getInt("fail_percentage");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            bankFailureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A missing resource while styling the toolbar is logged rather than allowed to crash
     * onCreate; without the toolbar view, no action bar is set at all.
     */
    private void setupToolbar() {
        try {
            toolbar = findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                setTitle(R.string.title_congratulation);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(OfferActivityFastCash.this, toolbar);
                actionBar = getSupportActionBar();
            }
        } catch (Resources.NotFoundException nfe) {
            AppLogger2.e("Exception", "**", nfe);
        }
    }

    /**
     * Scoped to this activity, so the financier details observed in onCreate survive configuration
     * changes along with the ViewModel.
     */
    private void initViewModel() {
        upiBankViewModel = new ViewModelProvider(this).get(UpiBankViewModel.class);
    }

    /**
     * A single try block covers the whole method, so the first missing required key stops all
     * later view updates and leaves those views with their layout defaults.
     */
    private void getIntentData() {
        try {
            final SimpleDateFormat sdformatDate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            final SimpleDateFormat sdformatDateOut = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // DATA is read twice: once as the raw string to forward later, and once parsed into
            // offerJson for display and analytics.
            offerDataString = getIntent().getStringExtra("DATA");
            offerJson = new JSONObject(getIntent().getStringExtra("DATA"));
            // The fee breakdown list is optional; when the array is absent the RecyclerView is
            // left without an adapter.
            JSONArray feesArray = offerJson.optJSONArray("display_screen_data");
            if (feesArray != null) {
                feesArray.toString();

                feesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                feesRecyclerView.setAdapter(new FeesAdapter(feesArray, this));
            }

            token = getIntent().getStringExtra("token");
            // Keeps the first workflow token ever saved; a later token from another launch does
            // not replace a non-empty stored value.
            if (loanPrefs.getTxnWorkflowToken().equals(emptyText)) {
                loanPrefs.setTxnWorkflowTokenValue(token);
            }
            // optDouble yields NaN for a missing or non-numeric key rather than throwing, so these
            // amounts still reach formatCurrency.
            loanAmountTv.setText(AppUtils.formatCurrency(offerJson.optDouble("product_value")));
            disbursalAmountMainTv.setText(AppUtils.formatCurrency(offerJson.optDouble("disbursement_amount")));
            disbursalAmountTv.setText(AppUtils.formatCurrency(offerJson.optDouble("disbursement_amount")));
            // getJSONObject throws when processing_fee is absent, which stops the method here
            // before any repayment figures are set.
            processingFeeTv.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("pf_original_amt")));

            // The initiation fee row shows only when the key exists and is above zero; a NaN value
            // fails the > 0 test and hides the row.
            if (offerJson.getJSONObject("processing_fee").has("initiation_amt")) {

                if (offerJson.getJSONObject("processing_fee").optDouble("initiation_amt") > 0) {
                    initBaselineView.setVisibility(View.VISIBLE);
                    initFeeLayout.setVisibility(View.VISIBLE);
                    initFeeAmountTv.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("initiation_amt")));
                } else {
                    initBaselineView.setVisibility(View.GONE);
                    initFeeLayout.setVisibility(View.GONE);

                }

            }

            if (offerJson.getJSONObject("processing_fee").has("pf_discount")) {

                if (offerJson.getJSONObject("processing_fee").optDouble("pf_discount") > 0) {
                    referralDiscountLayout.setVisibility(View.VISIBLE);
                    congratsCard.setVisibility(View.VISIBLE);
                    referralDiscountCardTv.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("pf_discount")));
                    // Unlike the card text, this value is appended as a raw double after the
                    // prefix, so a discount of 50 appears as 50.0.
                    referralTv.setText("-\u20b9"+offerJson.getJSONObject("processing_fee").optDouble("pf_discount"));
                } else {
                    referralView.setVisibility(View.GONE);
                    referralDiscountLayout.setVisibility(View.GONE);
                    congratsCard.setVisibility(View.GONE);

                }

            }

            interestAmountTv.setText(AppUtils.formatCurrency(offerJson.optDouble("total_interest_amount")));


            taxTv.setText(AppUtils.formatCurrency(offerJson.getJSONObject("processing_fee").optDouble("pf_service_tax_amt")));

            // The schedule must hold at least two entries: index 0 feeds the first repayment here,
            // and index 1 is read below, throwing if it is missing.
            JSONObject firstRepayment = offerJson.getJSONArray("emi_schedule").getJSONObject(0);
            // The API date in yyyy-MM-dd form is turned into dd MMM yyyy form for display;
            // getString throws if emi_date is missing.
            String firstDateOfEmi = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", firstRepayment.getString("emi_date"));
            AppLogger2.d("ISSUE ","1");
            AppLogger2.d("ISSUE ","2");

            tenureTv.setText(offerJson.optString("tenure_display") + "");
            firstRepaymentDateCardTv.setText(firstDateOfEmi + "");
            firstRepaymentDateTv.setText(firstDateOfEmi + "");
            AppLogger2.d("ISSUE ","3");
            repaymentAmountTv.setText(AppUtils.formatCurrency(offerJson.optDouble("total_payment_amount")));
            repaymentAmountSecondaryTv.setText(AppUtils.formatCurrency(offerJson.optDouble("total_payment_amount")));
            AppLogger2.d("ISSUE ","4");
            firstRepaymentAmountTv.setText(AppUtils.formatCurrency(firstRepayment.optDouble("emi_amount")));
            firstRepaymentAmountCardTv.setText(AppUtils.formatCurrency(firstRepayment.optDouble("emi_amount")));
            AppLogger2.d("ISSUE ","5");
            // If the schedule has only one entry, this line throws, and the second repayment and
            // interest-rate text stay unset.
            JSONObject secondRepaymentObject = offerJson.getJSONArray("emi_schedule").getJSONObject(1);
            secondRepaymentAmountTv.setText(AppUtils.formatCurrency(secondRepaymentObject.optDouble("emi_amount")));
            secondRepaymentAmountCardTv.setText(AppUtils.formatCurrency(secondRepaymentObject.optDouble("emi_amount")));
            AppLogger2.d("ISSUE ","6");
            String secondDateEmi = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", secondRepaymentObject.optString("emi_date"));

            secondRepaymentDateTv.setText(secondDateEmi);
            secondRepaymentDateCardTv.setText(secondDateEmi);
            AppLogger2.d("ISSUE ","7");
            // The rate is shown exactly as parsed, so an interest value of 36.5 reads "Annualized
            // Simple Interest Rate 36.5%  p.a".
            secondaryInterestAmountTv.setText("Annualized Simple Interest Rate " + offerJson.optDouble("interest") + "%  p.a");

            AppLogger2.d("ISSUE ","8");
        } catch (Exception exception) {
            exception.printStackTrace();
            String ex = "" + exception.getStackTrace();

        }
    }

    /**
     * Repeat borrowers, whose closed fast-cash count is above zero, get the repeat event names
     * plus a repeat_count parameter; first-time borrowers get the plain names. Both carry
     * offer_type, which relies on offerJson having been parsed.
     */
    private void trackOfferView() {
        if (loanPrefs.getFastCashClosedCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("repeat_count", String.valueOf(loanPrefs.getFastCashClosedCount()));
            bundle.putString("offer_type", offerJson.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCash.this, "fc_offerscreen_repeat", bundle);
            AnalyticsEvents.logFacebook(OfferActivityFastCash.this, "fc_offerscreen_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(OfferActivityFastCash.this, "fc_OfferScreen_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCash.this, "fcosr", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("offer_type", offerJson.optString("offer_type", ""));
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCash.this, "fc_offerscreen", bundle);
            AnalyticsEvents.logFacebook(OfferActivityFastCash.this, "fc_offerscreen_fb", bundle);
            AnalyticsEvents.logAppsFlyer(OfferActivityFastCash.this, "fc_offerscreen_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(OfferActivityFastCash.this, "fcos", bundle);
        }
    }

    /**
     * Wraps the base context with the user's locale, so the string resources used on this screen
     * come from that locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    /**
     * Called by the LiveData observer; from here on, the chooser routing uses the server's bank
     * and UPI flags, and the loading dialog shown in onCreate is dismissed.
     */
    public final void onDisbursalTypeLoaded(DisbursalTypeResponse response) {
        disbursalTypeResponse = response;
        ApiRequestHelper.dismissDialog(this);
    }

    /**
     * Adds the financier's company name on a new line under the registered-lender label; a
     * Resource without data leaves the text unchanged.
     */
    public final void onFinancierLoaded(Resource resource) {
        if(null!=resource.getData()){
            poweredByTv.setText(Html.fromHtml(getResources().getString(R.string.powered_by_rbi_registered_nbfc)+"<br >"+((FinancierDetails)resource.getData()).getData().getFinancier().getCompanyName()));
        }
    }

    /**
     * Any Volley error only closes the loading dialog; the failure percentage then keeps its reset
     * value of 0.
     */
    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.dismissDialog(this);
    }

    /**
     * Both the amount line and the message insert AppConstants.pollCount between string resources;
     * OK closes the dialog.
     */
    public void showReferEarnDialog() {
        final Dialog dialog = new Dialog(OfferActivityFastCash.this, R.style.MyAlertDialogStyle);
        dialog.setContentView(R.layout.layout_refer_earn);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        final TextView tvAmountEarned = dialog.findViewById(R.id.tv_amount_earned);
        final TextView tvDetails = dialog.findViewById(R.id.tv_refer_message);

        tvAmountEarned.setText(getResources().getString(R.string.you_earned_rupee) + AppConstants.pollCount);
        tvDetails.setText(getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned) + AppConstants.pollCount + getResources().getString(R.string.lbl_dialog_you_refer_reward_rearned_part));

        tvOk.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();

    }

    /**
     * Only the failure-percentage request code is handled; a null response is skipped after the
     * dialog is dismissed.
     */
    @Override
    public void onResponse(Object response, int request) {
        if (Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode() == request) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                parseFailurePercentage(response.toString());
            }
        }
    }

    /**
     * Every chooser is started with request code 100, so one handler receives bank or UPI results
     * from any of them; cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // A bank result arrives as a JSON string under DATA with bank_account_no and
                // bank_name, plus an optional logo URL. It switches the screen to the bank card
                // and hides the UPI card. A null result intent throws inside the try and is only
                // logged.
                if (data.hasExtra("DATA")) {
                    String jsonData = data.getStringExtra("DATA");
                    // Setting this flag with bankDetailsJson is what lets the Next button accept a
                    // bank; this branch leaves selectedVpa as it was.
                    hasBankAdded = true;
                    bankDetailsJson = new JSONObject(jsonData);
                    String accountNumber = bankDetailsJson.getString("bank_account_no");
                    String bankName = bankDetailsJson.getString("bank_name");
                    bankNameTv.setText(bankName);
                    accountNumberTv.setText("A/C : " + accountNumber);
                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.VISIBLE);
                    noBankLayout.setVisibility(View.GONE);
                    upiDetailsCard.setVisibility(View.GONE);
                    if (bankDetailsJson.has("logo")) {
                        Glide.with(this).load(bankDetailsJson.getString("logo")).placeholder(R.drawable.ic_bank_icon_small).into(bankLogoImage);
                    }

                    // The bank note shows auto-debit text only when isNachApproved is present and
                    // true; a missing or false flag shows the default disbursal note.
                    if (data.hasExtra("isNachApproved")) {
                        boolean isNachApproved = data.getBooleanExtra("isNachApproved", false);
                        if (isNachApproved)
                            bankNoteTv.setText(R.string.auto_debit_bank_note);
                        else
                            bankNoteTv.setText(R.string.money_will_be_disbured);
                    } else
                        bankNoteTv.setText(R.string.money_will_be_disbured);

                } else if (data.hasExtra("UPI_DATA")) {
                    // A UPI result is a parcelable Vpa under UPI_DATA; it switches the screen to
                    // the UPI card and leaves hasBankAdded and bankDetailsJson untouched.
                    selectedVpa = data.getParcelableExtra("UPI_DATA");
                    upiIdTv.setText(selectedVpa.getVpa());
                    upiDetailsCard.setVisibility(View.VISIBLE);
                    bottomNextLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.GONE);
                    noBankLayout.setVisibility(View.GONE);
                }

                // Posted so the scroll runs after the visibility changes are laid out; scrolling
                // at once could stop short of the new content.
                offerScrollView.post(this::scrollToBottom);
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
    }

    /**
     * Back never simply closes this screen; it asks for confirmation, and "no" only dismisses the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.text_exit_app_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intetMain = new Intent(OfferActivityFastCash.this, MainActivity.class);
                        intetMain.putExtra("comeFromNative", "Yes");
                        // Starting MainActivity in a new task while clearing the current one drops
                        // this screen and the rest of the loan flow from the back stack.
                        intetMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intetMain);


                    }
                }).setNegativeButton(getResources().getString(R.string.label_transaction_no), null).show();

    }

    /**
     * Order matters: loanPrefs before bindViews, bindViews before getIntentData (which writes into
     * the bound views), getIntentData before trackOfferView (which reads offerJson), and
     * initViewModel before the financier fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_fast_cash);
        // Created first because bindViews and getIntentData both read these preferences.
        loanPrefs = new WelcomePreferences(this);

        disbursalTypeResponse = new DisbursalTypeResponse();
        disbursalRepository = new DisbursalRepository();

        AnalyticsEvents.logAchievementUnlocked(this, "");

        setupToolbar();
        bindViews();
        getIntentData();

        initViewModel();


        // The refer-and-earn dialog opens only when a non-blank af_sub1 preference exists and
        // refer-and-earn is enabled with "1"; otherwise the refer note is hidden.
        trackOfferView();

        WelcomePreferences mPrefs = new WelcomePreferences(this);
        if (!mPrefs.getStringPref("af_sub1").equals("") && !mPrefs.getStringPref("af_sub1").trim().isEmpty() && mPrefs.getReferEarnEnabled().equalsIgnoreCase("1")) {
            showReferEarnDialog();
            referNoteLayout.setVisibility(View.VISIBLE);
            referRewardTv.setText(getResources().getString(R.string.refer_note_offer_screen) + " " + getResources().getString(R.string.rupees_icon) + AppConstants.pollCount);
        } else {
            referNoteLayout.setVisibility(View.GONE);
        }


        // Records the user level "CA" in default preferences, cancels work tagged "Initiate", and
        // schedules notifications for level CA in its place.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("userLevel", "CA").apply();
        WorkManager.getInstance().cancelAllWorkByTag("Initiate");
        AppUtils.scheduleNotifications("CA");
        // The static value is reset before each fetch, so a failed request leaves 0 rather than a
        // value from an earlier screen.
        failurePercentage = 0;
        fetchFailurePercentage();

        // A second loading dialog for the disbursal-type request; it is closed in
        // onDisbursalTypeLoaded when the LiveData emits.
        ApiRequestHelper.showLoadingDialog(OfferActivityFastCash.this);
        disbursalRepository.fetchDisbursalType(OfferActivityFastCash.this,getIntent().getStringExtra("token"));
        // Observed with this activity as lifecycle owner, so updates arrive only while the screen
        // is active and stop when it is destroyed.
        disbursalRepository.disbursalTypeData.observe(this, financierDetailsJSON -> onDisbursalTypeLoaded((DisbursalTypeResponse)financierDetailsJSON));
        upiBankViewModel.fetchFinancierDetails();
        upiBankViewModel.getFinancierDetailsData().observe(this, details->onFinancierLoaded((Resource) details));
    }

    /**
     * The toolbar's up arrow goes through the same exit confirmation as the Back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
