/*
 * Runs a whole voucher purchase for a signed-in user. It enters 750 and a product name, proceeds,
 * and waits for the progress dialog to close. It then asks the my_orders endpoint for the user's
 * orders. The first order must carry the typed name and 750.0 as its value, and no toast may have
 * appeared along the way.
 */
package com.telvaza.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.ui.MyOrderActivityTest;
import com.telvaza.ui.OrderJobsTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherPurchaseTest {

    /** Proceed runs the chain (transaction, product, DFA check): the voucher is then the user's order, at the typed amount. */
    @Test
    public void proceedingPlacesTheVoucherOrder() throws Exception {
        Screens.signIn("9876500406");
        VoucherActivityNew activity = Robolectric.buildActivity(VoucherActivityNew.class).setup().get();
        ((EditText) activity.findViewById(R.id.amount_tv)).setText("750");
        ((EditText) activity.findViewById(R.id.product_name_tv)).setText("Book voucher");
        activity.findViewById(R.id.btn_proceed).performClick();
        // The chain counts as done once the latest dialog stops showing; OrderJobsTest.waitUntil
        // does the polling.
        OrderJobsTest.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A null latest toast means no toast was shown at any point in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
        JSONArray orders = new JSONObject(MyOrderActivityTest.post("/app/api/v1/my_orders", "{}")).getJSONArray("response");
        assertEquals("Book voucher", orders.getJSONObject(0).getString("product_description"));
        // The amount typed as "750" is expected back in decimal form, "750.0".
        assertEquals("750.0", orders.getJSONObject(0).getString("product_value"));
    }
}
