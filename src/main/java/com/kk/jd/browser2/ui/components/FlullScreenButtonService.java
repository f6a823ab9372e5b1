/*
 * Runs a floating button drawn over other windows for as long as the service lives: onCreate adds
 * it to the window manager at the bottom-right corner, and onDestroy removes it. The click and
 * touch listeners share this service's window manager, layout params and view. The service is only
 * started, never bound.
 */
package com.kk.jd.browser2.ui.components;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DisplayUtils;

/**
 * The floating button over the page in full screen, while the service runs. A tap brings the
 * toolbar back, a drag moves the button.
 */
public class FlullScreenButtonService extends Service {
    WindowManager windowManager;
    /** x and y count from the bottom right corner, as FullScreenButtonDragListener moves them. */
    WindowManager.LayoutParams layoutParams;
    View buttonView;
    /**
     * Set here to true; the button listeners built over this service can read it.
     */
    boolean clickEnabled = true;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= 26
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With right-bottom gravity, x and y are offsets from that corner, so a larger x moves the
        // button left.
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Both offsets start at 16dp, converted to pixels for this screen's density.
        layoutParams.x = layoutParams.y = DisplayUtils.dipToPx(this, 16);
        ImageView button = new ImageView(this);
        button.setImageResource(R.drawable.full_screen_button);
        button.setOnClickListener(new FullScreenButtonClickListener(this));
        button.setOnTouchListener(new FullScreenButtonDragListener(this));
        buttonView = button;
        // The view stays attached until onDestroy removes it.
        windowManager.addView(buttonView, layoutParams);
    }

    @Override
    public void onDestroy() {
        // Removing the view here keeps it from outliving the service.
        windowManager.removeView(buttonView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service.
        return null;
    }
}
