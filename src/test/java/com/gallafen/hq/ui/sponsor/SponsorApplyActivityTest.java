/*
 * Tests the sponsor application form reached from the sponsor hub. openForm waits for live
 * pricing, fill enters the text fields and lets the caller choose the website, and upload answers
 * the document picker with a generated PNG. The first test submits with a placement, a logo and a
 * banner, then checks the toast quote, the new application row and the stored logo upload. The
 * second test checks that a non-HTTPS website is refused before any row is added.
 */
package com.gallafen.hq.ui.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.CommunityTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

public class SponsorApplyActivityTest extends CommunityTest {
    private SponsorApplyActivity openForm() {
        SponsorHubActivity hub = SponsorHubActivityTest.openHub(launch());
        click(hub, R.id.sponsor_apply);
        SponsorApplyActivity form = next(hub, SponsorApplyActivity.class);
        // Waits for the pricing status text before anything is filled.
        waitForText(form, "Live Sponsor pricing loaded.");
        return form;
    }

    private static void type(Activity a, int id, String text) { a.<EditText>findViewById(id).setText(text); }

    /**
     * Fills the applicant's text fields with fixed values; only the website comes from the caller,
     * so each test can choose it.
     */
    private static void fill(SponsorApplyActivity form, String website) {
        type(form, R.id.sponsor_company, "Demo Bakery Ltd");
        type(form, R.id.sponsor_brand_name, "Demo Bakery");
        type(form, R.id.sponsor_product, "Morning buns");
        type(form, R.id.sponsor_website, website);
        type(form, R.id.sponsor_email, "ads@example.com");
        type(form, R.id.sponsor_phone, "+8801700000000");
        type(form, R.id.sponsor_summary, "Fresh buns for early risers in the city.");
        type(form, R.id.sponsor_creative_headline, "Warm buns at 7");
        type(form, R.id.sponsor_creative_cta, "Order");
    }

    /** Answers the document picker the button opens with a PNG of this size. */
    private static void upload(SponsorApplyActivity form, int button, int width, int height) throws Exception {
        click(form, button);
        // Clicking the button should have started an activity for a result, and the shadow returns
        // that pending request.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The file goes in the activity's cache dir, named after its size, for example
        // 512x512.png.
        File png = new File(form.getCacheDir(), width + "x" + height + ".png");
        // Writes a blank (all-zero, black) RGB image as a real PNG of the given size, so its
        // dimensions can be read back.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        // Delivers the file's URI as a successful result for the same request intent, as a picker
        // would.
        Shadows.shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void appliesWithABannerAndItsLogo() throws Exception {
        SponsorApplyActivity form = openForm();
        fill(form, "https://example.com/bakery");
        // Choosing Home spotlight is saved as home_spotlight in requested_placements.
        find(form, "Home spotlight").performClick();
        upload(form, R.id.sponsor_logo_pick, 512, 512);
        // The logo's size is shown once it is read, before the banner is picked.
        waitForText(form, "512×512");
        // The 1200×300 image is uploaded as the primary creative.
        upload(form, R.id.sponsor_primary_pick, 1200, 300);
        form.<CheckBox>findViewById(R.id.sponsor_agreement).setChecked(true);
        click(form, R.id.sponsor_submit);

        waitForToast("Sponsor request submitted. Quote: 3000 BDT.");
        // Index 1, because the seed already holds one application at index 0.
        Map<String, Object> sent = rows("sponsor_applications").get(1);
        assertEquals("Demo Bakery", sent.get("brand_name"));
        assertEquals("home_spotlight", sent.get("requested_placements"));
        assertEquals("submitted", sent.get("status"));
        synchronized (state()) {
            // The logo upload key is built from the new application's id.
            assertTrue(((Map<?, ?>) state().table("uploads")).containsKey("uploads/sponsor/" + sent.get("id") + "_creative_logo"));
        }
    }

    @Test
    public void aWebsiteWithoutHttpsGetsTheAppsMessage() {
        SponsorApplyActivity form = openForm();
        fill(form, "http://example.com/bakery");
        click(form, R.id.sponsor_submit);
        // The http address puts an error on the website field.
        assertEquals("Use a valid HTTPS website.", form.<EditText>findViewById(R.id.sponsor_website).getError().toString());
        // The count stays at the single seeded application.
        assertEquals(1, rows("sponsor_applications").size());
    }
}
