package com.android.sdk.base;

/**
 * A native ad handler, whose data a BaseNativeAdView binds.
 */
public abstract class BaseNative extends BaseAd {
    /**
     * The model whose bind methods fill the views that a BaseNativeAdView finds.
     */
    public abstract NativeAdModel fetchAdData();
}
