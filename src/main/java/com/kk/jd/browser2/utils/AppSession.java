package com.kk.jd.browser2.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The analytics session, whose pages are counted by MobclickAgent.onResume/onPause.
 */
public final class AppSession {
	private static final AppSession instance = new AppSession();
	private boolean started = false;

	public static AppSession getInstance() {
		return instance;
	}

	/** Sets analytics to normal app mode, once per process. */
	public void init(Context context) {
		// Later calls from other screens do nothing; the flag lasts as long as the process.
		if (!started) {
			MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
			started = true;
		}
	}
}
