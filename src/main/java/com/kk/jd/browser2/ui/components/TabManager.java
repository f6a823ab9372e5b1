/*
 * Owns the list of browser tabs and decides which one is shown. Tabs can be created in the
 * foreground or background up to a limit of seven, switched by index, closed, and toggled between
 * the home page and the web view. It also decides how WebView download requests are presented,
 * storing the derived address and size in shared fields that this package's click handlers read
 * later. The activity must call the constructor, setContainers, bindViews and initController
 * before any tab method, because they set the list, containers, views and toolbar state.
 */
package com.kk.jd.browser2.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.utils.AppInitializer;
import com.kk.jd.browser2.utils.DialogUtils;
import com.kk.jd.browser2.utils.JsInterface;
import com.kk.jd.browser2.utils.Logger;
import com.kk.jd.browser2.utils.StorageUtils;
import com.kk.jd.browser2.utils.UrlUtils;
import com.kk.jd.browser2.utils.FileUtils;
import com.kk.jd.browser2.utils.adblock.JsObjectBrowser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabManager {

    /**
     * Set by each constructor call, so a later TabManager replaces the earlier one for every
     * getInstance caller. It is null until one is built.
     */
    public static TabManager instance = null;
    public static TabManager getInstance() {
        return instance;
    }

    public TabManager(Context context, BrowserMainActivity browserMainActivity){
        this.context = context;
        this.activity = browserMainActivity;
        instance = this;
    }

    private ToolbarController toolbarController = null;
    Context context;
    BrowserMainActivity activity;
    CustomWebViewTab currentTab = null;
    /**
     * Index of currentTab within tabs. Background tabs are appended without changing it.
     */
    private int activeTabIndex;
    private FrameLayout webContainer;
    private LinearLayout tabHolder;
    /**
     * Holds CustomWebViewTab objects. It is created by setContainers, so every method that reads
     * it fails before that call.
     */
    private List tabs;
    private boolean newTabPending;
    private boolean loadingFlag;
    /**
     * The play-or-download dialog, kept so that its click handlers can dismiss it and reset this
     * field to null.
     */
    Dialog popupDialog = null;
    /**
     * fileSize and downloadUrl hold the most recent request passed through handleDownload. The
     * space-check, direct-download and video-play listeners read them only when clicked, so a
     * newer request replaces what an open dialog will act on.
     */
    long fileSize;
    String downloadUrl;
    private boolean homePageShown;
    /**
     * Created by initController. createNewTab, activateTab and loadUrl point it at the current
     * tab, and its downX and downY give the start point for the popup and the animation.
     */
    UrlBarAutoHideListener autoHideListener;
    private PageProgressView pageProgressView;
    private PageProgressView secondaryProgressView;
    ImageView openBoxImage;
    ViewGroup overlayLayer;
    TextView portraitAnchor;
    TextView landscapeAnchor;
    ImageView iconView;
    /**
     * hasTabCapacity compares against this value, so both create methods refuse once seven tabs
     * are in the list.
     */
    private static final int MAX_TABS = 7;

    {
        homePageShown = true; // 初始化时，应该是 homePage
        loadingFlag = false;
        newTabPending = false;
        activeTabIndex = 0;
        fileSize = 0L;
        downloadUrl = null;
    }

    private String pendingUrl = null;

    /**
     * Each listener is created once per manager and shared by every tab, so they all act on this
     * manager's fields.
     */
    private View.OnClickListener spaceCheckListener = new SpaceCheckClickListener(this);
    private View.OnClickListener directDownloadListener = new DirectDownloadClickListener(this);
    private View.OnClickListener videoPlayListener = new VideoPlayClickListener(this);
    private View.OnCreateContextMenuListener contextMenuListener = new ContextMenuCreator(this);
    MenuItem.OnMenuItemClickListener menuItemListener = new MenuItemClickListener(this);

    // ==================== 标签页创建（带容量检查） ====================

    // 检查是否还能创建新标签页
    private boolean hasTabCapacity() {
        return tabs.size() < MAX_TABS;
    }

    /**
     * Builds a foreground tab. It is sized to fill its parent, styled, and wired for long-press
     * menus, downloads and two script bridges. It then replaces whatever tabHolder showed, is
     * appended to tabs and becomes current, so activeTabIndex becomes the last index. Returns null
     * after a toast when the list is full.
     */
    public final CustomWebViewTab createNewTab() {
        if (!hasTabCapacity()) {
            Logger.debug("TabManager->createNewTab count=" + this.getTabCount());
            Toast.makeText(activity, activity.getString(R.string.max_tabs_warning), Toast.LENGTH_SHORT).show();
            return null;
        }

        newTabPending = false;

        currentTab = new CustomWebViewTab(context, activity, toolbarController);
        FrameLayout.LayoutParams layoutParams;
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        currentTab.setLayoutParams(layoutParams);
        currentTab.applySettings();
        if(AppSettings.getInstance().isNightMode()) {
            currentTab.setBackgroundColor(
                    BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color));
        }
        currentTab.setOnCreateContextMenuListener(contextMenuListener);
        currentTab.setDownloadListener(new DownloadStartListener(this));
        // Page scripts see these two objects as "jsToJava" and "mbrowser"; background tabs get the
        // same pair.
        currentTab.addJavascriptInterface(new JsInterface(), "jsToJava");
        currentTab.addJavascriptInterface(new JsObjectBrowser(activity), "mbrowser");

        // tabHolder hosts a single tab view at a time, so the old view is removed before the new
        // one is added.
        tabHolder.removeAllViews();
        tabHolder.addView(currentTab);
        tabHolder.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color));
        tabs.add(currentTab);
        activeTabIndex = getTabCount() - 1;
        activity.refreshLayout();
        autoHideListener.setWebTab(currentTab);
        return currentTab;
    }

   // 创建后台标签页（不切换到前台）
    public final CustomWebViewTab createBackgroundTab() {
        if (!hasTabCapacity()) {
            Logger.debug("TabManager->createNewTab count=" + this.getTabCount());
            Toast.makeText(activity, activity.getString(R.string.max_tabs_warning), Toast.LENGTH_SHORT).show();
            return null;
        }

        newTabPending = false;

        // The extra true argument builds the tab for background use. Unlike createNewTab, it gets
        // no layout params, is not put into tabHolder, and leaves currentTab and activeTabIndex
        // unchanged, so only the returned reference can load content into it.
        CustomWebViewTab newTab = new CustomWebViewTab(context, activity, toolbarController, true);
        newTab.applySettings();
        if(AppSettings.getInstance().isNightMode()) {
            newTab.setBackgroundColor(
                    BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color));
        }
        newTab.setOnCreateContextMenuListener(contextMenuListener);
        newTab.setDownloadListener(new DownloadStartListener(this));
        newTab.addJavascriptInterface(new JsInterface(), "jsToJava");
        newTab.addJavascriptInterface(new JsObjectBrowser(activity), "mbrowser");
        tabs.add(newTab);

        return newTab;
    }

    // 为已有标签页注册长按菜单
    public final CustomWebViewTab registerTab(CustomWebViewTab tab) {
        // Only the long-press listener is attached; the tab is not added to tabs.
        tab.setOnCreateContextMenuListener(contextMenuListener);
        return tab;
    }

    // 将指定索引的标签页切换为前台显示
    public final CustomWebViewTab activateTab(int index) {

        Logger.debug("TabManager-> setActiveTab i=" + index);

        // Indexes outside the list, such as -1 or tabs.size(), return null before any state
        // changes. Valid indexes first leave home-page mode through showBrowserView.
        if(index >= 0 && index < tabs.size()) ;
        else  return null;

        showBrowserView();

        CustomWebViewTab foreTab = (CustomWebViewTab) tabs.get(index);

        activeTabIndex = index;
        currentTab = foreTab;
        // Swaps the single view in tabHolder. The auto-hide listener then follows the new current
        // tab.
        tabHolder.removeAllViews();
        tabHolder.addView(currentTab);
        tabHolder.invalidate();

        autoHideListener.setWebTab(currentTab);

        return currentTab;
    }

    // ==================== 生命周期管理 ====================

      public final void closeActiveTab() {
        // Removes the tab at activeTabIndex from the list and tears it down: stop loading, clear
        // views and history, free memory, detach from tabHolder, then destroy. activeTabIndex is
        // not updated, so callers must activate or create the next tab. Any exception is only
        // printed.
        try {
            if (getTabCount() > 0) {
                currentTab.stopLoading();
                if (activeTabIndex >= 0 && activeTabIndex < tabs.size()) {
                    CustomWebViewTab item = (CustomWebViewTab) this.tabs.get(this.activeTabIndex);
                    this.currentTab = item;
                    this.autoHideListener.setWebTab(currentTab);
                    // remove(int) removes by position here, whereas closeTab removes by object.
                    this.tabs.remove(this.activeTabIndex);
                }
                currentTab.stopLoading();
                currentTab.removeAllViews();
                currentTab.clearView();
                currentTab.clearHistory();
                currentTab.freeMemory();
                this.tabHolder.removeView(currentTab);
                currentTab.destroy();
                this.newTabPending = false;
                return;
            }
            this.newTabPending = false;
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final int getTabCount() {
        return this.tabs.size();
    }

    /**
     * Reapplies settings to every tab and skips null entries. A failure is rethrown as an
     * AssertionError.
     */
    public final void refreshTabs() {
        try {
            Iterator iterator = this.tabs.iterator();
            while (iterator.hasNext()) {
                CustomWebViewTab webViewTab = (CustomWebViewTab) iterator.next();
                if (webViewTab != null) {
                    webViewTab.applySettings();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ==================== UI 基础设置 ====================

    public final void setContainers(LinearLayout tabHolder, FrameLayout webContainer) {
        // Each call makes a new empty list, so calling this again forgets all existing tabs
        // without destroying them.
        this.tabs = new ArrayList();
        this.tabs.clear();
        this.tabHolder = tabHolder;
        this.webContainer = webContainer;
    }


    public final void bindViews(PageProgressView pageProgressView, PageProgressView secondaryProgressView, TextView portraitAnchor, TextView landscapeAnchor, ImageView iconView) {
        this.pageProgressView = pageProgressView;
        this.secondaryProgressView = secondaryProgressView;
        this.portraitAnchor = portraitAnchor;
        this.landscapeAnchor = landscapeAnchor;
        this.iconView = iconView;
    }

    // 加载 URL
    public final void loadUrl(java.lang.String url) {
        // When a new tab is pending, a fresh foreground tab is opened first so that the URL goes
        // into it.
        if(newTabPending) createNewTab();

        // 切换到WebView视图
        homePageShown = false;
        toolbarController.disableAutoHide();
        toolbarController.applyFullScreenSetting();
        autoHideListener.setWebTab(currentTab);

        // Empty or null input only switches the state to web view mode. Search-like text becomes a
        // search URL. Anything else is kept if it is already a valid URL, or otherwise completed
        // by URLUtil.guessUrl.
        if (!TextUtils.isEmpty(url)) {
            if (UrlUtils.isSearchQuery(url)) {
                url = UrlUtils.toSearchUrl(context, url);
            }else {
                url = URLUtil.isValidUrl(url) ? url : URLUtil.guessUrl(url);
            }
            currentTab.loadUrl(url);
        }
    }

    // ==================== 页面切换 ====================

    // 首页
    public final void showHomePage(boolean removeTab){
        // With removeTab set, the current tab is closed and replaced by a fresh one; closing first
        // frees a slot for the replacement. The screen is then locked to portrait, the web
        // container and both progress views are hidden, both bars are shown, and every button is
        // reset through setAllButtonState(false).
        homePageShown = true;


        Logger.info("TabManager->setToHomePage HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH>" + "true");

        if(removeTab) {
            closeActiveTab();
            createNewTab();
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.webContainer.setVisibility(View.GONE);
        this.pageProgressView.setVisibility(View.GONE);
        this.secondaryProgressView.setVisibility(View.GONE);
        toolbarController.setTopBarVisible(true);
        toolbarController.setBottomBarVisible(true);
        toolbarController.setAllButtonState(false);
        toolbarController.disableAutoHide();
    }

    /**
     * Hides the top bar, lets the activity toggle full screen, reveals the web container if it was
     * gone, and unlocks orientation. A null container is skipped.
     */
    public final void showBrowserView() {
        homePageShown = false;

        toolbarController.setTopBarVisible(false);
        activity.toggleFullScreen();
        try {
            if (this.webContainer != null && this.webContainer.getVisibility() == View.GONE) {
                this.webContainer.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
        }

        // unlock orientation
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Removes tab from the list by identity; the tab itself is not destroyed here. If it was the
     * current tab, the view is cleared and a neighbour is activated, and a fresh tab is created
     * first when the list becomes empty. A neighbour whose URL is null also brings back the home
     * page. Closing a non-current tab only finds currentTab's index again.
     */
    public final void closeTab(CustomWebViewTab tab) {
        if (tab == null) return;

        for (int i = 0; i < tabs.size(); i++) {
            CustomWebViewTab item = (CustomWebViewTab) tabs.get(i);
            if(item == tab && tab == currentTab){
                Logger.debug("tabBack-> mWebViewLists count=" + tabs.size() + "  deleteActiveTab=" + i);

                // 移除指定 tab
                tabs.remove(tab);

                tabHolder.removeAllViews();

                // The previous tab takes over. With [A, B, C] and B current at i=1, removing B
                // leaves [A, C] and index 0 shows A. With A current at i=0, the list becomes [B,
                // C] and B at index 0 is shown.
                if (i > 0) {
                    activeTabIndex = i - 1;
                } else {
                    activeTabIndex = i;
                }
                if (tabs.isEmpty()) {
                    createNewTab();
                }

                CustomWebViewTab nextTab = (CustomWebViewTab)tabs.get(activeTabIndex);
                Logger.debug("deleteActiveTab-> item.getUrl()=" + nextTab.getUrl());
                if (nextTab.getUrl() == null) {
                    // 显示首页
                    activateTab(activeTabIndex);
                    showHomePage(false);
                } else {
                    activateTab(activeTabIndex);
                    tabHolder.invalidate();
                }

            }else if(item == tab){
                // 移除指定 tab
                tabs.remove(tab);
                activeTabIndex = tabs.indexOf(currentTab);
            }
        }
    }

    // ==================== 下载 ====================

    public final void handleDownload(final String url, String mimeType, long contentLength) {
        // A negative length ends here with a network-error toast. A zero length passes and is
        // shown as a zero size.
        if(contentLength < 0){
            Toast.makeText(activity, activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mimeType.contains("image") && url.contains("url=")) {
            String[] tempurl = url.split("&");
            downloadUrl = url;
            for (int i = 0; i < tempurl.length; i++) {
                String part = i == 0 ? tempurl[i].substring(tempurl[i].indexOf('?') + 1) : tempurl[i];
                if (part.startsWith("url=")) {
                    downloadUrl = part.substring("url=".length());
                    try {
                        downloadUrl = URLDecoder.decode(downloadUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            String[] tempurl = url.split("&");
            if (url.indexOf("&") == -1) {
                downloadUrl = url;
            } else {
                downloadUrl = tempurl[0];
            }
        }
        this.fileSize = contentLength;
        String filename = FileUtils.getFileName(downloadUrl);// 得到文件名
        // The extension is the text after the last dot, lowercased. With no dot, lastIndexOf gives
        // -1 and the whole name is used. Only 3gp and mp4 count as video.
        String extension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();// 得到文件尾部后缀
        String type = null;
        // 弹出对话框选择是播放视频还是下载视频，在视频url适用
        if (extension.equals("3gp") || extension.equals("mp4")) {
            type = "video";
        }
        boolean sdCardExist = AppInitializer.isSdCardAvailable();
        if (sdCardExist) {
            Logger.info("enoughSpaceOnTCard->size=" + StorageUtils.getAvailableSizeKb() * 1024L);
            // Free space arrives in KiB and is scaled to bytes before the comparison. For example,
            // 2048 KiB is 2097152 bytes, which is enough for any contentLength below that.
            Boolean isEnoughSize = StorageUtils.getAvailableSizeKb() * 1024L > contentLength;// 判断是否有足够的空间去下载文件
            if (isEnoughSize) {// 判断是否有足够空间
                // Video goes to a play-or-download dialog kept in popupDialog. Its two listeners
                // later read the downloadUrl and fileSize set above, not this method's arguments.
                if ("video".equals(type)) {// 如果是视频类型就显示视频popup选择框
                    // 显示 播放 或 下载 的对话框
                    popupDialog = DialogUtils.showYesNoDialog(context,
                            R.string.play,
                            R.string.download,
                            R.string.video_play_or_download,
                            videoPlayListener,
                            directDownloadListener);
                } else {
                    View localView;
                    TextView filename_txv;
                    TextView filesize_txv;
                    Button ok_bt;
                    Button cancel_bt;
                    try {
                        // The decoded name is used only for display. If decoding fails, the raw
                        // name is kept and the error is printed.
                        filename = URLDecoder.decode(filename, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    localView = View.inflate(context, R.layout.dialog_download_file, null);
                    Dialog alertDialog = new Dialog(context,
                            R.style.CustomDialog);
                    alertDialog.setContentView(localView);
                    filename_txv = (TextView) localView.findViewById(R.id.txv_file_name);
                    filesize_txv = (TextView) localView.findViewById(R.id.txv_filesize);
                    filename_txv.setText(filename);
                    filename_txv.setEnabled(false);
                    if (contentLength > 0) {
                        filesize_txv.setText(AppInitializer.formatFileSize(contentLength));
                    } else {
                        filesize_txv.setText(AppInitializer.formatFileSize(0L));
                    }
                    ok_bt = (Button) localView.findViewById(R.id.ok);
                    cancel_bt = (Button) localView.findViewById(R.id.cancel);
                    // The confirm handler receives the original url rather than downloadUrl.
                    // Cancel goes to DialogDismissListener.
                    ok_bt.setOnClickListener(new DownloadDialogClickListener(this, alertDialog, url, contentLength, context));
                    cancel_bt.setOnClickListener(new DialogDismissListener(this, alertDialog));
                    // Night mode only recolours views of the inflated layout; the dialog style
                    // stays the same.
                    if (AppSettings.getInstance().isNightMode()) {
                        RelativeLayout layout = (RelativeLayout) localView.findViewById(R.id.dialog_download_layout);
                        TextView filenameLabel = (TextView) localView.findViewById(R.id.dialog_down_filename_txv);
                        TextView filesizeLabel = (TextView) localView.findViewById(R.id.dialog_down_filesize_txv);
                        layout.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color_title));
                        ok_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_night_click));
                        cancel_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_night_click));
                        filename_txv.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color_title));
                        filenameLabel.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
                        filesizeLabel.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
                        filename_txv.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
                        filesize_txv.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
                        ok_bt.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
                        cancel_bt.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));

                    }
                    alertDialog.show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.insufficient_space), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.sd_card_error_no_sd), Toast.LENGTH_SHORT).show();
        }
    }

    // list item animation
    // ---------------------------------------------------------------------------------------------------------------
    static void tabPlanAnimation(TabManager manager, View view, int[] coord) {
        // Adds a full-window transparent LinearLayout to the decor view and places view at coord
        // using margins. It then animates the view toward portraitAnchor or landscapeAnchor,
        // depending on the current orientation.
        manager.overlayLayer = null;

        // 在 DecorView 上添加透明遮罩层
        {
            ViewGroup rootFrame = (ViewGroup) manager.activity.getWindow().getDecorView();

            LinearLayout maskLayout = new LinearLayout(manager.activity);
            // 设置布局填充
            maskLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            maskLayout.setId(Integer.MAX_VALUE);
            // 将MaskLayout的背景设为全透明
            maskLayout.setBackgroundResource(android.R.color.transparent);
            rootFrame.addView(maskLayout); // 将MaskLayout添加到最外层布局中
            // Each call adds a new mask layer, and overlayLayer keeps only the latest one.
            manager.overlayLayer = maskLayout;
        }
        manager.overlayLayer.addView(view);// 将ImageView添加到最外层布局中

        {
            int x = coord[0], y = coord[1];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = x; // 控制imageView位置
            params.topMargin = y;
            view.setLayoutParams(params);
        }

        //=====================================================================

        int[] targetCoord = new int[2];
        boolean isLandscape = BrowserMainActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if(!isLandscape){
            manager.portraitAnchor.getLocationInWindow(targetCoord);
        }else {
            manager.landscapeAnchor.getLocationInWindow(targetCoord);
        }

        // The offsets are the anchor's window position minus the starting point. For example, a
        // start of (100, 800) and an anchor at (600, 40) give deltaX 500 and deltaY -760.
        int deltaX = targetCoord[0] - coord[0];
        int deltaY = targetCoord[1] - coord[1];

        // Both translations run together for 300 ms. tMove shifts x from 0 to deltaX linearly
        // while its y goes from 30 to 0. tUp moves y from 30 to deltaY with acceleration. Because
        // the set shares no interpolator, each child keeps its own and the offsets combine.
        TranslateAnimation tMove = new TranslateAnimation(0, deltaX, 30, 0);
        tMove.setInterpolator(new LinearInterpolator());// 和速率有关
        tMove.setRepeatCount(0);// 不重复
        tMove.setFillAfter(true);// 停在移动后位置

        TranslateAnimation tUp = new TranslateAnimation(0, 0, 30, deltaY);
        tUp.setInterpolator(new AccelerateInterpolator());
        tUp.setRepeatCount(0);
        tMove.setFillAfter(true);// 停在移动后位置

        AnimationSet itemAnimation = new AnimationSet(false);
        itemAnimation.setFillAfter(false);// 变换最终状态，true停在最终位置
        itemAnimation.addAnimation(tUp);
        itemAnimation.addAnimation(tMove);
        itemAnimation.setDuration(300);


        view.startAnimation(itemAnimation);
        // The listener is attached after startAnimation but still fires, because the animation
        // begins on the next drawn frame. Its end handler hides the view and makes iconView pop.
        itemAnimation.setAnimationListener(new OpenBoxAnimationListener(manager, view));
    }
    // ---------------------------------------------------------------------------------------------------------------


    public final CustomWebViewTab getActiveTab() {
        return currentTab;
    }


    /**
     * True from construction until loadUrl or showBrowserView runs, and true again after
     * showHomePage.
     */
    public final boolean isHomePageShown() {
        return homePageShown;
    }

    public final PageProgressView getPageProgressView() {
        return pageProgressView;
    }

    public final PageProgressView getSecondaryProgressView() {
        return secondaryProgressView;
    }

    /**
     * Returns the live list, so callers see and can change the same tabs this class manages.
     */
    public final java.util.List getTabs() {
        return tabs;
    }

    /**
     * Must run before any tab creation or loadUrl, since those use both the toolbar controller and
     * the auto-hide listener created here.
     */
    public final void initController(ToolbarController toolbarController) {
        this.autoHideListener = new UrlBarAutoHideListener(context, toolbarController);
        this.toolbarController = toolbarController;
    }

}
