/*
 * Drives the browser chrome: the portrait and landscape bottom bars, the bottom search bar, the
 * top bar, the back and forward buttons, and a toolbar view whose height can be animated. Views
 * arrive through the setter methods, init supplies the activity and TabManager, and
 * setupClickListeners then wires NavBarClickListener and TopBarClickListener, which call back into
 * this class. The flags barsShown, bottomBarShown, toolbarVisible and autoHideEnabled record
 * visibility. Each show or hide decision also weighs orientation, the full-screen setting and
 * whether the home page is shown. Delayed hiding runs through HideBarHandler, and theme changes
 * arrive after setBottomIcons registers this object.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.popup.LeftMenuListener;
import com.kk.jd.browser2.popup.LeftMenuPopup;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.BrowserSearchEnActivity;
import com.kk.jd.browser2.ui.activities.NavTabPopup;
import com.kk.jd.browser2.ui.activities.PairSelectListener;
import com.kk.jd.browser2.ui.activities.QuickSettingPopup;
import com.kk.jd.browser2.ui.theme.ThemeListener;
import com.kk.jd.browser2.ui.theme.ThemeViews;
import com.kk.jd.browser2.utils.AnimationFactory;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.Logger;

public final class ToolbarController implements ThemeListener {
    BrowserMainActivity activity = null;
    private QuickSettingPopup windowsPopup = null;
    private LinearLayout landscapeBarLayout;
    LinearLayout landscapeTabsLayout;
    LinearLayout landscapeSettingLayout;
    LinearLayout landscapeSearchLayout;
    LinearLayout landscapeMenuLayout;
    LinearLayout landscapeInputLayout;
    LinearLayout portraitTabsLayout;
    LinearLayout portraitSettingLayout;
    /**
     * True while the bottom search bar is visible; only setBottomBarVisible changes it, and
     * areBarsFullyShown reads it in portrait.
     */
    private boolean bottomBarShown = true;
    CustomWebViewTab currentTab = null;
    /**
     * Given to each LeftMenuPopup that TopBarClickListener opens, so the bookmark, share and
     * shortcut choices come back through ToolbarCallbacks.
     */
    LeftMenuListener leftMenuListener = new ToolbarCallbacks(this);
    /**
     * One params object for the toolbar view, shared with HeightAnimation, which overwrites its
     * height on every frame, and with collapseToolbar.
     */
    LinearLayout.LayoutParams toolbarLayoutParams;
    private ImageView homeButtonIcon, windowsButtonIcon, settingButtonIcon, nextButtonIcon;
    ImageView prevButtonIcon;
    LinearLayout menuLayoutCenter, menuLayoutLeft, menuLayoutRight;
    private ImageView menuIconLeft, menuIconRight;
    ImageView topRefreshButton, topBarIcon, windowsTopButton;
    LinearLayout prevButtonLayout, nextButtonLayout, windowsButtonLayout;
    LeftMenuPopup leftMenuPopup = null;
    private NavTabPopup menuPopup = null;
    LinearLayout topSearchLayout;
    LinearLayout topMenuLayout;
    LinearLayout topInputLayout;
    private LinearLayout portraitBarLayout;
    LinearLayout portraitSearchLayout;
    LinearLayout portraitMenuLayout;
    LinearLayout portraitInputLayout;
    private TextView urlEditText, titleText, windowCountText, windowCountTextAlt;
    /**
     * Records the last requested state of the top bars, which can differ from what is on screen:
     * toggleBars(false) sets it false even when the hide was refused.
     */
    private boolean barsShown = true;
    /**
     * Each controller has its own handler; message code 1 is the only one it acts on.
     */
    private Handler hideHandler = new HideBarHandler(this);
    /**
     * When false, showing the portrait bar skips its slide animation. disableAutoHide clears it
     * and collapseBars sets it again.
     */
    private boolean autoHideEnabled = true;
    private Animation toolbarAnimation;
    View toolbarView;
    private LinearLayout topBarLayout, searchBarLayout;
    TabManager tabController = null;
    private PairSelectListener toolbarPopup = null;
    private Context context = null;

    private View.OnClickListener navBarClickListener = new NavBarClickListener(this);


    /**
     * Initial value for toolbarHeight; HeightAnimation replaces toolbarHeight on every frame with
     * the height it applies.
     */
    private int toolbarHeightDefault = 84;
    int toolbarHeight = toolbarHeightDefault;

    /**
     * Guards hideToolbar and showToolbar, so a repeated call does not restart the height
     * animation.
     */
    private boolean toolbarVisible = true;

    private View.OnClickListener topBarClickListener = new TopBarClickListener(this);

    /**
     * Top bar mode, used as 0, 1 or 2. 1 shows the URL and a cancel icon while loading, and a tap
     * stops the load. 2 shows the title, and a tap reloads. 0 shows the title and a refresh icon,
     * and a tap does nothing.
     */
    int topBarState = 0;

    public ToolbarController(Context context) {
        this.context = context;
        // Full width, content height, pinned to the top; the height is later overridden by
        // collapseToolbar and HeightAnimation.
        this.toolbarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.toolbarLayoutParams.gravity = Gravity.TOP;
    }


    public final void setToolbarView(View toolbarView) {
        this.toolbarView = toolbarView;
    }

    public final void setSearchBarLayout(LinearLayout searchBarLayout) {
        this.searchBarLayout = searchBarLayout;
    }

    public final void setTopBarLayouts(LinearLayout topBarLayout, LinearLayout topSearchLayout, LinearLayout topMenuLayout,
                                       LinearLayout topInputLayout) {
        this.topBarLayout = topBarLayout;
        this.topSearchLayout = topSearchLayout;
        this.topMenuLayout = topMenuLayout;
        this.topInputLayout = topInputLayout;
    }

    public final void setPortraitBarLayouts(LinearLayout portraitBarLayout, LinearLayout portraitSearchLayout,
                                            LinearLayout portraitMenuLayout, LinearLayout portraitInputLayout,
                                            LinearLayout portraitTabsLayout, LinearLayout portraitSettingLayout) {
        this.portraitBarLayout = portraitBarLayout;
        this.portraitSearchLayout = portraitSearchLayout;
        this.portraitMenuLayout = portraitMenuLayout;
        this.portraitInputLayout = portraitInputLayout;
        this.portraitTabsLayout = portraitTabsLayout;
        this.portraitSettingLayout = portraitSettingLayout;
    }

    public final void setTextViews(TextView urlEditText, TextView titleText, TextView windowCountText,
                                   TextView windowCountTextAlt) {
        this.urlEditText = urlEditText;
        this.titleText = titleText;
        this.windowCountText = windowCountText;
        this.windowCountTextAlt = windowCountTextAlt;
    }

    public final void setTopBarButtons(ImageView topRefreshButton, ImageView topBarIcon, ImageView windowsTopButton) {
        this.topRefreshButton = topRefreshButton;
        this.topBarIcon = topBarIcon;
        this.windowsTopButton = windowsTopButton;
    }

    public final void setLandscapeBarLayouts(LinearLayout landscapeBarLayout, LinearLayout landscapeTabsLayout,
                                             LinearLayout landscapeSettingLayout, LinearLayout landscapeSearchLayout,
                                             LinearLayout landscapeMenuLayout, LinearLayout landscapeInputLayout) {
        this.landscapeBarLayout = landscapeBarLayout;
        this.landscapeTabsLayout = landscapeTabsLayout;
        this.landscapeSettingLayout = landscapeSettingLayout;
        this.landscapeSearchLayout = landscapeSearchLayout;
        this.landscapeMenuLayout = landscapeMenuLayout;
        this.landscapeInputLayout = landscapeInputLayout;
    }

    public final void setMenuButtons(LinearLayout menuLayoutLeft, LinearLayout menuLayoutRight,
                                     LinearLayout menuLayoutCenter, ImageView menuIconLeft, ImageView menuIconRight) {
        this.menuLayoutLeft = menuLayoutLeft;
        this.menuLayoutRight = menuLayoutRight;
        this.menuLayoutCenter = menuLayoutCenter;
        this.menuIconLeft = menuIconLeft;
        this.menuIconRight = menuIconRight;
    }

    public final void setBottomIcons(ImageView settingButtonIcon, ImageView homeButtonIcon,
                                     ImageView windowsButtonIcon) {
        this.windowsButtonIcon = windowsButtonIcon;
        this.homeButtonIcon = homeButtonIcon;
        this.settingButtonIcon = settingButtonIcon;
        // onThemeChanged reads the nav button fields and tabController, so setNavButtons and init
        // should run before any theme change reaches this listener.
        ThemeViews.registerThemeListener(this);
    }

    public final void setNavButtons(LinearLayout prevButtonLayout, LinearLayout nextButtonLayout,
                                    LinearLayout windowsButtonLayout, ImageView prevButtonIcon,
                                    ImageView nextButtonIcon) {
        this.prevButtonLayout = prevButtonLayout;
        this.nextButtonLayout = nextButtonLayout;
        this.windowsButtonLayout = windowsButtonLayout;
        this.prevButtonIcon = prevButtonIcon;
        this.nextButtonIcon = nextButtonIcon;
    }

    public final void init(BrowserMainActivity activity, TabManager tabController) {
        this.activity = activity;
        this.tabController = tabController;
        // init clears any popup listener left from an earlier activity.
        this.toolbarPopup = null;
    }

    @Override
    public final void onThemeChanged(String theme) {
        // Refreshes the next button's enabled state first, because the icons below are picked from
        // isEnabled(). A theme other than day or moon leaves every icon as it is.
        this.refreshNavState();
        if ("day".equals(theme)) {
            if (this.prevButtonLayout.isEnabled()) {
                this.prevButtonIcon.setImageResource(R.drawable.ic_btn_prev);
            } else {
                this.prevButtonIcon.setImageResource(R.drawable.ic_btn_prev_dis);
            }

            if (this.nextButtonLayout.isEnabled()) {
                this.nextButtonIcon.setImageResource(R.drawable.ic_btn_next);
            } else {
                this.nextButtonIcon.setImageResource(R.drawable.ic_btn_next_dis);
            }

            this.settingButtonIcon.setImageResource(R.drawable.ic_btn_setting);
            this.homeButtonIcon.setImageResource(R.drawable.ic_btn_home);
            this.windowsButtonIcon.setImageResource(R.drawable.ic_btn_windows);
        } else if ("moon".equals(theme)) {
            if (this.prevButtonLayout.isEnabled()) {
                this.prevButtonIcon.setImageResource(R.drawable.moon_btn_prev);
            } else {
                this.prevButtonIcon.setImageResource(R.drawable.moon_btn_prev_dis);
            }

            if (this.nextButtonLayout.isEnabled()) {
                this.nextButtonIcon.setImageResource(R.drawable.moon_btn_next);
            } else {
                this.nextButtonIcon.setImageResource(R.drawable.moon_btn_next_dis);
            }

            this.settingButtonIcon.setImageResource(R.drawable.moon_btn_setting);
            this.homeButtonIcon.setImageResource(R.drawable.moon_btn_home);
            this.windowsButtonIcon.setImageResource(R.drawable.moon_btn_windows);
        }

    }


    public final void toggleBars(boolean show) {
        if (show) {
            // Showing calls setBarsVisible only when the bars are recorded as hidden, so repeated
            // show requests do not replay the animation.
            if (!this.barsShown) {
                this.setBarsVisible(true);
            }

            this.barsShown = true;
        } else {
            // Hiding needs both a shown state and canAutoHide. With the home page up and full
            // screen off, the bars stay but barsShown still becomes false, so the next
            // toggleBars(true) shows them again.
            if (this.barsShown && this.canAutoHide()) {
                this.collapseBars();
            }

            this.barsShown = false;
        }

    }

    public final void setAllBarsVisible(boolean visible) {
        if (visible) {
            this.toggleBars(true);
            this.setBottomBarVisible(true);
        } else {
            this.toggleBars(false);
            this.setBottomBarVisible(false);
        }

    }

    public final boolean isBarsShown() {
        return this.barsShown;
    }

    public final boolean areBarsFullyShown() {
        // In portrait the bars count as shown only if both the top bars and the bottom search bar
        // are up; in landscape only barsShown counts.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                this.barsShown & this.bottomBarShown : this.barsShown;
    }

    public final void goBack() {
        if (this.urlEditText != null) {
            this.urlEditText.clearFocus();
        }

        this.currentTab = this.tabController.getActiveTab();
        if (this.currentTab != null) {
            // Back from the home page returns to the tab's page instead of moving in history. With
            // no history left, the home page is shown, and with no active tab nothing happens
            // beyond clearing focus.
            if (this.tabController.isHomePageShown()) {
                this.tabController.showBrowserView();
            } else if (this.currentTab.canGoBack()) {
                // Stepping back leaves a forward entry, so the next button is enabled before the
                // step.
                this.setNextButtonEnabled(true);
                this.currentTab.goBack();
            } else {
                this.activity.setHomepageState(true);
            }

        }
    }

    public final void goForward() {
        this.currentTab = this.tabController.getActiveTab();
        // A page that is still loading is stopped first, so the forward step does not race the
        // current load.
        if (this.currentTab.isLoading()) {
            this.currentTab.stopLoading();
        }

        this.urlEditText.clearFocus();
        if (this.currentTab.canGoForward()) {
            this.currentTab.goForward();
        } else {
            // No forward entry: the button is greyed out, so it matches the history.
            this.setNextButtonEnabled(false);
        }

    }

    public final void applyFullScreenSetting() {
        boolean fullscreen = AppSettings.getInstance().isFullScreen();
        if (fullscreen) {
            // With full screen on, the home page keeps every bar visible; any other page enters
            // full screen, hides both bar groups and shows the floating button that restores them.
            if (this.tabController.isHomePageShown()) {
                this.setAllBarsVisible(true);
            } else {
                this.activity.toggleFullScreen();
                this.setBarsVisible(false);
                this.setBottomBarVisible(false);
                this.setWindowsButtonVisible(true);
            }
        } else {
            // Turning full screen off brings every bar back and removes the floating button.
            this.setAllBarsVisible(true);
            this.setWindowsButtonVisible(false);
            if (!this.barsShown) {
                this.activity.setFullScreen(false);
            }
            // bars the floating button brought back still sit over the page: give it its margins
            this.activity.updateLayout();
        }

    }


    /**
     * Uses the currentTab field as last set by another method, not a fresh lookup. The URL goes
     * under the "url" extra only when it is not null.
     */
    final void openSearchPage() {
        Intent intent = new Intent();
        String url = this.currentTab.getUrl();
        intent.setClass(this.activity, BrowserSearchEnActivity.class);

        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
        }
        this.activity.startActivity(intent);
    }

    public final void showQuickSettingPopup() {
        int[] location = new int[2];
        this.windowsButtonLayout.getLocationInWindow(location);
        // A new popup is built on each tap and kept in the field, so collapseBars and
        // onOrientationChange can hide it. Both popups are anchored to windowsButtonLayout.
        this.windowsPopup = new QuickSettingPopup(this.activity);
        this.windowsPopup.setMenuListener(BrowserMainActivity.instance);
        this.windowsPopup.show(this.windowsButtonLayout);
    }


    public final void showNavTabPopup() {
        int[] location = new int[2];
        this.windowsButtonLayout.getLocationInWindow(location);
        this.menuPopup = new NavTabPopup(this.activity);
        this.menuPopup.setTabListener(BrowserMainActivity.instance);
        this.menuPopup.show(this.windowsButtonLayout);
    }

    private boolean canAutoHide() {
        // Reads as (not home page and active tab not a special page) or full screen. Full screen
        // therefore allows hiding even on the home page, and off the home page an active tab must
        // exist.
        return !this.tabController.isHomePageShown() && !this.tabController.getActiveTab().isSpecialPage()
                || AppSettings.getInstance().isFullScreen();
    }

    /**
     * Full screen hides both bars. Otherwise portrait hides portraitBarLayout and landscape hides
     * landscapeBarLayout. Open popups are dismissed too, since the bar they hang from is gone.
     */
    private void collapseBars() {
        int orientation = this.activity.getResources().getConfiguration().orientation;
        // The activity relayouts before the bars disappear; the layout it computes is not shown
        // here.
        this.activity.updateLayout();
        if (AppSettings.getInstance().isFullScreen()) {
            this.portraitBarLayout.setVisibility(View.GONE);
            this.landscapeBarLayout.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.portraitBarLayout.setVisibility(View.GONE);
        } else {
            this.landscapeBarLayout.setVisibility(View.GONE);
        }

        this.barsShown = false;
        // Re-armed so the next portrait show animates again after disableAutoHide.
        this.autoHideEnabled = true;
        if (this.windowsPopup != null) {
            this.windowsPopup.hide();
        }

        if (this.menuPopup != null) {
            this.menuPopup.hide();
        }

    }

    public final void resetUrlText() {
        this.urlEditText.setText(null);
    }

    public final void resetTopBar() {
        this.topBarState = 0;
        this.urlEditText.setText(null);
        this.urlEditText.clearFocus();
        this.updateTopBarIcon();
        this.topRefreshButton.setEnabled(false);
    }

    public final void updateNavWindowsText() {
        int size = this.tabController.getTabCount();
        Logger.info("updateNavWindowsText->size=" + size);
        // The counter never shows 0: with no tabs it reads 1; with 3 tabs it reads 3 in both text
        // views.
        int count = size == 0 ? 1 : size;
        this.windowCountText.setText(String.valueOf(count));
        this.windowCountTextAlt.setText(String.valueOf(count));
    }

    public final void onOrientationChange(int orientation) {
        // Popups are hidden and dropped, so a later orientation change or collapse does not act on
        // them again.
        if (this.windowsPopup != null) {
            this.windowsPopup.hide();
            this.windowsPopup = null;
        }

        if (this.menuPopup != null) {
            this.menuPopup.hide();
            this.menuPopup = null;
        }

        this.currentTab = this.tabController.getActiveTab();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppSettings.getInstance().isFullScreen()) {
                // Full screen hides every bar in either orientation and relies on the floating
                // button to restore them.
                this.setAllBarsVisible(false);
                this.setWindowsButtonVisible(true);
            } else {
                // Portrait without full screen swaps to the portrait bar and restores the search
                // bar; off the home page the activity relayouts.
                this.portraitBarLayout.setVisibility(View.VISIBLE);
                this.landscapeBarLayout.setVisibility(View.GONE);
                this.setBottomBarVisible(true);
                if (!this.tabController.isHomePageShown()) {
                    this.activity.updateLayout();
                }
            }
        } else if (AppSettings.getInstance().isFullScreen()) {
            this.setAllBarsVisible(false);
            this.setWindowsButtonVisible(true);
        } else {
            // Landscape without full screen swaps to the landscape bar and asks to hide the search
            // bar. That request only takes effect off the home page, by setBottomBarVisible's
            // rule.
            this.portraitBarLayout.setVisibility(View.GONE);
            this.landscapeBarLayout.setVisibility(View.VISIBLE);
            this.activity.setInputBarOverlap();
            this.setBottomBarVisible(false);
        }

        // Whatever branch ran, the floating button is removed on the home page, because the bars
        // stay available there.
        if (this.tabController.isHomePageShown()) {
            this.setWindowsButtonVisible(false);
        }

        Logger.info("onOrientationChange para=" + orientation);
    }

    public final void setBarsVisible(boolean visible) {
        if (visible) {
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Only the portrait show depends on autoHideEnabled; the landscape show below
                // always animates.
                if (this.autoHideEnabled) {
                    this.portraitBarLayout.startAnimation(AnimationFactory.getInstance().barShowAnimation());
                }

                this.portraitBarLayout.setVisibility(View.VISIBLE);
            } else {
                this.landscapeBarLayout.startAnimation(AnimationFactory.getInstance().barShowAnimation());
                this.landscapeBarLayout.setVisibility(View.VISIBLE);
            }

            this.activity.updateLayout();
        } else if (this.canAutoHide()) {
            this.collapseBars();
        }

    }

    public final void disableAutoHide() {
        this.autoHideEnabled = false;
    }

    public final void scheduleHideBars(long delay) {
        // Obtaining before removeMessages is safe because the new message is not queued yet.
        // Removal keeps only the latest request, so a call with 3000 after one with 1000 hides
        // once, after 3000 ms.
        Message message = Message.obtain(this.hideHandler, 1);
        this.hideHandler.removeMessages(1);
        this.hideHandler.sendMessageDelayed(message, delay);
    }

    public final void setBottomBarVisible(boolean visible) {
        if (visible) {
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the search bar slides in only if it was hidden; in landscape it
                // appears only on the home page, and it animates even when already visible.
                if (!this.bottomBarShown) {
                    this.searchBarLayout.startAnimation(AnimationFactory.getInstance().slideInAnimation());
                    this.searchBarLayout.setVisibility(View.VISIBLE);
                    this.bottomBarShown = true;
                }
            } else if (this.tabController.isHomePageShown()) {
                this.searchBarLayout.startAnimation(AnimationFactory.getInstance().slideInAnimation());
                this.searchBarLayout.setVisibility(View.VISIBLE);
                this.bottomBarShown = true;
            }
        } else {
            // hidden only off the home page, and only in full screen or landscape
            boolean canHide = !(this.tabController.isHomePageShown()
                    || !AppSettings.getInstance().isFullScreen()
                    && this.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

            // Trace of canHide: landscape off the home page gives !(false || (true && false)),
            // which is true; portrait off the home page without full screen gives !(false || (true
            // && true)), which is false; the home page is always false.
            if (canHide && this.bottomBarShown) {
                this.searchBarLayout.startAnimation(AnimationFactory.getInstance().slideOutAnimation());
                this.searchBarLayout.setVisibility(View.GONE);
                this.bottomBarShown = false;
            }
        }

    }

    public final void setAllButtonState(boolean enabled) {
        Logger.debug("setAllButtonState:--->flag=" + enabled);
        // Enabling does not touch the next button; that is left to refreshNavState and the
        // navigation methods.
        if (enabled) {
            this.prevButtonLayout.setEnabled(true);
            this.portraitMenuLayout.setEnabled(true);
            this.topRefreshButton.setEnabled(true);
            this.setPrevButtonEnabled(true);
        } else {
            this.nextButtonLayout.setEnabled(false);
            this.topRefreshButton.setEnabled(false);
            this.setNextButtonEnabled(false);
            this.prevButtonLayout.setEnabled(false);
            this.setPrevButtonEnabled(false);
            // After disabling everything, back is re-enabled when the active tab has a URL, so
            // goBack can still step back or fall back to the home page.
            this.currentTab = this.tabController.getActiveTab();
            if (this.currentTab != null && this.currentTab.getUrl() != null) {
                this.prevButtonLayout.setEnabled(true);
                this.setPrevButtonEnabled(true);
            }

        }
    }

    private void setPrevButtonEnabled(boolean enabled) {
        // With no prev icon set, nothing changes, including the layout's enabled flag. The
        // night-mode setting, not a theme string, picks the moon or day drawables.
        if (this.prevButtonIcon != null) {
            if (enabled) {
                if (AppSettings.getInstance().isNightMode()) {
                    this.prevButtonIcon.setImageResource(R.drawable.moon_btn_prev);
                } else {
                    this.prevButtonIcon.setImageResource(R.drawable.ic_btn_prev);
                }

                this.prevButtonLayout.setEnabled(true);
            } else {
                if (AppSettings.getInstance().isNightMode()) {
                    this.prevButtonIcon.setImageResource(R.drawable.moon_btn_prev_dis);
                } else {
                    this.prevButtonIcon.setImageResource(R.drawable.ic_btn_prev_dis);
                }

                this.prevButtonLayout.setEnabled(false);
            }
        }

    }

    private void setNextButtonEnabled(boolean enabled) {
        if (this.nextButtonIcon != null) {
            if (enabled) {
                if (AppSettings.getInstance().isNightMode()) {
                    this.nextButtonIcon.setImageResource(R.drawable.moon_btn_next);
                } else {
                    this.nextButtonIcon.setImageResource(R.drawable.ic_btn_next);
                }
                this.nextButtonLayout.setEnabled(true);
            }else {
                if (AppSettings.getInstance().isNightMode()) {
                    this.nextButtonIcon.setImageResource(R.drawable.moon_btn_next_dis);
                } else {
                    this.nextButtonIcon.setImageResource(R.drawable.ic_btn_next_dis);
                }
                this.nextButtonLayout.setEnabled(false);
            }
        }
    }

    public final void updateTopBarIcon() {
        Logger.debug("updateTopBarIcon:--->state=" + this.topBarState);
        // State 1 shows cancel only while the tab is loading and otherwise leaves the icon
        // unchanged. State 1 also needs currentTab to be set.
        if (this.topBarState == 0) {
            if (this.topRefreshButton != null) {
                this.topRefreshButton.setImageResource(R.drawable.title_refresh);
            }
        } else if (this.topBarState == 1) {
            if (this.currentTab.isLoading() && this.topRefreshButton != null) {
                this.topRefreshButton.setImageResource(R.drawable.title_cancel);
            }
        } else if (this.topBarState == 2 && this.topRefreshButton != null) {
            this.topRefreshButton.setImageResource(R.drawable.title_refresh);
        }
    }

    public final void hideToolbar() {
        // Hiding shrinks over 100 ms and showing grows over 400 ms, using the toolbar height from
        // toolbarHeightPx.
        if (this.toolbarVisible) {
            this.toolbarVisible = false;
            animateToolbar(false);
        }

    }

    public final void setWindowsButtonVisible(boolean visible) {
        if (visible) {
            this.windowsTopButton.setVisibility(View.VISIBLE);
        } else {
            this.windowsTopButton.setVisibility(View.GONE);
        }

    }

    public final void setTopBarState(int state) {
        this.topBarState = state;
    }

    public final void collapseToolbar() {
        // Collapses at once, with no animation, and marks the toolbar hidden, so a later
        // showToolbar animates it back.
        this.toolbarLayoutParams.height = 0;
        this.toolbarView.setLayoutParams(this.toolbarLayoutParams);
        this.toolbarVisible = false;
    }

    public final void showToolbar() {
        if (!this.toolbarVisible) {
            this.toolbarVisible = true;
            this.animateToolbar(true);
        }

    }

    private void animateToolbar(boolean show) {
        // Growth is always from 0 and shrinking always from the full height. An animation cut off
        // halfway restarts from that end, not from the current height.
        int delta = toolbarHeightPx();
        // Stops the running animation first, so two HeightAnimations never write the shared layout
        // params at once.
        if (this.toolbarAnimation != null) {
            this.toolbarView.clearAnimation();
            this.toolbarAnimation = null;
        }

        float start;
        // If 42 dp converts to 126 px, show passes start 0 and change +126, while hide passes
        // start 126 and change -126.
        if (show) {
            start = 0.0F;
        } else {
            start = delta;
            delta = -delta;
        }

        long duration;
        if (show) {
            duration = 400L;
        } else {
            duration = 100L;
        }

        this.toolbarAnimation = new HeightAnimation(this, start, delta);
        this.toolbarAnimation.setDuration(duration);
        this.toolbarView.startAnimation(this.toolbarAnimation);
    }

    private int toolbarHeightPx() {
        return DisplayUtils.dipToPx(this.context, 42.0F);
    }

    public final void setupClickListeners() {
        // Every view field used here must be set through the setters first; these calls do not
        // check for null.
        this.prevButtonLayout.setOnClickListener(this.navBarClickListener);
        this.nextButtonLayout.setOnClickListener(this.navBarClickListener);
        this.windowsButtonLayout.setOnClickListener(this.navBarClickListener);
        this.portraitTabsLayout.setOnClickListener(this.navBarClickListener);
        this.portraitSettingLayout.setOnClickListener(this.navBarClickListener);
        this.menuLayoutLeft.setOnClickListener(this.navBarClickListener);
        this.menuLayoutRight.setOnClickListener(this.navBarClickListener);
        this.menuLayoutCenter.setOnClickListener(this.navBarClickListener);
        this.landscapeTabsLayout.setOnClickListener(this.navBarClickListener);
        this.landscapeSettingLayout.setOnClickListener(this.navBarClickListener);
        this.windowsTopButton.setOnClickListener(this.navBarClickListener);
        // Menu, input, search and refresh views go to TopBarClickListener; the navigation views
        // above go to NavBarClickListener.
        this.topMenuLayout.setOnClickListener(this.topBarClickListener);
        this.topInputLayout.setOnClickListener(this.topBarClickListener);
        this.portraitMenuLayout.setOnClickListener(this.topBarClickListener);
        this.topRefreshButton.setOnClickListener(this.topBarClickListener);
        this.portraitSearchLayout.setOnClickListener(this.topBarClickListener);
        this.portraitInputLayout.setOnClickListener(this.topBarClickListener);
        this.landscapeMenuLayout.setOnClickListener(this.topBarClickListener);
        this.topBarIcon.setOnClickListener(this.topBarClickListener);
        this.landscapeSearchLayout.setOnClickListener(this.topBarClickListener);
        this.landscapeInputLayout.setOnClickListener(this.topBarClickListener);
    }

    public final void setTopBarVisible(boolean visible) {
        if (visible) {
            this.topBarLayout.setVisibility(View.VISIBLE);
        } else {
            this.topBarLayout.setVisibility(View.GONE);
        }

    }


    public final void refreshNavState() {
        this.currentTab = this.tabController.getActiveTab();
        String url;
        String title;
        if (this.currentTab != null) {
            url = this.currentTab.getUrl();
            title = this.currentTab.getTitle();
        } else {
            title = null;
            url = null;
        }

        // Off the home page, state 1 shows the URL and states 0 and 2 show the title; on the home
        // page the field is blanked.
        if (!this.tabController.isHomePageShown()) {
            if (this.topBarState == 1) {
                this.setUrlEditText(url);
            } else if (this.topBarState == 2) {
                this.setUrlEditText(title);
            } else {
                this.setUrlEditText(title);
            }
        } else {
            this.setUrlEditText((String) null);
        }

        this.updateTopBarIcon();
        this.currentTab = this.tabController.getActiveTab();
        // The active tab is read again, and next is enabled only when that tab exists and has a
        // forward entry.
        if (this.currentTab != null && this.currentTab.canGoForward()) {
            this.setNextButtonEnabled(true);
        } else {
            this.setNextButtonEnabled(false);
        }

    }

    public final void setUrlEditText(String url) {
        Logger.debug("setUrlEditText:--->url=" + url);
        if (url != null && this.urlEditText != null && !url.startsWith("file:")) {
            this.urlEditText.setText(url);
        } else {
            this.urlEditText.setText((CharSequence) null);
        }
    }

    public final void clearUrlText() {
        this.urlEditText.setText((CharSequence) null);
    }
}
