/*
 * Bridges taps on list rows to the popup menu: a tap closes the popup first, then hands the tapped
 * MenuItem to the owner's listener when one is set.
 */
package com.kk.jd.browser2.ui.widget.popupmenu;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final PopupMenu owner;

	ItemClickListener(PopupMenu p) {
		owner = p;
	}

	public final void onItemClick(AdapterView adapterView, View row, int position, long id) {
		owner.dismiss();
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onMenuItemClick((MenuItem) owner.adapter.getItem(position));
		}
	}
}
