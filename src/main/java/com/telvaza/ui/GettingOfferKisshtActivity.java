/*
 * Shows the offer outcome after the basic-details step. Depending on userPrefs.isOfferAvailable(),
 * it displays either the no-offer layout or the offer layout, and in the second case it schedules
 * ShowOfferRunnable and then ShowMessageRunnable. Back presses follow the same press-twice-to-exit
 * rule using backPressedOnce.
 */
package com.telvaza.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.PrefManager;
import com.telvaza.R;
import com.telvaza.ShowMessageRunnable;
import com.telvaza.ShowOfferRunnable;

public class GettingOfferKisshtActivity extends AppCompatActivity {

    public LinearLayout offerLayout, noOfferLayout;
    public TextView messageView;
    public PrefManager userPrefs;

    public boolean backPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getting_offer_kissht);

        userPrefs = new PrefManager(this);
        bindViews();
    }

    public final void bindViews() {
        offerLayout = findViewById(R.id.offer_ll);
        noOfferLayout = findViewById(R.id.no_offer_ll);

        // A true result shows the no-offer layout and schedules nothing.
        if (userPrefs.isOfferAvailable()) {
            offerLayout.setVisibility(View.GONE);
            noOfferLayout.setVisibility(View.VISIBLE);
        } else {
            offerLayout.setVisibility(View.VISIBLE);
            noOfferLayout.setVisibility(View.GONE);

            // messageView is looked up only in this branch, so it stays null when the no-offer
            // layout is shown.
            messageView = findViewById(R.id.message_tv);

            Handler handler1 = new Handler();
            // The two runnables fire after 1000 ms and 2000 ms, so the offer step always comes
            // before the message step. Handler() uses the main looper here, so runOnUiThread runs
            // its runnable immediately.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GettingOfferKisshtActivity.this.runOnUiThread(new ShowOfferRunnable(this));
                }
            }, 1000);
            Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GettingOfferKisshtActivity.this.runOnUiThread(new ShowMessageRunnable(this));
                }
            }, 2000);
        }
    }

    @Override
    public void onBackPressed() {

        // The first press sets the flag and shows a toast. A second press within 4000 ms calls
        // finishAffinity.
        if (backPressedOnce) {
            finishAffinity(); // Close the app
        } else {
            backPressedOnce = true;
            Toast.makeText(this, R.string.press_again, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(this::resetBackPressed, 4000);
        }
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * Static accessors expose the views and preferences to code that holds an activity reference.
     */
    public static TextView getMessageView(GettingOfferKisshtActivity activity) {
        return activity.messageView;
    }

    public static PrefManager getUserPrefs(GettingOfferKisshtActivity activity) {
        return activity.userPrefs;
    }

    public static LinearLayout getNoOfferLayout(GettingOfferKisshtActivity activity) {
        return activity.noOfferLayout;
    }

    public static LinearLayout getOfferLayout(GettingOfferKisshtActivity activity) {
        return activity.offerLayout;
    }
}
