/*
 * Tests the native interstitial screen under Robolectric. Each test starts the screen with an ad
 * view and a recording listener, then builds it from the recorded intent. It checks where the view
 * ends up, the button's rotation, and the order of show, showFails and closed callbacks through
 * back presses, broadcasts and destroys.
 */
package com.android.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.client.AdListener;
import com.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeInterAdActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test, so each test starts with an empty record.
     */
    private final List<String> heard = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdShow() {
            heard.add("show");
        }

        @Override
        public void onAdShowFails() {
            heard.add("showFails");
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }
    };

    /**
     * The button carries native_inter_btn, the id that the screen looks up for its wobble.
     */
    private View adView() {
        FrameLayout adView = new FrameLayout(app);
        Button button = new Button(app);
        button.setId(R.id.native_inter_btn);
        adView.addView(button);
        return adView;
    }

    private ActivityController<NativeInterAdActivity> start(View adView, boolean animStart) {
        NativeInterAdActivity.start(app, adView, listener, animStart);
        // Only create() runs, so each assertion sees the screen just after onCreate. The "show"
        // callback is therefore expected before start or resume.
        return Robolectric.buildActivity(NativeInterAdActivity.class, shadowOf(app).getNextStartedActivity()).create();
    }

    @Test
    public void showsTheViewAndWobblesItsButton() {
        View adView = adView();
        NativeInterAdActivity activity = start(adView, true).get();
        assertSame(activity.findViewById(R.id.ad_container), adView.getParent());
        assertEquals(List.of("show"), heard);
        // The wobble's first frame tilts the button by 5 degrees.
        assertEquals(5f, adView.findViewById(R.id.native_inter_btn).getRotation(), 0f);
    }

    @Test
    public void leavesTheButtonStillWhenNotAsked() {
        View adView = adView();
        start(adView, false);
        assertEquals(0f, adView.findViewById(R.id.native_inter_btn).getRotation(), 0f);
    }

    @Test
    public void withNoViewReportsShowFailsAndFinishes() {
        // A null ad view is expected to report showFails rather than show, and to finish the
        // screen straight away.
        NativeInterAdActivity activity = start(null, true).get();
        assertEquals(List.of("showFails"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyClosesAndReportsClosed() {
        NativeInterAdActivity activity = start(adView(), true).get();
        // onKeyDown returns true, meaning the screen consumed the back key itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals(List.of("show", "closed"), heard);
    }

    @Test
    public void anEarlierScreensDestroyLeavesTheNextOnesListener() {
        // The first screen is closed but not destroyed before the second starts. Its later destroy
        // must leave the second screen's listener in place, which the final "closed" proves.
        ActivityController<NativeInterAdActivity> first = start(adView(), true);
        first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        NativeInterAdActivity next = start(adView(), true).get();
        first.destroy();
        next.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("show", "closed", "show", "closed"), heard);
    }

    @Test
    public void dismissBroadcastClosesAndIsUnregisteredOnDestroy() {
        ActivityController<NativeInterAdActivity> controller = start(adView(), true);
        // closeActivity broadcasts the finish request, and the idle on the next line delivers it
        // to the screen's receiver.
        DisMissHelper.closeActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of("show", "closed"), heard);

        controller.destroy();
        // The action is the package name followed by ACTION_FINISH. No receiver matching it after
        // destroy shows that the screen unregistered.
        Intent finish = new Intent(app.getPackageName() + DisMissHelper.ACTION_FINISH);
        assertTrue(shadowOf(app).getReceiversForIntent(finish).isEmpty());
        DisMissHelper.closeActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The second broadcast reaches no screen, so the record is unchanged.
        assertEquals(List.of("show", "closed"), heard);
    }
}
