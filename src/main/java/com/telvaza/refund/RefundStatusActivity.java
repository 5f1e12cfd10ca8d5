/*
 * Shows one refund's mode and status from a JSON object passed in the intent, with the bank name,
 * account number and IFSC rows shown only for NEFT refunds. onCreate sets the layout and builds
 * the toolbar. loadRefundStatus then reads the extras, parses them with Gson into RefundDetails
 * and fills the views. The back key and up arrow follow the "from" extra, while the OK button
 * always just finishes.
 */
package com.telvaza.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.RefundDetails;
import com.telvaza.ui.HomeActivity;
import com.telvaza.ui.ParentActionBarActivity;
import com.google.gson.Gson;

public class RefundStatusActivity extends ParentActionBarActivity {

    public Toolbar toolbar;
    public TextView okTextView;
    public LinearLayout bankNameLayout;
    public LinearLayout accNoLayout;
    public LinearLayout ifscLayout;

    public TextView bankNameTextView;
    public TextView accNoTextView;
    public TextView ifscTextView;

    public TextView modeTextView;
    public TextView statusTextView;

    /**
     * Stays null when the launch intent lacks "refundJsonObj".
     */
    public String refundJson;
    public String origin="";

    public final void loadRefundStatus()
    {

        try
        {

            if (getIntent()!=null
                    && getIntent().hasExtra("refundJsonObj"))
            {
                refundJson = getIntent().getStringExtra("refundJsonObj");
            }


            if (getIntent()!=null
                    && getIntent().hasExtra("from"))
            {
                origin = getIntent().getStringExtra("from");
            }

            AppLogger.logDebug("REFUND STATUS ", refundJson);

            // Gson returns null for a null string, so without a "refundJsonObj" extra
            // refundDetails is null. The first getter call below then throws into the catch, after
            // the OK listener has already been set.
            final RefundDetails refundDetails=new Gson().fromJson(refundJson, RefundDetails.class);


            okTextView=(TextView)findViewById(R.id.ok_textview);
            modeTextView=(TextView)findViewById(R.id.mode_textview);
            statusTextView=(TextView)findViewById(R.id.status_textview);


            // Finishes whatever the origin, unlike onBackPressed.
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });


            modeTextView.setText(refundDetails.getRefundMode());
            statusTextView.setText(refundDetails.getStatus());

            // All bank views start hidden, so a null refund mode, which throws at the mode check
            // below, still leaves them hidden.
            bankNameTextView=(TextView)findViewById(R.id.bank_name_textview);
            bankNameTextView.setVisibility(View.GONE);

            accNoTextView=(TextView)findViewById(R.id.acc_no_textview);
            accNoTextView.setVisibility(View.GONE);


            ifscTextView=(TextView)findViewById(R.id.ifsc_textview);
            ifscTextView.setVisibility(View.GONE);


            bankNameLayout=(LinearLayout) findViewById(R.id.bank_name_ll);
            bankNameLayout.setVisibility(View.GONE);

            accNoLayout=(LinearLayout) findViewById(R.id.acc_no_ll);
            accNoLayout.setVisibility(View.GONE);

            ifscLayout=(LinearLayout) findViewById(R.id.ifsc_ll);
            ifscLayout.setVisibility(View.GONE);

            // The check ignores case, so "neft" also shows the three bank rows filled from the
            // parsed details; any other mode keeps them hidden.
            if(refundDetails.getRefundMode().equalsIgnoreCase("NEFT"))
            {
                bankNameTextView.setVisibility(View.VISIBLE);
                accNoTextView.setVisibility(View.VISIBLE);
                ifscTextView.setVisibility(View.VISIBLE);

                bankNameLayout.setVisibility(View.VISIBLE);
                accNoLayout.setVisibility(View.VISIBLE);
                ifscLayout.setVisibility(View.VISIBLE);


                bankNameTextView.setText(refundDetails.getBankName());
                accNoTextView.setText(refundDetails.getAccountNumber());
                ifscTextView.setText(refundDetails.getIfscCode());
            }
            else
            {
                bankNameTextView.setVisibility(View.GONE);
                accNoTextView.setVisibility(View.GONE);
                ifscTextView.setVisibility(View.GONE);

                bankNameLayout.setVisibility(View.GONE);
                accNoLayout.setVisibility(View.GONE);
                ifscLayout.setVisibility(View.GONE);
            }

        }
        catch (Exception e)
        {
            AppLogger.logError("Exception", "**", e);
        }



    }

    /*
     * SETUP THE TOOLBAR
     *
     * Returns none
     *
     * */
    public final void setupToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                toolbar.setTitle(getResources().getString(R.string.txtrefund));
                setSupportActionBar(toolbar);
                final ActionBar ab = getSupportActionBar();
                ab.setDisplayHomeAsUpEnabled(true);

                AppUtils.styleToolbarTitle(this, toolbar);

            }
            getSupportActionBar();
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }

    }

    @Override
    public void onBackPressed() {

        // For origin "link" in any case, NEW_TASK with CLEAR_TASK clears the task and makes
        // HomeActivity its root, which removes this screen without finish(). Any other origin
        // returns to the previous screen.
        if(origin.equalsIgnoreCase("link"))
        {
            Intent intent=new Intent(RefundStatusActivity.this, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setupToolbar and loadRefundStatus, since both find views in this
        // layout.
        setContentView(R.layout.activity_refund_status);

        setupToolbar();
        loadRefundStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow takes the same origin-dependent path as the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
