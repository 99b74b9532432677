/*
 * Lets any component close listening screens by broadcast. closeActivity sends an intent whose
 * action is the package name plus ".ACTION_FINISH", and each helper registered with register
 * passes a matching broadcast to its listener until unregister is called.
 */
package com.android.sdk.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 通过广播通知关闭界面
 */

public class DisMissHelper {
    /**
     * Suffix only; prefixing the package name keeps the action specific to this application.
     */
    public static final String ACTION_FINISH = ".ACTION_FINISH";
    private DisMissBroadcastReceiver receiver = new DisMissBroadcastReceiver();
    public DisMissStateListener mDisMissStateListener;
    public Context mContext;


    public DisMissHelper(Context context) {
        mContext = context;
    }

    /**
     * A null listener keeps any earlier one; the receiver is registered with the context given to
     * the constructor.
     */
    public void register(DisMissStateListener listener) {
        if (listener != null) {
            this.mDisMissStateListener = listener;
        }
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(mContext.getPackageName()+ACTION_FINISH);
            mContext.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister() {
        // Cleared first, so a broadcast arriving late finds no listener and does nothing.
        mDisMissStateListener = null;
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    public static void closeActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ACTION_FINISH);
        context.sendBroadcast(intent);
    }

    private class DisMissBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Checks the action again and skips the call once the listener has been cleared.
                if ((mContext.getPackageName() + ACTION_FINISH).equals(action) && mDisMissStateListener != null) {
                    mDisMissStateListener.onDisMiss();
                }
            }
        }
    }

    public interface DisMissStateListener {
        void onDisMiss();
    }
}
