/*
 * Shows whether this app is the system's default browser and offers the matching next step.
 * resolveDefaultBrowserPackage asks the package manager which activity would open a locale-chosen
 * check page through a browsable VIEW intent, and both isDefaultBrowser and onStart build on that
 * answer. onStart reruns the check each time the screen becomes visible and switches the image,
 * button text and button listener between a set step and a clear step. When awaitingDefaultResult
 * is set, it also reports the outcome in a toast. openCheckDefaultPage and openAppDetails launch
 * the intents those steps need.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.BounceScrollView;
import com.kk.jd.browser2.utils.DisplayUtils;

public class SettingDefaultBrowserActivity extends Activity {

	private static final String CHECK_DEFAULT_URL_EN = "http://browser-check.example:888/set_browser_to_default/cuowu_en.html";
	private static final String CHECK_DEFAULT_URL_CHS = "http://browser-check.example:888/set_browser_to_default/cuowu_cn.html";
	private ImageView statusImage;
	private Button setDefaultButton;
	/**
	 * Read in onStart to decide whether to toast the result; it is cleared in onDestroy and set
	 * nowhere in this class.
	 */
	boolean awaitingDefaultResult = false;

	public static void start(Context context) {
		Intent intent = new Intent(context, SettingDefaultBrowserActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Sends the same VIEW intent that resolveDefaultBrowserPackage resolves, with the same
	 * categories and the same locale choice of page, so the app that opens it is the one the check
	 * reports.
	 */
	static void openCheckDefaultPage(SettingDefaultBrowserActivity activity) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		browserIntent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri checkDefaultUri = Uri.parse(CHECK_DEFAULT_URL_EN);
		browserIntent.setData(DisplayUtils.isChineseLocale(activity)
				? Uri.parse(CHECK_DEFAULT_URL_CHS) : checkDefaultUri);
		activity.startActivity(browserIntent);
	}

	/**
	 * Opens the system's details screen for the given package, addressed as a "package" scheme URI
	 * of the form package:<name>.
	 */
	static void openAppDetails(SettingDefaultBrowserActivity activity, String packageName) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", packageName, null));
		activity.startActivity(intent);
	}

	/**
	 * True only when the resolved package equals this app's own package name; any other answer,
	 * including the system's, counts as not default.
	 */
	public static boolean isDefaultBrowser(Context context) {
		return resolveDefaultBrowserPackage(context).equals(
				context.getPackageName());
	}

	/**
	 * MATCH_DEFAULT_ONLY restricts the match to activities in the default category, so only a
	 * chosen default handler or the system's own entry comes back.
	 */
	private static String resolveDefaultBrowserPackage(Context context) {
		Uri checkDefaultUri = Uri.parse(CHECK_DEFAULT_URL_EN);
		if (DisplayUtils.isChineseLocale(context)) {
			checkDefaultUri = Uri.parse(CHECK_DEFAULT_URL_CHS);
		}
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.addCategory(Intent.CATEGORY_DEFAULT);
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		browserIntent.setData(checkDefaultUri);
		ResolveInfo resolveInfo = context.getPackageManager()
				.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfo.activityInfo.packageName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_default_browser);
		setDefaultButton = (Button)findViewById(R.id.set_default_browser);

		statusImage = (ImageView) findViewById(R.id.set_default_browser_img);
		LinearLayout backButton = (LinearLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new DefaultBrowserCloseListener(this));
		
		// Night mode recolors the title, the backgrounds and the button; the day look comes from
		// the layout itself.
		if (AppSettings.getInstance().isNightMode()) {
			RelativeLayout setDefaultBrowserLayout = (RelativeLayout)findViewById(R.id.set_default_browser_layout);
			RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.layout_top);
		    TextView topTitleText = (TextView)findViewById(R.id.top_title_tv);
		    BounceScrollView centerLayout = (BounceScrollView)findViewById(R.id.layout_center);
		    topTitleText.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
		    topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
		    setDefaultBrowserLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
		    centerLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
		    setDefaultButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
		    setDefaultButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_night_click));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		awaitingDefaultResult = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The package is resolved again on every start, so returning from the chooser or the
		// settings screen shows the new state.
		final String defaultPackageName = resolveDefaultBrowserPackage(this);
		// "android" means no default is set and this app's own package means it is the default;
		// either way no other default is left, so the screen shows the set step.
		if (defaultPackageName.equals("android") || defaultPackageName.equals(this.getPackageName())) {

			// For example, with the flag set, a check that now reports this app shows the success
			// toast, while another app's package leads to the failure toast below.
			if (awaitingDefaultResult) {
				Toast.makeText(SettingDefaultBrowserActivity.this,
						R.string.clear_default_browser_set_success,
						Toast.LENGTH_SHORT).show();
			}

			// Only the set-step image depends on the locale; the clear-step image is the same for
			// both.
			boolean isChsLang = DisplayUtils.isChineseLocale(this);
			if (isChsLang) {
				statusImage
						.setImageResource(R.drawable.set_default_browser);
			} else {
				statusImage
						.setImageResource(R.drawable.set_default_browser_en);
			}

			setDefaultButton.setText(R.string.begin_to_set_default_browser);
			setDefaultButton
					.setOnClickListener(new DefaultBrowserChooseListener(SettingDefaultBrowserActivity.this));
		} else if (!defaultPackageName.equals(this.getPackageName())) {

			if (awaitingDefaultResult) {
				Toast.makeText(SettingDefaultBrowserActivity.this,
						R.string.clear_default_browser_set_failed,
						Toast.LENGTH_SHORT).show();
			}
			statusImage
					.setImageResource(R.drawable.clear_default_browser);
			setDefaultButton.setText(R.string.clear_default_browser_set);
			// The listener is given the package found here, so it acts on the app that held the
			// default when this start ran.
			setDefaultButton
					.setOnClickListener(new DefaultBrowserClearListener(this, defaultPackageName));
		}
	}
}
