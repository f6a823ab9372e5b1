/*
 * Queues a Runnable on a shared static handler as message 1000, delayed 16 ms, about one frame at
 * 60 Hz.
 */
package com.kk.jd.browser2.ui.components;

import android.os.Handler;
import android.os.Message;

public final class DelayedRunnablePoster {
    private static final Handler handler = new FrameRunnableHandler();

    public static void postFrame(Runnable runnable) {
        Message msg = new Message();
        msg.what = 1000;
        msg.obj= runnable;
        handler.sendMessageDelayed(msg, 16L);
    }
}
