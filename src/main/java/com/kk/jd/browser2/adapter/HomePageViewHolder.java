/*
 * Caches a shortcut cell's icon, title and delete button views, so recycled cells skip repeated
 * lookups.
 */
package com.kk.jd.browser2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HomePageViewHolder {
	ImageView deleteButton;
	ImageView icon;
	TextView title;

	HomePageViewHolder() {
	}
}
