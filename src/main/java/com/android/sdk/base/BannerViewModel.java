/*
 * Holds a banner ad view with its tag and platform name; the values are set once in the
 * constructor and only read through getters.
 */
package com.android.sdk.base;

import android.view.View;

public final class BannerViewModel {
    private View adView;
    private String tag;
    private String platform;

    public BannerViewModel(View adView, String tag, String platform) {
        this.adView = adView;
        this.tag = tag;
        this.platform = platform;
    }

    public View getAdView() {
        return adView;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTag() {
        return tag;
    }
}
