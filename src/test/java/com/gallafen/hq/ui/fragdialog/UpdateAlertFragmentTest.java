package com.gallafen.hq.ui.fragdialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallafen.hq.R;
import com.gallafen.hq.testing.BackendTest;
import com.gallafen.hq.ui.SplashActivity;
import com.gallafen.hq.ui.account.LoginMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class UpdateAlertFragmentTest extends BackendTest {

    @Test
    @SuppressWarnings("unchecked")
    public void updateNowOpensTheServersUpdateLink() {
        Map<String, Object> config = (Map<String, Object>) state().seed.get("config");
        config.put("up_mode", 1);
        config.put("up_version", 2);
        config.put("up_link", "https://example.com/get-the-new-version");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the update prompt", () -> splash.getSupportFragmentManager().findFragmentByTag("my_dialog") != null);
        UpdateAlertFragment prompt = (UpdateAlertFragment) splash.getSupportFragmentManager().findFragmentByTag("my_dialog");
        prompt.requireDialog().findViewById(R.id.updateNow).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/get-the-new-version", open.getDataString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void skipLeadsASignedOutUserToSignIn() {
        Map<String, Object> config = (Map<String, Object>) state().seed.get("config");
        config.put("up_mode", 1);
        config.put("up_version", 2);
        config.put("skip_btn", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the update prompt", () -> splash.getSupportFragmentManager().findFragmentByTag("my_dialog") != null);
        UpdateAlertFragment prompt = (UpdateAlertFragment) splash.getSupportFragmentManager().findFragmentByTag("my_dialog");
        prompt.requireDialog().findViewById(R.id.skip).performClick();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
