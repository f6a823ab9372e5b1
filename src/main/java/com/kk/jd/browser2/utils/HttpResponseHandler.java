/*
 * Delivers an HttpRequestTask's outcome on the thread that created the task. The callback receives
 * the body text for message 2 and the literal string "error" for message 1.
 */
package com.kk.jd.browser2.utils;

import android.os.Handler;
import android.os.Message;

final class HttpResponseHandler extends Handler {
	final HttpRequestTask owner;

	HttpResponseHandler(HttpRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			if (this.owner.callback != null) {
				this.owner.callback.onResult(msg.obj);
			}
		} else if (msg.what == 1) {
			if (this.owner.callback != null) {
				// Failures reach the same onResult as bodies, so a callback that parses JSON, as
				// HotWordManager does, lands in its own exception handling.
				this.owner.callback.onResult("error");
			}
			Logger.logVerbose("HttpRequest: error=" + msg.obj);
		}
	}
}
