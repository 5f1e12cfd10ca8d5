/*
 * Shows the result of a failed eligibility check and sends the user back to MainActivity. onCreate
 * builds the message from an optional month count in the launching intent. The home button and the
 * back key both open MainActivity with the "comeFromNative" extra in a cleared task.
 */
package com.telvaza.EasyLoans.statuscreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.MainActivity;
import com.telvaza.R;

public class EligibilityFailedActivity extends AppCompatActivity {
    public TextView messageText;
    public int monthsFailed = 0;
    public Button homeButton;
    /**
     * Wraps the base context with the user's chosen locale before any resources are resolved, so
     * strings load in that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    /**
     * The default back handling runs first, then MainActivity starts; a failure to start it is
     * only logged.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("comeFromNative", "Yes");
            // NEW_TASK with CLEAR_TASK clears the current task, so MainActivity becomes its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }catch(Exception e)
        {
            AppLogger2.e("Exception","**",e);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligibility_failed);
        messageText = findViewById(R.id.messgae_tv);
        if(getIntent().hasExtra("MONTHS_FAILED"))
        {
            monthsFailed = getIntent().getIntExtra("MONTHS_FAILED",0);
            // Only a positive count rewrites the text; 0 or no extra keeps the layout message. For
            // 3 the text is text_eligibility_fail, a space, "3", then months_ef directly.
            if(monthsFailed>0)
            {
                messageText.setText(getResources().getString(R.string.text_eligibility_fail) + " "+ monthsFailed + getResources().getString(R.string.months_ef));
            }
        }

        homeButton = findViewById(R.id.home_btn_eligibility);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EligibilityFailedActivity.this, MainActivity.class);
                intent.putExtra("comeFromNative", "Yes");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
