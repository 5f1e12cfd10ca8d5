/*
 * Binds a voucher response into the voucher list layout inside a bare Activity: one gift card
 * expires far in the future and one expired long ago. It lays the RecyclerView out so both rows
 * get view holders, then clicks each row's copy button. The live code must land on the clipboard.
 * The expired one must leave the clipboard empty and show an expiry toast.
 */
package com.telvaza.ui.voucher.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.telvaza.VoucherListBinding;
import com.telvaza.ui.voucher.model.VoucherLimitResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoucherListAdapterTest {

    /** The issued list as VoucherListActivity binds it: the copy button copies a live code, refuses an expired one. */
    @Test
    public void copyPutsALiveCodeOnTheClipboardAndRefusesAnExpiredOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VoucherListBinding binding = VoucherListBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        VoucherLimitResponse.Data.Voucher voucher = new VoucherLimitResponse.Data.Voucher();
        voucher.setGiftCardDetails(Arrays.asList(
                new VoucherLimitResponse.Data.Voucher.GiftCardDetail("GC-LIVE", 500.0, "2999-01-01", false, "1234"),
                new VoucherLimitResponse.Data.Voucher.GiftCardDetail("GC-OLD", 500.0, "2001-01-01", false, "5678")));
        VoucherLimitResponse response = new VoucherLimitResponse();
        response.getData().setVoucher(voucher);
        binding.setLimitResponse(response);
        // Without an explicit measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. A 1080 by 1920 area leaves room for
        // both rows.
        binding.voucherListRV.measure(0, 0);
        binding.voucherListRV.layout(0, 0, 1080, 1920);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        copyButton(binding, 0).performClick();
        assertEquals("GC-LIVE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing first means hasPrimaryClip can only be true if the expired row wrote to the
        // clipboard.
        clipboard.clearPrimaryClip();
        copyButton(binding, 1).performClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals("This voucher has expired", ShadowToast.getTextOfLatestToast());
    }

    private static View copyButton(VoucherListBinding binding, int position) {
        // Returns the copy button of the row bound at the given adapter position. The list must
        // already be laid out, or the view holder lookup gives null.
        return binding.voucherListRV.findViewHolderForAdapterPosition(position).itemView.findViewById(com.telvaza.R.id.copyCodeBtn);
    }
}
