/*
 * Runs the browser's main screen. onCreate binds the layout's views, builds the home launcher
 * panel, the TabManager that owns the web view tabs and the ToolbarController that drives the
 * bars, then wires them to each other. Menus, the tab switcher and page progress report back
 * through onPositionChanged as group and action codes, and other screens report through
 * onActivityResult by request code. The page container's margins are set by three layout methods
 * that keep bottomMarginApplied in step. The static instance field exposes the live activity to
 * other classes from onCreate until onDestroy.
 */
package com.kk.jd.browser2.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebIconDatabase;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.download.provider.DownloadList;
import com.kk.jd.browser2.listeners.ActivityRegistry;
import com.kk.jd.browser2.listeners.BrowserEventListener;
import com.kk.jd.browser2.providers.BookmarksProviderWrapper;
import com.kk.jd.browser2.providers.BookmarksSource;
import com.kk.jd.browser2.providers.SearchWordStore;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.MenuEventListener;
import com.kk.jd.browser2.ui.components.PageProgressView;
import com.kk.jd.browser2.ui.components.TabManager;
import com.kk.jd.browser2.ui.components.ToolbarController;
import com.kk.jd.browser2.ui.launcher.LauncherPanel;
import com.kk.jd.browser2.ui.observablescrollview.ObservableScrollView;
import com.kk.jd.browser2.ui.snackbar.SnackbarDialog;
import com.kk.jd.browser2.ui.snackbar.SnackbarType;
import com.kk.jd.browser2.ui.theme.ThemeListener;
import com.kk.jd.browser2.ui.theme.ThemeSwitcher;
import com.kk.jd.browser2.ui.theme.ThemeViews;
import com.kk.jd.browser2.ui.widget.SearchWidgetProvider;
import com.kk.jd.browser2.ui.widget.WindowTintHelper;
import com.kk.jd.browser2.utils.ActionLogger;
import com.kk.jd.browser2.utils.AppInitializer;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.AppSession;
import com.kk.jd.browser2.utils.ClipboardService;
import com.kk.jd.browser2.utils.DialogUtils;
import com.kk.jd.browser2.utils.DialogTheme;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.HttpRequestTask;
import com.kk.jd.browser2.utils.ServerConfig;
import com.kk.jd.browser2.utils.Logger;
import com.kk.jd.browser2.utils.UpdatePromptChecker;
import com.kk.jd.browser2.utils.Utils;
import com.kk.jd.browser2.utils.ZipUtils;
import com.kk.jd.browser2.utils.adblock.AdBlockManager;
import com.kk.jd.browser2.utils.adblock.JsObjectBrowser;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/** 浏览器主界面
 */
