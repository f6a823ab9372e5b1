/*
 * WebView with JavaScript, DOM storage, database and app cache enabled that allows zoom only while
 * more than one finger is down. Each touch-down event turns the built-in zoom controls on if
 * several pointers are present and off otherwise, and each up event turns them off. loadUrl
 * records the requested URL before loading it.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 导航palette功能
 *
 */
public class CustomWebViewNav extends WebView implements MenuEventListener {

    /**
     * Never assigned in this class, so onPositionChanged forwards nothing unless it is set
     * elsewhere.
     */
    private MenuEventListener listener;
    private int progress = 100;
    private boolean readyToLoad = false;
    private boolean zoomEnabled = true;
    private String currentUrl;
    private Context context;

    public CustomWebViewNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        WebSettings settings = getSettings();
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        setDrawingCacheEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
    }

    @Override
    public final void onTabChanged(CustomWebViewTab newTab) {
    }

    @Override
    public final void onPositionChanged(int direction, int start) {
        if (listener != null) {
            listener.onPositionChanged(direction, start);
        }
    }

    /**
     * Returns the field, which this class assigns only at its declaration, so it reads 100.
     */
    @Override
    public int getProgress() {
        return progress;
    }


    @Override
    public void loadUrl(String url) {
        currentUrl = url;
        super.loadUrl(url);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        final int action = ev.getAction();
        // When zoomEnabled is false, no touch reaches the WebView and false is returned.
        if (zoomEnabled) {
            switch (action) {
                // The raw action carries the pointer index, so these constants match pointer-down
                // events for pointer indices 0 to 2 only; later pointers fall through unhandled
                // here.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                case MotionEvent.ACTION_POINTER_3_DOWN:
                    // Example: a second finger landing sends a pointer-down with two pointers,
                    // enabling zoom for the pinch; a fresh single touch disables it.
                    if (ev.getPointerCount() > 1) {
                        getSettings().setBuiltInZoomControls(true);
                        getSettings().setSupportZoom(true);
                    } else {
                        getSettings().setBuiltInZoomControls(false);
                        getSettings().setSupportZoom(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                case MotionEvent.ACTION_POINTER_3_UP:
                    getSettings().setBuiltInZoomControls(false);
                    getSettings().setSupportZoom(false);
                    break;
            }
            result = super.onTouchEvent(ev);
        }
        return result;
    }
}
