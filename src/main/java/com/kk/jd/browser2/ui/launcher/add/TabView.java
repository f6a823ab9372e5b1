/*
 * A tab label in TabPageIndicator that stores its page index for click handling. If its natural
 * width is larger than the indicator's maxTabWidth, it measures itself again at exactly that
 * width.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.content.Context;
import android.widget.TextView;

import com.kk.jd.browser2.R;

final class TabView extends TextView {

    final TabPageIndicator indicator;
    int index;

    public TabView(TabPageIndicator indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a cap of 400 px, a label that measures 520 px is remeasured at exactly 400 px. A
        // cap of -1 or 0 leaves the width alone.
        if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
