package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DisplayUtils;

/**
 * One row of the tab list: the tab's number and title, and a close button that hands the tab to
 * the remove listener.
 */
public final class NavTabViewListItem extends LinearLayout implements View.OnClickListener {
    final CustomWebViewTab tab;
    OnTabSelectedListener tabSelectedListener;
    private final TabRemoveListener removeListener;

    public NavTabViewListItem(Context context, int position, CustomWebViewTab tab, TabRemoveListener removeListener) {
        super(context);
        this.tab = tab;
        this.removeListener = removeListener;
        // 12 dp on every side, converted to pixels for this screen.
        int padding = DisplayUtils.dipToPx(context, 12.0F);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        // The home page has no title, so its row shows the app's name.
        String title = tab.getTitle();
        TextView titleView = new TextView(context);
        titleView.setSingleLine(true);
        // Numbers count from 1, so position 0 shows as "1. ".
        titleView.setText((position + 1) + ". " + (TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title));
        // Width 0 with weight 1 gives the title only the space the button leaves, so a long title
        // cannot push the button off the row.
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(this);
        addView(closeButton);
    }

    /**
     * The close button was tapped.
     */
    @Override
    public final void onClick(View view) {
        // The row does not remove itself; the listener decides what happens to the tab.
        removeListener.onTabRemove(tab);
    }
}
