package com.android.client;

/**
 * Receives an ad's events; each callback does nothing unless overridden.
 */
public class AdListener {
    /**
     * Every callback is empty, so a listener overrides only the events it wants.
     */
    public void onAdLoadSuccess() {
    }

    public void onAdLoadFails() {
    }

    public void onAdShow() {
    }

    public void onAdShowFails() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdReward(boolean success) {
    }
}
