package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView used for the rows of the setting popups, inflated from their layouts.
 */
public class HandyTextView extends TextView {

    /**
     * Only the XML constructor exists, so the view can be inflated but not built in code.
     */
    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
