package com.android.sdk.base;

import com.android.sdk.interfaces.INativeAd;

/**
 * A native ad's data as BaseNativeAdView gets it; its bind methods fill the views that
 * bindViews finds.
 */
public abstract class NativeAdModel implements INativeAd {
}
