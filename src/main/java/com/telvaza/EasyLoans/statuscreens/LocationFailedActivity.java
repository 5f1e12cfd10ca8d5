package com.telvaza.EasyLoans.statuscreens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.MainActivity;
import com.telvaza.R;

/**
 * Told that fast cash can't go on from the user's location; like EligibilityFailedActivity, its
 * home button returns to MainActivity on a cleared task.
 */
public class LocationFailedActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_failed);
        Button homeButton = findViewById(R.id.home_btn_location);
        homeButton.setOnClickListener(v -> {
            Intent intent = new Intent(LocationFailedActivity.this, MainActivity.class);
            intent.putExtra("comeFromNative", "Yes");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }
}
