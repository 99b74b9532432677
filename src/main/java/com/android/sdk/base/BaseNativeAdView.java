/*
 * Builds a native ad banner as a FrameLayout, either from a JSON template read from the cache
 * under a provider name or by inflating a layout resource. In the template path, loadConfig
 * flattens the JSON into one Integer array of records, and createViews walks that array to create,
 * tag and place each child view. Both paths end in bindViews, which looks children up by tag,
 * stores them in the protected fields and passes the model fetched from the BaseNative to the
 * subclass's updateModel. addTo attaches the banner at its scaled size and slides it in from the
 * configured edge. The decoded background bitmap lives in static fields shared by every instance.
 */
package com.android.sdk.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.android.client.AndroidSdk;
import com.android.client.ClientNativeAd;
import com.android.common.SdkCache;
import com.android.common.SdkEnv;
import com.android.sdk.R;
import com.android.sdk.utils.CommonUtil;
import com.android.view.GifView;
import com.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNativeAdView extends FrameLayout {

    /**
     * Kind codes that open each record in positions. TITLE, SUBTITLE, DETAIL and ACTION records
     * hold 7 entries (kind, x, y, w, h, colour, text size). ICON, IMAGE, CLOSE and OTHER records
     * hold 5 entries, and ADCHOICES records hold 3 (kind, x, y).
     */
    public static final int TITLE = 0;
    public static final int SUBTITLE = 1;
    public static final int ICON = 2;
    public static final int IMAGE = 3;
    public static final int DETAIL = 4;
    public static final int ACTION = 5;

    public static final int ADCHOICES = 6;
    public static final int CLOSE = 7;
    public static final int OTHER = 8;

    /**
     * Values for enter; the default 0 matches none of them, so animate then starts at the target
     * position.
     */
    public static final int ENTER_RIGHT = 1;
    public static final int ENTER_TOP = 2;
    public static final int ENTER_BOTTOM = 3;
    public static final int ENTER_LEFT = 4;

    /**
     * Shared by all instances: the last decoded background and the asset name it came from, so a
     * banner with the same bg reuses it without decoding.
     */
    private static Bitmap background;
    private static String backgroundBG;

    protected BaseNative nativeAd;

    /**
     * Design width and height from the template's "w" and "h"; on-screen size is these times
     * scaleX and scaleY.
     */
    private int w;
    private int h;
    private String bg;

    /**
     * Design-to-screen factors, left at 1 unless "sw"/"sh" or a positive requested size sets them.
     */
    float scaleX = 1;
    float scaleY = 1;

    private String closeBg;
    private String actionBg;

    /**
     * One entry per OTHER record, in record order; createViews reads them by a running index.
     */
    private ArrayList<String> otherBgs = new ArrayList<>();
    /**
     * Icon corner radius in design units, scaled by scaleX when the icon is built.
     */
    private int iconR;

    private int enter;
    /**
     * Slide-in duration in milliseconds, 0 when the template has no "enter_duration".
     */
    private int duration;

    /**
     * Flat record array built by loadConfig and walked by createViews and translate.
     */
    private Integer[] positions;

    protected ViewGroup ad_image_container;
    protected ViewGroup ad_choices_container;

    protected ImageView ad_icon;
    protected TextView ad_title;
    protected TextView ad_subtitle;
    protected ImageView ad_image;
    protected TextView ad_desc;
    protected TextView ad_action;

    protected TextView ad_store;
    protected RatingBar ad_rate;

    protected ClientNativeAd.NativeAdClickListener clickListener;

    public BaseNativeAdView(Context context, BaseNative nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    public void setClickListener(ClientNativeAd.NativeAdClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Appends x, y, w, h, then the colour, then the text size, giving the last six entries of a
     * 7-entry text record. The colour string has "0x" stripped and is read as hex with alpha
     * forced opaque, e.g. "0x336699" becomes 0xff336699.
     */
    private void parseText(JSONObject json, ArrayList<Integer> array) throws JSONException {
        parseCommon(json, array);
        int color = 0xff000000 | Integer.parseInt(json.getString("color").replace("0x", ""), 16);
        array.add(color);
        array.add(json.getInt("size"));
    }

    /**
     * Appends the four design-unit bounds in x, y, w, h order; a missing key throws JSONException.
     */
    private void parseCommon(JSONObject json, ArrayList<Integer> array) throws JSONException {
        int x = json.getInt("x");
        int y = json.getInt("y");
        int w = json.getInt("w");
        int h = json.getInt("h");
        array.add(x);
        array.add(y);
        array.add(w);
        array.add(h);
    }

    /**
     * Scaled banner size, e.g. w=320 and scaleX=1.125 give a width of 360.
     */
    public int[] getSize() {
        return new int[]{(int) (w * scaleX), (int) (h * scaleY)};
    }

    /**
     * A positive requested size overrides any factor set from "sw"/"sh"; e.g. width 360 over w=320
     * gives scaleX 1.125. Zero or negative keeps the current factor.
     */
    private void setScale(float width, float height) {
        if (width > 0) {
            scaleX = width / w;
        }
        if (height > 0) {
            scaleY = height / h;
        }
    }

    /**
     * Adds the banner at its scaled size, reports it as shown for the ad's tag, then slides it to
     * x, y within the parent.
     */
    public void addTo(ViewGroup parent, int x, int y) {
        parent.addView(this, (int) (w * scaleX), (int) (h * scaleY));
        AndroidSdk.onNativeBannerShown(nativeAd.tag, this);
        animate(x, y);
    }

    /**
     * Uses translation as the banner's position in the parent. The start point moves only the axis
     * of the chosen edge, e.g. ENTER_TOP starts one scaled height above y=0 while x stays at its
     * target.
     */
    public void animate(int x, int y) {
        int fromX = x;
        int fromY = y;
        switch (enter) {
            case ENTER_RIGHT:
                fromX = SdkEnv.env().screenWidth;
                break;
            case ENTER_TOP:
                fromY = (int) (-h * scaleY);
                break;
            case ENTER_BOTTOM:
                fromY = SdkEnv.env().screenHeight;
                break;
            case ENTER_LEFT:
                fromX = (int) (-w * scaleX);
                break;
        }
        setTranslationX(fromX);
        setTranslationY(fromY);

        // The no-argument animate() is View's ViewPropertyAnimator, not this overload.
        animate().translationX(x).translationY(y).setDuration(duration).start();
    }

    /**
     * Returns false when the cache has no text or the JSON is malformed. Records land in positions
     * in the order the JSON object yields its keys. Because setScale runs only after the loop, the
     * order of "w", "h", "sw" and "sh" among the keys does not change the result.
     */
    protected boolean loadConfig(int width, int height, String providerName) {
        String json = SdkCache.cache().readText(providerName, true, false);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Collects all records before they are copied into positions; otherBgs is filled
                // alongside, so its order matches the OTHER records here.
                ArrayList<Integer> array = new ArrayList<>();
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    switch (key) {
                        case "w":
                            w = jsonObject.getInt(key);
                            break;
                        case "h":
                            h = jsonObject.getInt(key);
                            break;
                        case "sw":
                            // The float cast avoids integer division, e.g. a 1080-pixel screen
                            // with "sw" 720 gives scaleX 1.5.
                            scaleX = (float)SdkEnv.env().screenWidth / jsonObject.getInt(key);
                            break;
                        case "sh":
                            scaleY = (float)SdkEnv.env().screenHeight / jsonObject.getInt(key);
                            break;
                        case "bg":
                            bg = jsonObject.getString(key);
                            break;
                        case "icon":
                            array.add(ICON);
                            JSONObject iconObject = jsonObject.getJSONObject(key);
                            parseCommon(iconObject, array);
                            // "radius" is required; without it the whole template fails with
                            // JSONException.
                            iconR = iconObject.getInt("radius");
                            break;
                        case "title":
                            array.add(TITLE);
                            parseText(jsonObject.getJSONObject(key), array);
                            break;
                        case "subtitle":
                            array.add(SUBTITLE);
                            parseText(jsonObject.getJSONObject(key), array);
                            break;
                        case "desc":
                            array.add(DETAIL);
                            parseText(jsonObject.getJSONObject(key), array);
                            break;
                        case "image":
                            array.add(IMAGE);
                            parseCommon(jsonObject.getJSONObject(key), array);
                            break;
                        case "action":
                            array.add(ACTION);
                            JSONObject actionObject = jsonObject.getJSONObject(key);
                            parseText(actionObject, array);
                            // optString yields an empty string when "bg" is absent, so actionBg is
                            // non-null whenever an ACTION record exists.
                            actionBg = actionObject.optString("bg");
                            break;
                        case "close":
                            array.add(CLOSE);
                            JSONObject closeObject = jsonObject.getJSONObject(key);
                            parseCommon(closeObject, array);
                            // Unlike the action background, the close image name is required.
                            closeBg = closeObject.getString("bg");
                            break;
                        case "adchoice":
                            array.add(ADCHOICES);
                            JSONObject adchoicesObject = jsonObject.getJSONObject(key);
                            // Only a position is stored; the choices container takes its size from
                            // its content.
                            array.add(adchoicesObject.getInt("x"));
                            array.add(adchoicesObject.getInt("y"));
                            break;
                        case "enter":
                            // An unrecognised direction leaves enter unchanged.
                            switch (jsonObject.getString(key)) {
                                case "left":
                                    enter = ENTER_LEFT;
                                    break;
                                case "top":
                                    enter = ENTER_TOP;
                                    break;
                                case "right":
                                    enter = ENTER_RIGHT;
                                    break;
                                case "bottom":
                                    enter = ENTER_BOTTOM;
                                    break;
                            }
                            break;
                        case "enter_duration":
                            // Seconds to milliseconds, e.g. 0.5 becomes 500.
                            duration = (int) (jsonObject.getDouble(key) * 1000);
                            break;
                        default:
                            // Any unrecognized key is treated as an extra image element; if its
                            // value is not an object with x, y, w and h, what it added is taken
                            // out again, so no short record is left in positions.
                            int otherStart = array.size();
                            try {
                                array.add(OTHER);
                                JSONObject otherObject = jsonObject.getJSONObject(key);
                                parseCommon(otherObject, array);
                                otherBgs.add(otherObject.optString("bg"));
                            } catch (Exception e) {
                                array.subList(otherStart, array.size()).clear();
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                positions = new Integer[array.size()];
                array.toArray(positions);
                // Runs after w and h are known, since setScale divides by them.
                setScale(width, height);

                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Template path: loads the config, applies the shared background, builds one child per record,
     * then binds. Returns false only when loadConfig fails; a failing background or element is
     * logged and skipped.
     */
    public boolean createViews(int width, int height, String providerName) {
        if (loadConfig(width, height, providerName)) {
            try {
                // The background is decoded only when none is cached or the asset name differs
                // from the cached one.
                if (background == null || !bg.equals(backgroundBG)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Before KitKat, inBitmap reuse needs identical dimensions, so the bounds are
                    // decoded first and the old bitmap is offered for reuse only on an exact size
                    // match; it is never recycled, as an earlier banner may still draw it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && background != null) {
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(SdkCache.cache().openAsset(bg), new Rect(), options);
                        options.inJustDecodeBounds = false;
                        if (background.getWidth() == options.outWidth && background.getHeight() == options.outHeight) {
                            options.inBitmap = background;
                            options.inSampleSize = 1;
                        }
                    } else {
                        // From KitKat on, the old bitmap is offered for reuse without a size
                        // check; when it is null, no reuse happens.
                        options.inBitmap = background;
                        options.inSampleSize = 1;
                    }
                    Bitmap bm = BitmapFactory.decodeStream(SdkCache.cache().openAsset(bg), new Rect(), options);
                    // Both statics are updated only after a decode returns, so an exception leaves
                    // the previous pair intact.
                    backgroundBG = bg;
                    background = bm;
                }
                // Each banner wraps the shared bitmap in its own drawable.
                setBackgroundDrawable(new BitmapDrawable(background));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // i steps from record to record by each record's length; j counts OTHER records to
            // index otherBgs.
            for (int i = 0, j = 0; i < positions.length; ) {
                switch (positions[i]) {
                    case TITLE:
                    case SUBTITLE:
                    case DETAIL:
                        final TextView text = new TextView(getContext());
                        if (positions[i] == TITLE) {
                            text.setTag("ad_title");
                            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            // A marquee scrolls only while selected; selection is set one second
                            // later on the posted runnable.
                            SdkEnv.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    text.setSelected(true);
                                }
                            }, 1000);
                            text.setSingleLine();
                            text.setGravity(Gravity.CENTER_VERTICAL);
                        } else if (positions[i] == SUBTITLE) {
                            text.setTag("ad_subtitle");
                            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            SdkEnv.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    text.setSelected(true);
                                }
                            }, 1000);
                            text.setSingleLine();
                            text.setGravity(Gravity.CENTER_VERTICAL);
                        } else if (positions[i] == DETAIL) {
                            text.setTag("ad_desc");
                            text.setVerticalScrollBarEnabled(true);
                            text.setMovementMethod(new ScrollingMovementMethod());
                            text.setGravity(Gravity.CENTER_VERTICAL);
                        }
                        // Entries 5 and 6 of the record are the colour and the design text size,
                        // scaled by scaleX in pixels, e.g. 24 at 1.5 gives 36px.
                        text.setTextColor(positions[i + 5]);
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, positions[i + 6] * scaleX);
                        translate(this, text, i);
                        i += 7;
                        break;
                    case IMAGE:
                        FrameLayout image = new FrameLayout(getContext());
                        image.setTag("ad_image");
                        translate(this, image, i);
                        i += 5;
                        break;
                    case ICON:
                        RoundImageView icon = new RoundImageView(getContext());
                        // One scaled radius is used for all four corners.
                        int r = (int) (iconR * scaleX);
                        icon.setR(r, r, r, r);
                        icon.setTag("ad_icon");
                        icon.setScaleType(ImageView.ScaleType.FIT_XY);
                        translate(this, icon, i);
                        i += 5;
                        break;
                    case ACTION:
                        final TextView action = new TextView(getContext());
                        action.setTag("ad_action");
                        action.setGravity(Gravity.CENTER);
                        try {
                            // A ".gif" background becomes a separate GifView at the same bounds,
                            // added before the TextView so the text is drawn above it. Any other
                            // image gets a tint list that overlays 0x55555555 only while pressed
                            // and stays transparent otherwise.
                            if (actionBg.endsWith(".gif")) {
                                GifView gifView = new GifView(getContext());
                                gifView.setGifInputStream(SdkCache.cache().openAsset(actionBg));
                                translate(this, gifView, i);
                            } else {
                                Bitmap bitmap = CommonUtil.getAssetImage(getContext(), actionBg);
                                Drawable drawable = DrawableCompat.wrap(new BitmapDrawable(bitmap));
                                DrawableCompat.setTintList(drawable,
                                        new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {0}}, new int[]{0x55555555, 0x00ffffff}));
                                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);

                                action.setBackgroundDrawable(drawable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        action.setTextColor(positions[i + 5]);
                        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, positions[i + 6] * scaleX);
                        translate(this, action, i);
                        i += 7;
                        break;
                    case ADCHOICES:
                        FrameLayout choices = new FrameLayout(getContext());
                        choices.setTag("ad_choices");

                        // Unlike the other elements, the choices container is placed with gravity
                        // and margins, not translation.
                        int choicesX = (int) (positions[i + 1] * scaleX);
                        int choicesY = (int) (positions[i + 2] * scaleY);

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                        int[] size = getSize();
                        // Right-aligned when x lies in the last third, e.g. width 360 gives a
                        // limit of 240 (integer division first), so x=300 gets right gravity with
                        // a rightMargin of 60.
                        if (choicesX >= size[0] / 3 * 2) {
                            layoutParams.gravity = Gravity.RIGHT;
                            layoutParams.rightMargin = size[0] - choicesX;
                        } else {
                            layoutParams.gravity = Gravity.LEFT;
                            layoutParams.leftMargin = choicesX;
                        }
                        layoutParams.topMargin = choicesY;
                        addView(choices, layoutParams);
                        i += 3;
                        break;
                    case CLOSE:
                        final ImageView iv = new ImageView(getContext());
                        iv.setTag("ad_close");
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        translate(this, iv, i);
                        iv.setImageBitmap(CommonUtil.getAssetImage(getContext(), closeBg));
                        // The close listener is attached after a one-second delay, so taps in the
                        // first second do nothing.
                        SdkEnv.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                iv.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndroidSdk.hideNativeBanner(nativeAd.tag);
                                    }
                                });
                            }
                        }, 1000);
                        i += 5;
                        break;
                    case OTHER:
                        try {
                            ImageView ivOther = new ImageView(getContext());
                            ivOther.setScaleType(ImageView.ScaleType.FIT_XY);
                            translate(this, ivOther, i);
                            // j advances only after the image is set, keeping it in step with
                            // otherBgs for successful records.
                            ivOther.setImageBitmap(CommonUtil.getAssetImage(getContext(), otherBgs.get(j)));
                            j++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        i += 5;
                        break;
                }
            }

            // Raises the choices container above the elements added after it.
            bringChildToFront(findViewWithTag("ad_choices"));
            setClickable(true);

            // Binds against this view itself, since the template children were added directly to
            // it.
            bindViews(this);

            return true;
        }
        return false;
    }

    /**
     * Layout path: a non-positive id falls back to defaultLayoutId. The inflated root fills this
     * view, and any Throwable returns false.
     */
    public boolean createViews(int layoutId) {
        try {
            if (layoutId <= 0) {
                layoutId = defaultLayoutId();
            }

            View view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            bindViews(view);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches the model first, then fills each field from the view with the matching tag, leaving
     * a field unchanged when its tag is not found. ad_store and ad_rate are tagged only in
     * inflated layouts, since the template path never creates them. Any failure, such as a tagged
     * view of the wrong type, skips the remaining lookups and updateModel.
     */
    public void bindViews(View root) {
        try {
            View view;
            NativeAdModel currentModel = nativeAd.fetchAdData();

            view = root.findViewWithTag("ad_image");
            if (view != null) {
                ad_image_container = (ViewGroup) view;
                // Inside the image container, a child with id ad_image is used; otherwise a
                // centre-cropped ImageView filling the container is created.
                view = ad_image_container.findViewById(R.id.ad_image);
                if (view != null) {
                    ad_image = (ImageView) view;
                } else {
                    ad_image = new ImageView(getContext());
                    ad_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ad_image_container.addView(ad_image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
            }

            view = root.findViewWithTag("ad_icon");
            if (view != null) {
                ad_icon = (ImageView) view;
            }

            view = root.findViewWithTag("ad_store");
            if (view != null) {
                ad_store = (TextView) view;
            }

            view = root.findViewWithTag("ad_title");
            if (view != null) {
                ad_title = (TextView) view;
            }

            view = root.findViewWithTag("ad_desc");
            if (view != null) {
                ad_desc = (TextView) view;
            }

            view = root.findViewWithTag("ad_subtitle");
            if (view != null) {
                ad_subtitle = (TextView) view;
            }

            view = root.findViewWithTag("ad_choices");
            if (view != null) {
                ad_choices_container = (ViewGroup) view;
            }
            view = root.findViewWithTag("ad_action");
            if (view != null) {
                ad_action = (TextView) view;
            }
            view = root.findViewWithTag("ad_rate");
            if (view != null) {
                ad_rate = (RatingBar) view;
            }

            if (ad_choices_container != null) {
                bringChildToFront(ad_choices_container);
            }
            setClickable(true);

            updateModel(currentModel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the bound views from the ad's model; called last in bindViews, after every field is
     * set.
     */
    protected abstract void updateModel(NativeAdModel currentModel);

    /**
     * Inflates the layout into vg and treats child 0 as its root, so vg is expected to be empty
     * beforehand. The root's padding moves to this view, and its margins move to vg's params and
     * are then zeroed, so the spacing is not applied twice.
     */
    protected void fixCustomView(int layoutId, ViewGroup vg) {
        LayoutInflater.from(getContext()).inflate(layoutId, vg, true);
        View view = vg.getChildAt(0);

        //Fix the padding of custom template :
        setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        MarginLayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams pm = (MarginLayoutParams) layoutParams;
            params.setMargins(pm.leftMargin, pm.topMargin, pm.rightMargin, pm.bottomMargin);
            pm.bottomMargin = 0;
            pm.rightMargin = 0;
            pm.topMargin = 0;
            pm.leftMargin = 0;
            view.setLayoutParams(pm);
        }

        addView(vg, params);
    }

    /**
     * Layout used when createViews gets a non-positive id; subclasses may override it.
     */
    protected int defaultLayoutId() {
        return R.layout.native_ad_common;
    }

    /**
     * Acts only while attached: it removes the banner from its parent and clears its children, so
     * the views must be created again before the banner is reused.
     */
    public void detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            removeAllViews();
        }
    }

    /**
     * Adds the child at its scaled size and moves it by the scaled record position, e.g. x=20,
     * w=100 at scaleX 1.5 gives translationX 30 and width 150.
     */
    private void translate(ViewGroup parent, View child, int i) {
        child.setTranslationX(positions[i + 1] * scaleX);
        child.setTranslationY(positions[i + 2] * scaleY);
        parent.addView(child, (int) (positions[i + 3] * scaleX), (int) (positions[i + 4] * scaleY));
    }
}
