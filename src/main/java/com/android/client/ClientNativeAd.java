package com.android.client;

/**
 * A native ad as the app sees it.
 */
public class ClientNativeAd {
    /**
     * Set on a native ad view to hear of its clicks.
     */
    public interface NativeAdClickListener {
    }
}
