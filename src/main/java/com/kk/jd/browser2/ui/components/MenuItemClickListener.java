/*
 * Runs the action chosen in a tab's long-press popup. Each item carries an Intent whose extras
 * hold the target under "EXTRA_ID_URL", and the item id selects what the tab manager does with it.
 * Returning true marks the click as handled even when the extras bundle is missing. Unknown ids
 * and items without an Intent return false.
 */
package com.kk.jd.browser2.ui.components;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.download.provider.DownloadHelper;
import com.kk.jd.browser2.ui.snackbar.SnackbarDialog;
import com.kk.jd.browser2.ui.snackbar.SnackbarType;
import com.kk.jd.browser2.utils.DisplayUtils;

final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final TabManager tabManager;

    MenuItemClickListener(TabManager manager) {
        tabManager = manager;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        String url;
        // A click without an item, or an item without an Intent, is reported as not handled.
        if (item == null) return false;
        if (item.getIntent() == null) return false;
        Bundle bundle = item.getIntent().getExtras();

        switch (item.getItemId()) {
            // 在当前标签页打开链接
            case 11: {
                if (bundle != null) {
                    url = bundle.getString("EXTRA_ID_URL");
                    tabManager.loadUrl(url);
                }
                return true;
            }
            // 在新标签页中打开
            case 12: {
                if (bundle != null) {
                    // createNewTab makes the new tab current, so the manager's loadUrl lands in
                    // it. When seven tabs already exist it shows a toast and returns null, and
                    // nothing is loaded.
                    CustomWebViewTab webView = tabManager.createNewTab();
                    if (webView != null) {
                        url = bundle.getString("EXTRA_ID_URL");
                        tabManager.loadUrl(url);
                    }
                }
                return true;
            }
            // 下载
            case 13: {
                if (bundle != null) {
                    url = bundle.getString("EXTRA_ID_URL");
                    // An address the helper already knows only gets a toast. Otherwise it is
                    // queued, and a snackbar offers to open the download list through
                    // OpenDownloadListListener, which reaches the activity through this listener.
                    if (DownloadHelper.getInstance(tabManager.activity).exists(url)) {
                        Toast.makeText(tabManager.activity, tabManager.activity.getString(R.string.down_file_alread_exist),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        DownloadHelper.getInstance(tabManager.activity).enqueue(url);
                        // 弹出下载提示
                        new SnackbarDialog(
                                tabManager.activity,
                                SnackbarType.TOAST,
                                tabManager.activity.getResources().getString(R.string.download_remind_message),
                                tabManager.activity.getResources().getString(R.string.download_remind_message2),
                                new OpenDownloadListListener(this)
                        ).show();
                    }
                }
                return true;
            }
            // 分享
            case 16: {
                if (bundle != null) {
                    url = bundle.getString("EXTRA_ID_URL");
                    DisplayUtils.share(tabManager.activity, "", url);
                }
                return true;
            }
            // 复制地址
            case 14: {
                if (bundle != null) {
                    url = bundle.getString("EXTRA_ID_URL");
                    DisplayUtils.copyText(tabManager.activity, url,
                            tabManager.activity.getString(R.string.url_copy_message));
                }
                return true;
            }
            // 加入计划：后台标签页打开并播放动画
            case 17: {
                if (bundle != null) {
                    // Unlike case 12, the background tab does not become current, so the URL is
                    // loaded on the returned tab itself rather than through the manager.
                    CustomWebViewTab webView = tabManager.createBackgroundTab();
                    if (webView != null) {
                        url = bundle.getString("EXTRA_ID_URL");
                        webView.loadUrl(url);

                        // The float touch point is truncated to int, for example a downX of 120.7
                        // becomes 120, and it becomes the starting position of the flying image.
                        int[] coordinate = new int[]{(int) tabManager.autoHideListener.downX,
                                (int) tabManager.autoHideListener.downY};// 长按时的触点坐标
                        // The image is kept on the manager as openBoxImage. tabPlanAnimation
                        // places it on an overlay over the window and animates it.
                        tabManager.openBoxImage = new ImageView(tabManager.context);
                        tabManager.openBoxImage.setImageResource(R.drawable.bg_open_box);
                        TabManager.tabPlanAnimation(tabManager, tabManager.openBoxImage, coordinate);
                    }
                }
                return true;
            }

            // 标记除去广告
            case 18: {
                if (bundle != null) {
                    // The script is read from a raw resource on every click and prefixed with
                    // "javascript:" so that the current tab runs it in the loaded page. The URL
                    // extra is not used; the bundle only has to exist.
                    tabManager.currentTab.loadUrl("javascript:" +
                            DisplayUtils.readRawText(tabManager.activity, R.raw.exec_mark_ad));
                }
                return true;
            }
        }
        return false;
    }
}
