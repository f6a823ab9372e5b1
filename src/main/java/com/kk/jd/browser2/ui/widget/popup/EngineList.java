package com.kk.jd.browser2.ui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Popup under an anchor view listing search engines, each as its icon over its title, in the given
 * number of columns. Choosing one closes the popup and tells the listener.
 */
public final class EngineList extends PopupWindow implements View.OnClickListener {
	private final ArrayList<EngineItem> items = new ArrayList<EngineItem>();
	private final GridLayout grid;
	private ItemSelectListener listener;

	public EngineList(Context context, int columns) {
		super(context);
		grid = new GridLayout(context);
		grid.setColumnCount(columns);
		setContentView(grid);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable with a background, so a tap outside or the back key closes it.
		setFocusable(true);
		// Without a background drawable, a tap outside does not close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/** Items are shown, and numbered for getItem, in the order they are added. */
	public final void addItem(EngineItem item) {
		items.add(item);
		TextView view = new TextView(grid.getContext());
		view.setText(item.getTitle());
		view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
		// Padding is in raw pixels, so the spacing looks smaller on denser screens.
		view.setPadding(20, 20, 20, 20);
		view.setOnClickListener(this);
		grid.addView(view);
	}

	public final EngineItem getItem(int position) {
		return items.get(position);
	}

	public final void setOnItemClickListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public final void show(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public final void onClick(View view) {
		// The grid holds only item views, added in the same order as items, so the child index is
		// the list position.
		int position = grid.indexOfChild(view);
		// Closed first, so the popup is gone even if the listener throws.
		dismiss();
		// A listener must be set before any item can be tapped.
		listener.onItemSelected(this, position, items.get(position).getValue());
	}
}
