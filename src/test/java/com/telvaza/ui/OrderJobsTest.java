package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.model.DocumentListModel;
import com.telvaza.model.MyOrderObj;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The order jobs on the older endpoints: the order list's documents and cancellation, the status screen's documents, shipping and the down payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }

    private String fb;

    /** The card checkout's open (the real one first looks online for a newer SDK): keeps the options it was opened with. */
    @Implements(Checkout.class)
    public static class ShadowCheckout {
        public static JSONObject opened;

        @Implementation
        protected void open(Activity activity, JSONObject options) {
            opened = options;
        }
    }

    /** Drains the activities that this one started; true if one of them was the given screen. */
    static boolean started(Activity activity, Class<?> screen) {
        boolean found = false;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            found |= next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }

    /** A signed-in user's order whose offer is finished (conditionally approved), shown as the order list's first row. */
    private MyOrderActivity.MyOrderAdapter.MyOrderViewHolder approvedOrderRow(String mobile) throws Exception {
        Screens.signIn(mobile);
        fb = MyOrderActivityTest.createTransaction("Desk lamp");
        MyOrderActivityTest.post("/app/api/v1/fastloan_offer_finish", "{\"fb_transaction_id\":\"" + fb + "\"}");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMyOrderList);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return (MyOrderActivity.MyOrderAdapter.MyOrderViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    /** The payment line of an approved order loads the documents it needs (none uploaded yet, so more are to come). */
    @Test
    public void tappingAnApprovedOrdersPaymentLineLoadsItsRequiredDocuments() throws Exception {
        MyOrderActivity.MyOrderAdapter.MyOrderViewHolder row = approvedOrderRow("9876500401");
        AppUtils.transactionId = "";
        row.paymentLayout.performClick();
        waitUntil(() -> !AppUtils.transactionId.isEmpty());
        assertEquals(fb, AppUtils.transactionId);
        assertEquals(3, DocumentListModel.users.size());
        assertTrue(AppUtils.uploadMore);
    }

    /** The cancel dialog asks for a reason; the sent request marks the order, and the list shows it as requested by the customer. */
    @Test
    public void cancellingAnApprovedOrderRequestsItsCancellation() throws Exception {
        MyOrderActivity.MyOrderAdapter.MyOrderViewHolder row = approvedOrderRow("9876500402");
        MyOrderActivity activity = (MyOrderActivity) row.itemView.getContext();
        row.cancelOrderButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes_button).performClick();
        assertEquals(activity.getString(R.string.enter_reason_for_cancellation), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.cancellation_reason_edittext)).setText("Ordered twice");
        dialog.findViewById(R.id.yes_button).performClick();
        waitUntil(() -> "CUSTOMER".equals(((MyOrderObj) activity.orders.get(0)).getOrder_cancellation_requested_by()));
        assertEquals("Your cancellation request is received", ShadowToast.getTextOfLatestToast());
    }

    /** After a successful order the status screen's upload button loads the order's required documents. */
    @Test
    public void theOrderStatusUploadButtonLoadsTheRequiredDocuments() throws Exception {
        Screens.signIn("9876500403");
        OrderStatusActivity.loadedTransactionId = MyOrderActivityTest.createTransaction("Kettle");
        AppUtils.transactionId = "";
        OrderStatusActivity activity = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        activity.findViewById(R.id.doc_upload_textview).performClick();
        waitUntil(() -> OrderStatusActivity.loadedTransactionId.equals(AppUtils.transactionId));
        assertEquals(3, DocumentListModel.users.size());
    }

    /** Proceed runs the chain (transaction, product, pincode, address, DFA check); the order is listed and its bureau check waits for the payment. */
    @Test
    public void proceedingWithAShippingAddressPlacesTheOrder() throws Exception {
        Screens.signIn("9876500404");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShippingDetailActivity.class).putExtra("Product_SKU", "TV-43")
                .putExtra("Product_Name", "43 inch TV").putExtra("Product_Price", 20000).putExtra("Source", "amazon");
        ShippingDetailActivity activity = Robolectric.buildActivity(ShippingDetailActivity.class, intent).setup().get();
        String[][] fields = {{"Asha", "Rao", "asha@mail.example", "9876500404", "12", "MG Road", "Near the park", "560001"}};
        int[] ids = {R.id.etxtShippingFirstName, R.id.etxtShippingLastName, R.id.etxtShippingEmail, R.id.etxtShippingMobile,
                R.id.et_shipping_room_no, R.id.etxtShippingAddress1, R.id.et_shipping_landmark, R.id.etxtShippingPincode};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(fields[0][i]);
        }
        activity.findViewById(R.id.btnShippingDetailProceed).performClick();
        waitUntil(() -> activity.getSharedPreferences("kissht-welcome", 0).getBoolean("cibil_after_payment", false));
        assertEquals("Bengaluru", activity.cityName);
        JSONObject order = new JSONObject(MyOrderActivityTest.post("/app/api/v1/my_orders", "{}")).getJSONArray("response").getJSONObject(0);
        assertEquals("43 inch TV", order.getString("product_description"));
        assertEquals("20000.0", order.getString("product_value"));
    }

    /** Pay opens the card checkout for the order's upfront payment; its success moves on only once the payment is really paid. */
    @Test
    @Config(shadows = ShadowCheckout.class, instrumentedPackages = "com.razorpay")
    public void payingTheDownPaymentFinishesTheOfferOnlyOncePaid() throws Exception {
        Screens.signIn("9876500405");
        ShadowCheckout.opened = null;
        fb = new JSONObject(MyOrderActivityTest.post("/merchantapi/v3/create_transation", "{\"merchant_id\":\"2109\"}"))
                .getJSONObject("data").getJSONObject("transaction").getString("fb_transaction_id");
        MyOrderActivityTest.post("/app/api/v1/add_sku", "{\"sku_list\":[{\"sku_price\":10000,\"sku_description\":\"Phone\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakePaymentActivity.class).putExtra("data", "{\"payment_amount\":\"200\","
                + "\"payment_request_reason\":\"DOWNPAYMENT_AND_PROCESSING_FEES\",\"transaction\":{\"payment_status\":\"PENDING\",\"fb_transaction_id\":\"" + fb + "\"}}");
        MakePaymentActivity activity = Robolectric.buildActivity(MakePaymentActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> ShadowCheckout.opened != null);
        assertEquals("order_" + activity.payment_reference_no, ShadowCheckout.opened.getString("order_id"));
        assertEquals("20000", ShadowCheckout.opened.getString("amount"));

        activity.onPaymentSuccess("pay_1");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(started(activity, OrderStatusActivity.class));

        StubServer.markPaid(activity.payment_reference_no);
        activity.onPaymentSuccess("pay_1");
        waitUntil(() -> started(activity, OrderStatusActivity.class));
        assertEquals(fb, OrderStatusActivity.loadedTransactionId);
    }
}
