package com.android.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's cached files (its settings, native templates and their images), kept in a folder
 * under the app's files directory; a file the folder lacks may come from the app's assets.
 */
public final class SdkCache {
    public static final String FOLDER = "sdk_cache";

    /**
     * This stays null until init runs.
     */
    private static SdkCache sCache;

    private final Context mContext;
    private final File mDir;

    private SdkCache(Context context) {
        mContext = context;
        mDir = new File(context.getFilesDir(), FOLDER);
    }

    public static void init(Context context) {
        // The application context is kept, so the cache never holds on to an Activity.
        sCache = new SdkCache(context.getApplicationContext());
    }

    public static SdkCache cache() {
        return sCache;
    }

    /**
     * The text of the named file, read from the cache folder when fromCache, else from the app's
     * assets when fromAssets; null when it is not there.
     */
    public String readText(String name, boolean fromCache, boolean fromAssets) {
        InputStream in = open(name, fromCache, fromAssets);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole stream is read in 4 KB chunks and then decoded as UTF-8.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read error gives null, the same result as a missing file.
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, including after a read error.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Opens the named file from the cache folder, else from the app's assets; null when neither
     * has it.
     */
    public InputStream openAsset(String name) {
        return open(name, true, true);
    }

    /**
     * The cache copy wins only when fromCache is set. Assets are tried only when fromAssets is
     * set. With both false, the result is always null.
     */
    private InputStream open(String name, boolean fromCache, boolean fromAssets) {
        File file = new File(mDir, name);
        try {
            // isFile() makes a directory with this name count as missing.
            if (fromCache && file.isFile()) {
                return new FileInputStream(file);
            }
            if (fromAssets) {
                return mContext.getAssets().open(name);
            }
        } catch (IOException e) {
            // Not in the app's assets either.
        }
        return null;
    }
}
