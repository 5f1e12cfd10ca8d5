/*
 * Parses a nested JSON answer into ActionDetailsModel with Gson, writes it to a Parcel, reads it
 * back through CREATOR, and compares the copy with the original.
 */
package com.telvaza.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDetailsModelTest {

    /** The screens receive the model as a Parcelable extra: every part must read back what it wrote. */
    @Test
    public void parcelsAndReadsBackEveryPart() {
        // The JSON reaches into every nested part (the action list, the eSign details with their
        // scheduling, and the transaction with an SKU and its add-on), so each nested type's write
        // and read runs.
        String json = "{\"request_id\":\"R1\",\"response_code\":0,\"success\":true,\"data\":{"
                + "\"action_details\":[{\"status\":\"DONE\",\"title\":\"eSign\"}],"
                + "\"esign_success_details\":{\"esign_type_key\":\"AADHAAR\",\"scheduling_details\":{\"scheduling_date\":\"2026-01-02\"}},"
                + "\"transaction\":{\"loan_amount\":5000.0,\"sku_details\":[{\"sku_price\":999.0,\"addon_data\":[{\"price\":49.0}]}]}}}";
        ActionDetailsModel model = new Gson().fromJson(json, ActionDetailsModel.class);
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinding to 0 is required; otherwise reading would start after the written data.
        parcel.setDataPosition(0);
        ActionDetailsModel copy = ActionDetailsModel.CREATOR.createFromParcel(parcel);
        // Compares the whole model through its equals; the two deepest values are also checked one
        // by one below.
        assertEquals(model, copy);
        assertEquals("2026-01-02", copy.getData().getEsignSuccessDetails().getSchedulingDetails().getSchedulingDate());
        // A delta of 0 means the price must come back exactly.
        assertEquals(49.0, copy.getData().getTransaction().getSkuDetails().get(0).getAddonData().get(0).getPrice(), 0);
    }
}
