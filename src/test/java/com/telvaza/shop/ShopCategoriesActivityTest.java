/*
 * Builds the shop categories activity under Robolectric, reads the heading from its categories
 * layout, then hands it a categories answer directly.
 */
package com.telvaza.shop;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopCategoriesActivityTest {

    /** The categories page shows its heading, and a categories answer is handled on it without failing. */
    @Test
    public void showsTheCategoriesPageAndTakesItsAnswer() {
        ShopCategoriesActivity activity = Robolectric.buildActivity(ShopCategoriesActivity.class).setup().get();
        LinearLayout page = activity.findViewById(R.id.shop_categories);
        // The heading must be the layout's first child and a TextView, or the cast fails before
        // the comparison.
        assertEquals(activity.getString(R.string.shop_categories), ((TextView) page.getChildAt(0)).getText().toString());
        // The answer is an empty categories array tagged with the GET_CATEGORIES_FROM_BRANDS
        // request code; the test passes as long as onResponse throws nothing.
        activity.onResponse("{\"categories\":[]}", Config.RequestEnum.GET_CATEGORIES_FROM_BRANDS.getCode());
    }
}
