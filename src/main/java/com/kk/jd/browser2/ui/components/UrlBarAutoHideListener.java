/*
 * Shows and hides the browser toolbars from vertical swipes on the current web tab, and does
 * nothing while the fullscreen preference is on. A down starts a gesture. On move, dragging down
 * at the page top shows the toolbar at once. The first move past the slop fixes the direction: a
 * downward swipe away from the top toggles the bars, and an upward swipe hides the toolbar and
 * ends the gesture. Up, cancel or a second finger end the gesture and schedule hiding of bars that
 * are still shown. Events are never consumed, so the WebView still scrolls.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.kk.jd.browser2.utils.Logger;

/**
 * 根据 WebView 上的滑动手势显示或隐藏 Url Bar.
 */
public final class UrlBarAutoHideListener implements View.OnTouchListener {

    /**
     * Where the accepted down landed, in view coordinates; every move is measured against it.
     */
    public float downY;
    public float downX;
    /**
     * 触发方向认定的最小Slop.
     */
    private int touchSlop;

    private static long pressDelayMs = 150L;
    /**
     * 距上次事件的最小间隔，小于此值的按下被忽略
     */
    private static long longPressDelayMs = 250L;

    private Context context;
    /**
     * 滑动角度（弧度）超过此阈值才认为方向有效
     */
    private static float slopAngleThreshold = 0.9f;

    private long lastEventTime;

    private long lastShowTime;

    /**
     * 是否是一次有效的按下-移动
     */
    private boolean gestureActive;
    /**
     * 滑动方向是否已经确认
     */
    private boolean directionDecided;
    /**
     * 是否启动了定时自动显示器
     */
    private boolean autoShowPending;

    private CustomWebViewTab webTab;

    private ToolbarController urlBarManager;

    public UrlBarAutoHideListener(Context context, ToolbarController urlBarManager) {
        this.context = context;
        this.urlBarManager = urlBarManager;
        // Twice the platform's scaled touch slop, so a swipe must travel further than a normal
        // scroll start before its direction is judged.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    /**
     * 手势结束：重置状态，顶部栏显示时安排自动隐藏
     */
    private void onGestureEnd() {
        // Does work only for an active gesture, so repeated calls are harmless. Shown bars hide
        // the toolbar unless the page is at its top, then are scheduled to hide with delay 4000.
        if (gestureActive) {
            gestureActive = false;
            autoShowPending = false;
            if (urlBarManager.isBarsShown()) {
                if (!webTab.isAtTop()) {
                    urlBarManager.hideToolbar();
                }
                urlBarManager.scheduleHideBars(4000);
            }
        }
    }

    /**
     * 设置有效的webtab
     */
    public final void setWebTab(CustomWebViewTab webTab) {
        // Setting the same tab does nothing. Otherwise the old tab is detached first, so at most
        // one tab feeds touches here, and null detaches everything.
        if (this.webTab == webTab) return;
        if (this.webTab != null)
            this.webTab.setOnTouchListener(null);
        this.webTab = webTab;
        if (this.webTab != null)
            this.webTab.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The preference is read on every touch, so turning fullscreen on or off takes effect
        // without rebuilding the listener.
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isFull = defaultSharedPreferences.getBoolean("fullscreen", false);
        if (isFull) return false;

        // 这里要去掉多指操作引起的显示
        if (event.getPointerCount() > 1) {
            // Multi-finger touches such as a pinch end the gesture, so zooming does not toggle the
            // bars.
            onGestureEnd();
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // 没有激活 并且为单指 并且上次touch时间大于 hold 限制的时间
                if (gestureActive || event.getPointerCount() != 1 ||
                        SystemClock.uptimeMillis() - lastEventTime < longPressDelayMs) return false;
                this.downY = event.getY();
                this.downX = event.getX();
                gestureActive = true;
                directionDecided = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // Positive dy means the finger has moved down since the down event.
                float dy = event.getY() - this.downY;
                // This runs even with no active gesture, so pulling down at the top always brings
                // the toolbar back.
                if (dy > 0.f && ((CustomWebViewTab) v).isAtTop()) {
                    // In case the user scrolled to the top of a web page.
                    urlBarManager.showToolbar();
                    urlBarManager.toggleBars(true);
                    break;
                } else {
                    if (!gestureActive) return false;
                }
                // Once the direction is decided, further moves are ignored until the next down.
                if (directionDecided) break;
                WebView webView = (WebView) v;
                if (dy > 0) { // Scrolling in the conventional direction
                    float absDy = Math.abs(dy);

                    float absDx = Math.abs(event.getX() - this.downX);
                    if (absDy > touchSlop) {
                        // Finger has moved more than touchSlop px. From this point
                        // decide if we are moving in the desired direction.
                        directionDecided = true;
                        // With a touchSlop of 16, a move 20 px down and 5 px across gives
                        // atan2(20, 5) ≈ 1.33 > 0.9 and counts, while a 45° swipe gives ≈ 0.785
                        // and does not.
                        float angle = (float) Math.atan2(absDy, absDx);
                        // 用户手指移动一定距离后，可以做移动方向角度判断
                        if (dy > touchSlop && angle > slopAngleThreshold
                                && !urlBarManager.isBarsShown()   // 顶部条还没有显示
                                && !autoShowPending // 显示条的pending动作未启动
                                && webView.getScrollY() > 0) {  // 当前位置不在顶部
                            lastShowTime = SystemClock.uptimeMillis();
                            urlBarManager.hideToolbar();
                            urlBarManager.toggleBars(true);
                        }
                    }
                } else {
                    // After an upward swipe past the slop, gestureActive is false, so later moves
                    // return early unless the page reaches its top while dragging down.
                    if (Math.abs(dy) > touchSlop) {
                        Logger.logVerbose("UrlBarAutoShowManager--->hideToolsBar");
                        urlBarManager.hideToolbar();
                        // 结束本次手势，顶部栏显示时很快隐藏
                        if (gestureActive) {
                            gestureActive = false;
                            autoShowPending = false;
                            if (urlBarManager.isBarsShown()) {
                                // Shown bars get a very short delay here, compared with the 4000
                                // used at a normal gesture end.
                                urlBarManager.scheduleHideBars(10);
                            }
                        }
                    }
                }
                break;
            // Up and cancel end the gesture in the same way.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // User released all fingers.
                onGestureEnd();
        }
        // 没有消费事件
        return false;
    }
}
