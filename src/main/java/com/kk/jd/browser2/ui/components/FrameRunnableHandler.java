package com.kk.jd.browser2.ui.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable that DelayedRunnablePoster sends as message 1000, on the main thread.
 */
final class FrameRunnableHandler extends Handler {

    FrameRunnableHandler() {
        // Tied to the main looper, so the runnable runs on the UI thread whichever thread sends
        // it.
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other codes are dropped. For code 1000, obj must be a Runnable.
        if (msg.what == 1000) {
            ((Runnable) msg.obj).run();
        }
    }
}
