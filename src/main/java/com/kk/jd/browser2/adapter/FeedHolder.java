/*
 * Caches one feed_item row's add button, title, url and icon views so LauncherAddAdapter can
 * rebind a recycled row without looking them up.
 */
package com.kk.jd.browser2.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

final class FeedHolder {
    ImageButton addButton;
    TextView titleView;
    TextView urlView;
    NetworkImageView iconView;
    final LauncherAddAdapter owner;
    FeedHolder(LauncherAddAdapter owner) {
    	this.owner=owner;
	}
}
