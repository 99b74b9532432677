package com.android.stubs;

import com.android.sdk.base.BaseAd;

/**
 * Stand-in for an ad network, platform "stub": no real network is reached. load() reports the ad
 * loaded at once and show() reports it shown.
 */
public class StubAd extends BaseAd {
    public static final String PLATFORM = "stub";

    private boolean loaded;

    @Override
    public boolean load() {
        loaded = true;
        onAdLoadSuccess();
        return true;
    }

    @Override
    public void show() {
        onAdShow();
    }

    @Override
    public boolean isAvailable() {
        return loaded;
    }
}
