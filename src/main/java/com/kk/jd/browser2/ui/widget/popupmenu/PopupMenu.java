/*
 * Shows a context popup listing actions for a URL at a touch point inside a parent view. The
 * constructor inflates the list once and wires row taps to ItemClickListener; each show call
 * builds a new PopupWindow around that same content, fills a new MenuImpl chosen by the ms_type
 * string and installs a new MenuAdapter. ItemClickListener reads the package-visible adapter and
 * itemClickListener fields, so setItemClickListener should be called before a row can be tapped.
 */
package com.kk.jd.browser2.ui.widget.popupmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;

public final class PopupMenu {
	private final Context context;
	private final View contentView;
	private final ListView listView;
	MenuAdapter adapter;
	/**
	 * Replaced on every show, so dismiss closes only the most recent window; it stays null until
	 * the first show.
	 */
	private PopupWindow popupWindow;
	MenuItem.OnMenuItemClickListener itemClickListener;

	public PopupMenu(Context context) {
		this.context = context;
		contentView = View.inflate(context, R.layout.popup_menu, null);
		listView = contentView.findViewById(R.id.listview);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	public final PopupMenu setItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
		itemClickListener = onMenuItemClickListener;
		return this;
	}

	public final void dismiss() {
		if (popupWindow != null){
            popupWindow.dismiss();
        }
	}

	/** Shows the menu for the given url at the touch point (x, y) inside parent; ms_type selects the items. */
	public final void show(View parent, String url, float x, float y, String ms_type) {
		Menu menu;
		int width = parent.getWidth();
		int height = parent.getHeight();
        // The popup is a third of the parent's width, with a height fraction chosen by type: for a
        // 900x1600 parent, img or httpsrc gives 300x400, ad gives 300x145 (1600 / 11 in integer
        // division), and anything else 300x320.
        if (ms_type.equals("img") || ms_type.equals("httpsrc")) {
            popupWindow = new PopupWindow(contentView, width / 3,
                    height / 4, true);
        } else if (ms_type.equals("ad")) {
            popupWindow = new PopupWindow(contentView, width / 3,
                    height / 11, true);
        } else {
            popupWindow = new PopupWindow(contentView, width / 3,
                    height / 5, true);
        }

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		// 获取当前View在屏幕上的位置(x,y)
		int[] location = new int[2];
		parent.getLocationOnScreen(location);

		menu = new MenuImpl(context);
		// One Intent carrying the URL under EXTRA_ID_URL is shared by every item, so items differ
		// only in id and title, and the URL is reached through any item's getIntent.
		Intent anIntent = new Intent();
		anIntent.putExtra("EXTRA_ID_URL", url);
		if (ms_type.equals("img")) {
			menu.add(0, 11, 0, R.string.view_image).setIntent(anIntent);
            menu.add(0, 17, 0, R.string.bg_open_src).setIntent(anIntent);
			menu.add(0, 14, 0, R.string.copy_image_url).setIntent(anIntent);
			menu.add(0, 13, 0, R.string.download_image).setIntent(anIntent);
			menu.add(0, 16, 0, R.string.share_image_url).setIntent(anIntent);
            // The mark-as-ad entry is added only when the main activity reports ad blocking
            // active; for the ad type this can leave the menu with no rows.
            if (BrowserMainActivity.getInstance().isAdBlockActive()){
                menu.add(0, 18, 0, R.string.mark_is_ad).setIntent(anIntent);
            }
		} else if (ms_type.equals("src")) {
            menu.add(0, 17, 0, R.string.bg_open_src).setIntent(anIntent);
            menu.add(0, 12, 0, R.string.open_new_src).setIntent(anIntent);
            menu.add(0, 14, 0, R.string.copy_src_url).setIntent(anIntent);
            menu.add(0, 16, 0, R.string.share_src_url).setIntent(anIntent);
            if (BrowserMainActivity.getInstance().isAdBlockActive()){
                menu.add(0, 18, 0, R.string.mark_is_ad).setIntent(anIntent);
            }
		}else if(ms_type.equals("ad")){
            if (BrowserMainActivity.getInstance().isAdBlockActive()){
                menu.add(0, 18, 0, R.string.mark_is_ad).setIntent(anIntent);
            }
        }

		adapter = new MenuAdapter(context, menu);
		listView.setAdapter(adapter);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// These return the width and height given to the PopupWindow constructor above.
		int lwidth = popupWindow.getWidth();
		int lheight = popupWindow.getHeight();
		// showAsDropDown places the popup below parent, so the y offset starts at minus the
		// parent's height to reach its top and then adds the touch y. When the popup would pass
		// the right or bottom edge it moves left or up by its own size: with width 900, x 700 and
		// popup width 300, 700 + 300 >= 900, so the x offset becomes 400.
		if (lwidth + x >= width && lheight + y >= height) {
			popupWindow.showAsDropDown(parent, (int) x - lwidth, -parent.getHeight() + (int) y - lheight);
		} else if (lwidth + x >= width) {
			popupWindow.showAsDropDown(parent, (int) x - lwidth, -parent.getHeight() + (int) y);
		} else if (lheight + y >= height) {
			popupWindow.showAsDropDown(parent, (int) x, -parent.getHeight() + (int) y - lheight);
		} else {
			popupWindow.showAsDropDown(parent, (int) x, -parent.getHeight() + (int) y);
		}

	}

}
