/*
 * Robolectric tests for BaseNativeAdView, which builds an ad view either from a JSON template file
 * in the SDK cache folder or from a default layout, then hands the native ad's model to
 * updateModel. setUp writes the image files that templates name, and fromTemplate writes a
 * template under the name "provider" before building a view from it. The asserted numbers trace
 * the scaling: template width 360 drawn at width 720 doubles horizontal sizes, offsets and text
 * size, while the heights and y offsets these tests check stay as written. Timed behaviour (enter
 * slide, close delay) is driven by advancing the main looper with runClock.
 */
package com.android.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.client.AndroidSdk;
import com.android.common.SdkCache;
import com.android.sdk.R;
import com.android.view.GifView;
import com.android.view.RoundImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseNativeAdViewTest {
    /**
     * Only bindTitle does anything, setting fixed text so tests can tell that the title view was
     * bound; the other binds leave their views untouched.
     */
    static class Model extends NativeAdModel {
        public void bindTitle(TextView v) { v.setText("Title"); }
        public void bindSponsored(TextView v) { }
        public void bindBody(TextView v) { }
        public void bindIcon(ImageView v) { }
        public void bindMedia(ViewGroup customMediaView) { }
        public void bindRating(RatingBar v) { }
        public void bindStore(TextView v) { }
        public void bindAction(TextView v) { }
        public void bindAdChoices(ViewGroup v) { }
        public String toJsonData() { return "{}"; }
        public String getAdName() { return "test"; }
    }

    static class Native extends BaseNative {
        /**
         * Held in a field so tests can assertSame it against the model the view received.
         */
        final Model model = new Model();

        public NativeAdModel fetchAdData() { return model; }
        public boolean load() { return true; }
        public void show() { }
        public boolean isAvailable() { return true; }
    }

    /**
     * Records the model passed to updateModel and binds only the title, and only when ad_title was
     * created.
     */
    static class AdView extends BaseNativeAdView {
        NativeAdModel bound;

        AdView(Context context, BaseNative nativeAd) {
            super(context, nativeAd);
        }

        @Override
        protected void updateModel(NativeAdModel currentModel) {
            bound = currentModel;
            if (ad_title != null) {
                currentModel.bindTitle(ad_title);
            }
        }
    }

    private Activity activity;
    private File dir;
    private final Native nativeAd = new Native();

    @Before
    public void setUp() throws Exception {
        // AndroidSdk.onCreate and nativeAd.onCreate run before any view is built, since every test
        // constructs its AdView from this activity and ad.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidSdk.onCreate(activity);
        nativeAd.onCreate(activity, "banner", AdType.NATIVE, "test", null, null);
        dir = new File(activity.getFilesDir(), SdkCache.FOLDER);
        dir.mkdirs();
        // Writes a 4x4 PNG as image.png in the cache folder; templates refer to it by name through
        // their "bg" keys.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "image.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The action element's "bg" names this file, and the test expects a GifView for it.
        write("button.gif", "GIF89a");
    }

    /**
     * Overwrites any file of the same name, so a second fromTemplate call replaces the previous
     * template.
     */
    private void write(String name, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private AdView fromTemplate(String template, int width, int height) throws Exception {
        write("provider", template);
        AdView view = new AdView(activity, nativeAd);
        // Fails the test at once if the template cannot be read or parsed, so callers always get a
        // built view.
        assertTrue(view.createViews(width, height, "provider"));
        return view;
    }

    /**
     * The main looper is paused under Robolectric, so delayed work and animations run only as far
     * as this advances it.
     */
    private static void runClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void templatePlacesScaledElementsAndBindsThem() throws Exception {
        AdView view = fromTemplate("{\"w\":360,\"h\":100,\"bg\":\"image.png\","
                + "\"icon\":{\"x\":0,\"y\":0,\"w\":50,\"h\":50,\"radius\":5},"
                + "\"title\":{\"x\":10,\"y\":5,\"w\":200,\"h\":20,\"color\":\"0x00ff00\",\"size\":12},"
                + "\"action\":{\"x\":250,\"y\":60,\"w\":100,\"h\":30,\"color\":\"ffffff\",\"size\":10,\"bg\":\"button.gif\"}}", 720, 0);

        // Scale is 720 / 360 = 2: width 200 becomes 400 and x 10 becomes 20, while height 20 and y
        // 5 are not scaled.
        TextView title = view.findViewWithTag("ad_title");
        assertEquals(400, title.getLayoutParams().width);
        assertEquals(20, title.getLayoutParams().height);
        assertEquals(20f, title.getTranslationX(), 0f);
        assertEquals(5f, title.getTranslationY(), 0f);
        // Both "0x00ff00" here and "ffffff" below come out fully opaque (alpha 0xff), with or
        // without the 0x prefix.
        assertEquals(0xff00ff00, title.getCurrentTextColor());
        // Size 12 times scale 2 gives 24.
        assertEquals(24f, title.getTextSize(), 0f);
        assertEquals("Title", title.getText().toString());
        assertSame(nativeAd.model, view.bound);
        assertTrue(view.getBackground() instanceof BitmapDrawable);

        View icon = view.findViewWithTag("ad_icon");
        assertTrue(icon instanceof RoundImageView);
        assertEquals(100, icon.getLayoutParams().width);

        View action = view.findViewWithTag("ad_action");
        // The GifView is expected directly before the action text in child order, so it lies
        // underneath and shares its x offset.
        View gif = view.getChildAt(view.indexOfChild(action) - 1);
        assertTrue(gif instanceof GifView);
        assertEquals(action.getTranslationX(), gif.getTranslationX(), 0f);
        assertEquals(0xffffffff, ((TextView) action).getCurrentTextColor());
    }

    @Test
    public void adChoicesKeepToTheNearerEdge() throws Exception {
        // x 300 of 360 is nearer the right edge, so it anchors right with margin (360 - 300) * 2 =
        // 120; topMargin 4 is not scaled.
        View right = fromTemplate("{\"w\":360,\"h\":100,\"bg\":\"image.png\",\"adchoice\":{\"x\":300,\"y\":4}}", 720, 0).findViewWithTag("ad_choices");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) right.getLayoutParams();
        assertEquals(Gravity.RIGHT, params.gravity);
        assertEquals(120, params.rightMargin);
        assertEquals(4, params.topMargin);

        // x 30 is nearer the left edge: margin 30 * 2 = 60.
        View left = fromTemplate("{\"w\":360,\"h\":100,\"bg\":\"image.png\",\"adchoice\":{\"x\":30,\"y\":4}}", 720, 0).findViewWithTag("ad_choices");
        params = (FrameLayout.LayoutParams) left.getLayoutParams();
        assertEquals(Gravity.LEFT, params.gravity);
        assertEquals(60, params.leftMargin);
    }

    @Test
    public void addToSizesTheViewAndSlidesItInFromTheEnterEdge() throws Exception {
        AdView view = fromTemplate("{\"w\":360,\"h\":100,\"bg\":\"image.png\",\"enter\":\"left\",\"enter_duration\":0.5}", 720, 200);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // addTo uses the width and height given to createViews, 720 and 200, for the layout size.
        view.addTo(parent, 0, 50);
        assertEquals(720, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        // Entering from the left starts one full width off screen, at -720.
        assertEquals(-720f, view.getTranslationX(), 0f);
        // 600 ms exceeds enter_duration 0.5 s, so the slide has finished.
        runClock(600);
        assertEquals(0f, view.getTranslationX(), 0f);
        assertEquals(50f, view.getTranslationY(), 0f);
    }

    @Test
    public void extraKeyThatIsNoElementLeavesTheOthersInPlace() throws Exception {
        // The numeric "version" key is not an element; the ad choices margin still comes out at
        // 60, as in the left case above.
        AdView view = fromTemplate("{\"version\":2,\"w\":360,\"h\":100,\"bg\":\"image.png\",\"adchoice\":{\"x\":30,\"y\":4}}", 720, 0);
        assertEquals(60, ((FrameLayout.LayoutParams) view.findViewWithTag("ad_choices").getLayoutParams()).leftMargin);
    }

    @Test
    public void closeButtonHidesTheViewOnlyAfterOneSecond() throws Exception {
        AdView view = fromTemplate("{\"w\":360,\"h\":100,\"bg\":\"image.png\","
                + "\"close\":{\"x\":340,\"y\":0,\"w\":20,\"h\":20,\"bg\":\"image.png\"}}", 0, 0);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        view.addTo(parent, 0, 0);
        View close = view.findViewWithTag("ad_close");
        // A click before one second has passed must leave the view attached.
        close.performClick();
        assertSame(parent, view.getParent());
        runClock(1000);
        close.performClick();
        assertNull(view.getParent());
    }

    @Test
    public void missingOrMalformedTemplateMakesNoViews() throws Exception {
        AdView view = new AdView(activity, nativeAd);
        // Neither a missing file nor truncated JSON may add any child views.
        assertFalse(view.createViews(0, 0, "absent"));
        write("broken", "{\"w\":");
        assertFalse(view.createViews(0, 0, "broken"));
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void layoutZeroInflatesTheDefaultLayoutAndBindsTheModel() {
        AdView view = new AdView(activity, nativeAd);
        // Passing 0 selects the default layout, which provides the rating bar and the image view
        // with R.id.ad_image.
        assertTrue(view.createViews(0));
        assertTrue(view.findViewWithTag("ad_rate") instanceof RatingBar);
        assertEquals(R.id.ad_image, view.ad_image.getId());
        assertEquals("Title", view.ad_title.getText().toString());
        assertSame(nativeAd.model, view.bound);
    }
}
