/*
 * Shows a content view in a popup window placed next to an anchor view on screen. The constructor
 * reads the default display's size once and sets up the PopupWindow. showAt then measures the
 * content and puts it above the anchor when there is more room above, otherwise below. It computes
 * x and y, calls the optional pre-show listener, and shows the window. dismiss closes it. Screen
 * size is read only at construction.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.kk.jd.browser2.utils.DisplayUtils;

public final class AnchoredPopup {
    private PopupWindow popupWindow;
    private Context context;
    private WindowManager windowManager;
    private ViewGroup contentView;
    private PopupPreShowListener preShowListener;
    /**
     * Screen size in pixels, taken once in the constructor and used by showAt for its edge checks.
     */
    private int screenHeight, screenWidth;

    public AnchoredPopup(Context context, int animationStyle, ViewGroup contentView) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;

        this.contentView = contentView;

        // API 13 and later use Display.getSize; older releases fall back to the deprecated
        // getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }

        popupWindow = new PopupWindow(this.context);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        popupWindow.setContentView(this.contentView);
        // A background drawable, here fully transparent, is what lets PopupWindow react to outside
        // touches and dismiss itself.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(animationStyle);
    }

    public final void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Any exception is caught and printed, so a failure here shows no popup rather than crashing
     * the caller.
     */
    public final void showAt(View view) {
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Rect anchorRect = new Rect(location[0], location[1],
                    location[0] + view.getWidth(), location[1] + view.getHeight());

            // The content is not attached to a parent before the first show, so measure would have
            // no layout params; WRAP_CONTENT is supplied instead.
            if (contentView.getLayoutParams() == null) {
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // A measure spec of 0 is UNSPECIFIED, so the content reports its natural size with no
            // screen limit.
            contentView.measure(0, 0);
            int height = contentView.getMeasuredHeight();
            int width = contentView.getMeasuredWidth();

            // Example: screen height 1920 with anchor top 1500 and bottom 1600 gives 1500 > 320,
            // so the popup goes above.
            boolean onTop = anchorRect.top > (screenHeight - anchorRect.bottom);
            // Past the right edge, the popup's right edge lines up with the anchor's, clamped at
            // 0. Otherwise it is centred under a wider anchor or left-aligned. Example: width
            // 1080, anchor left 900 and width 100, popup 300 wide gives x = max(0, 900 - 200) =
            // 700.
            int x = anchorRect.left + width > screenWidth
                    ? Math.max(0, anchorRect.left - (width - view.getWidth()))
                    : (view.getWidth() > width)
                    ? anchorRect.centerX() - (width / 2)
                    : anchorRect.left;
            // Above: y is the anchor top minus popup height, but a popup taller than the space
            // above starts just under the status bar, or at 0 if that dimen is missing. Below: y
            // is the anchor's bottom.
            int y = onTop ? height > anchorRect.top
                    ? context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android") > 0
                    ? context.getResources().getDimensionPixelSize
                            (context.getResources().getIdentifier
                                    ("status_bar_height", "dimen", "android"))
                    : 0
                    : anchorRect.top - height
                    : anchorRect.bottom;

            // The 6dp shift is added after the edge checks, so it applies to every position,
            // clamped ones too.
            x +=  DisplayUtils.dipToPx(context, 6.0F);
            // The listener runs after x and y are fixed, so size changes it makes to the content
            // do not move the popup.
            if (preShowListener != null) {
                preShowListener.onPreShow();
            }
            // With NO_GRAVITY, x and y are absolute screen coordinates; the anchor view only
            // supplies the window token.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPreShowListener(PopupPreShowListener listener) {
        this.preShowListener = listener;
    }
}
