package com.android.client;

import android.app.Activity;

import com.android.common.SdkCache;
import com.android.sdk.base.BaseNativeAdView;
import com.android.sdk.facade.AdFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to the SDK.
 */
public class AndroidSdk {
    /**
     * There is one view per tag. A later view shown for the same tag replaces the earlier one
     * here.
     */
    private static final Map<String, BaseNativeAdView> sNativeBanners = new HashMap<>();

    public static void onCreate(Activity activity) {
        // This must come before any SdkCache.cache() call, which returns null until init has run.
        SdkCache.init(activity);
    }

    public static void onResume(Activity activity) {
        // This reaches only the splash handlers that AdFacade built from its settings.
        AdFacade.instance().onResume(activity);
    }

    /**
     * Called by BaseNativeAdView.addTo: this view now shows the native ad of the tag.
     */
    public static void onNativeBannerShown(String tag, BaseNativeAdView view) {
        sNativeBanners.put(tag, view);
    }

    /**
     * Takes the native ad view of the tag off the screen.
     */
    public static void hideNativeBanner(String tag) {
        // The entry is removed, so a second call for the same tag does nothing.
        BaseNativeAdView view = sNativeBanners.remove(tag);
        if (view != null) {
            view.detach();
        }
    }
}
