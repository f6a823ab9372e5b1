package com.kk.jd.browser2.ui.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.SearchActivity;

/**
 * The search bar, as a home-screen widget and as the ongoing notification 1 of the
 * "notification_bar_tools" setting. A tap opens SearchActivity.
 */
public class SearchWidgetProvider extends AppWidgetProvider {
    /** Set by install; the settings cancel notification 1 through it. */
    public static NotificationManager notificationManager;

    /**
     * Shows the search bar in the notification area, or refreshes it when it is there already.
     */
    @SuppressWarnings("deprecation")
    public static void install(Context context) {
        // Kept in the static field so the settings can cancel notification 1 after install
        // returns.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel. Calling this again with the same id does
            // not create a second channel.
            notificationManager.createNotificationChannel(new NotificationChannel("search_bar",
                    context.getString(R.string.notification_bar_tools), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "search_bar");
        } else {
            builder = new Notification.Builder(context);
        }
        // Reusing id 1 replaces the notification already shown instead of adding another, and
        // ongoing keeps it from being swiped away.
        notificationManager.notify(1, builder.setSmallIcon(R.drawable.ic_launcher).setOngoing(true)
                .setContent(new RemoteViews(context.getPackageName(), R.layout.search_widget))
                .setContentIntent(openSearch(context)).build());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search_widget);
        // Every widget instance gets the same views and the same intent.
        views.setOnClickPendingIntent(R.id.search_widget, openSearch(context));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    private static PendingIntent openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same intent and request code 0 for both, so the widget and the notification share one
        // PendingIntent. FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
