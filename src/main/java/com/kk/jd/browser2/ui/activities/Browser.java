package com.kk.jd.browser2.ui.activities;

import android.app.Application;

import com.kk.jd.browser2.providers.SearchWordStore;
import com.kk.jd.browser2.utils.SearchEngineList;
import com.kk.jd.browser2.utils.ServerConfig;

/**
 * 主程序入口
 */
public class Browser extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Settings are set up before any activity is created, because activities and theme code
		// call AppSettings.getInstance().
		AppSettings.init(getApplicationContext());
		ServerConfig.init(getApplicationContext());
		new SearchEngineList(this).load();
		// the search screens can run before the main screen's deferred start
		SearchWordStore.init(this);
	}
}
