/*
 * Feeds a Menu's items to a ListView as rows of icon and title, reading each position straight
 * from the menu so row order matches the menu's index order.
 */
package com.kk.jd.browser2.ui.widget.popupmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.jd.browser2.R;

final class MenuAdapter extends BaseAdapter {

	private final Menu menu;
	private final Context context;

	public MenuAdapter(Context context, Menu menu) {
		this.context = context;
		this.menu = menu;
	}

	public final int getCount() {
		return menu.size();
	}

	public final Object getItem(int position) {
		return menu.getItem(position);
	}

	public final long getItemId(int position) {
		return menu.getItem(position).getItemId();
	}

	/**
	 * Rows are recycled: a new row is inflated only when convertView is null, and its ViewHolder
	 * is stored as the tag so reuse skips the findViewById lookups. Icon and title are set on
	 * every call because a recycled row still shows its previous item.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		MenuItem item = menu.getItem(position);
		if (view == null) {
			view = View.inflate(context, R.layout.popup_menu_item, null);
			holder = new ViewHolder(this,
					(ImageView) view.findViewById(R.id.popup_icon),
					(TextView) view.findViewById(R.id.popup_title));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.icon.setImageDrawable(item.getIcon());
		holder.title.setText(item.getTitle());

		return view;
	}
}
