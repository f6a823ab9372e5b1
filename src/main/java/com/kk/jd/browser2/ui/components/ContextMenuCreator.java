/*
 * Builds the long-press popup for a web tab. It asks the WebView what lay under the touch and
 * picks one of three popup modes from the hit type. It then shows the popup at the last touch-down
 * point recorded by the tab manager's auto-hide listener. Item clicks go to the tab manager's
 * shared menu item listener, so every popup action works on the same tab state.
 */
package com.kk.jd.browser2.ui.components;

import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

import com.kk.jd.browser2.ui.widget.popupmenu.PopupMenu;

final class ContextMenuCreator implements View.OnCreateContextMenuListener {
    final TabManager tabManager;

    ContextMenuCreator(TabManager manager) {
        tabManager = manager;
    }

    public final void onCreateContextMenu(ContextMenu menu, View view,
                                           ContextMenu.ContextMenuInfo menuInfo) {
        WebView webView = (WebView)view;
        // The hit test describes the last touch on this WebView, and getExtra() carries the image
        // source or link address for the image and anchor types handled below.
        WebView.HitTestResult result = webView.getHitTestResult();
        PopupMenu popup = new PopupMenu(tabManager.activity);
        int type = result.getType();
        // Image hits, plain or inside a link, get the "img" mode and link hits get the "src" mode.
        // Every other type, including an unknown hit, falls through to "ad".
        switch(type){
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // 加载img
                popup.show(webView,
                        result.getExtra(),
                        tabManager.autoHideListener.downX,
                        tabManager.autoHideListener.downY,
                        "img");
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
            case WebView.HitTestResult.ANCHOR_TYPE:
            case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                popup.show(webView,
                        result.getExtra(),
                        tabManager.autoHideListener.downX,
                        tabManager.autoHideListener.downY,
                        "src");
                break;
            default:
                popup.show(webView,
                        result.getExtra(),
                        tabManager.autoHideListener.downX,
                        tabManager.autoHideListener.downY,
                        "ad");
                break;
        }

        popup.setItemClickListener(tabManager.menuItemListener);
    }
}
