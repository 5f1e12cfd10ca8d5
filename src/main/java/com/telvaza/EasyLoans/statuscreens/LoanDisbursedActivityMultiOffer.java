/*
 * Shows a disbursement summary with a two-instalment repayment schedule, filled from a JSON string
 * in the launching intent. onCreate sets up the toolbar, creates the WelcomePreferences helper,
 * binds views, then fills them. The helper must exist before bindViews, which reads the
 * closed-loan count from it to relabel the fee section. getIntentData reads top-level amounts as
 * doubles through formatCurrency, fees from a nested processing_fee object, and the first two
 * entries of emi_schedule for the instalment rows. The fromKey extra chooses between the completed
 * and in-process headers and decides whether the next button to HomeActivity shows.
 */
package com.telvaza.EasyLoans.statuscreens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.AppConstants;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.ui.HomeActivity;

import org.json.JSONObject;

public class LoanDisbursedActivityMultiOffer extends AppCompatActivity {

    public final boolean isProcessing = false;

    public String token="";

    public TextView loanAmountText, disbursalAmountMainText, processingFeeText, tenureText,disbursalAmountText,
            initFeeText,referralText,lateChargesText,taxText,repaymentAmountMainText,repaymentDateMainText,
            headerText,repaymentAmountSecondaryText,firstRepaymentDateCard,firstRepaymentAmountCard,
            initFeeTitleText, initFeeDescText, secondRepaymentDateCard,secondRepaymentAmountCard,
            interestAmountSecondaryText,firstRepaymentDateText,firstRepaymentAmountText,
            secondRepaymentDateText,secondRepaymentAmountText,secondRepaymentSecondaryText,interestAmountTitleText;

    /*Actionbar Related*/
    public ActionBar actionBar;
    public Toolbar toolbar;
    public TextView titleText,interestAmountText,repaymentDateText;
    public View referralView,initBaseline;
    public LinearLayout referralDiscountLayout, initFeeLayout;

    public Button nextButton;
    /**
     * Created in onCreate; bindViews reads getFastCashClosedCount from it to pick the fee wording.
     */
    public WelcomePreferences reassessmentHelper;

