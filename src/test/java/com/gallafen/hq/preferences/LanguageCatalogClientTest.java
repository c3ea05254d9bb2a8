/*
 * Tests the remote language catalogue against the local server's seeded "languages" list. One test
 * puts a translated slogan into English and expects the splash screen to show it. The other marks
 * languages as available or coming soon and checks which ones the app allows after a catalogue
 * refresh, while the saved language stays English.
 */
package com.gallafen.hq.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.SplashActivity;
import com.gallafen.hq.ui.account.SignInTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The remote language catalogue and the translated copy the splash shows. */
public class LanguageCatalogClientTest extends SignInTestBase {

    /**
     * Returns the seeded entry with this code, or appends a new one whose native name is the code
     * itself and whose strings map is empty.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> language(String code) {
        for (Object o : (List<Object>) state().seed.get("languages"))
            if (code.equals(((Map<String, Object>) o).get("code"))) return (Map<String, Object>) o;
        // The entry is copied into a LinkedHashMap because Map.of is immutable, and callers put
        // "status" and strings into the entry.
        Map<String, Object> added = new LinkedHashMap<>(Map.of("code", code, "native_name", code, "strings", new LinkedHashMap<>()));
        ((List<Object>) state().seed.get("languages")).add(added);
        return added;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void splashShowsTheRemoteCopyOfTheSavedLanguage() throws Exception {
        ((Map<String, Object>) language("en").get("strings")).put("android.splash_strings.splash_slogan", "Rewards that add up");
        // The splash is reached through the launcher with the seed already changed, so the
        // translation is fetched on this launch.
        SplashActivity splash = (SplashActivity) launcher();
        TextView slogan = splash.findViewById(R.id.tv_tagline_en);
        waitFor("the remote slogan", () -> "Rewards that add up".equals(slogan.getText().toString()));
    }

    @Test
    public void catalogueDecidesWhichOtherLanguagesCanBeChosen() {
        language("fil").put("status", "available");
        language("sw").put("status", "coming_soon");
        // Before any refresh, the app does not yet allow "fil" even though the server lists it as
        // available.
        assertFalse(App.isAppLanguageAvailable(RuntimeEnvironment.getApplication(), "fil"));
        LanguageCatalogClient.refresh(RuntimeEnvironment.getApplication());
        // The wait ends once the cached catalogue mentions "sw", which shows the refreshed list
        // has been stored.
        waitFor("the catalogue", () -> LanguageCatalogClient.cachedCatalog(RuntimeEnvironment.getApplication()).toString().contains("\"sw\""));
        assertTrue(App.isAppLanguageAvailable(RuntimeEnvironment.getApplication(), "fil"));
        assertFalse(App.isAppLanguageAvailable(RuntimeEnvironment.getApplication(), "sw"));
        // Refreshing changes only which languages can be chosen; the saved language stays "en".
        assertEquals("en", App.getSavedAppLanguage(RuntimeEnvironment.getApplication()));
    }
}
