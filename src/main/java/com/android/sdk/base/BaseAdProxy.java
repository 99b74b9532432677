/*
 * Ad that passes every call on to another BaseAd chosen by a subclass. onCreate first calls
 * initHandler, then, if adHandler is set by then, hands it the same arguments. Every other method
 * forwards when adHandler is set; otherwise it does nothing or returns a default: false,
 * AdType.NONE, or an empty platform string.
 */
package com.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.client.AdListener;

import org.json.JSONObject;

/**
 * 代理广告
 */
public abstract class BaseAdProxy extends BaseAd {
    /**
     * Subclass hook that runs before the delegate's onCreate, so setting adHandler here decides
     * which ad receives the rest of the calls.
     */
    protected abstract void initHandler(Context context, String adTag, AdType adType, String platform, JSONObject params, AdListener listener);

    /**
     * Protected so subclasses can set it; while null, every call falls back to its default.
     */
    protected BaseAd adHandler;

    @Override
    public void onCreate(Context context, String adTag, AdType adType, String platform, JSONObject params, AdListener listener) {
        // initHandler must come first, since the null check below reads the adHandler it may set.
        initHandler(context, adTag, adType, platform, params, listener);
        if (adHandler != null) {
            adHandler.onCreate(context, adTag, adType, platform, params, listener);
        }
    }

    @Override
    public boolean load() {
        // With no delegate the ad reports not loaded.
        boolean loaded = false;
        if (adHandler != null) {
            loaded = adHandler.load();
        }
        return loaded;
    }

    @Override
    public void show() {
        if (adHandler != null) {
            adHandler.show();
        }
    }

    @Override
    public boolean isAvailable() {
        boolean available = false;
        if (adHandler != null) {
            available = adHandler.isAvailable();
        }
        return available;
    }

    @Override
    public AdType getAdType() {
        // AdType.NONE stands for having no delegate.
        AdType adType = AdType.NONE;
        if (adHandler != null) {
            adType = adHandler.getAdType();
        }
        return adType;
    }

    @Override
    public String getPlatform() {
        // An empty string rather than null when there is no delegate.
        String platform = "";
        if (adHandler != null) {
            platform = adHandler.getPlatform();
        }
        return platform;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (adHandler != null) {
            adHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ad callbacks are forwarded unchanged, including the reward flag and the failure info
     * strings.
     */
    @Override
    public void onAdClicked() {
        if (adHandler != null) {
            adHandler.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (adHandler != null) {
            adHandler.onAdClosed();
        }
    }

    @Override
    public void onAdLoadFails() {
        if (adHandler != null) {
            adHandler.onAdLoadFails();
        }
    }

    @Override
    public void onAdLoadFails(String info) {
        if (adHandler != null) {
            adHandler.onAdLoadFails(info);
        }
    }

    @Override
    public void onAdLoadSuccess() {
        if (adHandler != null) {
            adHandler.onAdLoadSuccess();
        }
    }

    @Override
    public void onAdReward(boolean success) {
        if (adHandler != null) {
            adHandler.onAdReward(success);
        }
    }

    @Override
    public void onAdShow() {
        if (adHandler != null) {
            adHandler.onAdShow();
        }
    }

    @Override
    public void onAdShowFails() {
        if (adHandler != null) {
            adHandler.onAdShowFails();
        }
    }

    @Override
    public void onAdShowFails(String info) {
        if (adHandler != null) {
            adHandler.onAdShowFails(info);
        }
    }

    @Override
    public void onDestroy() {
        if (adHandler != null) {
            // Forwarded only; adHandler stays set, so later calls still reach the delegate.
            adHandler.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (adHandler != null) {
            adHandler.onPause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Lifecycle calls are forwarded too; onResume passes the activity through.
        if (adHandler != null) {
            adHandler.onResume(activity);
        }
    }

    @Override
    public void onStart() {
        if (adHandler != null) {
            adHandler.onStart();
        }
    }

    @Override
    public void onStop() {
        if (adHandler != null) {
            adHandler.onStop();
        }
    }
}
