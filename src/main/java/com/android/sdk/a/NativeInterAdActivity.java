/*
 * Full-screen activity that shows an ad view built elsewhere as an interstitial. start passes the
 * view and listener through static fields, then launches through a PendingIntent and falls back to
 * startActivity. onCreate attaches the view, wobbles its button and reports a show or a show
 * failure; the back key or a DisMissHelper broadcast closes the screen and reports onAdClosed.
 * onDestroy clears the statics only while this instance still holds the view.
 */
package com.android.sdk.a;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.client.AdListener;
import com.android.sdk.R;

/**
 * 替换插屏
 */

public class NativeInterAdActivity extends Activity implements DisMissHelper.DisMissStateListener {
    private static View mView;
    private static AdListener mListener;
    private FrameLayout mContainer;
    private PropertyValuesHolder mValuesHolder;
    private ObjectAnimator mAnimator;
    private DisMissHelper mDisMissHelper;

    public static void start(Context context, View adView, AdListener adListener, boolean animStart) {
        Intent intent = new Intent(context, NativeInterAdActivity.class);
        intent.putExtra("animStart", animStart);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A View cannot travel in an Intent, so the view and listener are handed over in static
        // fields.
        NativeInterAdActivity.mView = adView;
        NativeInterAdActivity.mListener = adListener;
        try {
            // Any exception from the PendingIntent route is printed and the intent is started
            // directly instead.
            PendingIntent.getActivity(context, 0, intent, 0).send();
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(intent);
        }
    }

    private void stop() {
        if (mListener != null) {
            mListener.onAdClosed();
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_inter);
        // A missing extra counts as true, so the wobble starts.
        boolean animStart = getIntent().getBooleanExtra("animStart", true);
        mContainer = findViewById(R.id.ad_container);
        mDisMissHelper = new DisMissHelper(this);
        mDisMissHelper.register(this);
        // Rotation in degrees swings 5, -5, 4, -4 and so on down to 0; with the 1200 ms duration
        // below, each full swing repeats without end.
        mValuesHolder = PropertyValuesHolder.ofFloat("Rotation", 5f, -5f, 4f, -4f, 3f, -3f, 2f, -2f, 1f, -1f, 0f);
        if (mView != null) {
            mContainer.removeAllViews();
            mContainer.addView(mView);
            View button = mView.findViewById(R.id.native_inter_btn);
            mAnimator = ObjectAnimator.ofPropertyValuesHolder(button, mValuesHolder);
            mAnimator.setDuration(1200);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            if (animStart) mAnimator.start();
            if (mListener != null) {
                mListener.onAdShow();
            }
        } else {
            // With no view there is nothing to show: failure is reported and the screen closes at
            // once.
            if (mListener != null) {
                mListener.onAdShowFails();
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // A screen started since this one holds the statics by now and keeps them.
        boolean ownStatics = mView == null || mView.getParent() == mContainer;
        mContainer.removeAllViews();
        if (mAnimator != null) {
            // Listeners are removed before cancel, so the cancel and end callbacks reach no one.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (ownStatics) {
            mView = null;
            mListener = null;
        }
        if (mDisMissHelper != null) {
            // Unregisters the broadcast receiver that register added for this activity.
            mDisMissHelper.unregister();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes and reports onAdClosed, like stop, and returns true to consume the
                // key.
                finish();
                if (mListener != null) {
                    mListener.onAdClosed();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDisMiss() {
        // A close broadcast ends the screen the same way as stop.
        stop();
    }
}
