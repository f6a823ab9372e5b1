package com.kk.jd.browser2.ui.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a window whose status bar is translucent, by laying a view of the
 * status bar's height over the top of the window.
 */
public final class WindowTintHelper {
    private final Activity activity;
    private View tintView;

    public WindowTintHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds the tint view; it stays transparent until setTintColor.
     */
    public final void enableTint() {
        Resources res = activity.getResources();
        // Zero when the platform lacks this dimension; the view then gets height 0 and shows
        // nothing.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        tintView = new View(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, id > 0 ? res.getDimensionPixelSize(id) : 0, Gravity.TOP));
    }

    /**
     * color is an ARGB colour, not a resource id.
     */
    public final void setTintColor(int color) {
        // Call only after enableTint, which creates the view.
        tintView.setBackgroundColor(color);
    }
}
