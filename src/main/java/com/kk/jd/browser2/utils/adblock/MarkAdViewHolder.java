/*
 * Holds one row's site label, hit-count label and remove button.
 */
package com.kk.jd.browser2.utils.adblock;

import android.widget.Button;
import android.widget.TextView;

class MarkAdViewHolder {
	public MarkAdViewHolder() {
	}

	TextView title;
	TextView hittimes;
	Button removeButton;
}
