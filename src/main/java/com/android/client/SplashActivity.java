/*
 * Shows a splash screen with a bundled image, requests a splash ad, and then opens a target
 * activity and finishes. A delayed handler message acts as a 3000 ms timeout that forwards unless
 * a splash ad has shown, and a successful ad load removes that timeout. Any EventBus event also
 * forwards. onStop cancels the timeout and sets a flag, so the next onResume forwards at once
 * instead. The target is the class handed to showSplash, or else the class named in the
 * application's metadata.
 */
package com.android.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.common.EventBus;
import com.android.sdk.R;
import com.android.sdk.facade.AdFacade;
import com.android.sdk.utils.CommonUtil;
import com.android.sdk.utils.WeakHandler;

public class SplashActivity extends Activity
        implements WeakHandler.IHandler, EventBus.EventListener {
    private static final String TAG = "SplashActivity";
    /**
     * Milliseconds before the timeout message reaches handleMsg.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Application metadata key whose string value names the activity to open when showSplash gave
     * no class.
     */
    static final String STARTUP_META_KEY = "com.ivy.startup";

    private final WeakHandler mHandler = new WeakHandler(this);
    private FrameLayout mSplashContainer;
    /**
     * Set by the ad's onAdShow; from then on the timeout message no longer forwards.
     */
    private boolean hasShowSplash;
    /**
     * Set in onStop and read in onResume, so returning to this screen leaves it at once.
     */
    private boolean mForceGoMain;

    /**
     * Static so showSplash can pass the tag and class on before the activity instance exists; all
     * instances share them.
     */
    private static String splashAdTag;
    private static Class<?> backActivityClass;

    /**
     * Stores both values, then starts with FLAG_ACTIVITY_NEW_TASK so a non-activity context can
     * launch it.
     */
    public static void showSplash(Context context, String adTag, Class<?> backClass) {
        splashAdTag = adTag;
        backActivityClass = backClass;
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 必须包含无参构造函数
    public SplashActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AndroidSdk.onCreate(this);
        AdFacade.instance().initSplashAds(this);
        EventBus.bus().register(this, 0);
        mSplashContainer = findViewById(R.id.sdk_splash_container);
        // The timeout starts before the ad is requested, so a slow or failing load still leads on
        // after 3000 ms.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // 防止有多余的child
        mSplashContainer.removeAllViews();
        // 显示本地资源
        Bitmap bitmap = CommonUtil.getAssetImage(this, "splash.png");
        if (bitmap == null) {
            bitmap = CommonUtil.getAssetImage(this, "splash.jpg");
        }
        // If neither splash.png nor splash.jpg exists in assets, the container stays empty.
        if (bitmap != null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            mSplashContainer.addView(imageView);
        }
        // 如果没设置，那么自动获取一下选中的开屏
        if (splashAdTag == null) {
            splashAdTag = AdFacade.instance().getAutoSplashAdTag();
        }
        AdFacade.instance().loadSplashAd(splashAdTag, new AdListener() {
            public void onAdLoadSuccess() {
                // Removes the pending timeout, so leaving now rests on onReceiveEvent, or on a
                // stop followed by onResume.
                mHandler.removeMessages(MSG_GO_MAIN);
                mHandler.cancel();
                super.onAdLoadSuccess();
            }

            @Override
            public void onAdShow() {
                hasShowSplash = true;
                super.onAdShow();
            }
        });
    }

    protected void onResume() {
        super.onResume();
        if (mForceGoMain) {
            // Clears every pending message first, so a timeout cannot start the target a second
            // time.
            mHandler.removeCallbacksAndMessages(null);
            goBackToActivity();
        } else {
            AndroidSdk.onResume(this);
        }
    }

    protected void onStop() {
        super.onStop();
        // The timeout must not hand on while the user is away; onResume hands on instead.
        mHandler.removeMessages(MSG_GO_MAIN);
        mForceGoMain = true;
    }

    protected void onDestroy() {
        mSplashContainer.removeAllViews();
        // Only the back class is cleared; splashAdTag keeps its value, so a later onCreate reuses
        // it instead of fetching the automatic tag.
        backActivityClass = null;
        super.onDestroy();
    }

    /**
     * Reached from the timeout, an event, or onResume after a stop. Any throwable, for example
     * from missing metadata, is printed and finish is skipped, so the splash stays open.
     */
    private void goBackToActivity() {
        try {
            Intent intent = new Intent();
            // 如果是sdk工程，返回对应activity
            if (backActivityClass != null) {
                intent.setClass(this, backActivityClass);
            }
            // 如果是宿主导入，返回主activity
            else {
                Bundle bundle = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                String cls = bundle.getString(STARTUP_META_KEY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(this, cls);
            }
            startActivity(intent);
            finish();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN: {
                // While an ad is on screen the timeout is ignored.
                if (!hasShowSplash) {
                    goBackToActivity();
                }
            }
            break;
        }
    }

    @Override
    public void onReceiveEvent(int event, Object... args) {
        // Forwards for any event number; the arguments are ignored.
        goBackToActivity();
    }
}
