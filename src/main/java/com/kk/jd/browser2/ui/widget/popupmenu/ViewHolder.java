/*
 * Caches a menu row's icon and title views so MenuAdapter can refill a recycled row without
 * finding them again.
 */
package com.kk.jd.browser2.ui.widget.popupmenu;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final MenuAdapter adapter;
	public ImageView icon;
	public TextView title;

	public ViewHolder(MenuAdapter adapter, ImageView icon, TextView title) {
		this.adapter = adapter;
		this.icon = icon;
		this.title = title;
	}
}
