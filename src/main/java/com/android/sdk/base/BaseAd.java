/*
 * Is the base of every platform ad handler. onCreate stores the ad's context, tag, type, platform,
 * params and listener. Subclasses implement load, show and isAvailable and report through the
 * on-methods below, each of which forwards to the listener when one is set. The lifecycle hooks at
 * the end are empty defaults for subclasses to override.
 */
package com.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.client.AdListener;

import org.json.JSONObject;

/**
 * One ad of one platform, reporting its events to the listener given in onCreate.
 */
public abstract class BaseAd {
    protected Context context;
    protected String tag;
    protected AdType adType;
    protected String platform;
    protected JSONObject params;
    protected AdListener listener;

    /**
     * Call this before any event is reported. Until then listener is null, and every callback is
     * dropped without error.
     */
    public void onCreate(Context context, String adTag, AdType adType, String platform, JSONObject params, AdListener listener) {
        this.context = context;
        this.tag = adTag;
        this.adType = adType;
        this.platform = platform;
        this.params = params;
        this.listener = listener;
    }

    public abstract boolean load();

    public abstract void show();

    public abstract boolean isAvailable();

    public AdType getAdType() {
        return adType;
    }

    public String getPlatform() {
        return platform;
    }

    public void onAdLoadSuccess() {
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    public void onAdLoadFails() {
        if (listener != null) {
            listener.onAdLoadFails();
        }
    }

    /**
     * The info text is discarded, so both forms reach the listener's no-argument onAdLoadFails.
     */
    public void onAdLoadFails(String info) {
        onAdLoadFails();
    }

    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void onAdShowFails() {
        if (listener != null) {
            listener.onAdShowFails();
        }
    }

    public void onAdShowFails(String info) {
        onAdShowFails();
    }

    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void onAdReward(boolean success) {
        if (listener != null) {
            listener.onAdReward(success);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
