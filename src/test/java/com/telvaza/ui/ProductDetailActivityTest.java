/*
 * Drives a product page into the shipping form under Robolectric. After a sign-in, the product
 * extras build the detail screen, and the intent its buy button starts is checked for the SKU and
 * the price. That same intent then builds the shipping form, whose proceed button must reject an
 * empty first name with the first-name error.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /** Buying a product opens the shipping form with the product, and the form refuses a missing name first. */
    @Test
    public void buyNowOpensTheShippingFormWhichRefusesAnEmptyName() throws Exception {
        Screens.signIn("9876500041");
        // Price and tenure are put as ints, and the price is read back with getIntExtra, which
        // returns the default 0 when the stored type does not match.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("Product_Name", "Steel bottle").putExtra("Product_SKU", "SKU-9").putExtra("Product_Price", 900)
                .putExtra("Product_Category", "Home").putExtra("Tenure", 3).putStringArrayListExtra("ImageList", new ArrayList<>());
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertEquals("Steel bottle", ((TextView) product.findViewById(R.id.txtProductDetailTitle)).getText().toString());

        product.findViewById(R.id.btnProductListMoreDeal).performClick();
        Intent shipping = Screens.nextStarted(product);
        assertEquals(ShippingDetailActivity.class.getName(), shipping.getComponent().getClassName());
        assertEquals("SKU-9", shipping.getStringExtra("Product_SKU"));
        assertEquals(900, shipping.getIntExtra("Product_Price", 0));

        // The form is built from the captured intent, so it sees exactly the extras the product
        // screen passed on.
        ShippingDetailActivity form = Robolectric.buildActivity(ShippingDetailActivity.class, shipping).setup().get();
        EditText firstName = form.findViewById(R.id.etxtShippingFirstName);
        // The field is cleared first, so the error can only come from an empty name, whatever the
        // form may have filled in.
        firstName.setText("");
        form.findViewById(R.id.btnShippingDetailProceed).performClick();
        assertEquals(form.getString(R.string.text_enter_first_name), firstName.getError().toString());
    }
}
