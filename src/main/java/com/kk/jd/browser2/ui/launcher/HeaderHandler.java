/*
 * Handler that, for any message whatever its content, resets FlexibleHeader to the unscrolled look
 * through applyScrollOffset(0).
 */
package com.kk.jd.browser2.ui.launcher;

import android.os.Handler;
import android.os.Message;

final class HeaderHandler extends Handler {

	final FlexibleHeader owner;

	HeaderHandler(FlexibleHeader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		owner.applyScrollOffset(0);
	}
}
