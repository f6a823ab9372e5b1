/*
 * A RelativeLayout subclass that adds no behavior. Its three constructors pass straight to the
 * superclass, so it can be inflated from XML or built in code.
 */
package com.kk.jd.browser2.download.provider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DownloadItem extends RelativeLayout {

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadItem(Context context) {
        super(context);
    }

    public DownloadItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
