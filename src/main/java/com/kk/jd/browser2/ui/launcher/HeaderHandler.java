package com.kk.jd.browser2.ui.launcher;

import android.os.Handler;
import android.os.Message;

/**
 * Delayed message that resets the header to its fully expanded layout.
 */
final class HeaderHandler extends Handler {

	final FlexibleHeader owner;

	HeaderHandler(FlexibleHeader paramFlexibleSpaceOnTopMGR) {
		super();
		owner = paramFlexibleSpaceOnTopMGR;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);

		owner.applyScrollOffset(0);
	}
}