    /**
     * Wraps the incoming context with the user's locale so later resource lookups use that
     * language.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(AppUtils.applyUserLocale(context));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_disbursed_multi_offer);
        setupToolbar();
        // Must run before bindViews, which calls a method on this helper.
        reassessmentHelper = new WelcomePreferences(this);
        bindViews();
        getIntentData();
    }

    private void bindViews(){
        loanAmountText = (TextView) findViewById(R.id.loan_amount_main_tv);
        disbursalAmountMainText = (TextView) findViewById(R.id.disbursal_amount_main_tv);
        disbursalAmountText = (TextView) findViewById(R.id.disbursal_amount_tv);
        repaymentAmountMainText = (TextView) findViewById(R.id.repayment_amount_main_tv);
        repaymentAmountSecondaryText = (TextView) findViewById(R.id.repayment_amount_main_tv_2);

        processingFeeText = (TextView) findViewById(R.id.proc_fee_tv);
        lateChargesText = (TextView) findViewById(R.id.late_payment_chanrges_tv);

        initFeeTitleText = (TextView) findViewById(R.id.init_fee_title);
        initFeeDescText = (TextView) findViewById(R.id.init_fee_desc);

        initFeeLayout = (LinearLayout) findViewById(R.id.init_fee_ll);
        initBaseline = (View) findViewById(R.id.init_baseline);
        initFeeText = (TextView) findViewById(R.id.init_fee_tv);

        referralText = (TextView) findViewById(R.id.referral_tv);
        referralView = (View) findViewById(R.id.referal_view);
        referralDiscountLayout = (LinearLayout) findViewById(R.id.layReferralDiscount);

        firstRepaymentDateCard = (TextView) findViewById(R.id.first_repayment_date_card);
        firstRepaymentAmountCard = (TextView) findViewById(R.id.first_repayment_amt_card);

        secondRepaymentDateCard = (TextView) findViewById(R.id.second_repayment_date_card);
        secondRepaymentAmountCard = (TextView) findViewById(R.id.second_repayment_amt_card);

        interestAmountSecondaryText = (TextView) findViewById(R.id.interest_amount_secondary_tv);
        interestAmountTitleText = (TextView) findViewById(R.id.interest_amount_title_tv);

        firstRepaymentDateText = (TextView) findViewById(R.id.first_repayment_date_tv);
        firstRepaymentAmountText = (TextView) findViewById(R.id.first_repayment_amount_tv);

        secondRepaymentDateText = (TextView) findViewById(R.id.second_repayment_date);
        secondRepaymentAmountText = (TextView) findViewById(R.id.second_repayment_amount);

        secondRepaymentSecondaryText = (TextView) findViewById(R.id.second_repayment_amount_secondary_text);

        tenureText = (TextView) findViewById(R.id.tenure_tv);
        interestAmountText = (TextView) findViewById(R.id.interest_amount_tv);

        repaymentDateText = (TextView) findViewById(R.id.repayment_date_tv);
        repaymentDateMainText = (TextView) findViewById(R.id.repayment_date_main_tv);

        taxText = (TextView) findViewById(R.id.tax_tv);

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  Intent intent = new Intent(LoanDisbursedActivityMultiOffer.this, HomeActivity.class);
                  // If HomeActivity is already in the task, CLEAR_TOP finishes the activities
                  // above it rather than adding another copy.
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
            }
        });

        titleText = (TextView) findViewById(R.id.title_tv);
        headerText = (TextView) findViewById(R.id.header_tv);

        try {
            // The two checks run in order. When the insurance extra is present and the closed
            // count is positive, the reassessment wording written second replaces the health
            // package wording. The insurance check tests only that the extra exists, not its
            // value.
            if (getIntent().hasExtra("is_new_health_insurance_enabled")) {
                initFeeTitleText.setText("Health Package* + Initiation Fee");
                initFeeDescText.setText("You will not be charged this fee on future transactions");
            }
            if (reassessmentHelper.getFastCashClosedCount() > 0) {
                initFeeTitleText.setText("Credit Reassessment Fee");
                String initText = "The fee is <font color='#000000'><b>charged only this time</b></font>, as we are restarting after a gap. This fee <font color='#000000'><b>will not be charged</b></font> in your future loans";
                // Html.fromHtml turns the font and bold tags into styled spans, so the two marked
                // phrases render in bold black.
                initFeeDescText.setText(Html.fromHtml(initText));
            }
        } catch (Exception e) {
            // A failure here is only printed; the views are already bound, and onCreate goes on to
            // getIntentData.
            e.printStackTrace();
        }



    }

    /**
     * Only a missing string resource is caught. Without ve_toolbar in the layout, nothing is
     * configured and actionBar stays null.
     */
    private void setupToolbar(){
        try{
            /*Set Up Toolbar*/
            toolbar = (Toolbar) findViewById(R.id.ve_toolbar);
            if (toolbar!=null){
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                setTitle(getString(R.string.title_congratulation));
                AppUtils.styleToolbarTitle(LoanDisbursedActivityMultiOffer.this,toolbar);
                actionBar = getSupportActionBar();
            }
        }catch (Resources.NotFoundException e){
            AppLogger2.e("Exception","**",e);
        }
    }

