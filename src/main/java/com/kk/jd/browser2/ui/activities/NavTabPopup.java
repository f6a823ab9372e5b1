/*
 * Shows the open tabs from TabManager in a full-width popup window. Each show inflates a fresh
 * layout and PopupWindow, then populateTabs builds one row per tab. NavItemClickListener selects a
 * row's tab, and NavTabSwipeListener and NavTabRemoveListener both remove it through removeTab.
 * These helpers read the package-private popup, context, tabs, tabListener and showing fields, and
 * NavPopupDismissListener clears showing on dismissal. show must run before removeTab, because
 * popup, popupLayout and newTabButton are created only there.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.MenuEventListener;
import com.kk.jd.browser2.ui.components.NavTabViewListItem;
import com.kk.jd.browser2.ui.components.SwipeDismissTouchListener;
import com.kk.jd.browser2.ui.components.TabManager;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.Logger;

import java.util.List;

public final class NavTabPopup {
    PopupWindow popup;
    Context context;
    MenuEventListener tabListener;
    List tabs;
    private RelativeLayout popupLayout;
    private RelativeLayout mainLayout;
    private ViewGroup container;
    /**
     * Number of rows built by the most recent populateTabs call.
     */
    private int tabCount;
    private LayoutInflater inflater;
    /**
     * True from the end of show until the next dismissal; hide checks it.
     */
    boolean showing;
    /**
     * Created once in the constructor and reused on every show.
     */
    private View.OnClickListener mainClickListener;
    private Button newTabButton;

    public NavTabPopup(final Context context) {
        super();
        this.inflater = null;
        this.tabs = null;
        this.showing = false;
        this.popupLayout = null;
        this.mainClickListener = new NavPopupCloseListener(this);
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the container first, so a call after removeTab replaces the rows instead of appending
     * to them. Each row gets its index, its tab and the three helpers.
     */
    private void populateTabs(final RelativeLayout relativeLayout) {
        this.tabs = TabManager.getInstance().getTabs();
        this.tabCount = this.tabs.size();
        // With no tabs, it calls createNewTab and re-reads the size of the list it already holds,
        // without calling getTabs again.
        if (this.tabCount == 0) {
            TabManager.getInstance().createNewTab();
            this.tabCount = this.tabs.size();
        }
        this.container = (ViewGroup)relativeLayout.findViewById(R.id.dismissable_container);
        this.container.removeAllViews();
        for (int i = 0; i < this.tabCount; ++i) {
            final CustomWebViewTab tab = (CustomWebViewTab)this.tabs.get(i);
            final NavTabViewListItem item = new NavTabViewListItem(this.context, i, tab, new NavTabRemoveListener(this));
            item.setOnClickListener(new NavItemClickListener(this));
            // The index is boxed to an Integer tag, which NavItemClickListener casts back.
            item.setTag(i);
            item.setOnTouchListener(new SwipeDismissTouchListener(item, i, tab, new NavTabSwipeListener(this)));
            this.container.addView(item);
            if (AppSettings.getInstance().isNightMode()) {
                item.setBackgroundColor(this.context.getResources().getColor(R.color.theme_night_mode_color));
            }
        }
    }

    /**
     * showing is false before the first show, so popup, still null at that point, is not touched.
     */
    public final void hide() {
        if (this.showing) {
            this.popup.dismiss();
        }
    }

    public final void show(final View contentView) {
        this.tabs = TabManager.getInstance().getTabs();
        final int heightPixels = this.context.getResources().getDisplayMetrics().heightPixels;
        // In portrait the popup is the screen height minus 42 dp, placed at the top. In landscape
        // it loses 26 dp more, 68 dp in all, and is placed 74 dp down.
        int popupHeight = heightPixels - DisplayUtils.dipToPx(this.context, 42.0f);
        final int orientation = this.context.getResources().getConfiguration().orientation;
        int offsetY;
        // Only landscape takes this branch; portrait and any other orientation value use the
        // portrait layout.
        if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.popupLayout = (RelativeLayout)this.inflater.inflate(R.layout.nav_screen_list_landscape, null);
            offsetY = DisplayUtils.dipToPx(this.context, 74.0f);
            popupHeight -= DisplayUtils.dipToPx(this.context, 26.0f);
            Logger.debug("QuickSetting:--->screenH=" + heightPixels);
        }
        else {
            this.popupLayout = (RelativeLayout)this.inflater.inflate(R.layout.nav_screen_list, null);
            offsetY = 0;
        }
        this.mainLayout = (RelativeLayout)this.popupLayout.findViewById(R.id.relative_layout_main);
        this.newTabButton = (Button)this.popupLayout.findViewById(R.id.newtab);
        if (AppSettings.getInstance().isNightMode()) {
            ((LinearLayout)this.popupLayout.findViewById(R.id.nav_screen_list_layout)).setBackgroundColor(this.context.getResources().getColor(R.color.theme_night_mode_color));
        }
        // The window is full width, and with outside touches enabled and focus set, a touch
        // outside it dismisses it.
        this.popup = new PopupWindow(this.popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popup.setOutsideTouchable(true);
        this.popup.setTouchable(true);
        this.popup.setFocusable(true);
        this.popup.setAnimationStyle(R.style.PopupNaviAnimation);
        this.popup.update();
        this.popup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, offsetY);
        this.mainLayout.setOnClickListener(this.mainClickListener);
        this.newTabButton.setOnClickListener(new NavPopupNewTabListener(this));
        // The button is disabled at the same limit NavPopupNewTabListener checks: more than 6
        // tabs.
        if (this.tabs.size() > 6) {
            this.newTabButton.setEnabled(false);
            this.newTabButton.setTextColor(Color.parseColor("#FAEBD7"));
        }
        else {
            this.newTabButton.setEnabled(true);
            this.newTabButton.setTextColor(Color.parseColor("#696969"));
        }
        this.popup.setOnDismissListener(new NavPopupDismissListener(this));
        // Rows are built after the window is shown, from the tabs field refreshed at the top of
        // show.
        this.populateTabs(this.popupLayout);
        this.showing = true;
        // This runs after the enable block, so in night mode its text color replaces both the
        // enabled and the disabled color.
        if (AppSettings.getInstance().isNightMode()) {
            this.newTabButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.button_night_click));
            this.newTabButton.setTextColor(this.context.getResources().getColor(R.color.theme_night_mode_color_font));
        }
    }

    /**
     * Both row helpers end up here. The size is read from TabManager before anything changes, and
     * reload is called on the tab first. With exactly one tab, the tab is dropped from the held
     * list, the listener gets TAB_CONFIRM_NEW_TAB_GROUP with 0, and the popup closes without
     * rebuilding rows. Otherwise, the listener's onTabChanged receives the tab, the new-tab button
     * is re-enabled, and the rows are rebuilt from TabManager's list.
     */
    public final void removeTab(final CustomWebViewTab customWebViewTab) {
        final int size = TabManager.getInstance().getTabs().size();
        customWebViewTab.reload();
        if (size == 1) {
            this.tabs.remove(customWebViewTab);
            this.tabListener.onPositionChanged(BrowserMainActivity.TAB_CONFIRM_NEW_TAB_GROUP, 0);
            this.popup.dismiss();
            return;
        }
        this.tabListener.onTabChanged(customWebViewTab);
        this.newTabButton.setEnabled(true);
        this.newTabButton.setTextColor(Color.parseColor("#696969"));
        this.populateTabs(this.popupLayout);
    }

    /**
     * NavItemClickListener skips a null listener, but the new-tab button and removeTab call it
     * directly, so set it before the popup is used.
     */
    public final void setTabListener(final MenuEventListener tabListener) {
        this.tabListener = tabListener;
    }
}
