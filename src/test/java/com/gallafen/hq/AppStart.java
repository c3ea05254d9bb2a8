/*
 * Drives the real app, screen by screen, with no user input. It resolves the launcher activity
 * from the package manager and builds it with Robolectric. run() advances the main looper until
 * that screen starts another activity or stays put, and save() renders the screen to a numbered
 * PNG. The intent returned by run() becomes the next screen to build. The walk stops when a screen
 * settles or after 20 screens.
 */
package com.gallafen.hq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gallafen.hq.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README, "Start"): with the backend stand-in running, starts the app from the
 * activity the manifest declares as its launcher, follows each activity it starts while the main
 * looper runs, prints each screen it reaches and saves a PNG of it under target/screens/, on a
 * phone-sized (360x780 dp) screen.
 * Run with {@code mvn -B -ntp test -Dtest=AppStart}; the normal test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AppStart extends BackendTest {
    /** How long the app may stay on one screen without opening another before the run ends. */
    private static final long SETTLE_MS = 12_000;

    @Test
    public void start() throws Exception {
        // The query is limited to the app's own package, so a launcher from a library or test
        // dependency is not picked.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) throw new AssertionError("the manifest declares no launcher activity");
        // When the manifest lists several launcher activities, the first match is used. The
        // explicit component is what the loop below reads the class name from.
        launch.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = launch;
        // The walk is capped at 20 screens, so two activities that keep starting each other cannot
        // loop forever.
        for (int n = 1; next != null && n <= 20; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            // run() goes before save(), so each picture shows the screen as it stood after the
            // looper ran, just as it handed off or settled.
            next = run(screen);
            // The number is zero-padded to two digits, for example 3 and MainActivity give
            // "03-MainActivity.png", so the files sort in the order they were visited.
            File png = new File(dir, String.format("%02d-%s.png", n, type.getSimpleName()));
            save(screen, png);
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png.getPath());
        }
    }

    /** Runs the looper until the screen starts another activity (returned) or stays put for SETTLE_MS. */
    private static Intent run(Activity screen) {
        // Each pass advances the looper by 50 ms of looper time, so SETTLE_MS allows 12000 / 50 =
        // 240 passes. The short real sleep gives background threads time to post their results.
        for (long waited = 0; waited < SETTLE_MS; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            // A started intent without a component (an implicit one) is not followed, and the wait
            // goes on.
            if (next != null && next.getComponent() != null) return next;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return null;
    }

    /** Measures, lays out and draws the window's decor view into a bitmap, saved as PNG. */
    private static void save(Activity screen, File png) throws Exception {
        View decor = screen.getWindow().getDecorView();
        int w = screen.getResources().getDisplayMetrics().widthPixels, h = screen.getResources().getDisplayMetrics().heightPixels;
        // Both dimensions are measured EXACTLY at the display's pixel size, so the picture covers
        // the whole configured 360x780 dp screen whatever the layout asks for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
