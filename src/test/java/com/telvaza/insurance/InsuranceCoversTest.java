/*
 * Opens each insurance screen in turn with Robolectric and checks the title on its toolbar after
 * setup. The screens are built with no intent extras, so each title must come from the screen
 * itself and not from its caller.
 */
package com.telvaza.insurance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsuranceCoversTest {

    /** The insurance home and each cover's static page open under their names (one path: layout, then toolbar). */
    @Test
    public void eachInsurancePageShowsItsName() {
        // Each row pairs a screen class with the toolbar title it must show.
        Object[][] pages = {{InsuranceHomeActivity.class, "Insurance"}, {CardiacCoverActivity.class, "HDFC Life Cardiac Care"},
                {Covid19CoverActivtiy.class, "COVID Health Insurance"},
                {CriticaIllenessCoverACtivity.class, "Critical Illness Health Insurance Policy"},
                {PersonalAccidentActivity.class, "Personal Accident Cover"},
                {ProtectHealthInsuranceActivity.class, "Activ Assure: Diamond Insurance"}};
        for (Object[] page : pages) {
            // The row holds the class as Object, so asSubclass restores the Activity type that
            // buildActivity needs; a non-Activity class would throw ClassCastException here.
            Activity activity = Robolectric.buildActivity(((Class<?>) page[0]).asSubclass(Activity.class)).setup().get();
            assertEquals(page[1], ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        }
    }
}
