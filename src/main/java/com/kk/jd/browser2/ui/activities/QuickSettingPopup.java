/*
 * Builds and shows a popup of eight grid cells, each with an icon and a label. Cells tied to a
 * boolean preference take their icon and label from the on or off arrays, according to that
 * preference's value. Taps go through QuickSettingItemClickListener to menuListener, and a tap on
 * the main layout closes the popup through QuickSettingCloseListener. QuickSettingDismissListener
 * clears showing on dismissal. As a ThemeListener, the popup repaints its setting panel for "day"
 * and "moon".
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.MenuEventListener;
import com.kk.jd.browser2.ui.theme.ThemeListener;
import com.kk.jd.browser2.ui.theme.ThemeViews;
import com.kk.jd.browser2.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuickSettingPopup implements ThemeListener {
    MenuEventListener menuListener;
    boolean showing;
    private LayoutInflater inflater;
    private RelativeLayout mainLayout;
    private View.OnClickListener mainClickListener;
    private GridView gridView;
    private ArrayList items;
    private Context context;
    PopupWindow popup;
    private LinearLayout settingPanel;

    public QuickSettingPopup(final Context context) {
        super();
        this.inflater = null;
        this.items = new ArrayList();
        this.showing = false;
        this.mainClickListener = new QuickSettingCloseListener(this);
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * showing is false until the first show, so the still-null popup is not touched.
     */
    public final void hide() {
        if (this.showing) {
            this.popup.dismiss();
        }
    }

    public final void show(final View contentView) {
        // The height is the screen height minus 67 dp, or minus 62 dp when Build.MODEL starts with
        // "MI". Orientation changes only the layout and the offset, not the height.
        int popupHeight = this.context.getResources().getDisplayMetrics().heightPixels - DisplayUtils.dipToPx(this.context, 67.0f);
        if (Build.MODEL.startsWith("MI")) {
            popupHeight += DisplayUtils.dipToPx(this.context, 5.0f);
        }
        final int orientation = this.context.getResources().getConfiguration().orientation;
        int offsetY;
        final RelativeLayout layout;
        // Only landscape takes this branch and its layout is placed 90 dp down; portrait and any
        // other value use the portrait layout at the top.
        if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout = (RelativeLayout)this.inflater.inflate(R.layout.quick_setting_matrix_landscape, null);
            offsetY = DisplayUtils.dipToPx(this.context, 90.0f);
        }
        else {
            layout = (RelativeLayout)this.inflater.inflate(R.layout.quick_setting_matrix, null);
            offsetY = 0;
        }
        this.mainLayout = (RelativeLayout)layout.findViewById(R.id.relative_layout_main);
        this.settingPanel = (LinearLayout)layout.findViewById(R.id.setting_pop);
        this.gridView = (GridView)layout.findViewById(R.id.setting_grid_view);
        this.gridView.setFocusableInTouchMode(true);
        this.gridView.setOnItemClickListener(new QuickSettingItemClickListener(this));
        // The five arrays are parallel: index i in each describes cell i, and the loop below reads
        // eight entries from every one of them.
        final int[] onIcons = { R.drawable.setting_bookmark, R.drawable.setting_history, R.drawable.setting_fullscreen_n, R.drawable.setting_image_enable, R.drawable.setting_download, R.drawable.day_mode, R.drawable.setting_setting, R.drawable.setting_exit };
        final int[] offIcons = { R.drawable.setting_bookmark, R.drawable.setting_history, R.drawable.setting_fullscreen_y, R.drawable.setting_image_disable, R.drawable.setting_download, R.drawable.moon_model, R.drawable.setting_setting, R.drawable.setting_exit };
        final int[] onTexts = { R.string.bookmark, R.string.history, R.string.full_screen_no, R.string.image_enable, R.string.download_manager, R.string.day_mode, R.string.setting_more, R.string.exit };
        final int[] offTexts = { R.string.bookmark, R.string.history, R.string.full_screen_yes, R.string.image_disable, R.string.download_manager, R.string.night_mode, R.string.setting_more, R.string.exit };
        // entries with an empty key keep the state of the previous entry
        final String[] prefKeys = { "", "", "fullscreen", "load_images", "", "night_mode", "", "" };
        final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // enabled starts false, so cells 0 and 1, which come before any key, use the off arrays.
        boolean enabled = false;
        for (int i = 0; i < 8; ++i) {
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            // The != compares references. It skips the empty entries because equal string literals
            // are one interned object, so a computed empty string here would not be skipped.
            if (prefKeys[i] != "") {
                // A missing preference counts as false. For example, fullscreen true gives cell 2
                // setting_fullscreen_n with full_screen_no, and night_mode true gives cell 5 the
                // day_mode icon and text.
                enabled = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(prefKeys[i], false);
            }
            // Cells 4, 6 and 7 inherit the previous key's state, but their on and off entries are
            // identical, so the carried value shows no difference.
            if (enabled) {
                hashMap.put("itemImage", onIcons[i]);
                hashMap.put("itemText", this.context.getResources().getString(onTexts[i]));
            }
            else {
                hashMap.put("itemImage", offIcons[i]);
                hashMap.put("itemText", this.context.getResources().getString(offTexts[i]));
            }
            list.add(hashMap);
        }
        SimpleAdapter adapter;
        // Night mode changes only the row layout; both adapters map itemImage to item_image and
        // itemText to item_text.
        if (AppSettings.getInstance().isNightMode()) {
            adapter = new SimpleAdapter(this.context, list, R.layout.night_model_quick_setting_item, new String[] { "itemImage", "itemText" }, new int[] { R.id.item_image, R.id.item_text });
        }
        else {
            adapter = new SimpleAdapter(this.context, list, R.layout.quick_setting_item, new String[] { "itemImage", "itemText" }, new int[] { R.id.item_image, R.id.item_text });
        }
        gridView.setAdapter(adapter);
        ThemeViews.bindNightBarBackground(this.settingPanel, this);
        // A new layout and window are built on every show; the window is full width, focusable,
        // and dismissed by touches outside it.
        this.popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popup.setFocusable(true);
        this.popup.setOutsideTouchable(true);
        this.popup.setAnimationStyle(R.style.PopupAnimation);
        this.popup.update();
        this.mainLayout.setOnClickListener(this.mainClickListener);
        this.popup.setOnDismissListener(new QuickSettingDismissListener(this));
        this.popup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, offsetY);
        this.showing = true;
    }

    public final void setMenuListener(final MenuEventListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onThemeChanged(final String mode) {
        // settingPanel is assigned in show, so this acts on the panel from the latest show; modes
        // other than "day" and "moon" change nothing.
        if ("day".equals(mode)) {
            ThemeViews.restoreBackground(this.settingPanel);
        }
        else if ("moon".equals(mode)) {
            ThemeViews.setPopWindowBackground(this.settingPanel);
        }
    }
}
