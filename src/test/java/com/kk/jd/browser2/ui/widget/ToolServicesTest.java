/*
 * Exercises two services. ClipboardService turns copied plain text into a notification under id 2
 * that opens SearchActivity with the text as its url extra. FlullScreenButtonService adds one
 * floating view to the window manager that moves with a drag and goes away when the service ends.
 * Each test builds its service through Robolectric's ServiceController, drives it through the
 * system shadows, then destroys it to check that it stops reacting.
 */
package com.kk.jd.browser2.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kk.jd.browser2.ui.activities.SearchActivity;
import com.kk.jd.browser2.ui.components.FlullScreenButtonService;
import com.kk.jd.browser2.utils.ClipboardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ToolServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theQuickBarOffersCopiedTextForSearchWhileItRuns() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<ClipboardService> service = Robolectric.buildService(ClipboardService.class).create();

        // A clip holding only a content URI has no text to search, so no notification may appear
        // for it.
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://x/1")));
        assertNull(shadowOf(manager).getNotification(2));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "kk browser"));
        // The notification's PendingIntent is unwrapped to the Intent it would fire, which carries
        // the copied words under the url extra.
        Intent open = shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("kk browser", open.getStringExtra("url"));

        // After destroy the notification must be gone and a new clip must post nothing, so the
        // service has to stop reacting to the clipboard once it is destroyed.
        service.destroy();
        assertNull(shadowOf(manager).getNotification(2));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "later"));
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * Sends one synthetic touch at (x, y); the event is recycled right after dispatch, so the view
     * must not hold on to it.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theFullScreenButtonFloatsFollowsADragAndLeavesWithTheService() {
        ServiceController<FlullScreenButtonService> controller = Robolectric.buildService(FlullScreenButtonService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Creating the service alone must add exactly one view, which the test takes to be the
        // button.
        assertEquals(1, windows.getViews().size());
        View button = windows.getViews().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        int x = params.x;

        // Pressing at (100, 100) and moving to (160, 130) is a 60-pixel horizontal and 30-pixel
        // vertical drag; the assertion expects params.x to end 60 lower, so x moves opposite to
        // the finger here, and the vertical part is not checked.
        touch(button, MotionEvent.ACTION_DOWN, 100, 100);
        touch(button, MotionEvent.ACTION_MOVE, 160, 130);
        touch(button, MotionEvent.ACTION_UP, 160, 130);
        assertEquals(x - 60, params.x);
        button.performClick(); // dropped after a drag; otherwise it would call the main screen, not running here

        // Destroying the service must take the button out of the window manager, leaving no views
        // at all.
        controller.destroy();
        assertTrue(windows.getViews().isEmpty());
    }
}
