package com.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes its messages to an IHandler it holds weakly, so a pending
 * message does not keep a finished screen alive.
 */
public class WeakHandler extends Handler {
    /**
     * Held weakly, so the target can be collected while messages still wait.
     */
    private final WeakReference<IHandler> mHandler;
    private boolean mCancelled;

    public interface IHandler {
        void handleMsg(Message msg);
    }

    public WeakHandler(IHandler handler) {
        // The main looper is used, so handleMsg always runs on the main thread, whichever thread
        // built this.
        super(Looper.getMainLooper());
        mHandler = new WeakReference<>(handler);
    }

    /**
     * No message is passed on after this.
     */
    public void cancel() {
        // Messages stay queued after a cancel and are dropped only when delivered.
        mCancelled = true;
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mHandler.get();
        // A collected target or a cancel drops the message without notice.
        if (handler != null && !mCancelled) {
            handler.handleMsg(msg);
        }
    }
}
