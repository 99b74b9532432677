package com.android.sdk.facade;

import android.app.Activity;

import com.android.client.AdListener;
import com.android.common.SdkCache;
import com.android.sdk.base.AdType;
import com.android.sdk.base.BaseAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the ad handlers that the SDK's settings name and runs them for the SDK's screens.
 */
public final class AdFacade {
    /**
     * The splash settings in SdkCache: a JSON list of splash ads, each with its "tag", its
     * "platform", the BaseAd "class" that serves that platform, and its "params".
     */
    public static final String SPLASH_SETTINGS = "splash_ads.json";

    private static final AdFacade sInstance = new AdFacade();

    /**
     * Insertion order is kept, so getAutoSplashAdTag returns the ad listed first in the settings.
     */
    private final Map<String, JSONObject> mSplashAds = new LinkedHashMap<>();
    /**
     * A repeated tag keeps the later handler but the first one's place in the order.
     */
    private final Map<String, BaseAd> mHandlers = new LinkedHashMap<>();
    private Activity mActivity;

    public static AdFacade instance() {
        return sInstance;
    }

    /**
     * Earlier ads are dropped first, so missing settings leave no splash ads at all.
     */
    public void initSplashAds(Activity activity) {
        mActivity = activity;
        mSplashAds.clear();
        mHandlers.clear();
        // The cached copy is read first, else the copy in the app's assets.
        String settings = SdkCache.cache().readText(SPLASH_SETTINGS, true, true);
        if (settings == null) {
            return;
        }
        try {
            JSONArray ads = new JSONArray(settings);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                String tag = ad.getString("tag");
                // The class needs an accessible no-argument constructor. The puts come after it is
                // built, so an ad whose class fails is not registered. The catch is outside the
                // loop, so no later ad is registered either.
                BaseAd handler = (BaseAd) Class.forName(ad.getString("class")).getDeclaredConstructor().newInstance();
                mSplashAds.put(tag, ad);
                mHandlers.put(tag, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag of the first splash ad, or null when there is none.
     */
    public String getAutoSplashAdTag() {
        for (String tag : mSplashAds.keySet()) {
            return tag;
        }
        return null;
    }

    /**
     * Loads the tag's splash ad and shows it once it has loaded.
     */
    public void loadSplashAd(String tag, final AdListener listener) {
        // An unknown tag reports a load failure at once. The listener must not be null.
        final BaseAd handler = mHandlers.get(tag);
        if (handler == null) {
            listener.onAdLoadFails();
            return;
        }
        JSONObject ad = mSplashAds.get(tag);
        // A missing "params" gives null, and a missing "platform" gives an empty string. The
        // context is the Activity from the last initSplashAds.
        handler.onCreate(mActivity, tag, AdType.SPLASH, ad.optString("platform"), ad.optJSONObject("params"), new AdListener() {
            @Override
            public void onAdLoadSuccess() {
                listener.onAdLoadSuccess();
                // The app's listener hears the load first, and then the ad is shown straight away.
                handler.show();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdShowFails() {
                listener.onAdShowFails();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        // load runs after onCreate, so the handler already has its listener.
        handler.load();
    }

    public void onResume(Activity activity) {
        for (BaseAd handler : mHandlers.values()) {
            handler.onResume(activity);
        }
    }
}
