/*
 * Tests BaseAdProxy, which forwards every call to the adHandler that its subclass's initHandler
 * sets. RecordingAd and the listener write each call into one shared list, so the assertions check
 * both what was forwarded and the order. Without a handler, the proxy is expected to give empty
 * answers and forward nothing.
 */
package com.android.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.client.AdListener;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BaseAdProxyTest {
    private final List<String> received = new ArrayList<>();

    /**
     * Each call is recorded first. onCreate then calls super, so the listener is stored and
     * reported events reach it.
     */
    private class RecordingAd extends BaseAd {
        @Override
        public void onCreate(Context context, String adTag, AdType adType, String platform, JSONObject params, AdListener listener) {
            received.add("onCreate " + adTag);
            super.onCreate(context, adTag, adType, platform, params, listener);
        }

        public boolean load() {
            received.add("load");
            return true;
        }

        public void show() {
            received.add("show");
        }

        public boolean isAvailable() {
            received.add("isAvailable");
            return true;
        }
    }

    private class Proxy extends BaseAdProxy {
        private final boolean withHandler;

        Proxy(boolean withHandler) {
            this.withHandler = withHandler;
        }

        /**
         * The expected order puts "initHandler" before "onCreate video". The proxy's onCreate
         * therefore has to create the handler first and then forward onCreate to it.
         */
        @Override
        protected void initHandler(Context context, String adTag, AdType adType, String platform, JSONObject params, AdListener listener) {
            received.add("initHandler");
            if (withHandler) {
                adHandler = new RecordingAd();
            }
        }
    }

    private final AdListener listener = new AdListener() {
        public void onAdLoadFails() { received.add("heard loadFails"); }
        public void onAdShow() { received.add("heard show"); }
        public void onAdClosed() { received.add("heard closed"); }
        public void onAdReward(boolean success) { received.add("heard reward " + success); }
    };

    @Test
    public void forwardsEverythingToTheHandlerThatInitHandlerSets() {
        Proxy proxy = new Proxy(true);
        proxy.onCreate(null, "video", AdType.VIDEO, "net", null, listener);
        assertTrue(proxy.load());
        proxy.show();
        assertTrue(proxy.isAvailable());
        assertEquals(AdType.VIDEO, proxy.getAdType());
        assertEquals("net", proxy.getPlatform());
        proxy.onAdShow();
        // The "no fill" text is dropped on the way and arrives as a plain "heard loadFails".
        proxy.onAdLoadFails("no fill");
        proxy.onAdReward(true);
        proxy.onAdClosed();
        assertEquals(List.of("initHandler", "onCreate video", "load", "show", "isAvailable",
                "heard show", "heard loadFails", "heard reward true", "heard closed"), received);
    }

    @Test
    public void withNoHandlerAnswersEmptyAndForwardsNothing() {
        Proxy proxy = new Proxy(false);
        // With no handler, load and isAvailable return false, the type is NONE and the platform is
        // an empty string. Callbacks and onResume(null) are expected to do nothing and not throw,
        // so only "initHandler" is recorded.
        proxy.onCreate(null, "video", AdType.VIDEO, "net", null, listener);
        assertFalse(proxy.load());
        proxy.show();
        assertFalse(proxy.isAvailable());
        assertEquals(AdType.NONE, proxy.getAdType());
        assertEquals("", proxy.getPlatform());
        proxy.onAdShow();
        proxy.onResume(null);
        assertEquals(List.of("initHandler"), received);
    }

    @Test
    public void adTypesHaveFixedCodesAndDisplayNames() {
        // The names are indexed by ordinal, so each type's toString and its intValue code (equal
        // to its ordinal, 0 through 6) are fixed by position, and there are exactly seven types.
        String[] names = {"None", "Interstitial", "Video", "Banner", "Native", "Splash", "Web"};
        for (AdType type : AdType.values()) {
            assertEquals(names[type.ordinal()], type.toString());
            assertEquals(type.ordinal(), type.intValue());
        }
        assertEquals(7, AdType.values().length);
    }
}
