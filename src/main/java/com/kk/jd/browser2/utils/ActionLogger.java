package com.kk.jd.browser2.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Records a user action: to the log and as an analytics event with its label.
 */
public final class ActionLogger {

    /**
     * The same event and label go to both logcat and the analytics agent.
     */
    public static void log(Context context, String event, String label) {
        Log.i("ActionLogger", event + ": " + label);
        MobclickAgent.onEvent(context, event, label);
    }
}
