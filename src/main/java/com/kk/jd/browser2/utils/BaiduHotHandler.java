/*
 * Handler that keeps a reference to its HotWordManager and adds no message handling of its own.
 */
package com.kk.jd.browser2.utils;

import android.os.Handler;

final class BaiduHotHandler extends Handler {
	final HotWordManager owner;

	BaiduHotHandler(HotWordManager owner) {
		this.owner = owner;
	}
}
