package com.telvaza.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferenceActivityTest {

    private ReferenceActivity open(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferenceActivity.class)
                .putExtra("token", token).putExtra("fb_transaction_id", "FB2").putExtra("transaction_id", "T2").putExtra("dob", "1990-01-01");
        return Robolectric.buildActivity(ReferenceActivity.class, intent).setup().get();
    }

    private void fill(ReferenceActivity activity, String family, String friend, String secondFriend) {
        activity.binding.tabFather.performClick();
        activity.binding.etFamilyNumber.setText(family);
        activity.binding.etFamilyName.setText("Ravi Rao");
        activity.binding.etFriendNumber.setText(friend);
        activity.binding.etFriendName.setText("Meena Shah");
        activity.binding.etSecondFriendNumber.setText(secondFriend);
        activity.binding.etSecondFriendName.setText("Karan Das");
    }

    /** The loan flow's stage router opens it; three valid references go to the server and the flow moves on. */
    @Test
    public void threeValidReferencesAreSavedAndTheFlowMovesOn() throws Exception {
        Screens.signIn("9876500014");
        ReferenceActivity activity = open(StubServer.signIn("9876500014"));
        fill(activity, "9876543210", "8765432109", "7654321098");
        activity.binding.btnSubmitReferences.performClick();
        assertNotNull(Screens.nextStarted(activity));
    }

    @Test
    public void aMissingRelationABadNumberOrARepeatedNumberIsRefused() {
        ReferenceActivity activity = open("token");
        activity.binding.btnSubmitReferences.performClick();
        assertEquals(activity.getString(R.string.lbl_ref_sel_rel), ShadowToast.getTextOfLatestToast());

        fill(activity, "5123456789", "8765432109", "7654321098");
        activity.binding.btnSubmitReferences.performClick();
        assertEquals(activity.getString(R.string.enter_valid_friend_ref_number), activity.binding.tilFamilyNumber.getError().toString());

        fill(activity, "9876543210", "9876543210", "7654321098");
        activity.binding.btnSubmitReferences.performClick();
        assertNull(activity.binding.tilFamilyNumber.getError());
        assertEquals(activity.getString(R.string.duplicate_reference_error_new), activity.binding.tilFriendNumber.getError().toString());
    }
}
