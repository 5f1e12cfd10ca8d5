/*
 * Tests the references form. A helper opens the screen with a token and transaction extras,
 * another fills the relation plus three numbers and three names, and each test presses submit. The
 * tests cover a valid submission that starts the next screen, the validation messages for a
 * missing relation, an invalid number and a repeated number, and picking a contact with two
 * numbers from a fake contacts provider.
 */
package com.telvaza.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.RadioGroup;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferenceActivityTest {

    /**
     * Builds and sets up the screen with the given token, fixed transaction ids and a date of
     * birth. Only the first test passes a real stub-server token.
     */
    private ReferenceActivity open(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferenceActivity.class)
                .putExtra("token", token).putExtra("fb_transaction_id", "FB2").putExtra("transaction_id", "T2").putExtra("dob", "1990-01-01");
        return Robolectric.buildActivity(ReferenceActivity.class, intent).setup().get();
    }

    /**
     * Picks the father tab as the relation, then writes each number with a fixed name into the
     * family, friend and second-friend fields. A repeated call overwrites the earlier values.
     */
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
        // The app session and the token passed to the screen both come from signing in the same
        // number, so the submission is made as that user.
        Screens.signIn("9876500014");
        ReferenceActivity activity = open(StubServer.signIn("9876500014"));
        // Three distinct ten-digit numbers, starting with 9, 8 and 7.
        fill(activity, "9876543210", "8765432109", "7654321098");
        activity.binding.btnSubmitReferences.performClick();
        assertNotNull(Screens.nextStarted(activity));
    }

    @Test
    public void aMissingRelationABadNumberOrARepeatedNumberIsRefused() {
        // With no relation picked, submit is refused with a toast before any number is checked.
        ReferenceActivity activity = open("token");
        activity.binding.btnSubmitReferences.performClick();
        assertEquals(activity.getString(R.string.lbl_ref_sel_rel), ShadowToast.getTextOfLatestToast());

        // 5123456789, which starts with 5, is refused as the family number, and the field's error
        // uses the enter_valid_friend_ref_number text.
        fill(activity, "5123456789", "8765432109", "7654321098");
        activity.binding.btnSubmitReferences.performClick();
        assertEquals(activity.getString(R.string.enter_valid_friend_ref_number), activity.binding.tilFamilyNumber.getError().toString());

        // The family number is valid now, so its error is cleared. The friend number repeats it,
        // and the duplicate error is reported on the friend field, not the family one.
        fill(activity, "9876543210", "9876543210", "7654321098");
        activity.binding.btnSubmitReferences.performClick();
        assertNull(activity.binding.tilFamilyNumber.getError());
        assertEquals(activity.getString(R.string.duplicate_reference_error_new), activity.binding.tilFriendNumber.getError().toString());
    }

    /** A picked contact with two numbers asks which one; the one chosen fills the father's fields. */
    @Test
    public void aContactWithTwoNumbersFillsTheOneChosen() {
        // A fake contacts provider answers every query with the same cursor, holding one contact
        // with two phone numbers in different formats.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts._ID, ContactsContract.CommonDataKinds.Phone.NUMBER});
                contact.addRow(new Object[]{"Ravi Rao", "1", "7", "+91 98765 43210"});
                contact.addRow(new Object[]{"Ravi Rao", "1", "7", "876-543-2109"});
                return contact;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        ReferenceActivity activity = open("token");
        // The pick result is fed straight into onActivityResult with the father's request code and
        // a contact URI for id 7, so no real picker is involved.
        activity.onActivityResult(activity.getPICK_FATHER_RQST(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // With two numbers the screen shows a chooser dialog. Checking the second radio button and
        // confirming picks 876-543-2109.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup numbers = dialog.findViewById(R.id.rg_contact_numbers);
        numbers.check(numbers.getChildAt(1).getId());
        dialog.findViewById(R.id.btn_confirm_contact).performClick();
        // The chosen number is filled in as its ten digits, 8765432109, with the contact's display
        // name in the name field.
        assertEquals("8765432109 Ravi Rao", activity.binding.etFamilyNumber.getText() + " " + activity.binding.etFamilyName.getText());
    }
}
