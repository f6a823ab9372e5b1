/*
 * Drives the PageProgressView animation on message code 42. Each message moves currentProgress one
 * step toward targetProgress, resizes the clip rect on the 0 to 10000 scale, redraws, and reposts
 * itself every 40 ms while the target is still ahead.
 */
package com.kk.jd.browser2.ui.components;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	
	final PageProgressView view;

	ProgressHandler(PageProgressView v)
	{
		view = v;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 42:
        	// From 0 toward 4500 the step is 450, so ten messages about 40 ms apart finish the
        	// bar, and min stops the last step from overshooting.
        	view.currentProgress = Math.min( view.targetProgress, view.currentProgress + view.progressStep);
        	view.clipRect.right =
                (view.getWidth() * (view.currentProgress)) /10000;
        	
        	view.invalidate();
        	
        	if ( view.currentProgress < view.targetProgress )
        	{
        		sendMessageDelayed( view.animHandler.obtainMessage(42), 40 );
        	}
        	
        	break;
        }
    }
}
