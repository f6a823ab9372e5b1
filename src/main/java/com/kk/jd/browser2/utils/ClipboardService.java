/*
 * Listens to the clipboard from onCreate until onDestroy, so copies raise notifications only while
 * the service runs. Each change that carries text posts notification 2 on the "quick_bar" channel,
 * which is created on API 26 and up. Tapping that notification starts SearchActivity with the text
 * as the "url" extra, and the notification then clears itself.
 */
package com.kk.jd.browser2.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.SearchActivity;

/**
 * The clipboard quick bar of the "quick_bar_tools" setting. While it runs, each text copied shows
 * notification 2, which opens SearchActivity with that text in the box.
 */
public class ClipboardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    private ClipboardManager clipboard;
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The service itself is the listener, and onDestroy removes this same instance. Without
        // that, clipboard changes would keep reaching a destroyed service.
        clipboard.addPrimaryClipChangedListener(this);
    }

    /**
     * Clips without text show nothing.
     */
    @Override
    public void onPrimaryClipChanged() {
        String text = DisplayUtils.getClipboardText(this);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Notification.Builder builder;
        // 26 is Android O: from there a notification must name a channel, while older builders
        // take none.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("quick_bar",
                    getString(R.string.quick_bar_tools), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "quick_bar");
        } else {
            builder = new Notification.Builder(this);
        }
        // FLAG_UPDATE_CURRENT with request code 2 makes the reused pending intent carry the new
        // "url" extra instead of the first copied text.
        Intent intent = new Intent(this, SearchActivity.class).putExtra("url", text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reusing id 2 replaces the previous entry, so only the most recent copied text is shown.
        notificationManager.notify(2, builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.quick_bar_tools)).setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 2, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(this);
        // Clears any entry still shown, so no stale search shortcut outlives the service.
        notificationManager.cancel(2);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
