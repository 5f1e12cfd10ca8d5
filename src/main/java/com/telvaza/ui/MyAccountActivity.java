/*
 * Hosts the account screen in a toolbar activity whose text ignores the system font scale and
 * whose window is marked secure. onCreate sets the toolbar and passes the SHOW_CHANGE_PIN intent
 * flag to AccountFragment's companion. When the extra is absent it sets false, so an earlier true
 * value does not carry over. Back and every toolbar item lead to AppUtils.navigateToMain.
 */
package com.telvaza.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;

public class MyAccountActivity extends ParentActionBarActivity
{

    public Toolbar toolbar6;
    public ActionBar actionBar5;


    @Override
    public void attachBaseContext(Context newBase)
    {
        // Copies the current configuration and changes only fontScale. It has to be applied before
        // super.attachBaseContext so the activity's resources are created with it.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed()
    {
        AppUtils.navigateToMain(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_my_account);
        // false requests light status bar icons, which suit a dark toolbar background.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setUpToolbar(getString(R.string.account));
        // infoIcon is assigned inside setUpToolbar, so this line must stay after that call.
        infoIcon.setVisibility(View.GONE);
        if (getIntent().hasExtra("SHOW_CHANGE_PIN"))
        {
            boolean show = getIntent().getBooleanExtra("SHOW_CHANGE_PIN", false);
            AccountFragment.Companion.setShowChangePin(show);
        }
        else
        {
            AccountFragment.Companion.setShowChangePin(false);
        }

    }


    @Override
    public void setUpToolbar(CharSequence cs)
    {
        try
        {
            super.setTitle(cs);
            toolbar6 = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar6);
            infoIcon=findViewById(R.id.iv_info);
            if(toolbar6!=null)
            {
                toolbar6.setTitle(cs);
                toolbar6.setNavigationIcon(R.drawable.ic_back_arrow);
            }
            // getSupportActionBar() is null when no toolbar was found. The resulting exception is
            // caught and logged instead of crashing onCreate.
            actionBar5 = getSupportActionBar();
            actionBar5.setDisplayHomeAsUpEnabled(false);

        }
        catch (Exception e)
        {
            AppLogger2.logException("Exception", "**", e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the navigation arrow, is treated as back and so goes to the
        // main screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
