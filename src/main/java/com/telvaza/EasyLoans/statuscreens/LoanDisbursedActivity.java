/*
 * Shows a loan's disbursement summary, built from a JSON string passed in the launching intent.
 * onCreate sets up the toolbar, binds views to fields, then fills them. That order matters because
 * getIntentData writes through the fields that bindViews sets. Whether the intent carries
 * AppConstants.fromKey decides between a completed-disbursement screen with no next button and an
 * in-process screen whose next button opens HomeActivity. The toolbar's up arrow is routed to
 * onBackPressed.
 */
package com.telvaza.EasyLoans.statuscreens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.telvaza.ui.HomeActivity;

import org.json.JSONObject;

public class LoanDisbursedActivity extends AppCompatActivity {

    public final boolean isProcessing = false;

    public String token="";

    public TextView loanAmountText, disbursalAmountMainText, processingFeeText, tenureText,disbursalAmountText,

            repaymentDateText,interestAmountText,initFeeText,referralText,lateChargesText,taxText,
            repaymentAmountMainText,repaymentDateMainText,titleText,headerText;

    public LinearLayout referralDiscountLayout, initFeeLayout;
    public View initBaseline;
    public Button nextButton;

    /*Actionbar Related*/
    public ActionBar actionBar;
    public Toolbar toolbar;


    /**
     * Wraps the incoming context with the user's locale before resources are resolved, so every
     * string below loads in that language.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(AppUtils.applyUserLocale(context));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and bindViews, since both look their views up
        // in it.
        setContentView(R.layout.activity_loan_disbursed);

        setupToolbar();
        bindViews();
        getIntentData();
    }

    private void bindViews(){
        loanAmountText = (TextView) findViewById(R.id.loan_amount_main_tv);
        disbursalAmountMainText = (TextView) findViewById(R.id.disbursal_amount_main_tv);
        disbursalAmountText = (TextView) findViewById(R.id.disbursal_amount_tv);

        repaymentAmountMainText = (TextView) findViewById(R.id.repayment_amount_main_tv);

        processingFeeText = (TextView) findViewById(R.id.proc_fee_tv);
        lateChargesText = (TextView) findViewById(R.id.late_payment_chanrges_tv);

        initFeeLayout = (LinearLayout) findViewById(R.id.init_fee_ll);
        initBaseline = (View) findViewById(R.id.init_baseline);
        initFeeText = (TextView) findViewById(R.id.init_fee_tv);

        referralText = (TextView) findViewById(R.id.referral_tv);
        referralDiscountLayout = (LinearLayout) findViewById(R.id.layReferralDiscount);

        tenureText = (TextView) findViewById(R.id.tenure_tv);
        interestAmountText = (TextView) findViewById(R.id.interest_amount_tv);

        repaymentDateText = (TextView) findViewById(R.id.repayment_date_tv);
        repaymentDateMainText = (TextView) findViewById(R.id.repayment_date_main_tv);

        taxText = (TextView) findViewById(R.id.tax_tv);

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  Intent intent = new Intent(LoanDisbursedActivity.this, HomeActivity.class);
                  // If HomeActivity is already in the task, CLEAR_TOP finishes the activities
                  // above it rather than stacking a new copy on top.
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
            }
        });

        titleText = (TextView) findViewById(R.id.title_tv);
        headerText = (TextView) findViewById(R.id.header_tv);
    }

    /**
     * Only a missing string resource is caught. If the layout has no ve_toolbar, nothing is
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
                AppUtils.styleToolbarTitle(LoanDisbursedActivity.this,toolbar);
                actionBar = getSupportActionBar();
            }
        }catch (Resources.NotFoundException e){
            AppLogger2.e("Exception","**",e);
        }
    }

    private void getIntentData(){
        try{

            // Without fromKey, the loan is shown as disbursed and the next button is hidden. With
            // it, the header says the disbursement is in process, the button shows, and titleText
            // keeps its layout text.
            if(!getIntent().hasExtra(AppConstants.fromKey)){
                titleText.setText(getResources().getString(R.string.credit_amount_disbursed));
                headerText.setText(getResources().getString(R.string.Successful_Disbursement));
                nextButton.setVisibility(View.GONE);
            } else {
                headerText.setText(getResources().getString(R.string.disbursment_in_process));
                nextButton.setVisibility(View.VISIBLE);
            }

            // Later steps depend on this parse. A missing or malformed DATA extra, or any required
            // key read with getInt or getString, throws into the catch. Views after that point
            // keep their layout values.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("DATA"));
            token = getIntent().getStringExtra("token");
            loanAmountText.setText(AppUtils.formatRupees(jsonObject.getInt("product_value")));//product_value
            disbursalAmountMainText.setText(AppUtils.formatRupees(jsonObject.getInt("disbursement_amount")));
            disbursalAmountText.setText(AppUtils.formatRupees(jsonObject.getInt("disbursement_amount")));
            processingFeeText.setText(AppUtils.formatRupees(jsonObject.getInt("processing_fee_original")));
            // The fee row changes only when the key exists. A positive value such as 150 shows
            // "₹150"; zero or less hides the row and its baseline; an absent key leaves the layout
            // visibility untouched.
            if(jsonObject.has("initiation_fee")){
                if(jsonObject.getInt("initiation_fee")>0){
                    initBaseline.setVisibility(View.VISIBLE);
                    initFeeLayout.setVisibility(View.VISIBLE);
                    initFeeText.setText("₹"+ jsonObject.getInt("initiation_fee"));
                }
                else{
                    initBaseline.setVisibility(View.GONE);
                    initFeeLayout.setVisibility(View.GONE);
                }
            }

            // Same three cases for the discount, which is shown as a negative amount, so 50
            // becomes "-₹50".
            if(jsonObject.has("processing_fee_discount_applied")){
                if(jsonObject.getInt("processing_fee_discount_applied")>0){
                    referralDiscountLayout.setVisibility(View.VISIBLE);
                    referralText.setText("-₹"+ jsonObject.getInt("processing_fee_discount_applied"));
                }
                else{
                    referralDiscountLayout.setVisibility(View.GONE);
                }
            }

            // interest_amount is read as a string and prefixed as is, unlike the integer amounts
            // that go through formatRupees.
            interestAmountText.setText("₹" + jsonObject.getString("interest_amount"));

            taxText.setText("₹" + jsonObject.getInt("igst"));
            // first_emi_date arrives as year-month-day and is rewritten as day, short month name,
            // year. The same text fills both the detail and the main repayment date.
            String repaymentDate = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", jsonObject.getString("first_emi_date"));

            repaymentDateText.setText(repaymentDate+"");
            repaymentDateMainText.setText(repaymentDate+"");
            // optString returns an empty string when tenure_display is absent, so the field goes
            // blank instead of the method stopping.
            tenureText.setText(jsonObject.optString("tenure_display") + "");
            repaymentAmountMainText.setText(AppUtils.formatRupees(jsonObject.getInt("total_payment_amount")));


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
