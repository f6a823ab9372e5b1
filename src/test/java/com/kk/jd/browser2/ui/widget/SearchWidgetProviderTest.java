/*
 * Checks both ways the app opens its search screen from outside the browser: a notification posted
 * by SearchWidgetProvider.install, and a home-screen widget whose tap starts SearchActivity.
 * Robolectric's notification and widget shadows stand in for the system, so each test reads back
 * what the provider posted or started.
 */
package com.kk.jd.browser2.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.app.NotificationManager;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNotificationBarOpensTheSearchScreenUntilTheSettingsCancelIt() {
        // Installing twice must still leave one notification, under id 1, so a repeated install
        // replaces the bar rather than stacking a second one.
        SearchWidgetProvider.install(app);
        SearchWidgetProvider.install(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification bar = shadowOf(manager).getNotification(1);
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(bar.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancelling through the provider's static manager field must clear the same notification
        // the shadow sees, so that field has to refer to the app's own notification manager.
        SearchWidgetProvider.notificationManager.cancel(1);
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void aTapOnTheHomeScreenWidgetOpensTheSearchScreen() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget inflates search_widget for a new widget id; the click then goes to that
        // inflated root view, so it reaches whatever the provider set on it.
        int id = shadowOf(widgets).createWidget(SearchWidgetProvider.class, R.layout.search_widget);
        shadowOf(widgets).getViewFor(id).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
