package com.kk.jd.browser2.ui.widget.popup;

import android.graphics.drawable.Drawable;

/**
 * One engine in an EngineList: the value handed to the listener when it is chosen (the engine's
 * name), the title shown and the icon shown above it.
 */
public final class EngineItem {
	/**
	 * Passed as is to onItemSelected, so the listener gets this same String object.
	 */
	private final String value;
	private final String title;
	private final Drawable icon;

	public EngineItem(String value, String title, Drawable icon) {
		this.value = value;
		this.title = title;
		this.icon = icon;
	}

	public final String getValue() {
		return value;
	}

	public final String getTitle() {
		return title;
	}

	public final Drawable getIcon() {
		return icon;
	}
}
