/*
 * Popup menu offering three font size choices, labelled from the font_size_values string array.
 * The constructor inflates the layout, fills and wires the three items and, in night mode,
 * recolours the dividers, background and items, so setupViews and setupListeners have nothing left
 * to do. A tap on an item calls the matching FontSizeListener method, if one is set, and then
 * closes the popup.
 */
package com.kk.jd.browser2.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.components.BasePopupWindow;
import com.kk.jd.browser2.ui.components.HandyTextView;

public final class FontSizeMenu extends BasePopupWindow implements
		View.OnClickListener {

	private Context context;
	private HandyTextView firstItem;
	private HandyTextView secondItem;
	private HandyTextView thirdItem;
    private FontSizeListener listener;

	public FontSizeMenu(Context context, int width) {
		super(LayoutInflater.from(context).inflate(
				R.layout.pop_menu_setting_font_size, null), width);
        this.context = context;
		this.setAnimationStyle(R.style.PopupAnimationAlpha);

		// The array must hold at least three entries, since indices 0 to 2 are read below; entry 0
		// labels text_view1, entry 1 text_view2 and entry 2 text_view3.
		String arr[] = this.context.getResources().getStringArray(R.array.font_size_values);

        firstItem = (HandyTextView) findViewById(R.id.text_view1);
		firstItem.setText(arr[0]);
        secondItem = (HandyTextView) findViewById(R.id.text_view2);
		secondItem.setText(arr[1]);
        thirdItem = (HandyTextView) findViewById(R.id.text_view3);
		thirdItem.setText(arr[2]);

		firstItem.setOnClickListener(this);
		secondItem.setOnClickListener(this);
		thirdItem.setOnClickListener(this);

		// Night mode is read once here, so switching the theme later does not restyle a menu
		// already built.
		if (AppSettings.getInstance().isNightMode()) {
			LinearLayout browser_type_pop_layout = (LinearLayout) findViewById(R.id.browser_type_pop_layout);
			View line1 = findViewById(R.id.menu_set_line1);
			View line2 = findViewById(R.id.menu_set_line2);

			line1.setBackgroundColor(this.context.getResources().getColor(
					R.color.theme_night_mode_color_border));
			line2.setBackgroundColor(this.context.getResources().getColor(
					R.color.theme_night_mode_color_border));
			browser_type_pop_layout.setBackgroundColor(this.context
					.getResources().getColor(
							R.color.theme_night_mode_color_title));
			firstItem.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.button_night_click2));
			secondItem.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.button_night_click2));
			thirdItem.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.button_night_click2));

			firstItem.setTextColor(this.context.getResources().getColor(
					R.color.theme_night_mode_color_font));
			secondItem.setTextColor(this.context.getResources().getColor(
					R.color.theme_night_mode_color_font));
			thirdItem.setTextColor(this.context.getResources().getColor(
					R.color.theme_night_mode_color_font));
		} 
	}

	@Override
	public final void setupViews() {
	}

    /**
     * May be set any time before a tap; with no listener a tap only closes the menu.
     */
    public final void setListener(FontSizeListener listener) {
        this.listener = listener;
    }

    @Override
	public final void setupListeners() {
	}

	/**
	 * Maps the tapped view's id to the first, second or third size callback; any click, matched or
	 * not, ends by dismissing the popup.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
        case R.id.text_view1:
            if (listener != null) {
                listener.onFirstSize();
            }
            break;
        case R.id.text_view2:
            if (listener != null) {
                listener.onSecondSize();
            }
            break;
        case R.id.text_view3:
            if (listener != null) {
                listener.onThirdSize();
            }
            break;
		}

		this.dismiss();
	}
}
