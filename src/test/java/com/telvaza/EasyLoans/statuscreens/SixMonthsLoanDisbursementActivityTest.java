/*
 * Opens the disbursement summary in view-detail mode with an offer of two display entries. It
 * checks that the title is the view-details text and that the fee list has one row per entry.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SixMonthsLoanDisbursementActivityTest {

    @Test
    public void theDisbursedSummaryListsTheOffersFeesUnderItsTitle() {
        String offer = "{\"offer_type\":\"normal\",\"display_screen_data\":[{\"label\":\"Processing fee\",\"value\":\"200\"},"
                + "{\"label\":\"Amount sent\",\"value\":\"4800\"}]}";
        // IS_VIEW_DETAIL set to 1 is what brings up the view-details title checked below.
        Intent intent = new Intent().putExtra("DATA", offer).putExtra("IS_VIEW_DETAIL", 1);
        SixMonthsLoanDisbursementActivity activity =
                Robolectric.buildActivity(SixMonthsLoanDisbursementActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.view_details), ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());
        RecyclerView fees = activity.findViewById(R.id.fees_list);
        // Two label and value pairs in display_screen_data give two rows.
        assertEquals(2, fees.getAdapter().getItemCount());
    }
}
