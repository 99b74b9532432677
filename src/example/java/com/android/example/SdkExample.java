/*
 * Runs the SDK's two full-screen flows inside one Robolectric test and prints what each screen
 * did. AndroidSdk.onCreate comes first because it hands SdkCache the application context, and
 * every later SdkCache.cache() call needs that. The splash flow writes the splash settings into
 * the cache folder, starts the splash from the intent that showSplash records, and moves the
 * main-looper clock 3 seconds ahead. It then puts the splash through a stop and resume. The native
 * interstitial flow starts that screen with a view holding a button, then closes it with a
 * broadcast.
 */
package com.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.android.client.SplashActivity;
import com.android.common.SdkCache;
import com.android.sdk.R;
import com.android.sdk.a.DisMissHelper;
import com.android.sdk.a.NativeInterAdActivity;
import com.android.sdk.facade.AdFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: an app's part, run under Robolectric, with the stand-in ad network of stubs/. It
 * prints what the SDK's screens did and asserts nothing; `mvn -q test -Dtest=SdkExample` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /** The app's main screen. */
    public static class MainActivity extends Activity {
    }

    @Test
    public void run() throws Exception {
        // setup() runs create, start and resume, so the main screen is resumed before the SDK sees
        // it.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = main.getApplication();
        AndroidSdk.onCreate(main);

        // The app's settings: one splash ad, served by the stand-in ad network.
        File dir = new File(app.getFilesDir(), SdkCache.FOLDER);
        // The folder must exist before FileOutputStream can create the file in it. It is the same
        // files-dir path plus SdkCache.FOLDER that SdkCache reads from first.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, AdFacade.SPLASH_SETTINGS))) {
            // The list holds one entry. Its "class" names the BaseAd subclass that
            // AdFacade.initSplashAds builds by reflection through a no-argument constructor, and
            // its "tag" is the key that is passed to showSplash next.
            out.write("[{\"tag\":\"splash\",\"platform\":\"stub\",\"class\":\"com.android.stubs.StubAd\",\"params\":{}}]".getBytes("UTF-8"));
        }

        // showSplash only records a start request, and Robolectric does not launch it. The next
        // line therefore builds the splash from the intent that getNextStartedActivity returns.
        SplashActivity.showSplash(app, "splash", MainActivity.class);
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // idleFor moves the main-looper clock ahead and runs every task that falls due within
        // those 3 seconds, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("splash after 3 s: " + (splash.get().isFinishing() ? "finishing" : "showing its ad"));
        // The ad's own screen covers the splash and is closed.
        splash.pause().stop().restart().start().resume();
        // getNextStartedActivity removes and returns the oldest recorded start, or null when there
        // is none.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("splash handed on to: " + (next == null ? "nothing" : next.getComponent().getClassName()));

        FrameLayout adView = new FrameLayout(main);
        Button button = new Button(main);
        // The native interstitial finds its button by this id to wobble it.
        button.setId(R.id.native_inter_btn);
        button.setText("Install");
        adView.addView(button);
        // The final true asks for the button's wobble animation. With false the button stays
        // still.
        NativeInterAdActivity.start(main, adView, new AdListener() {
            @Override
            public void onAdShow() {
                System.out.println("native interstitial: onAdShow");
            }

            @Override
            public void onAdShowFails() {
                System.out.println("native interstitial: onAdShowFails");
            }

            @Override
            public void onAdClosed() {
                System.out.println("native interstitial: onAdClosed");
            }
        }, true);
        Intent inter = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(NativeInterAdActivity.class, inter).setup();
        // closeActivity sends a broadcast, which is delivered only when the main looper is idled
        // on the next line.
        DisMissHelper.closeActivity(main);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
