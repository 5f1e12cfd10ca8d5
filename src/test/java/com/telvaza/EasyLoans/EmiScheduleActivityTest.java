/*
 * Opens the EMI schedule screen with an offer holding two instalments in the OFFER_DATA extra and
 * checks how many rows the list holds.
 */
package com.telvaza.EasyLoans;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;
import com.telvaza.homepage.model.KoinoStatusModel.Data.HomeScreen.OfferData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EmiScheduleActivityTest {

    @Test
    public void listsEachInstalmentUnderAHeaderRow() {
        OfferData offer = new OfferData();
        offer.setEmiSchedule(Arrays.asList(new OfferData.EmiSchedule("2027-01-15", 26000.0), new OfferData.EmiSchedule("2027-02-15", 25000.0)));
        EmiScheduleActivity a = Robolectric.buildActivity(EmiScheduleActivity.class, new Intent().putExtra("OFFER_DATA", offer)).setup().get();

        // 3 is the two instalments plus the header row above them.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_emi_schedule)).getAdapter().getItemCount());
    }
}
