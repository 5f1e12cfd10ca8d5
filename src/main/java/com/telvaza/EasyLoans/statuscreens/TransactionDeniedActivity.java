/*
 * Shows a denial message and sends the user back to MainActivity, either from the home button or
 * from back navigation. Both paths build the same intent, with "comeFromNative" set to "Yes" and
 * flags that clear the task, so MainActivity becomes the root of a new task.
 */
package com.telvaza.EasyLoans.statuscreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.AppLogger2;
import com.telvaza.MainActivity;
import com.telvaza.R;

public class TransactionDeniedActivity extends AppCompatActivity {
    public TextView messageView, homeButton;

    @Override
    public void onBackPressed() {
        // The super call finishes this screen before MainActivity is started; a failure while
        // starting it is only logged.
        super.onBackPressed();
        try {
            Intent i = new Intent(TransactionDeniedActivity.this, MainActivity.class);
            i.putExtra("comeFromNative", "Yes");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception exp) {
            AppLogger2.e("Exception", "**", exp);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_denied);

        messageView = findViewById(R.id.messgae_tv);

        // When the "msg" extra is absent, the layout's own text stays in place.
        if (getIntent().hasExtra("msg")) {
            messageView.setText(getIntent().getStringExtra("msg"));
        }

        homeButton = findViewById(R.id.home_btn);

        homeButton.setOnClickListener(view -> {
            goHome(view);
        });

    }

    private void goHome(View view) {
        Intent i = new Intent(TransactionDeniedActivity.this, MainActivity.class);
        i.putExtra("comeFromNative", "Yes");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
