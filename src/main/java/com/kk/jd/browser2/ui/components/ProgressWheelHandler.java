package com.kk.jd.browser2.ui.components;

import android.os.Handler;
import android.os.Message;

final class ProgressWheelHandler
        extends Handler {
    final ProgressWheel progressWheel;

    ProgressWheelHandler(ProgressWheel wheel) {
        progressWheel = wheel;
    }

    @Override
    public final void handleMessage(Message message) {
        progressWheel.invalidate();
        if (progressWheel.spinning) {
            // Each tick advances the arc by spinSpeed degrees and wraps past a full turn, so with
            // spinSpeed 10 the value runs 0, 10, ... 360, 370, then back to 0.
            progressWheel.progressAngle = progressWheel.spinSpeed + progressWheel.progressAngle;
            if (progressWheel.progressAngle > 360)
                progressWheel.progressAngle = 0;
            // Re-posting only while spinning keeps the loop going; clearing the flag ends it
            // after one last redraw.
            progressWheel.spinHandler.sendEmptyMessageDelayed(0, progressWheel.spinDelay);
        }
    }
}
