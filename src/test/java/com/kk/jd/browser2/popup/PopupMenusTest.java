/*
 * Checks three popup menus. Each test attaches a listener whose callbacks append a marker to
 * chosen, taps one row, then reads chosen to see which callback fired. JUnit builds a fresh
 * instance per test, so activity, anchor and chosen start new in each one.
 */
package com.kk.jd.browser2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PopupMenusTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View anchor = activity.getWindow().getDecorView();
    /**
     * Collects markers in call order, so an expected string such as "2" proves that exactly one
     * callback ran.
     */
    private final StringBuilder chosen = new StringBuilder();

    private String text(PopupWindow menu, int id) {
        return ((TextView) menu.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void fontSizeMenuListsTheSizesAndReportsTheTappedOne() {
        FontSizeMenu menu = new FontSizeMenu(activity, 200);
        menu.setListener(new FontSizeListener() {
            public void onFirstSize() { chosen.append(1); }
            public void onSecondSize() { chosen.append(2); }
            public void onThirdSize() { chosen.append(3); }
        });
        // The third row must show the third entry of font_size_values, which ties rows to that
        // array by index.
        String[] sizes = activity.getResources().getStringArray(R.array.font_size_values);
        assertEquals(sizes[2], text(menu, R.id.text_view3));
        menu.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        menu.getContentView().findViewById(R.id.text_view2).performClick();
        // Tapping the second row must fire onSecondSize alone and then close the menu that
        // showAtLocation opened.
        assertEquals("2", chosen.toString());
        assertFalse(menu.isShowing());
    }

    @Test
    public void userAgentMenuTakesNightColoursAndReportsTheTappedAgent() {
        // night_mode is set before the menu is built; the test then expects the third row in the
        // night font colour.
        AppSettings.getInstance().putBoolean("night_mode", true);
        UserAgentMenu menu = new UserAgentMenu(activity, 200);
        menu.setListener(new UserAgentListener() {
            public void onFirstAgent() { chosen.append(1); }
            public void onSecondAgent() { chosen.append(2); }
            public void onThirdAgent() { chosen.append(3); }
        });
        TextView third = (TextView) menu.getContentView().findViewById(R.id.text_view3);
        assertEquals(activity.getResources().getColor(R.color.theme_night_mode_color_font), third.getCurrentTextColor());
        third.performClick();
        assertEquals("3", chosen.toString());
    }

    @Test
    public void leftMenuReportsShare() {
        LeftMenuPopup menu = new LeftMenuPopup(activity);
        menu.setListener(new LeftMenuListener() {
            public void onBookmark() { chosen.append("bookmark"); }
            public void onShare() { chosen.append("share"); }
            public void onSendToDesktop() { chosen.append("desktop"); }
        });
        menu.showAt(anchor);
        // The shown window is taken from Robolectric's record of the latest popup, so its state
        // can be checked after the tap closes it.
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        menu.shareButton.performClick();
        assertEquals("share", chosen.toString());
        assertFalse(window.isShowing());
    }
}
