/*
 * Lists the refunds that arrive as a JSON array string in the launch intent, drawing each one
 * through RefundListAdaptre. onCreate sets the layout, then the toolbar, then the list. The back
 * key and the toolbar's up arrow share one exit rule that depends on the optional "from" extra.
 */
package com.telvaza.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ui.HomeActivity;
import com.telvaza.ui.ParentActionBarActivity;

import org.json.JSONArray;

public class RefundListActivity extends ParentActionBarActivity {

    public Toolbar toolbar;
    public ListView refundListView;

    /**
     * Defaults to empty so that onBackPressed can compare it even when no "from" extra was sent.
     */
    public String origin="";

    public final void loadRefundList() {
        try
        {
            if (getIntent()!=null
                    && getIntent().hasExtra("from"))
            {
                origin = getIntent().getStringExtra("from");
            }

            // If the extra is absent or is not a valid array, the exception is caught below and
            // the ListView gets no adapter.
            JSONArray refundJsonArray = new JSONArray(getIntent().getStringExtra("refundDetailsJsonArray"));

            refundListView=(ListView) findViewById(R.id.refund_listview);

            RefundListAdaptre adapter = new RefundListAdaptre(RefundListActivity.this, refundJsonArray);
            refundListView.setAdapter(adapter);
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
                toolbar.setTitle("Refund");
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

        // For origin "link" in any case, NEW_TASK plus CLEAR_TASK wipe the current task and make
        // HomeActivity its root, which removes this screen without finish(). Any other origin
        // returns to the previous screen.
        if(origin.equalsIgnoreCase("link"))
        {
            Intent intent=new Intent(RefundListActivity.this, HomeActivity.class)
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

        // Must come before setupToolbar and loadRefundList, since both look up views in this
        // layout.
        setContentView(R.layout.activity_refund_list);

        setupToolbar();
        loadRefundList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow follows the same origin rule as the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
