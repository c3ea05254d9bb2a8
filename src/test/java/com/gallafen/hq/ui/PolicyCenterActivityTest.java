/*
 * Opens the policy and About us pages from the settings screen and checks the URL each
 * PageActivity's WebView loaded. Since the WebView doesn't fetch pages under Robolectric, each URL
 * is also fetched directly to check that the backend answers it with 200. Both pages load the
 * backend's page path with embedded=1.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.gallafen.hq.R;
import com.gallafen.hq.testing.BackendTest;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class PolicyCenterActivityTest extends AccountTest {
    /**
     * The backend's address on the local test port, which every page URL is built from.
     */
    private static final String BASE = "https://localhost:" + BackendTest.PORT + "/";

    @Test
    public void policiesAndAboutUsOpenTheirPages() throws Exception {
        SettingActivity s = settings();
        PolicyCenterActivity policies = tap(s, R.id.cvPolicyCenter, PolicyCenterActivity.class);
        // The settings screen stays open, so About us is also reached from it.
        PageActivity terms = tap(policies, R.id.termsPolicy, PageActivity.class);
        assertEquals("Terms of use", text(terms.findViewById(android.R.id.content), R.id.title));
        assertEquals(BASE + "page/terms-of-use?embedded=1", shadowOf((WebView) terms.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals(200, status(BASE + "page/terms-of-use?embedded=1"));

        PageActivity about = tap(s, R.id.cvAboutus, PageActivity.class);
        assertEquals("About us", text(about.findViewById(android.R.id.content), R.id.title));
        assertEquals(BASE + "page/about-us?embedded=1", shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals(200, status(BASE + "page/about-us?embedded=1"));
    }

    /** What the backend answers the WebView (which does not load pages under Robolectric). */
    private static int status(String url) throws Exception {
        // Only the HTTP status code is read, not the page body.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }
}
