/*
 * Popup for a single history item offering share and delete actions. The views are looked up in
 * setupViews and the two buttons are wired in setupListeners. A tap forwards to the
 * HistoryMenuListener, if one is set, and then dismisses the popup.
 */
package com.kk.jd.browser2.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.BasePopupWindow;

/**
 * HistoryMenu pop up for history item
 *
 */
public final class HistoryMenu extends BasePopupWindow implements View.OnClickListener {


	private TextView titleView;
	private LinearLayout shareButton;
	private LinearLayout deleteButton;

    private HistoryMenuListener listener;

	public HistoryMenu(Context context, int width) {
		super(LayoutInflater.from(context).inflate(
				R.layout.pop_menu_history, null), width);
		this.setAnimationStyle(R.style.PopupAnimationAlpha);
	}

	@Override
	public final void setupViews() {
		titleView = (TextView) findViewById(R.id.title);
		shareButton = (LinearLayout) findViewById(R.id.share);
		deleteButton = (LinearLayout) findViewById(R.id.delete);
	}

    /**
     * Replacing the listener affects only taps made afterwards.
     */
    public final void setListener(HistoryMenuListener listener) {
        this.listener = listener;
    }

    @Override
	public final void setupListeners() {
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * Share and delete map to onShare and onDelete; a null listener is skipped, but the popup
	 * still closes after either tap.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
        case R.id.share:
            if (listener != null) {
                listener.onShare();
            }
            break;
        case R.id.delete:
            if (listener != null) {
                listener.onDelete();
            }
            break;
		}

		this.dismiss();
	}
}