    private void getIntentData(){
        try{

            // Without fromKey, the screen reads as disbursed and hides the next button. With it,
            // the header shows in-process, the button appears, and titleText keeps its layout
            // text.
            if(!getIntent().hasExtra(AppConstants.fromKey)){
                titleText.setText(getResources().getString(R.string.credit_amount_disbursed));
                headerText.setText(getResources().getString(R.string.Successful_Disbursement));
                nextButton.setVisibility(View.GONE);
            } else {
                headerText.setText(getResources().getString(R.string.disbursment_in_process));
                nextButton.setVisibility(View.VISIBLE);
            }

            // A missing or malformed DATA extra throws here into the catch, leaving every amount
            // view with its layout text.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("DATA"));
            token = getIntent().getStringExtra("token");
            // optDouble gives NaN instead of throwing for a missing top-level amount.
            // getJSONObject("processing_fee") below does throw when that object is absent, ending
            // the method there.
            loanAmountText.setText(AppUtils.formatCurrency(jsonObject.optDouble("product_value")));//product_value
            disbursalAmountMainText.setText(AppUtils.formatCurrency(jsonObject.optDouble("disbursement_amount")));
            disbursalAmountText.setText(AppUtils.formatCurrency(jsonObject.optDouble("disbursement_amount")));
            processingFeeText.setText(AppUtils.formatCurrency(jsonObject.getJSONObject("processing_fee").optDouble("pf_original_amt")));
            // Three cases: a positive initiation_amt shows the formatted amount; zero or less
            // hides the row and its baseline; a missing key leaves the layout visibility as is.
            if(jsonObject.getJSONObject("processing_fee").has("initiation_amt")){
                if(jsonObject.getJSONObject("processing_fee").optDouble("initiation_amt")>0){
                    initBaseline.setVisibility(View.VISIBLE);
                    initFeeLayout.setVisibility(View.VISIBLE);
                    initFeeText.setText(AppUtils.formatCurrency(jsonObject.getJSONObject("processing_fee").optDouble("initiation_amt")));
                }
                else{
                    initBaseline.setVisibility(View.GONE);
                    initFeeLayout.setVisibility(View.GONE);
                }
            }
            if(jsonObject.getJSONObject("processing_fee").has("pf_discount")){
                if(jsonObject.getJSONObject("processing_fee").optDouble("pf_discount")>0){
                    referralDiscountLayout.setVisibility(View.VISIBLE);
                    // The discount is appended as a raw double rather than through formatCurrency,
                    // so 50 shows as "-₹50.0".
                    referralText.setText("-₹"+ jsonObject.getJSONObject("processing_fee").optDouble("pf_discount"));
                }
                else{
                    // Only this branch also hides referralView; with a positive discount, its
                    // visibility stays as the layout sets it.
                    referralView.setVisibility(View.GONE);
                    referralDiscountLayout.setVisibility(View.GONE);
                }
            }


            interestAmountText.setText(AppUtils.formatCurrency(jsonObject.optDouble("total_interest_amount")));

            taxText.setText(AppUtils.formatCurrency(jsonObject.getJSONObject("processing_fee").optDouble("pf_service_tax_amt")));

            // emi_schedule must hold at least one entry; the first supplies the first repayment
            // date and amount.
            JSONObject response = jsonObject.getJSONArray("emi_schedule").getJSONObject(0);

            // getString throws if the first entry lacks emi_date, whereas the second entry's date
            // is read with optString below.
            String getEmiDate1 = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", response.getString("emi_date"));


            AppLogger2.d("ISSUE ","1");

            AppLogger2.d("ISSUE ","2");
            tenureText.setText(jsonObject.optString("tenure_display") + "");
            firstRepaymentDateCard.setText(getEmiDate1+"");
            firstRepaymentDateText.setText(getEmiDate1+"");
            AppLogger2.d("ISSUE ","3");

            repaymentAmountMainText.setText(AppUtils.formatCurrency(jsonObject.optDouble("total_payment_amount")));
            repaymentAmountSecondaryText.setText(AppUtils.formatCurrency(jsonObject.optDouble("total_payment_amount")));


            AppLogger2.d("ISSUE ","4");


            firstRepaymentAmountText.setText(AppUtils.formatCurrency(response.optDouble("emi_amount")));
            firstRepaymentAmountCard.setText(AppUtils.formatCurrency(response.optDouble("emi_amount")));

            AppLogger2.d("ISSUE ","5");

            // With a single schedule entry, index 1 throws. The second-instalment rows and the
            // interest rate line then keep their layout text, while the first-instalment values
            // set above remain.
            JSONObject response2 = jsonObject.getJSONArray("emi_schedule").getJSONObject(1);

            secondRepaymentAmountText.setText(AppUtils.formatCurrency(response2.optDouble("emi_amount")));
            secondRepaymentAmountCard.setText(AppUtils.formatCurrency(response2.optDouble("emi_amount")));

            AppLogger2.d("ISSUE ","6");
            String getEmiDate2 = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", response2.optString("emi_date"));
            secondRepaymentDateText.setText(getEmiDate2);
            secondRepaymentDateCard.setText(getEmiDate2);
            AppLogger2.d("ISSUE ","7");
            // interest is appended as a double, so 18 renders "Annualized Interest Rate 18.0%
            // p.a", keeping the two spaces.
            interestAmountSecondaryText.setText("Annualized Interest Rate "+jsonObject.optDouble("interest")+"%  p.a");
            AppLogger2.d("ISSUE ","8");


        }catch (Exception e){
            AppLogger2.e("Exception","**",e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home id belongs to the up arrow enabled in setupToolbar, so tapping it acts like the
     * back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
