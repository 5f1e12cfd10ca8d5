/*
 * Shows the screen telling the user they failed the eligibility check and sends them back to
 * MainActivity. Both the back key and the home button start MainActivity with the extra
 * "comeFromNative" set to "Yes" and flags that replace the current task.
 */
package com.telvaza.bnpl.activity;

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

public class BNPLEligibilityFailedActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        // Strings read in onCreate are resolved through the context returned by
        // AppUtils.applyUserLocale.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and MainActivity is then started on top of it.
        super.onBackPressed();
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("comeFromNative", "Yes");
            // CLEAR_TASK together with NEW_TASK empties the task, so MainActivity starts as its
            // only activity and back from there cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // A failed launch is only logged, because the default back handling has already run by
            // this point.
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligibility_failed);

        TextView messageTv = findViewById(R.id.messgae_tv);
        messageTv.setText(getResources().getString(R.string.text_eligibility_fail));
        // "few " is joined straight onto the first string, so any space before it must come from
        // text_eligibility_fail itself.
        messageTv.append("few " + getResources().getString(R.string.months_ef));

        Button homeBtn = findViewById(R.id.home_btn_eligibility);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds the same intent as onBackPressed, so both exits land on MainActivity
                // in the same state.
                Intent intent = new Intent(BNPLEligibilityFailedActivity.this, MainActivity.class);
                intent.putExtra("comeFromNative", "Yes");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