public class BrowserMainActivity extends Activity implements
        BrowserEventListener, ThemeListener, PairSelectListener, MenuEventListener {
	
	/**
	 * Set at the start of onCreate and cleared in onDestroy, so it is null before the first create
	 * and after destroy. Several methods here, and runDeferredInit, read it in place of this, so
	 * they need a live activity.
	 */
	public static BrowserMainActivity instance = null;

	/**
	 * Returns null when no activity is alive; callers must check.
	 */
	public static BrowserMainActivity getInstance() {
		return instance;
	}

	// 当前标签页
	private CustomWebViewTab mCurrentWebView = null;
    // 底部SearchBar
    private ToolbarController browserBar = null;
	/**
	 * Page progress bar, always shown, hidden and advanced together with progressBarFake through
	 * setProgressVisible and the progress group of onPositionChanged.
	 */
	private PageProgressView progressBar;
	// 用于填空加载 
	private PageProgressView progressBarFake;
    /**
     * Created in onCreate before the toolbar controller. Almost every handler asks it for the
     * active tab or whether the home page is shown, so it must exist before any callback runs.
     */
    private TabManager tabManager = null;
    /**
     * Home page panel, hosted in centerLayout. It is refreshed when request code 6 returns with
     * extras.
     */
    private LauncherPanel homeLauncher = null;
	private LinearLayout
	// 底部菜单 切换Tab菜单栏 (颜色版本2)
	tablayout2, settinglayout2,
	// 底部菜单 切换Tab菜单栏
	layoutForward, layoutHome, layoutTabs, layoutSetting,
	// 底部菜单 切换Tab菜单栏 (颜色版本2)
	layoutPrevious2, layoutForward2, layoutHome2,
	// 调用程序
	layoutSearch0, layoutSearch1, layoutSearch2, layoutMenu0, layoutMenu1,
			layoutMenu2, layoutTextInput0, layoutTextInput1, layoutTextInput2,
			layoutPrevious,
	// 底部 设置窗口
	brightnessBar;

	private ImageView btnPrevious, btnForward,
	// 底部菜单 切换Tab菜单栏 (颜色版本2)
			btnPrevious2, btnForward2,
	// 主页查询栏右方插入的窗口图标和刷新图标
			btnRefresh1, updateAlert, updateAlert2,
	// 窗口按钮
			btnWindows,
	// 底部图标Home
			btnHome,
	// 底部图标setting
			btnSetting,
	// 查询栏右方插入的窗口图标和刷新图标
			btnRefresh2;

	// 查询栏右方的气泡图标
	private ImageView bubbleRight;
	
	// 日/夜间模式切换
	private ViewSwitcher nightSwitch;

	private LinearLayout topbarLayoutInner0, topbarLayoutInner1,
			topbarLayoutInner2,
			// 底部 整个设置窗口
			bottomBar;
	// 底部 设置为默认窗口
	LinearLayout bottomSetDefault;

	private TextView
	// 系统主页urltext
	urlText0,
	// 底部查询栏urltext
	urlText1,
	// 底部菜单urltext
	urlText2,
	// 主页左方插入的窗口数
	tabCountText, tabCountText2;

	private Button bottomLeftButton, bottomRightButton;
	
	// 背景
	private View flexibleSpace, titleView;
	private ObservableScrollView scrollView;

	/**
	 * Only stored by setPendingUrl and returned by getPendingUrl in this class.
	 */
	private String pendingUrl;

    // 初始化更新相关
	Runnable updateCheckTask = new BrowserMainInitTask(this);
	
	// 更新提示对话框的点击事件
	View.OnClickListener updateClickListener = new UpdateConfirmClickListener(this);

	private View.OnClickListener secondaryClickListener = new UpdateDismissClickListener(this);

	/**
	 * Holds the update prompt that runDeferredInit shows when an update is known and the prompt is
	 * not suppressed.
	 */
	Dialog updateDialog = null;
	
	/**
	 * Frame holding the tab web views. Its layout params are replaced by resetContentMargins,
	 * setInputBarOverlap and applyContentMargins to make room for the bars.
	 */
	private FrameLayout centerLayoutBrow;

	/**
	 * Container that the launcher panel is attached to through setHost.
	 */
	private LinearLayout centerLayout;

	/**
	 * Root layer whose background follows the day or night theme.
	 */
	private FrameLayout dragLayer;

	/**
	 * Handed to TabManager as its tab container and given the pop-window background binding in
	 * onCreate.
	 */
	private LinearLayout tabLinearLayout;
	/**
	 * Overlay over the tab list. It is hidden on back press and when a page finishes loading.
	 */
	private LinearLayout tabLinearLayoutOverlay;

	// Bottom separator line (content above bottom bar)
	private View bottomSeparatorLine = null;

	/**
	 * Passed to the toolbar controller as its toolbar view.
	 */
	private View contentTopMargin = null;
	
	/**
	 * Public flag. isAdBlockActive returns true only while it is set.
	 */
	public boolean inFullScreen;
	private LinearLayout extraLayout = null;

	// 进度条处理ID
	private static final int PROGRESS_CHANGED_GROUP = 3;
	// 点击menu按钮处理ID
	static final int MENU_ITEM_GROUP = 99;
	// 打开新tab处理ID
	static final int NEW_TAB_GROUP = 100;
	// 确认打开新tab的动作ID
	static final int NEW_TAB_ACTION = 101;
	/**
	 * Tab switch choices arrive with action equal to tab index plus 3, so action 5 selects tab 2.
	 * The same offset is applied to EXTRA_ID_NAV_TAB in onActivityResult.
	 */
	static final int TAB_CONFIRM_GROUP = 102;
	// 点击窗口按钮多个视窗处理ID
	static final int TAB_CONFIRM_NEW_TAB_GROUP = 103;
	
	/**
	 * The three search bar frames get the edit-text drawable for each theme instead of the
	 * restored bar background that the other themed views receive.
	 */
	private LinearLayout titleSearchBar0,titleSearchBar1,titleSearchBar2;
	
	/**
	 * Colors the status bar area with the color resource given, for example R.color.total_color,
	 * not an ARGB value. Each call also creates and registers a fresh preference listener and
	 * stores it in prefListener, which onDestroy unregisters.
	 */
	private void applyThemeColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 or up
	    	// The title view or its parent may be absent or not a View, so both are checked before
	    	// the parent's background is painted.
	    	View statusBarView = getWindow().findViewById(android.R.id.title);
	    	if (statusBarView!=null) {
		    	ViewParent parent = statusBarView.getParent();
		    	if (parent!=null && parent instanceof View) {
		    		((View)parent).setBackgroundColor(getResources().getColor(color));
		    	}
	    	}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
	        WindowManager.LayoutParams attributes = window.getAttributes();
	        // The translucent status flag lets content show under the status bar, and the tint
	        // helper below then supplies the color there.
	        attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        window.setAttributes(attributes);
		}
		WindowTintHelper tintHelper = new WindowTintHelper(this);
		tintHelper.enableTint();
		// The resource id is resolved to a color here, so callers pass R.color ids.
		tintHelper.setTintColor(getResources().getColor(color));
		prefListener = new PreferenceChangeListener(this);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefListener);
	}
	
	/**
	 * Kept as a field because default SharedPreferences hold their listeners weakly, and because
	 * onDestroy needs the same object to unregister it.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

	// Deferred startup work
	static void runDeferredInit(BrowserMainActivity activity) {
		// The callback receives the server's reply to the request started on the next line.
		UrlCommandCallback callback = new UrlCommandCallback(activity);
		// The channel id comes from the analytics config through the static instance, so this must
		// run while the activity is alive.
		new HttpRequestTask(callback).load(ServerConfig.getServerUrl() + "/request_hp.php?channel_id="
				+ AnalyticsConfig.getChannel(instance));
		try {
			// Unpacks a bundled page archive into the app's files directory. Any failure is only
			// printed, so the rest of startup still runs.
			ZipUtils.unzip(activity.getAssets().open("out_time_page.zip"),
					"/data/data/com.kk.jd.browser2/files/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (AppSettings.getInstance().isNotificationBarEnabled()) {
			SearchWidgetProvider.install(activity);
		}
		// Opens the favicon store under a private icons directory. onDestroy closes it again.
		WebIconDatabase.getInstance().open(activity.getDir("icons", Context.MODE_PRIVATE).getPath());
		BookmarksProviderWrapper.init(activity.getApplicationContext());
		SearchWordStore.init(activity);
		// Registers this activity for browser events; onDestroy removes it.
		ActivityRegistry.getInstance().addListener(activity);
		// Shows the update prompt only when the stored state reports an update and the user has
		// not suppressed it. The dialog is kept in updateDialog, and its confirm button uses
		// updateClickListener.
		if (!new UpdatePromptChecker(instance).isPromptSuppressed() && AppSettings.getInstance().hasUpdate()) {
			activity.updateDialog = DialogUtils.showConfirmDialog(activity, R.string.update_vern_prompt,
					activity.updateClickListener, false);
		}
		if (!AppSettings.getInstance().isUpdateCheckDone()) {
			// The update check runs on its own thread, and only until AppSettings records it as
			// done.
			new Thread(activity.updateCheckTask).start();
		}
		if (AppSettings.getInstance().isQuickBarEnabled()) {
			// Starts the clipboard service only when the quick bar setting is on.
			activity.startService(new Intent(activity, ClipboardService.class));
		}
	}

	/**
	 * The update check, on updateCheckTask's thread: the server answers with the newer version's
	 * address on one line, or with nothing when this version is current. A failed request leaves
	 * the last result and is tried again at the next start.
	 */
	static void initBrowser(BrowserMainActivity activity) {
		try {
			// Sends this build's version name as the version query parameter.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(ServerConfig.getServerUrl()
					+ "/check_update.php?version=" + AppUtils.getVersionName(activity)).openStream(), "UTF-8"));
			// Only the first line of the reply is read; anything after it is ignored.
			String updateUrl = reader.readLine();
			reader.close();
			// A blank or absent first line is stored as null, and any other text is stored as the
			// update address.
			AppSettings.getInstance().putString("update_url", updateUrl == null || updateUrl.length() == 0 ? null : updateUrl);
			// commit writes synchronously, which is acceptable because this runs off the main
			// thread.
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putLong("update_check_time", System.currentTimeMillis()).commit();
		} catch (IOException e) {
			// Only IOException is caught. The stored address and check time stay as they were.
			Logger.debug("update check failed: " + e);
		}
	}

	/**
	 * Maps the stored source name to a bookmarks source. It defaults to STOCK when unset; any
	 * value other than STOCK or INTERNAL leaves the current source unchanged.
	 */
	static void applyBookmarksDatabasePref(BrowserMainActivity activity) {
		String source = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("PREFERENCE_BOOKMARKS_DATABASE", "STOCK");
		if (source.equals("STOCK")) {
			BookmarksProviderWrapper.setBookmarksSource(BookmarksSource.STOCK);
		} else if (source.equals("INTERNAL")) {
			BookmarksProviderWrapper.setBookmarksSource(BookmarksSource.INTERNAL);
		}
	}

	/**
	 * Refused with a toast while the home page is shown, so the setting changes only on a web
	 * page. Only switching it on is logged.
	 */
	public final void setFullScreen(Boolean fullScreen) {
		if (tabManager.isHomePageShown()) {
			Toast.makeText(this, getString(R.string.not_home_page_can),
                    Toast.LENGTH_SHORT).show();
		} else {
			AppSettings appSettings = AppSettings.getInstance();
			appSettings.setFullScreen(fullScreen);
			browserBar.applyFullScreenSetting();
			if (appSettings.isFullScreen()) {
				logEvent("full_screen_yes");
			}
		}
	}

	/**
	 * Unlike prepareNewTab, it also shows the home page in the new tab and restores the normal top
	 * and bottom margins.
	 */
	private void openNewTab() {
		mCurrentWebView = tabManager.createNewTab();
		tabManager.showHomePage(false);
		applyContentMargins(false);
		browserBar.refreshNavState();
	}
	
	/**
	 * Dispatches on group. MENU_ITEM_GROUP carries a menu position, NEW_TAB_GROUP and
	 * TAB_CONFIRM_NEW_TAB_GROUP open a tab, TAB_CONFIRM_GROUP carries a tab index plus 3, and
	 * PROGRESS_CHANGED_GROUP carries a load percent. Unknown groups are ignored.
	 */
	@Override
	public final void onPositionChanged(int group, int action) {
		if (group == MENU_ITEM_GROUP) {

			// Positions 0 to 8 are handled. Any other position skips the switch but still
			// refreshes the tabs below.
			switch (action) {
			// Positions 0 and 1 re-apply the full-screen setting, then store text size setting 0
			// or 1 respectively.
			case 0:
				browserBar.applyFullScreenSetting();
				Utils.setTextFontSizeSetting(instance, 0);
				break;

			case 1:
				browserBar.applyFullScreenSetting();
				Utils.setTextFontSizeSetting(instance, 1);
				break;

			// Flips full screen and then saves whatever state results. On the home page
			// setFullScreen only shows a toast, so the unchanged value is saved again.
			case 2:
				AppSettings appSettings = AppSettings.getInstance();
				if (appSettings.isFullScreen()) {
					setFullScreen(false);
					appSettings.saveFullScreen(appSettings.isFullScreen());
				} else {
					setFullScreen(true);
					appSettings.saveFullScreen(appSettings.isFullScreen());
				}
				break;
			// Flips image loading for all tabs. When blocking is now on, only a toast is shown and
			// the break skips the reload. When images are back on, the active tab reloads to fetch
			// them.
			case 3:
				AppSettings appSettings0 = AppSettings.getInstance();
				appSettings0.toggleImageLoading();
				tabManager.refreshTabs();
				
				if (appSettings0.applyImageBlocking(mCurrentWebView)) {
					logEvent("image_no");
					Toast.makeText(this, getString(R.string.image_disable) + " " + getString(R.string.apply),
							Toast.LENGTH_SHORT).show();
					break;
				}
				Toast.makeText(this, getString(R.string.image_enable) + " " + getString(R.string.apply),
						Toast.LENGTH_SHORT).show();
				mCurrentWebView = tabManager.getActiveTab();
				if (mCurrentWebView != null) {
					mCurrentWebView.reload();
				}
				logEvent("image_yes");
				break;
				
			// Positions 4 and 5 open the download list or the settings screen with the open
			// animation.
			case 4:
				browserBar.applyFullScreenSetting();
				instance.startActivity(new Intent(instance, DownloadList.class));
				instance.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
				break;
			case 5:
				browserBar.applyFullScreenSetting();
				instance.startActivity(new Intent(instance, SettingDetailActivity.class));
				instance.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
				break;
			// Refreshes the update badges from the stored update state.
			case 6:
				setUpdateAlertVisible(AppSettings.getInstance().hasUpdate());
				break;
			case 7:
				showExitDialog();
				break;
			case 8:
				ThemeSwitcher.switchThemeView(nightSwitch);
				break;

			}
			// Runs after every menu position, so position 3 refreshes the tabs twice.
			tabManager.refreshTabs();
			
		} else if (group == NEW_TAB_GROUP) {

			if (action == NEW_TAB_ACTION) {
				openNewTab();
			}

		} else if (group == TAB_CONFIRM_GROUP) {
			// Removes the offset of 3, so action 3 opens the first tab.
			switchToTab(action - 3);

		} else if (group == TAB_CONFIRM_NEW_TAB_GROUP) {
			openNewTab();

		} else if (group == PROGRESS_CHANGED_GROUP) {

			// Scales the percent onto the bars' 0 to 10000 range. For example, 45 gives 45 * 10000
			// / 100 = 4500; multiplying first avoids integer truncation. At 100 or more both bars
			// fill to 10000 and then hide.
			if (action >= 100) {
				progressBar.animateToProgress(10000);
				progressBarFake.animateToProgress(10000);
				setProgressVisible(false);
			} else {
				progressBar.animateToProgress(action * 10000 / 100);
				progressBarFake.animateToProgress(action * 10000 / 100);
			}
		}
	}

	// Handle tab close from TabManager
	@Override
	public final void onTabChanged(CustomWebViewTab wv) {
		// Closes the tab passed in, then updates the window count shown on the bar.
		tabManager.closeTab(wv);
		browserBar.updateNavWindowsText();
		if (tabManager.isHomePageShown()) {
			applyContentMargins(false);
		} else {
			// Shows the new active tab's title in the URL field. Any exception here, such as a
			// null active tab, is dropped so the close still completes.
			try {
				mCurrentWebView = tabManager.getActiveTab();
				String url = mCurrentWebView.getTitle();
				browserBar.setUrlEditText(url);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Enables the navigation buttons and resets the URL text before handing the address to the tab
	 * manager, which loads it in the active tab.
	 */
	public final void loadUrlInCurrentTab(String uri) {
		browserBar.setAllButtonState(true);
		browserBar.resetUrlText();
		tabManager.loadUrl(uri);
	}

	@Override
	public final void onPairSelected(String uri, String title) {
		Logger.info("MainActivity->onLoadUrl-> url=" + uri);
		loadUrlInCurrentTab(uri);
	}

	/**
	 * Needs mCurrentWebView set; credentials go to the tab last assigned to it.
	 */
	public final void setHttpAuthCredentials(String host, String realm,
			String username, String password) {
		mCurrentWebView.setHttpAuthUsernamePassword(host, realm, username, password);
	}

	
	/**
	 * Called with finished false when a load starts, to show the progress bars, set top bar state
	 * 1 and show the address. Called with finished true when it ends, to hide the bars and set
	 * state 2. Any exception is rethrown as an AssertionError.
	 */
	public final void showLoadingPage(String url, boolean finished) {
		try {
			if (!finished) {
				setProgressVisible(true);
				browserBar.setTopBarState(1);
				browserBar.setUrlEditText(url);
			} else {
				setProgressVisible(false);
				browserBar.setTopBarState(2);
			}
			
			// Re-reads the active tab so that the night background goes to the tab that is
			// loading.
			mCurrentWebView = tabManager.getActiveTab();
			if(AppSettings.getInstance().isNightMode()){
				mCurrentWebView.setBackgroundColor(Color.parseColor("#333333"));//夜间下webview的背景色
			}
			browserBar.updateTopBarIcon();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
	
	/**
	 * On the home page it only hides the windows button and disables the navigation buttons.
	 * Otherwise it clears the URL, shows the home page, passing historyflag through, shows both
	 * bars and updates the window count.
	 */
	public final void setHomepageState(boolean historyflag) {

		if (tabManager.isHomePageShown()) {

			browserBar.setWindowsButtonVisible(false);
			browserBar.setAllButtonState(false);

		} else {
			browserBar.clearUrlText();
			browserBar.setAllButtonState(false);
			
			tabManager.showHomePage(historyflag);
			browserBar.setBarsVisible(true);
			browserBar.setBottomBarVisible(true);

			browserBar.updateNavWindowsText();

			browserBar.setWindowsButtonVisible(false);
			// 判断非全屏的布局逻辑
			if (bottomMarginApplied) {
				applyContentMargins(false);
			}
		}
	}
	
	
	/**
	 * Only refreshes the top bar icon.
	 */
	public final void hideOverlay() {
		browserBar.updateTopBarIcon();
	}
	
	/**
	 * 批量处理夜间模式
	 */
	@Override
	public final void onThemeChanged(String theme) {
		// Must list the same views that onCreate binds for restorable backgrounds, so that day
		// mode can restore each one.
		View[] views = new View[] { topbarLayoutInner0, topbarLayoutInner1, layoutSearch1, titleSearchBar0, titleSearchBar1, titleSearchBar2 , topbarLayoutInner2, layoutSearch2, layoutMenu2, layoutTextInput2, urlText2, bottomBar, bottomSeparatorLine};
		if ("day".equals(theme)) {
			// The quick setting pop-up colors are changed only while that panel is on screen.
			if (bottomSetDefault.isShown()) {
				brightnessBar.setBackgroundColor(getResources().getColor(R.color.white));
				bottomLeftButton.setBackgroundColor(getResources().getColor(R.color.white));
				bottomRightButton.setBackgroundColor(getResources().getColor(R.color.white));
			}
			for (int i = 0; i < views.length; i++) {
				if (views[i] == titleSearchBar0 || views[i] == titleSearchBar1 || views[i] == titleSearchBar2 ) {
					views[i].setBackgroundResource(R.drawable.title_edittext_bg);
				} else {
					ThemeViews.restoreBackground(views[i]);
				}
			}
			dragLayer.setBackgroundResource(R.color.day_color);
			// Runs after the loop, so its color replaces the restored background of the separator,
			// which is also in the list above.
			findViewById(R.id.bottom_speperator_line).setBackgroundColor(Color.parseColor("#E0E0E0"));
			// Also registers another preference listener, as applyThemeColor does on each call.
			// Any theme string other than day or moon changes nothing.
			applyThemeColor(R.color.total_color);
			flexibleSpace.setBackgroundResource(R.color.total_color);
		} else if ("moon".equals(theme)) {
			if (bottomSetDefault.isShown()) {
				brightnessBar.setBackgroundColor(getResources().getColor(R.color.pop_set_window_color));
				bottomLeftButton.setBackgroundColor(getResources().getColor(R.color.pop_set_window_color));
				bottomRightButton.setBackgroundColor(getResources().getColor(R.color.pop_set_window_color));
			}
			for (int i = 0; i < views.length; i++) {
				if (views[i] == titleSearchBar0 || views[i] == titleSearchBar1 || views[i] == titleSearchBar2) {
					views[i].setBackgroundResource(R.drawable.title_edittext_night_bg);
				} else
					ThemeViews.setNightBarBackground(views[i]);
			}
			dragLayer.setBackgroundResource(R.color.total_night_color);
			findViewById(R.id.bottom_speperator_line).setBackgroundResource(R.drawable.setting_separator_night);
			applyThemeColor(R.color.total_night_color);
			flexibleSpace.setBackgroundResource(R.color.total_night_color);
		}
	}
	
	/**
	 * True only after applyContentMargins(true). resetContentMargins and
	 * applyContentMargins(false) clear it.
	 */
	private boolean bottomMarginApplied = false;

	/**
	 * Applies the stored full-screen setting rather than flipping it. When it is on, the margins
	 * go to zero and the toolbar collapses. When it is off and no bottom margin is applied yet,
	 * only the bottom margin is applied and the toolbar is shown.
	 */
	public final void toggleFullScreen() {
		if (AppSettings.getInstance().isFullScreen()) {
			resetContentMargins();
			browserBar.collapseToolbar();
		} else {
			if (!bottomMarginApplied) {
				applyContentMargins(true);
				browserBar.showToolbar();
			}
		}
	}

	/**
	 * Lets the page fill the whole frame and clears bottomMarginApplied.
	 */
	public final void resetContentMargins() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		flp.gravity = Gravity.TOP | Gravity.LEFT;
		flp.setMargins(0, 0, 0, 0);
		centerLayoutBrow.setLayoutParams(flp);
		bottomMarginApplied = false;
	}

	/**
	 * Extends the page 12 pixels, not dp, below the frame's bottom edge. bottomMarginApplied is
	 * left unchanged.
	 */
	public final void setInputBarOverlap() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		flp.gravity = Gravity.TOP | Gravity.LEFT;
		flp.setMargins(0, 0, 0, -12);
		centerLayoutBrow.setLayoutParams(flp);
	}
	
	// Bottom bar height in dp
	private static final float TOOLBAR_RESERVED_HEIGHT_DP = 50.0F;
	// Top bar height in dp
	private static final float TOP_BAR_HEIGHT_DP = 36.0F;

	/**
	 * Converts the bar heights to pixels; at 2 px per dp, 36 and 50 dp become 72 and 100 px. With
	 * fullscreenMode only the bottom margin is set and the flag is raised. Otherwise both margins
	 * are set and the flag is cleared.
	 */
	public final void applyContentMargins(boolean fullscreenMode) {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		int topTabHeight = DisplayUtils.dipToPx(instance, TOP_BAR_HEIGHT_DP);
		int bottomBarHeight = DisplayUtils.dipToPx(instance, TOOLBAR_RESERVED_HEIGHT_DP);
		flp.gravity = Gravity.TOP | Gravity.LEFT;
		if (fullscreenMode) {
			flp.setMargins(0, 0, 0, bottomBarHeight);
			bottomMarginApplied = true;
		} else {
			flp.setMargins(0, topTabHeight, 0, bottomBarHeight);
			bottomMarginApplied = false;
		}
		
		centerLayoutBrow.setLayoutParams(flp);
	}
	
	/**
	 * Re-applies the margins of the page view after the bars change; the home page keeps its own.
	 */
	public final void updateLayout() {
		// On the home page nothing is done, since the home page keeps its own layout.
		if (!tabManager.isHomePageShown()) {
			toggleFullScreen();
		}
	}

	public final void refreshLayout() {
		browserBar.updateNavWindowsText();
	}
	
	public final void showToolbar() {
		browserBar.setAllBarsVisible(true);
	}

	public final void setPendingUrl(String url) {
		this.pendingUrl = url;
	}
	
	/**
	 * Acts only on pages whose address starts with a fixed game prefix and contains both fixed
	 * page markers. A null or empty address returns first. Landscape always turns full screen on,
	 * while portrait follows the force-full-screen setting. Needs mCurrentWebView set.
	 */
	private void adjustForGameOrientation(Configuration newConfig) {
		String url = mCurrentWebView.getUrl();

		if ("".equals(url) || url == null)
			return;

		AppSettings appSettings = AppSettings.getInstance();
		String gameUrl = "http://games.example/game/";
		String gamePage = "play.html?source=";
		String gameVersion = "&v=1";
		if (!url.startsWith(gameUrl))
			return;
		if (!url.contains(gamePage) || !url.contains(gameVersion))
			return;

		boolean isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation ? true
				: false;
		if (isLandscape) {
			setFullScreen(true);
		} else {
			if (appSettings.isForceFullScreen()) {
				setFullScreen(true);
			} else {
				setFullScreen(false);
			}
		}
	}

	/**
	 * Runs after a page finishes. The night script and the ad sniffer are injected first, so the
	 * ad block call can use functions they define. It then marks the page as loaded. Any exception
	 * is rethrown as an AssertionError.
	 */
	public final void injectPageScripts(CustomWebViewTab tab) {
		try {
			tab.loadUrl("javascript:"
					+ DisplayUtils.readRawText(this, R.raw.night));
			
			tab.loadUrl("javascript:"
					+ DisplayUtils.readRawText(this, R.raw.inject_ad_sniffer));
			
			if (AppSettings.getInstance().isAdBlockEnabled()) {
				tab.loadUrl("javascript:executeAdBlockRules()");
			}
			
			tab.applyNightStyle();
			
			// Page loaded
			browserBar.setTopBarState(2);
			setProgressVisible(false);
			
			String url = tab.getUrl();
			// Keeps the favicon for this address in the icon database opened at startup.
			WebIconDatabase.getInstance().retainIconForPageUrl(url);
			browserBar.refreshNavState();
			
			if (tabLinearLayoutOverlay.getVisibility() != View.GONE) {
				tabLinearLayoutOverlay.setVisibility(View.GONE);
			}
			// Re-checks the game page rule against the current configuration, because a page
			// reached by a link gets no configuration change.
			adjustForGameOrientation(getResources().getConfiguration());
			
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
	
    private boolean wasPaused = false;
    private boolean wasStopped = false;
    private int lastTabIndex = -1;
    private boolean flagExit = false;

    /**
     * Message 1 is posted to it 100 ms after onCreate; BrowserMainHandler decides what that
     * message does.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new BrowserMainHandler(this);

	/**
	 * Sharing needs a web page, so the home page or a missing tab only shows a toast.
	 */
	public final void shareCurrentPage() {
		if (tabManager.isHomePageShown() || mCurrentWebView == null) {
			Toast.makeText(this, getString(R.string.not_home_page_can),
                    Toast.LENGTH_SHORT).show();
			return;
		}

		DisplayUtils.share(this,
                mCurrentWebView.getTitle(), mCurrentWebView.getUrl());
	}

	/**
	 * Opens the bookmark editor with id -1 and the page's title and address. When either is null
	 * nothing happens and no message is shown.
	 */
	public final void addBookmark() {
		if (tabManager.isHomePageShown() || mCurrentWebView == null) {
			Toast.makeText(this, getString(R.string.not_home_page_can),
                    Toast.LENGTH_SHORT).show();
			return;
		}
        Activity activity = instance;
        String title = mCurrentWebView.getTitle();
        String url = mCurrentWebView.getUrl();

        if (title != null && url != null) {
            Intent intent = new Intent(activity,
                    BookmarkEditActivity.class);
            intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
            intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", title);
            intent.putExtra("EXTRA_ID_BOOKMARK_URL", url);

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		}
	}
	
	public final String getPendingUrl() {
		return pendingUrl;
	}

	public final boolean isAdBlockActive() {
		return inFullScreen && AppSettings.getInstance().isAdBlockEnabled() && mCurrentWebView.getUrl() != null
				&& mCurrentWebView.getUrl().indexOf("file://") < 0;
	}

	/**
	 * Reads the app label, which stays null if the lookup fails. The launcher is asked to add a
	 * shortcut only when none with that title exists, with duplicate set to false so it does not
	 * add a second one.
	 */
	public static void addHomeShortcut(final Context context) {
		String applicationName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			applicationName = packageManager.getApplicationLabel(
					applicationInfo).toString();
		} catch (Exception e) {

		}
		if (!shortcutExists(context, applicationName)) {
			Intent shortcutInt = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			Intent launcherInt = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			launcherInt.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shortcutInt.putExtra("android.intent.extra.shortcut.INTENT", launcherInt);
			shortcutInt.putExtra("android.intent.extra.shortcut.NAME", applicationName);
			shortcutInt.putExtra("duplicate", false);
			shortcutInt.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
			context.sendBroadcast(shortcutInt);
		}
	}

	/**
	 * Asks the launcher's favorites provider for a row with this title; API level FROYO and later
	 * use the launcher2 authority. Any exception counts as not found, and the cursor is closed on
	 * both paths.
	 */
	private static boolean shortcutExists(Context context, String title) {
		String uri = "content://com.android.launcher.settings/favorites?notify=true";
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
			uri = "content://com.android.launcher.settings/favorites?notify=true";
        }else{
			uri = "content://com.android.launcher2.settings/favorites?notify=true";
        }
		try {
			Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, "title=?", new String[] { title}, null);
			if (cursor != null && cursor.moveToFirst()) {
				cursor.close();
				return true;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {

		}
		return false;
	}
	
	/**
	 * TabManager returns the tab it activated. A tab with a non-file address gets the stored
	 * full-screen setting. A null or file address, such as a local file page, shows the home page
	 * with normal margins.
	 */
	private void switchToTab(int id) {
		mCurrentWebView = tabManager.activateTab(id);
		
		browserBar.setAllButtonState(true);
		if (mCurrentWebView != null) {
			//判断非全屏的布局逻辑
			if(mCurrentWebView.getUrl() != null && !mCurrentWebView.getUrl().startsWith("file")){
				//非homepage状态下应用全屏的预存设置
				browserBar.applyFullScreenSetting();
			}else{//当前页面是homepage
				tabManager.showHomePage(false);
				applyContentMargins(false);
			}
			browserBar.refreshNavState();
		}
	}

	/**
	 * Both progress bars always change visibility together.
	 */
	private void setProgressVisible(boolean start) {
		if (start) {
			progressBar.setVisibility(View.VISIBLE);
			progressBarFake.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
			progressBarFake.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the four action names listed are logged, and with no tab the fixed default address is
	 * sent. Logging errors are printed and never reach the caller.
	 */
	private void logEvent(String action) {
		String url = "http://www.null.com";
		if (mCurrentWebView != null) {
			url = mCurrentWebView.getUrl();
		}
		try {
			if ("image_yes".equals(action)) {
				ActionLogger.log(this, "image_yes", url);
			} else if ("image_no".equals(action)) {
				ActionLogger.log(this, "image_no", url);
			} else if ("share".equals(action)) {
				ActionLogger.log(this, "share", url);
			} else if ("full_screen_yes".equals(action)) {
				ActionLogger.log(this, "full_screen_yes", url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * INVISIBLE keeps the badges' space in the layout, so the bars do not shift when the badges
	 * hide.
	 */
	private void setUpdateAlertVisible(boolean visible) {
		if (visible) {
			updateAlert.setVisibility(View.VISIBLE);
			updateAlert2.setVisibility(View.VISIBLE);
		} else {
			updateAlert.setVisibility(View.INVISIBLE);
			updateAlert2.setVisibility(View.INVISIBLE);
		 }
	}
	
	/**
	 * Creates the tab without showing the home page or touching the margins, unlike openNewTab.
	 */
	private void prepareNewTab() {
		mCurrentWebView = tabManager.createNewTab();
		browserBar.refreshNavState();
	}
	
	/**
	 * If the active tab has an address, its web view is shown again instead of exiting; otherwise
	 * the exit dialog appears. The active tab must not be null.
	 */
	private void closeCurrentTabOrExit() {
		if (tabManager.getActiveTab().getUrl() != null) {
			tabManager.showBrowserView();
		} else {
			showExitDialog();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showExitDialog() {
		AppSettings appSettings = AppSettings.getInstance();
    	if (appSettings.isExitWithoutPrompt()) {
    		finish();
    		return;
    	}
		View view = View.inflate(this, R.layout.dialog_exit, null);
		final Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(view);
		DialogTheme.apply(dialog);
		final CheckBox check = (CheckBox) view.findViewById(R.id.clear_cache_check);
		final CheckBox alert = (CheckBox) view.findViewById(R.id.no_longer_prompt);
		Button ok = (Button) view.findViewById(R.id.ok);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		ok.setOnClickListener(new ClearDataConfirmListener(this, check, alert, dialog));
		cancel.setOnClickListener(new DismissDialogListener(this, dialog));
		// 夜间模式下的对话框配色
		if(AppSettings.getInstance().isNightMode()){
			RelativeLayout dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_exit_layout);
			dialogLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
			ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_night_click));
			cancel.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_night_click));
			alert.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			check.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			ok.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			cancel.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
		}
		dialog.show();
	}	
	
	/**
	 * Request codes: 0 loads a returned address, 3 is the tab switcher, 5 may exit, 2 is the
	 * page's file chooser and 6 follows a bookmark edit. Any other code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (requestCode == 0) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String url = bundle.getString("EXTRA_ID_URL");
					// The address is loaded even if the extra is missing, in which case it is
					// null.
					loadUrlInCurrentTab(url);
				}
			}

		} else if (requestCode == 3) {
			
			// Checks run in this order: new tab flag, then a tab index of 3 or more, then the
			// address flag, then the empty-tab flag. Missing extras read as false or 0, so a
			// bundle holding only EXTRA_ID_URL_FLAG true loads EXTRA_ID_URL.
			browserBar.setTopBarState(0);
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					boolean newTabFlag = bundle.getBoolean("EXTRA_ID_NEW_TAB");
					if(newTabFlag){
						openNewTab();
					}else{
						int forward = bundle.getInt("EXTRA_ID_NAV_TAB");
						if (forward >= 3) {
							switchToTab(forward - 3);
						}else{
							boolean url_flag = bundle.getBoolean("EXTRA_ID_URL_FLAG");
							if (url_flag) {
								String url = bundle.getString("EXTRA_ID_URL");
								loadUrlInCurrentTab(url);
							} else {
								boolean null_tab = bundle.getBoolean("EXTRA_ID_NULL_TAB");
								if(null_tab){
									openNewTab();
								}
							}
						}
					}
				}
			}else{
				// With no result intent the navigation buttons are refreshed; the window count
				// below is updated in either case.
				browserBar.refreshNavState();
			}

            browserBar.updateNavWindowsText();
        } else if (requestCode == 5) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					boolean exitFlag = bundle.getBoolean("EXTRA_ID_EXIT_APP");
					if (exitFlag) {
						// The exit flag goes through closeCurrentTabOrExit, so a tab with an
						// address is shown again instead.
						closeCurrentTabOrExit();
					}
				}
			}

		} else if (requestCode == 2) {
			ValueCallback uploadMessage = tabManager.getActiveTab().getChromeClient().getUploadMessage();
			ValueCallback uploadFilePathCallback = tabManager.getActiveTab().getChromeClient().getUploadMessage();

			// A file is passed back only for RESULT_OK with data. In every other case null is
			// delivered, because WebView needs the callback answered before it can open another
			// chooser.
			if (uploadFilePathCallback != null) {
				Uri ret = null;
				if (intent != null && resultCode == Activity.RESULT_OK) {
					ret = intent.getData();
				}

				if (ret != null) {
					// Lollipop and later expect an array of URIs, and older versions a single URI.
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						uploadMessage.onReceiveValue(new Uri[] { ret });
					} else {
						uploadFilePathCallback.onReceiveValue(ret);
					}
				} else {
					uploadFilePathCallback.onReceiveValue(null);
				}
			}

		} else if (requestCode == 6) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// 添加或修改书签时更新主页
					homeLauncher.refreshHeader();
				}
			}
		}
	}
	
	/**
	 * Hides the tab overlay first. Back then closes URL editing, then any full-screen custom view,
	 * then goes back in page history, then returns to the home page. Only on the home page does it
	 * reach closeCurrentTabOrExit.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		
		if(tabLinearLayoutOverlay.getVisibility() != View.GONE){
			tabLinearLayoutOverlay.setVisibility(View.GONE);
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Check if the url edit text is active
		if (imm.isActive(urlText1)) {
			Logger.debug("onKeyUp-> url edit return");
			browserBar.resetTopBar();
		} else if (tabManager.getActiveTab().getChromeClient().isCustomViewShowing()) {
			tabManager.getActiveTab().getChromeClient().hideCustomView();
		} else {
			Logger.debug("onKeyUp-> mTabManager.getHomepageFlag()"+tabManager.isHomePageShown());
			if(!tabManager.isHomePageShown()){
				mCurrentWebView = tabManager.getActiveTab();
				Logger.debug("onKeyUp-> mCurrentWebView.canGoBack()="+mCurrentWebView.canGoBack());
				if (mCurrentWebView.canGoBack()) {
					mCurrentWebView.goBack();
				}else{
					if(!tabManager.isHomePageShown()){
						// Passing true shows the home page with the history flag set.
						setHomepageState(true);
					}else{
						closeCurrentTabOrExit();
					}
				}
			}else{
				closeCurrentTabOrExit();
			}
		}
	}
	
	/**
	 * A long press on back sends the task to the background instead of finishing the activity.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			moveTaskToBack(true);
			return true;

		}
		return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * Passes the new orientation to the bars, applies the game page rule and registers the current
	 * tab with the tab manager again.
	 */
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.info("onConfigurationChanged dirction="+newConfig.orientation);
		browserBar.onOrientationChange(newConfig.orientation);
		adjustForGameOrientation(newConfig);
		tabManager.registerTab(mCurrentWebView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because later calls in onCreate, such as applyContentMargins and
		// browserBar.init, read the static field.
		instance = this;

		AppSession.getInstance().init(getApplicationContext());

		AppInitializer.init(getApplication());

		// 设置顶部状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			applyThemeColor(R.color.total_color);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.brow_main);
		// Every later AppSettings.getInstance call in onCreate depends on this init.
		AppSettings.init(getApplicationContext());

		// Locks the screen to portrait; onConfigurationChanged still reacts to orientation
		// changes.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Get references to UI widgets
		progressBar = (PageProgressView) findViewById(R.id.progress);
		progressBarFake = (PageProgressView) findViewById(R.id.progressfake);
		centerLayout = (LinearLayout) findViewById(R.id.center_Layout);
		centerLayoutBrow = (FrameLayout) findViewById(R.id.center_Layout_brow);
		dragLayer = (FrameLayout) findViewById(R.id.drag_layer);

		topbarLayoutInner0 = (LinearLayout) findViewById(R.id.topbar_layout_inner0);
		topbarLayoutInner1 = (LinearLayout) findViewById(R.id.topbar_layout_inner1);
		layoutTabs = (LinearLayout) findViewById(R.id.layout_tabs);
		layoutSetting = (LinearLayout) findViewById(R.id.layout_setting);

		layoutSearch0 = (LinearLayout) findViewById(R.id.layout_search0);
		layoutSearch1 = (LinearLayout) findViewById(R.id.layout_search1);

		layoutMenu0 = (LinearLayout) findViewById(R.id.layout_menu0);
		layoutMenu1 = (LinearLayout) findViewById(R.id.layout_menu1);
		layoutMenu2 = (LinearLayout) findViewById(R.id.layout_menu2);

		layoutTextInput0 = (LinearLayout) findViewById(R.id.layout_text_input0);
		layoutTextInput1 = (LinearLayout) findViewById(R.id.layout_text_input1);

		layoutPrevious = (LinearLayout) findViewById(R.id.layout_previous);
		layoutForward = (LinearLayout) findViewById(R.id.layout_forward);
		layoutHome = (LinearLayout) findViewById(R.id.layout_home);

		// 底部菜单 切换Tab菜单栏 (颜色版本2)
		layoutPrevious2 = (LinearLayout) findViewById(R.id.layout_previous2);
		layoutForward2 = (LinearLayout) findViewById(R.id.layout_forward2);
		layoutHome2 = (LinearLayout) findViewById(R.id.layout_home2);

		btnPrevious = (ImageView) findViewById(R.id.btn_previous);
		btnForward = (ImageView) findViewById(R.id.btn_forward);

		// 底部菜单 切换Tab菜单栏 (颜色版本2)
		btnPrevious2 = (ImageView) findViewById(R.id.btn_previous2);
		btnForward2 = (ImageView) findViewById(R.id.btn_forward2);

		urlText0 = (TextView) findViewById(R.id.url_text_input0);
		urlText1 = (TextView) findViewById(R.id.url_text_input1);

		// 底部菜单 切换Tab菜单栏 (颜色版本2)
		urlText2 = (TextView) findViewById(R.id.url_text_input2);

		tabCountText = (TextView) findViewById(R.id.textview_tab_count);
		btnRefresh1 = (ImageView) findViewById(R.id.button_refresh1);
		bubbleRight = (ImageView) findViewById(R.id.bubble_right);

		topbarLayoutInner2 = (LinearLayout) findViewById(R.id.topbar_layout_inner2);
		tablayout2 = (LinearLayout) findViewById(R.id.layout_tabs2);
		settinglayout2 = (LinearLayout) findViewById(R.id.layout_setting2);
		layoutSearch2 = (LinearLayout) findViewById(R.id.layout_search2);
		layoutTextInput2 = (LinearLayout) findViewById(R.id.layout_text_input2);

		titleSearchBar0 = (LinearLayout) findViewById(R.id.title_search_bar0);
		titleSearchBar1 = (LinearLayout) findViewById(R.id.title_search_bar1);
		titleSearchBar2 = (LinearLayout) findViewById(R.id.title_search_bar2);

		urlText2 = (TextView) findViewById(R.id.url_text_input2);

		tabCountText2 = (TextView) findViewById(R.id.textview_tab_count2);
		btnRefresh2 = (ImageView) findViewById(R.id.button_refresh2);

		//底部菜单所在布局
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		bottomSetDefault = (LinearLayout) findViewById(R.id.brow_bottom_set_default);
		// 透明层tab菜单
		tabLinearLayout = (LinearLayout) findViewById(R.id.tab_linerlayout);
		tabLinearLayoutOverlay = (LinearLayout) findViewById(R.id.tab_linerlayout_overlay);
		
		updateAlert = (ImageView) findViewById(R.id.update_alert);
		updateAlert2 = (ImageView) findViewById(R.id.update_alert2);
		contentTopMargin = findViewById(R.id.rqh_content_top_margin);
		bottomSeparatorLine = findViewById(R.id.bottom_speperator_line);
		
		btnSetting = (ImageView) findViewById(R.id.btn_setting);
		btnWindows = (ImageView) findViewById(R.id.btn_windows);
		btnHome = (ImageView) findViewById(R.id.btn_home);
		
		nightSwitch = (ViewSwitcher) findViewById(R.id.change_night_switch);
        // The day/night switcher starts hidden.
        nightSwitch.setVisibility(View.INVISIBLE);
		
		flexibleSpace = findViewById(R.id.flexible_space);
		titleView = findViewById(R.id.title);
		scrollView = (ObservableScrollView) findViewById(R.id.scroll);

		// 判断非全屏的布局逻辑
		applyContentMargins(false);
		// 添加背景图片选择器
		View[] views = new View[] { topbarLayoutInner0, topbarLayoutInner1, layoutSearch1, titleSearchBar0, titleSearchBar1, titleSearchBar2 , topbarLayoutInner2, layoutSearch2, layoutMenu2, layoutTextInput2, urlText2, bottomBar, bottomSeparatorLine};
		ThemeViews.bindPopWindowBackground(tabLinearLayout, this);
		for (int i = 0; i < views.length; i++) {
			ThemeViews.bindRestorableBackground(views[i], this);
			if(AppSettings.getInstance().isNightMode()){
				if (views[i] == titleSearchBar0 || views[i] == titleSearchBar1 || views[i] == titleSearchBar2 ) {
					views[i].setBackgroundResource(R.drawable.title_edittext_night_bg);
				}
			}
		}
		// Applies the night colors at startup that onThemeChanged would apply for moon.
		if(AppSettings.getInstance().isNightMode()){//初始化夜间模式
			findViewById(R.id.bottom_speperator_line).setBackgroundResource(R.drawable.setting_separator_night);
			applyThemeColor(R.color.total_night_color);
			
			dragLayer.setBackgroundResource(R.color.total_night_color);
			flexibleSpace.setBackgroundResource(R.color.total_night_color);
		}
		//HomePage
		homeLauncher = new LauncherPanel(this);
		homeLauncher.setHost(this, this, centerLayout);

		
		// The launcher shares the flexible space, title view, scroll view and the second progress
		// bar.
		homeLauncher.setViews(flexibleSpace, titleView, scrollView, progressBarFake);
		
		// 贴上Header
		homeLauncher.attachHeader();
		
		//放入ThemeViews方面主题转换
		ThemeViews.registerThemeListener(homeLauncher);
		// Initialize TabManager
		tabManager = new TabManager(this, this);
		// TabManager gets both containers and the progress, count and windows views before
		// AdBlockManager, which needs it, is set up.
		tabManager.setContainers(tabLinearLayout, centerLayoutBrow);
		tabManager.bindViews(progressBar, progressBarFake,
				tabCountText, tabCountText2, btnWindows);
		// Initialize AdBlockManager (needs to be after tabManager)
		AdBlockManager.getInstance().init(this, tabManager);
		
		// 底部菜单的点击事件 通过ToolbarController;

		browserBar = new ToolbarController(this);
		// The controller gets every layout and button before setupClickListeners, so its listeners
		// find their views. initController then links it back into TabManager.
		browserBar.init(instance, tabManager);
		browserBar.setTopBarLayouts(topbarLayoutInner0, layoutSearch0, layoutMenu0, layoutTextInput0);
		browserBar.setPortraitBarLayouts(topbarLayoutInner1, layoutSearch1, layoutMenu1, layoutTextInput1, layoutTabs, layoutSetting);
		browserBar.setLandscapeBarLayouts(topbarLayoutInner2, tablayout2, settinglayout2, layoutSearch2, layoutMenu2, layoutTextInput2);
		browserBar.setSearchBarLayout(bottomBar);
		browserBar.setToolbarView(contentTopMargin);
		browserBar.setNavButtons(layoutPrevious, layoutForward, layoutHome, btnPrevious, btnForward);
		browserBar.setMenuButtons(layoutPrevious2, layoutForward2, layoutHome2, btnPrevious2, btnForward2);
		browserBar.setTopBarButtons(btnRefresh1, btnRefresh2, bubbleRight);
		browserBar.setTextViews(urlText1, urlText2, tabCountText, tabCountText2);
		browserBar.setupClickListeners();
		browserBar.setBottomIcons(btnSetting, btnHome, btnWindows);
		
		// 给TabManager设置Controller引用
		tabManager.initController(browserBar);
		
		// Starts with the progress bars shown and the navigation buttons disabled until the first
		// page or the home page takes over.
		setProgressVisible(true);
		browserBar.setAllButtonState(false);

		// Menu button
        layoutMenu1.setEnabled(true);
		setUpdateAlertVisible(AppSettings.getInstance().hasUpdate());
        browserBar.setWindowsButtonVisible(false);
		// Creates the first tab; every handler that reads the active tab relies on it.
		prepareNewTab();

		Intent intent = getIntent();
		ArrayList<String> sr = intent
				.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");

		// A voice search opens a second tab and loads its first result; an empty result list does
		// nothing. Otherwise a data URI loads into the first tab.
		if (sr != null) {
			if (sr.size() > 0) {
				prepareNewTab();
				loadUrlInCurrentTab(sr.get(0));
			}
		} else if (intent.getData() != null) {
			String url = intent.getDataString();
			// indexOf greater than 0 logs the click only when the marker appears after the first
			// character.
			if (url != null && url.indexOf("kk_shortcut") > 0) {
				ActionLogger.log(this, "shortcut_click", url);
			}
			loadUrlInCurrentTab(url);
		}
		
		// Message 1 runs 100 ms after startup, once the views are laid out.
		uiHandler.sendEmptyMessageDelayed(1,100);

		if (savedInstanceState != null) {
			String url = savedInstanceState
					.getString("EXTRA_SAVED_URL");
			// Restores the address saved by onSaveInstanceState only when it starts with http,
			// which covers https as well.
			if (url != null && url.startsWith("http")) {
				loadUrlInCurrentTab(savedInstanceState
						.getString("EXTRA_SAVED_URL"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the icon database that runDeferredInit opened.
		WebIconDatabase.getInstance().close();

		boolean isClearCache = PreferenceManager
				.getDefaultSharedPreferences(this).getBoolean(
						"PrivacyClearCacheOnExit", false);
		Logger.debug("onDestroy="+isClearCache);
		// The clear-cache-on-exit preference clears the cache of the current tab only, with disk
		// files included.
		if (isClearCache && mCurrentWebView != null) {
			mCurrentWebView.clearCache(true);
		}
		ActivityRegistry.getInstance().removeListener(this);
		ThemeViews.unbindAll();
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(prefListener);
		// Cleared before the active tab closes, so code reached from closeActiveTab sees
		// getInstance return null. A failure in closing is rethrown as an AssertionError.
		instance = null;
		try {
			tabManager.closeActiveTab();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
        // The menu key shows all bars and the quick setting pop-up and consumes the key; every
        // other key goes to the default handling.
        case KeyEvent.KEYCODE_MENU:
            browserBar.setWindowsButtonVisible(false);
			browserBar.setAllBarsVisible(true);
			browserBar.showQuickSettingPopup();
			return true;

		case KeyEvent.KEYCODE_SEARCH:
			return super.onKeyUp(keyCode, event);

		default:
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An address opens in a new tab. setIntent makes later getIntent calls return this intent.
		if (intent.getData() != null) {
			prepareNewTab();
			loadUrlInCurrentTab(intent.getDataString());
		}

		setIntent(intent);
		super.onNewIntent(intent);
	}

	/**
	 * Pauses the active tab before the activity pauses. If tab code throws before super.onPause,
	 * the catch still makes the required super call.
	 */
	@Override
	protected void onPause() {
		try {
			mCurrentWebView = tabManager.getActiveTab();
			if (mCurrentWebView != null) {
				mCurrentWebView.pauseTab();
			}
			super.onPause();
			MobclickAgent.onPause(this);
			browserBar.setWindowsButtonVisible(false);
		} catch (Exception e) {
			// ignore
			super.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			boolean fullscreenEnabled = sharedPreferences.getBoolean("fullscreen", false);

			// The windows button is shown only when the full-screen preference is on and a web
			// page is shown.
			if (fullscreenEnabled && !tabManager.isHomePageShown()) {
				browserBar.setWindowsButtonVisible(true);
			} else {
				browserBar.setWindowsButtonVisible(false);
			}

			int screenHeight = 0;
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				screenHeight = getResources().getDisplayMetrics().heightPixels;
				screenHeight = getResources().getDisplayMetrics().widthPixels;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				screenHeight = getResources().getDisplayMetrics().heightPixels;
			} else {
				screenHeight = getResources().getDisplayMetrics().heightPixels;
			}
			int indicatorHeight = DisplayUtils.dipToPx(instance, 12);
			int bb = DisplayUtils.dipToPx(instance, 36+6);
			int fa = DisplayUtils.dipToPx(instance, 49+16);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, indicatorHeight);
			int y = screenHeight - indicatorHeight - bb - fa;
			
			params.setMargins(0, y, 0, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Logger.debug("setIndicatorPos->y="+y+" h ="+screenHeight);
			
			mCurrentWebView = tabManager.getActiveTab();
			// Exposes JsObjectBrowser to the page's scripts under the name mbrowser.
			mCurrentWebView.addJavascriptInterface(new JsObjectBrowser(instance), "mbrowser");
			
			// In night mode the dark background and night style are applied before the tab
			// resumes. The catch still makes the required super.onResume call.
			if (mCurrentWebView != null) {
				if(AppSettings.getInstance().isNightMode()){
					mCurrentWebView.setBackgroundColor(Color.parseColor("#333333"));//夜间下webview的背景色
					mCurrentWebView.applyNightStyle();
				}
				mCurrentWebView.resumeTab();
			}
			super.onResume();
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			// ignore
			super.onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the address only while a web page is shown; onCreate reloads it if it starts with
		// http.
		if (mCurrentWebView != null && !tabManager.isHomePageShown()) {
			outState.putString("EXTRA_SAVED_URL", mCurrentWebView.getUrl());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		boolean isDefaultBrowser = SettingDefaultBrowserActivity.isDefaultBrowser(this);
		if (!isDefaultBrowser) {
			long currentTime = System.currentTimeMillis();
			// Counts whole days since the last prompt: elapsed milliseconds are divided down to
			// days and truncated. 30 hours gives 1, so the prompt shows, while 20 hours gives 0.
			// With no stored time the count is very large, so the first start prompts.
			long intervals = (currentTime - PreferenceManager.getDefaultSharedPreferences(this).getLong(
					"PREFERENCE_SET_DEFAULT_BROWSER", 0)) / 1000 /60 /60 /24;
			if(intervals >= 1){// 每天提示一次
				SnackbarDialog dialog = null;
				dialog = new SnackbarDialog(this, SnackbarType.SETTING,
						getResources().getString(R.string.set_default_browser_main),
						getResources().getString(R.string.set), new OpenDefaultBrowserClickListener(this));
				dialog.show();
				// The time is stored only after the prompt is shown, so it appears at most once a
				// day.
				PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(
						"PREFERENCE_SET_DEFAULT_BROWSER", currentTime).commit();
			}
		}
		
	
		// onStart runs on the main thread, so HideViewTask runs there too, 8000 ms later.
		new Handler().postDelayed(new HideViewTask(this),8000);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A full-screen custom view, such as a video, is closed when the activity stops, and the
		// windows button is hidden.
		if(tabManager.getActiveTab().getChromeClient().isCustomViewShowing()){
			tabManager.getActiveTab().getChromeClient().hideCustomView();
		}
		browserBar.setWindowsButtonVisible(false);
	}
}
