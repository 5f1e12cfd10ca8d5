/*
 * Builds the cancer cover screen without intent extras and checks its toolbar title, so the title
 * must be set by the screen itself during setup.
 */
package com.telvaza.insurance;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.Toolbar;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsurancePagesTest {

    /** Each cover's page opens under its plan's name. */
    @Test
    public void theCancerCoverPageShowsItsPlan() {
        CancerActivity activity = Robolectric.buildActivity(CancerActivity.class).setup().get();
        assertEquals("HDFC Life Cancer Care", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
