/*
 * A coupon dropped by the festival gift on home must appear in My Coupons, with its code, its
 * terms and its source. The test uses the launch helpers of WalletInviteTest.
 */
package com.gallafen.hq.ui;

import android.app.Dialog;

import com.gallafen.hq.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CouponVaultActivityTest extends WalletInviteTest {

    /** Open the festival gift on Home; its coupon button opens My Coupons with the dropped coupon. */
    @Test
    public void festivalCouponShowsInTheVault() {
        MainActivity main = launchSignedIn();
        // The banner's gift button opens the festival dialog once the live campaign has loaded.
        waitFor("the festival dialog", () -> {
            // The gift button is clicked again on each check until the dialog shows, since it only
            // responds once the campaign has loaded.
            if (festivalDialog() == null) find(main, R.id.btn_festival_gift).performClick();
            return festivalDialog() != null;
        });
        Dialog shown = festivalDialog();
        shown.findViewById(R.id.btn_festival_dialog_open).performClick();
        // The coupons button gets its listener only after the drop arrives, so that marks the
        // drop.
        waitFor("the coupon drop", () -> shown.findViewById(R.id.btn_festival_dialog_coupons).hasOnClickListeners());
        shown.findViewById(R.id.btn_festival_dialog_coupons).performClick();

        CouponVaultActivity v = follow(main, CouponVaultActivity.class);
        await(v, v.getString(R.string.av_coupon_available, "SPRING5", 5));
        await(v, "SPRING5   •   ACTIVE");
        await(v, "5% cashback  •  up to 500 Coins  •  min 500 Coins");
        await(v, "From: festival");
    }

    private static Dialog festivalDialog() {
        // Searches every shown dialog, since the festival dialog need not be the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.btn_festival_dialog_open) != null) return d;
        return null;
    }
}
