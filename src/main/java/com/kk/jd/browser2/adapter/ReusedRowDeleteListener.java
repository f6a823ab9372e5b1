package com.kk.jd.browser2.adapter;

import android.view.View;

import com.kk.jd.browser2.ui.launcher.StartPageRepository;

/**
 * Same removal as DeleteItemListener; ShortcutAdapter attaches this one when a row view is reused.
 */
final class ReusedRowDeleteListener implements View.OnClickListener {
	final ShortcutAdapter adapter;
	private final int position;
	private final String url;

	ReusedRowDeleteListener(ShortcutAdapter adapter, int position, String url) {
		this.adapter = adapter;
		this.position = position;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		StartPageRepository startPageRepository = new StartPageRepository(this.adapter.context);
		this.adapter.items.remove(this.position);
		startPageRepository.removeItem(this.url);
		this.adapter.notifyDataSetChanged();
	}
}
