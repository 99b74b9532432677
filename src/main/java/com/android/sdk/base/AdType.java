/*
 * Ad formats, each with a fixed integer code from 0 to 6 and a readable name.
 */
package com.android.sdk.base;

public enum AdType {
    NONE(0),
    INTERSTITIAL(1),
    VIDEO(2),
    BANNER(3),
    NATIVE(4),
    SPLASH(5),
    WEB(6);

    private AdType(int value) {
        type = value;
    }

    private int type;

    /**
     * Returns the code given in the constructor, for example SPLASH gives 5.
     */
    public int intValue() {
        return type;
    }

    public String toString() {
        return toString(this);
    }

    /**
     * NONE matches no case and keeps "None"; a null argument throws NullPointerException at the
     * switch.
     */
    public static String toString(AdType adType) {
        String name = "None";
        switch (adType) {
            case INTERSTITIAL: {
                name = "Interstitial";
            }
            break;
            case VIDEO: {
                name = "Video";
            }
            break;
            case BANNER: {
                name = "Banner";
            }
            break;
            case NATIVE: {
                name = "Native";
            }
            break;
            case SPLASH: {
                name = "Splash";
            }
            break;
            case WEB: {
                name = "Web";
            }
            break;
        }
        return name;
    }
}
