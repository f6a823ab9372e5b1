/*
 * Popup menu offering three user agent choices from the pop_menu_setting_useragent layout. Item
 * lookup happens in setupViews and click wiring in setupListeners. The constructor only sets the
 * animation style and, in night mode, recolours the dividers, background and items. A tap on an
 * item calls the matching UserAgentListener method, if one is set, and then closes the popup.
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

public final class UserAgentMenu extends BasePopupWindow implements View.OnClickListener {

	private Context context;
	private HandyTextView firstItem;
	private HandyTextView secondItem;
	private HandyTextView thirdItem;
    private UserAgentListener listener;

    public UserAgentMenu(Context context, int width) {
		super(LayoutInflater.from(context).inflate(
				R.layout.pop_menu_setting_useragent, null), width);
		this.context = context;
        setAnimationStyle(R.style.PopupAnimationAlpha);

		// This block dereferences the three item fields, which are assigned only in setupViews, so
		// they must already be set when it runs; the night mode setting at construction time
		// decides the styling.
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

	/**
	 * Finds the three items by id; their labels come from the layout, since no text is set here.
	 */
	@Override
	public final void setupViews() {
        firstItem = (HandyTextView) findViewById(R.id.text_view1);
        secondItem = (HandyTextView) findViewById(R.id.text_view2);
        thirdItem = (HandyTextView) findViewById(R.id.text_view3);
	}

    public final void setListener(UserAgentListener listener) {
        this.listener = listener;
    }

    @Override
	public final void setupListeners() {
		firstItem.setOnClickListener(this);
		secondItem.setOnClickListener(this);
		thirdItem.setOnClickListener(this);
	}

	/**
	 * Routes text_view1, text_view2 and text_view3 to the first, second and third agent callbacks;
	 * with no listener, or with another id, the tap still dismisses the menu.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
        case R.id.text_view1:
            if (listener != null) {
                listener.onFirstAgent();
            }
            break;
        case R.id.text_view2:
            if (listener != null) {
                listener.onSecondAgent();
            }
            break;
        case R.id.text_view3:
            if (listener != null) {
                listener.onThirdAgent();
            }
            break;
		}

		this.dismiss();
	}
}
