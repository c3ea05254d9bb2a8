/*
 * Inflates every layout file in the app's resource directory with the app theme into an unattached
 * parent. Each inflation error is collected so a single run reports every broken layout together.
 */
package com.gallafen.hq.res;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.gallafen.hq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    /** Every layout of the app's own (src/main/res/layout) inflates in the app's theme. */
    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RewardPoint);
        LayoutInflater inflater = LayoutInflater.from(themed);
        // The parent only supplies layout params; attachToRoot is false, so nothing accumulates
        // inside it.
        FrameLayout parent = new FrameLayout(themed);
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory, so the test expects to run from the
        // module root.
        File[] own = new File("src/main/res/layout").listFiles();
        for (File file : own) {
            String name = file.getName().replace(".xml", "");
            try {
                // The R.layout field is looked up by file name; a NoSuchFieldException is not a
                // RuntimeException, so it escapes the catch and fails the test at once.
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
        // This requires more than 180 layouts, so a run that found the wrong or a near-empty
        // directory cannot pass with no failures.
        assertTrue(own.length > 180);
    }
}
