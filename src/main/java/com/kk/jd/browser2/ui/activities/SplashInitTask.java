/*
 * Runs app-wide initialization with the application context, then tells the splash activity that
 * setup is done.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.utils.AppInitializer;

final class SplashInitTask implements Runnable {
    SplashInitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppInitializer.init(this.activity.getApplication());
        SplashActivity.finishInit(this.activity);
    }

    final SplashActivity activity;
}
