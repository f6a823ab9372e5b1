package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher screen: initializes the app on a worker thread, then opens the browser.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate returns at once so the UI thread is not held while the task runs.
        new Thread(new SplashInitTask(this)).start();
    }

    /**
     * Called by SplashInitTask on its thread once initialization is done.
     */
    static void finishInit(SplashActivity activity) {
        activity.startActivity(new Intent(activity, BrowserMainActivity.class));
        // Finishing takes the splash off the back stack, so back from the browser leaves the app.
        activity.finish();
    }
}
