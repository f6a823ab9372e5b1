/*
 * Shows the About screen: it inflates about_activity with no title bar and recolors the header,
 * body, texts and check button when AppSettings reports night mode. It writes the version line as
 * the version_information string, a colon and a space, then the name from AppUtils.getVersionName.
 * The check button is wired to AboutVersionListener and the back row to BackClickListener, each
 * given this activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.AppUtils;

public class AboutActivity extends Activity {

	private Button checkButton;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if content has
		// already been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);
		// Looked up ahead of the night-mode branch because that branch restyles it, and the click
		// listener is attached to this same reference later.
		checkButton = (Button) findViewById(R.id.check);
		if(AppSettings.getInstance().isNightMode()) {
			//更改背景;
			RelativeLayout mainLayout=(RelativeLayout) findViewById(R.id.layout_about_version);
			RelativeLayout topLayout=(RelativeLayout) findViewById(R.id.layout_top);
			TextView backTextView=(TextView)findViewById(R.id.about_back_tv);
			TextView appNameTextView=(TextView)findViewById(R.id.app_name);
			TextView versionTextView=(TextView)findViewById(R.id.version_text);
			
			mainLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
			topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
			checkButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_night_click));
			backTextView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			appNameTextView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			versionTextView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			checkButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
		}
		((TextView) findViewById(R.id.version_text)).setText(getString(R.string.version_information)
								+ ": "
								+ AppUtils.getVersionName(this));
		OnClickListener listener = new AboutVersionListener(this);
		checkButton.setOnClickListener(listener);
		backLayout = (LinearLayout) findViewById(R.id.btn_back);
		backLayout.setOnClickListener(new BackClickListener(this));
	}
}
