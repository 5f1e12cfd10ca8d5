/*
 * Base activity for screens such as OrderStatusActivity, supplying toolbar setup, a shared loader
 * dialog and locale handling. Each toolbar method looks up a differently identified Toolbar in the
 * current layout, so it must run after setContentView. attachBaseContext wraps the context with
 * the user's locale before any resources load. The default ResponseListener methods only hide
 * ApiRequestHelper's progress bar, and subclasses override them.
 */
package com.telvaza.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.LoaderDialog2;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.util.ApiRequestHelper;

public class ParentActionBarActivity extends AppCompatActivity implements ResponseListener {
    public Toolbar toolbar;
    public ActionBar actionBar;
    public ImageView infoIcon;
    public ImageView calendarIcon;
    /**
     * Set by showLoader; dismissLoader handles the case where it was never shown.
     */
    public LoaderDialog2 loader;

    public void dismissLoader() {
        if (loader != null) {
            loader.dismiss();
        }
    }

    /**
     * In a layout without R.id.toolbar no support action bar exists, and the resulting exception
     * is logged rather than thrown; infoIcon stays null when the layout lacks it.
     */
    public void setUpToolbar(CharSequence title) {
        try {
            super.setTitle(title);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            infoIcon = (ImageView) findViewById(R.id.iv_info);
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (toolbar != null) {
                toolbar.setTitle(title);
                toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Unlike setUpToolbar, this method has no try block, so a layout with neither
     * toolbar_actionbar nor another action bar throws from setDisplayHomeAsUpEnabled.
     */
    public void setUpActionBar(CharSequence title) {
        super.setTitle(title);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Hides the built-in title and up indicator and writes the title into the separate
     * toolbar_title view instead, with the black back arrow as the navigation icon.
     */
    public void setUpWhiteToolbar(CharSequence title) {
        try {
            super.setTitle(title);
            toolbar = (Toolbar) findViewById(R.id.toolbar_white);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            TextView toolbartitle = (TextView) this.findViewById(R.id.toolbar_title);
            calendarIcon = (ImageView) findViewById(R.id.iv_calendar);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            if (toolbar != null) {
                toolbartitle.setText(title);
                toolbar.setNavigationIcon(R.drawable.ic_back_arrow_black);
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    public void showLoader() {
        // Takes the instance from LoaderDialog2.getInstance and shows it over this activity; the
        // field keeps it so dismissLoader can close it.
        loader = LoaderDialog2.getInstance();
        loader.show(this, false);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource lookup in the activity uses the language chosen
        // by the user.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.hideProgressBar();
    }

    @Override
    public void onResponse(Object data, int requestCode) {
        ApiRequestHelper.hideProgressBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes the screen; other items go to the framework default.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** What a screen does when it is told of an event (a session change); subclasses close their progress. */
    public void onActivityEvent(com.telvaza.ActivityEvent event) {
    }
}
