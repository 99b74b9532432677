/*
 * Tests the splash screen under Robolectric. Each test starts the splash through
 * SplashActivity.showSplash, builds it from the recorded intent and moves the main-looper clock
 * ahead. It then checks which activity is started next and whether the splash is finishing.
 * Writing the splash settings or an image into the SdkCache folder gives the splash an ad or a
 * picture to show.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.common.EventBus;
import com.android.common.SdkCache;
import com.android.sdk.R;
import com.android.sdk.facade.AdFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    public static class BackActivity extends Activity {
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private File cacheFile(String name) {
        File dir = new File(app.getFilesDir(), SdkCache.FOLDER);
        dir.mkdirs();
        return new File(dir, name);
    }

    private void useStubAd() throws Exception {
        try (FileOutputStream out = new FileOutputStream(cacheFile(AdFacade.SPLASH_SETTINGS))) {
            // The entry has no "params" key, so the handler receives no params object.
            out.write("[{\"tag\":\"main\",\"platform\":\"stub\",\"class\":\"com.android.stubs.StubAd\"}]".getBytes("UTF-8"));
        }
    }

    private ActivityController<SplashActivity> showSplash(String adTag, Class<?> backClass) {
        SplashActivity.showSplash(app, adTag, backClass);
        // setup() takes the splash through create, start and resume before it is returned.
        return Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static void runClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Consumes the oldest recorded start, so a second call sees the start after it, or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void withNoAdHandsOnToBackClassAfterThreeSeconds() {
        // The tag "none" names no ad. The test pins the hand-off to exactly 3000 ms: at 2900 ms
        // the splash is still up, and 100 ms later the back class has been started.
        SplashActivity splash = showSplash("none", BackActivity.class).get();
        runClock(2900);
        assertFalse(splash.isFinishing());
        runClock(100);
        assertEquals(BackActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void autoSelectedAdShowsAndSplashHandsOnOnlyWhenResumedAfterStop() throws Exception {
        useStubAd();
        // A null tag makes the splash pick an ad on its own. With the one ad written above, the
        // splash stays up past 3 seconds and starts nothing until it is stopped and resumed again.
        ActivityController<SplashActivity> controller = showSplash(null, BackActivity.class);
        runClock(3000);
        assertFalse(controller.get().isFinishing());
        assertEquals(null, nextStarted());

        controller.pause().stop().restart().start().resume();
        assertEquals(BackActivity.class.getName(), nextStarted());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void leftBeforeTheTimeoutHandsOnOnlyWhenResumed() {
        ActivityController<SplashActivity> controller = showSplash("none", BackActivity.class);
        // The splash is stopped before its 3 seconds run out. When the time is up it starts
        // nothing, and it hands on only once it is resumed.
        controller.pause().stop();
        runClock(3000);
        assertEquals(null, nextStarted());

        controller.restart().start().resume();
        assertEquals(BackActivity.class.getName(), nextStarted());
    }

    @Test
    public void firedEventHandsOn() {
        SplashActivity splash = showSplash("none", BackActivity.class).get();
        // Firing event id 0 on the shared EventBus is expected to finish the splash at once,
        // without advancing the clock.
        EventBus.bus().fireEvent(0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoBackClassStartsTheStartupMetaDataActivity() {
        // The package info is edited so that the app's meta-data names BackActivity under
        // STARTUP_META_KEY. That is what a null back class falls back to.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString(SplashActivity.STARTUP_META_KEY, BackActivity.class.getName());
        SplashActivity splash = showSplash("none", null).get();
        runClock(3000);
        assertEquals(BackActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsTheSplashImageOnlyWhenTheAppHasOne() throws Exception {
        ViewGroup container = showSplash("none", BackActivity.class).get().findViewById(R.id.sdk_splash_container);
        // Without a splash image, the container stays empty.
        assertEquals(0, container.getChildCount());

        // A 4×4 PNG named splash.png is written to the cache folder, which SdkCache reads before
        // the app's assets. The next splash then shows exactly one ImageView.
        try (FileOutputStream out = new FileOutputStream(cacheFile("splash.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        container = showSplash("none", BackActivity.class).get().findViewById(R.id.sdk_splash_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ImageView);
    }
}
