package com.android.common;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

/**
 * The device as the SDK lays its views out on it.
 */
public final class SdkEnv {
    /**
     * Built on the first env() call and never refreshed, so the sizes are those of that first
     * call.
     */
    private static SdkEnv sEnv;

    public final int screenWidth;
    public final int screenHeight;

    private SdkEnv(DisplayMetrics metrics) {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static SdkEnv env() {
        if (sEnv == null) {
            // System resources need no Context.
            sEnv = new SdkEnv(Resources.getSystem().getDisplayMetrics());
        }
        return sEnv;
    }

    /**
     * Runs the runnable on the main thread after delayMillis.
     */
    public static void postDelay(Runnable runnable, long delayMillis) {
        // The Handler is not kept, so a posted runnable cannot be removed again.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
