package com.android.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.common.SdkCache;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtil {
    /**
     * The decoded image of the named asset, a cached copy first; null when the app has none.
     */
    public static Bitmap getAssetImage(Context context, String name) {
        // The cache folder is tried first, then the app's assets.
        InputStream in = SdkCache.cache().openAsset(name);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream gives null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                // The stream is closed even when decoding fails.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
