/*
 * Builds the settings screen. onCreate picks a Chinese or English layout, looks up every row and
 * switch, and fills them from the AppSettings singleton. It attaches one shared click listener to
 * the rows and a separate check listener to each switch, recolors for night mode, and prepares the
 * user-agent and font-size popups. setUserAgent, setFontSize and saveBooleanSetting each write to
 * AppSettings and then call TabManager's refreshTabs. The package-private fields and static
 * helpers hold state that this activity shares with its listener objects, each of which is created
 * with the activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.popup.FontSizeListener;
import com.kk.jd.browser2.popup.FontSizeMenu;
import com.kk.jd.browser2.popup.UserAgentListener;
import com.kk.jd.browser2.popup.UserAgentMenu;
import com.kk.jd.browser2.ui.components.BounceScrollView;
import com.kk.jd.browser2.ui.components.SwitchButton;
import com.kk.jd.browser2.ui.components.TabManager;
import com.kk.jd.browser2.utils.DisplayUtils;

public class SettingDetailActivity extends Activity {
	private RelativeLayout rootLayout;
	private BounceScrollView scrollView;

	private RelativeLayout userAgentLayout;
	private RelativeLayout privacyLayout;
	private RelativeLayout fontSizeLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout facebookLayout;
	private RelativeLayout defaultBrowserLayout;
	private RelativeLayout notificationBarLayout;
	private RelativeLayout quickBarLayout;
	private RelativeLayout adBlockLayout;
	private RelativeLayout enableDataLayout;
	private RelativeLayout savePasswordLayout;
	private RelativeLayout allowCookieLayout;
	private RelativeLayout bottomBar;
	private RelativeLayout rateLayout;

	private TextView userAgentValue;
	private TextView fontSizeValue;
	private ImageView updateAlert;

	/**
	 * Package-private, so classes in this package, such as the listeners built with this activity,
	 * can read them; the default-browser, notification-bar and quick-bar switches are private.
	 */
	SwitchButton formDataSwitch;
	SwitchButton passwordsSwitch;
	SwitchButton cookiesSwitch;
	private SwitchButton defaultBrowserSwitch;
	private SwitchButton notificationBarSwitch;
	private SwitchButton quickBarSwitch;
	SwitchButton adBlockSwitch;

	/**
	 * Created in onCreate with a 130 dp height; until then both are null.
	 */
	UserAgentMenu userAgentPopup = null;
	FontSizeMenu fontSizePopup = null;
	private Button resetButton;
	private LinearLayout backButton;
	Dialog dialog;
	/**
	 * Holds the inverse of the stored ad-block setting, set in onCreate and by updateAdBlock.
	 */
	boolean adBlockDisabled = false;
	/**
	 * Filled in onCreate and by refreshDefaultBrowser from
	 * SettingDefaultBrowserActivity.isDefaultBrowser.
	 */
	boolean isDefaultBrowser = false;
	boolean notificationBarEnabled = true;
	/**
	 * Forced to false in onCreate below Honeycomb, whatever is stored.
	 */
	boolean quickBarEnabled = true;
	/**
	 * Replaced at the top of onCreate before the layout is chosen, so this starting value is never
	 * read.
	 */
	private boolean isChineseLocale = true;

	/**
	 * Kept in a field after registration; the preference manager is handed this same instance.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener;

	/**
	 * Field initializers run at construction, before onCreate, so these listeners hold the
	 * activity while its view fields are still null.
	 */
	private UserAgentListener userAgentListener = new UserAgentOptionListener(
			this);
	private FontSizeListener fontSizeListener = new FontSizeOptionListener(this);

	private CompoundButton.OnCheckedChangeListener formDataToggleListener = new SaveFormDataCheckListener(
			this);
	private CompoundButton.OnCheckedChangeListener passwordsToggleListener = new RememberPasswordsCheckListener(
			this);
	private CompoundButton.OnCheckedChangeListener cookiesToggleListener = new AcceptCookiesCheckListener(
			this);
	private CompoundButton.OnCheckedChangeListener defaultBrowserToggleListener = new DefaultBrowserCheckListener(
			this);
	private CompoundButton.OnCheckedChangeListener notificationBarToggleListener = new NotificationBarCheckListener(
			this);
	private CompoundButton.OnCheckedChangeListener quickBarToggleListener = new QuickBarCheckListener(
			this);
	private CompoundButton.OnCheckedChangeListener adBlockToggleListener = new AdBlockCheckListener(
			this);
	/**
	 * One listener receives the clicks of every row, the back button, the reset button and,
	 * outside the Chinese locale, the rating row.
	 */
	private View.OnClickListener itemClickListener = new SettingDetailClickListener(
			this);
	/**
	 * Kept apart from itemClickListener and package-private; it is not attached to any view in
	 * onCreate.
	 */
	View.OnClickListener dialogClickListener = new ResetDefaultListener(
			this);

	/**
	 * Static, so it needs no activity instance: it writes one boolean to AppSettings, then calls
	 * TabManager's refreshTabs.
	 */
	public static void saveBooleanSetting(String key, boolean value) {
		final AppSettings settings = AppSettings.getInstance();
		settings.putBoolean(key, value);
		TabManager.getInstance().refreshTabs();
	}

	/**
	 * Both navigation helpers use the same pair of enter and exit animations right after starting
	 * the new screen.
	 */
	static void openFeedback(SettingDetailActivity activity) {
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
		activity.overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_open_exit);
	}

	static void openAbout(SettingDetailActivity activity) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
		activity.overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_open_exit);
	}

	/** Reads again whether this app is the system's default browser. */
	static void refreshDefaultBrowser(SettingDetailActivity activity) {
		activity.isDefaultBrowser = SettingDefaultBrowserActivity.isDefaultBrowser(activity);
	}

	/** Takes the stored ad-block state, so the tip shows again only after ad block is turned off. */
	static void updateAdBlock(SettingDetailActivity activity) {
		activity.adBlockDisabled = !AppSettings.getInstance().isAdBlockEnabled();
	}

	/**
	 * value is an index into user_agent_values, and the chosen string itself is both shown and
	 * stored. For example, index 1 stores user_agent_values[1], which onCreate later shows
	 * unchanged through getUserAgent(). An index past the array's end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void setUserAgent(String key, int value) {
		final String val = getResources().getStringArray(
				R.array.user_agent_values)[value];

		userAgentValue.setText(val);

		final AppSettings settings = AppSettings.getInstance();
		settings.putString(key, val);

		TabManager.getInstance().refreshTabs();
	}

	/**
	 * Unlike setUserAgent, this stores the index as text rather than the label. Choosing index 2
	 * shows font_size_values[2] but stores "2", which onCreate parses back with Integer.valueOf.
	 */
	public final void setFontSize(String key, int value) {
		String[] fontSizeVal = getResources().getStringArray(
				R.array.font_size_values);
		String val = fontSizeVal[value];

		fontSizeValue.setText(val);

		final AppSettings settings = AppSettings.getInstance();
		settings.putString(key, String.valueOf(value));

		TabManager.getInstance().refreshTabs();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android enforces by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isChineseLocale = DisplayUtils.isChineseLocale(SettingDetailActivity.this);
		// Every view found below is read from whichever layout is set here; the rating row is
		// looked up only when the English one is used.
		if(isChineseLocale) {
			setContentView(R.layout.setting_detail_layout);
		} else {
			setContentView(R.layout.setting_detail_layout_en);
		}
		

		AppSettings settings = AppSettings.getInstance();

		this.rootLayout = (RelativeLayout) this
				.findViewById(R.id.setting_detail_layout);
		this.scrollView = (BounceScrollView) this
				.findViewById(R.id.layout_center);
		this.userAgentLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_user_agent);
		this.privacyLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_privacy);
		this.fontSizeLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_fontsize);
		this.updateLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_update);
		this.feedbackLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_feedback);
		this.aboutLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_about);
		this.facebookLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_facebook);
		this.defaultBrowserLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_default_browser);
		this.notificationBarLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_notification_bar_tools);
		this.quickBarLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_quick_bar_tools);
		this.adBlockLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_ad_block);
		this.enableDataLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_enable_data);
		this.savePasswordLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_save_password);
		this.allowCookieLayout = (RelativeLayout) this
				.findViewById(R.id.rl_setting_allow_cookie);
		this.updateAlert = (ImageView) this.findViewById(R.id.update_alert);
		// rateLayout stays null in the Chinese locale, so each later use of it repeats the same
		// locale check.
		if(!isChineseLocale) {
			this.rateLayout = (RelativeLayout) this.findViewById(R.id.rl_setting_pingfen);
		}
		
		this.bottomBar = (RelativeLayout) this.findViewById(R.id.bottom_bar);
		this.backButton = (LinearLayout) this.findViewById(R.id.btn_back);

		this.userAgentLayout.setOnClickListener(this.itemClickListener);

		// Both value labels are looked up inside their own row rather than across the whole
		// window.
		this.userAgentValue = (TextView) userAgentLayout
				.findViewById(R.id.setting_user_agent_value);
		userAgentValue.setText(settings.getUserAgent());
		this.fontSizeValue = (TextView) fontSizeLayout
				.findViewById(R.id.setting_fontsize_value);
		String[] fontSizeVal = getResources().getStringArray(
				R.array.font_size_values);
		// The stored font size must be a decimal index within font_size_values; for example, "0"
		// picks the first label.
		int fontSizeInt = Integer.valueOf(settings.getFontSize());
		fontSizeValue.setText(fontSizeVal[fontSizeInt]);

		this.privacyLayout.setOnClickListener(this.itemClickListener);
		this.fontSizeLayout.setOnClickListener(this.itemClickListener);
		this.adBlockLayout.setOnClickListener(this.itemClickListener);
		this.updateLayout.setOnClickListener(this.itemClickListener);
		this.feedbackLayout.setOnClickListener(this.itemClickListener);
		this.aboutLayout.setOnClickListener(this.itemClickListener);
		this.facebookLayout.setOnClickListener(this.itemClickListener);
		this.backButton.setOnClickListener(this.itemClickListener);
		
		if(!isChineseLocale) {
			this.rateLayout.setOnClickListener(this.itemClickListener);
		}
		
		this.formDataSwitch = (SwitchButton) this
				.findViewById(R.id.enable_form_data);
		this.passwordsSwitch = (SwitchButton) this
				.findViewById(R.id.enable_passwords);
		this.cookiesSwitch = (SwitchButton) this
				.findViewById(R.id.enable_cookies);
		this.defaultBrowserSwitch = (SwitchButton) this
				.findViewById(R.id.set_as_default_browser);
		this.notificationBarSwitch = (SwitchButton) this
				.findViewById(R.id.set_notification_bar_tools);
		this.quickBarSwitch = (SwitchButton) this
				.findViewById(R.id.set_quick_bar_tools);
		this.adBlockSwitch = (SwitchButton) this.findViewById(R.id.set_ad_block);

		// The default-browser switch is set before its listener is attached, so this initial value
		// never reaches DefaultBrowserCheckListener. The other switches get their listeners before
		// their stored values are applied below.
		isDefaultBrowser = SettingDefaultBrowserActivity
				.isDefaultBrowser(SettingDetailActivity.this);
		defaultBrowserSwitch.setChecked(isDefaultBrowser);
		this.formDataSwitch.setOnCheckedChangeListener(this.formDataToggleListener);
		this.passwordsSwitch
				.setOnCheckedChangeListener(this.passwordsToggleListener);
		this.cookiesSwitch.setOnCheckedChangeListener(this.cookiesToggleListener);
		this.defaultBrowserSwitch
				.setOnCheckedChangeListener(this.defaultBrowserToggleListener);
		this.notificationBarSwitch
				.setOnCheckedChangeListener(this.notificationBarToggleListener);
		this.quickBarSwitch.setOnCheckedChangeListener(this.quickBarToggleListener);

		this.adBlockSwitch.setOnCheckedChangeListener(this.adBlockToggleListener);
		this.formDataSwitch.setChecked(settings.isFormDataEnabled());
		this.passwordsSwitch.setChecked(settings.isPasswordsEnabled());

		this.cookiesSwitch.setChecked(settings.isCookiesEnabled());
		notificationBarEnabled = settings.isNotificationBarEnabled();
		this.notificationBarSwitch.setChecked(notificationBarEnabled);
		// Below Honeycomb the quick bar is shown as off without reading the stored value.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			quickBarEnabled = settings.isQuickBarEnabled();
		} else {
			quickBarEnabled = false;
		}
		this.quickBarSwitch.setChecked(quickBarEnabled);
		this.adBlockSwitch.setChecked(settings.isAdBlockEnabled());

		// Starts as the inverse of the stored setting, the same value updateAdBlock computes
		// later.
		if (settings.isAdBlockEnabled()) {
			adBlockDisabled = false;
		} else {
			adBlockDisabled = true;
		}
		this.resetButton = (Button) this.findViewById(R.id.reset_default);
		this.resetButton.setOnClickListener(this.itemClickListener);
		// Night mode recolors the backgrounds, every row label, the title, the bottom bar, the
		// reset button and both separators; the day look comes from the layout itself.
		if (AppSettings.getInstance().isNightMode()) {
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.theme_night_mode_color));
			rootLayout.findViewById(R.id.layout_top)
					.setBackgroundColor(getResources().getColor(
							R.color.theme_night_mode_color));
			scrollView.setBackgroundColor(getResources().getColor(
					R.color.theme_night_mode_color));

			((TextView) userAgentLayout.findViewById(R.id.setting_user_agent))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) userAgentLayout
					.findViewById(R.id.setting_user_agent_value))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) fontSizeLayout.findViewById(R.id.setting_fontsize))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) fontSizeLayout.findViewById(R.id.setting_fontsize_value))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) privacyLayout.findViewById(R.id.setting_privacy))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) updateLayout.findViewById(R.id.setting_update))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) feedbackLayout.findViewById(R.id.setting_feedback))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) aboutLayout.findViewById(R.id.setting_about))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) facebookLayout.findViewById(R.id.setting_facebook))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) defaultBrowserLayout
					.findViewById(R.id.setting_default_browser_tv))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) notificationBarLayout
					.findViewById(R.id.setting_notification_bar_tools))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) quickBarLayout
					.findViewById(R.id.setting_quick_bar_tools))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) adBlockLayout.findViewById(R.id.setting_ad_block))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) enableDataLayout
					.findViewById(R.id.save_history_data_tv))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) savePasswordLayout
					.findViewById(R.id.save_password_num_tv))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) allowCookieLayout.findViewById(R.id.allow_cookie_tv))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			((TextView) backButton.findViewById(R.id.setting_title_tv))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			bottomBar.setBackgroundColor(getResources().getColor(
					R.color.theme_night_mode_color));
			((Button) bottomBar.findViewById(R.id.reset_default))
					.setTextColor(getResources().getColor(
							R.color.theme_night_mode_color_font));
			rootLayout
					.findViewById(R.id.separator1)
					.setBackgroundResource(
							R.drawable.setting_separator_night);
			rootLayout
					.findViewById(R.id.separator2)
					.setBackgroundResource(
							R.drawable.setting_separator_night);
			// The rating row's label is recolored only where the row was looked up.
			if(!isChineseLocale) {
				((TextView) rateLayout.findViewById(R.id.setting_pingfen)).setTextColor(getResources().getColor(
						R.color.theme_night_mode_color_font));
			}
		}

		// INVISIBLE rather than GONE keeps the badge's space in the row when there is no update.
		if (AppSettings.getInstance().hasUpdate()) {
			this.updateAlert.setVisibility(View.VISIBLE);
		} else {
			this.updateAlert.setVisibility(View.INVISIBLE);
		}

		// Converts dp to pixels for the current density, truncating by the int cast. At density
		// 2.0, 130 dp gives 260 px and 48 dp gives 96 px.
		int popupHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 130,
				getResources().getDisplayMetrics());
		int popupWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 48, getResources()
						.getDisplayMetrics());
		// Each popup receives the listener object created with this activity, so its choice
		// reaches code that holds this activity.
		this.userAgentPopup = new UserAgentMenu(this, popupHeight);
		this.userAgentPopup.setListener(this.userAgentListener);
		this.fontSizePopup = new FontSizeMenu(this, popupHeight);
		this.fontSizePopup.setListener(this.fontSizeListener);

		prefChangeListener = new SettingDetailPreferenceListener(this);

		// Registered on the default shared preferences, so changes written there invoke
		// SettingDetailPreferenceListener for as long as it stays registered.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(prefChangeListener);
	}
}
