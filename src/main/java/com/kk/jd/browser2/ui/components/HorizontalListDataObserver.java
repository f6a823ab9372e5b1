/*
 * Forwards adapter events to the horizontal list. A change marks the data dirty while holding the
 * list's lock, and an invalidation resets the list; both then redraw and request a new layout.
 */
package com.kk.jd.browser2.ui.components;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView horizontallistview) {
        super();
        listView = horizontallistview;
    }

    @Override
    public final void onChanged() {
        synchronized (listView) {
            listView.markDataChanged();
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
