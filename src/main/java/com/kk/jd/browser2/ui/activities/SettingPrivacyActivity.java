/*
 * Shows the privacy settings screen, where five checkboxes (history, form data, cookies, cache and
 * all) select what to clear and a button continues to the clearing step. Each checkbox, label and
 * the button get a listener object built with this activity, and those listeners reach the
 * package-visible fields here: the checkboxes, the Boolean copies of their states and the progress
 * dialogs. onCreate builds the views, applies night-mode colours when that mode is set and
 * registers a shared-preference listener, and onResume refreshes the Boolean copies from the
 * boxes. Each static clear method shows a progress dialog, stores it in its field and then creates
 * a task object for that kind of data.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.BounceScrollView;
import com.kk.jd.browser2.utils.DialogUtils;

public class SettingPrivacyActivity extends Activity {

	/**
	 * Holds one progress dialog per clear action, assigned by the matching static clear method, so
	 * code that holds the activity can reach it later.
	 */
	ProgressDialog historyDialog, formDataDialog, cookiesDialog, cacheDialog,
			allDataDialog;
	CheckBox historyCheckBox, formDataCheckBox, cookiesCheckBox, cacheCheckBox,
			allCheckBox;

	/**
	 * These boxed Booleans stay null until onResume fills them, and applyAllChecked unboxes them,
	 * so it must not run before then.
	 */
	Boolean historyChecked, formDataChecked, cookiesChecked, cacheChecked,
			allChecked;

	private TextView historyText, formDataText, cookiesText, cacheText,
			allText;

	private LinearLayout backLayout;

	private Button clearDataButton;

	Dialog confirmDialog = null;

	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	/**
	 * Every listener field is created with this activity when the object is constructed, before
	 * onCreate, and is attached to views only in onCreate.
	 */
	private CompoundButton.OnCheckedChangeListener historyListener = new PrivacyHistoryCheckListener(
			SettingPrivacyActivity.this);
	private CompoundButton.OnCheckedChangeListener formDataListener = new ClearFormDataCheckListener(
			SettingPrivacyActivity.this);
	private CompoundButton.OnCheckedChangeListener cookiesListener = new ClearCookiesCheckListener(
			SettingPrivacyActivity.this);
	private CompoundButton.OnCheckedChangeListener cacheListener = new ClearCacheCheckListener(
			SettingPrivacyActivity.this);
	private CompoundButton.OnCheckedChangeListener allListener = new ClearAllCheckListener(
			SettingPrivacyActivity.this);

	private View.OnClickListener clearClickListener = new PrivacyOptionClickListener(
			SettingPrivacyActivity.this);

	private View.OnClickListener clearDataClickListener = new PrivacyContinueClickListener(
			SettingPrivacyActivity.this);

	/**
	 * Unlike the other listener fields, this one is package-visible.
	 */
	View.OnClickListener confirmClickListener = new PrivacyConfirmClickListener(
			SettingPrivacyActivity.this);

	private View.OnClickListener formDataClickListener = new ClearFormDataClickListener(
			SettingPrivacyActivity.this);

	private View.OnClickListener cookiesClickListener = new ClearCookiesClickListener(
			SettingPrivacyActivity.this);

	private View.OnClickListener cacheClickListener = new ClearCacheClickListener(
			SettingPrivacyActivity.this);

	private View.OnClickListener historyClickListener = new ClearHistoryClickListener(
			SettingPrivacyActivity.this);

	private View.OnClickListener allDataClickListener = new ClearAllDataClickListener(
			SettingPrivacyActivity.this);

	// Sets the four options together, or unchecks "all" unless it or every
	// option is already set.
	static void applyAllChecked(SettingPrivacyActivity activity,
			boolean checked) {
		// Example: all is false and history, form data and cookies are true but cache is false, so
		// the condition holds and only the all box is unchecked. If all is true, or every option
		// is true, the four boxes and their copies all take the passed value.
		if (!activity.allChecked
				&& (!activity.historyChecked || !activity.cacheChecked
						|| !activity.cookiesChecked || !activity.formDataChecked)) {
			activity.allCheckBox.setChecked(false);
		} else {
			// setChecked fires each box's own change listener when its state changes, and that
			// happens before the copies below are updated.
			activity.historyCheckBox.setChecked(checked);
			activity.formDataCheckBox.setChecked(checked);
			activity.cookiesCheckBox.setChecked(checked);
			activity.cacheCheckBox.setChecked(checked);
			activity.historyChecked = checked;
			activity.formDataChecked = checked;
			activity.cookiesChecked = checked;
			activity.cacheChecked = checked;
		}
	}

	static void clearHistory(SettingPrivacyActivity activity) {
		// The dialog is shown and stored before the task is created with the activity; the other
		// clear methods follow the same two steps.
		activity.historyDialog = DialogUtils.showProgressDialog(activity);
		new ClearHistoryTask(activity);
	}

	static void clearFormData(SettingPrivacyActivity activity) {
		activity.formDataDialog = DialogUtils.showProgressDialog(activity);
		new ClearFormDataTask(activity);
	}

	static void clearCookies(SettingPrivacyActivity activity) {
		activity.cookiesDialog = DialogUtils.showProgressDialog(activity);
		new ClearCookiesTask(activity);
	}

	static void clearCache(SettingPrivacyActivity activity) {
		activity.cacheDialog = DialogUtils.showProgressDialog(activity);
		new ClearCurrentTabCacheTask(activity);
	}

	static void clearAllData(SettingPrivacyActivity activity) {
		activity.allDataDialog = DialogUtils.showProgressDialog(activity);
		new ClearTabsTask(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the platform rejects window
		// features requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_privacy_layout);

		historyText = (TextView) findViewById(R.id.clear_history);
		formDataText = (TextView) findViewById(R.id.clear_form_data);
		cookiesText = (TextView) findViewById(R.id.clear_cookies);
		cacheText = (TextView) findViewById(R.id.clear_cache);
		allText = (TextView) findViewById(R.id.clear_all);

		backLayout = (LinearLayout) findViewById(R.id.btn_back);

		// The five labels and the back row all report to the same clearClickListener object.
		historyText.setOnClickListener(clearClickListener);
		formDataText.setOnClickListener(clearClickListener);
		cookiesText.setOnClickListener(clearClickListener);
		cacheText.setOnClickListener(clearClickListener);
		allText.setOnClickListener(clearClickListener);
		backLayout.setOnClickListener(clearClickListener);

		clearDataButton = (Button) findViewById(R.id.clear_data_btn);
		clearDataButton.setOnClickListener(clearDataClickListener);

		historyCheckBox = (CheckBox) findViewById(R.id.clear_history_chb);
		formDataCheckBox = (CheckBox) findViewById(R.id.clear_form_data_chb);
		cookiesCheckBox = (CheckBox) findViewById(R.id.clear_cookies_chb);
		cacheCheckBox = (CheckBox) findViewById(R.id.clear_cache_chb);
		allCheckBox = (CheckBox) findViewById(R.id.clear_all_chb);

		historyCheckBox.setOnCheckedChangeListener(historyListener);
		formDataCheckBox.setOnCheckedChangeListener(formDataListener);
		cookiesCheckBox.setOnCheckedChangeListener(cookiesListener);
		cacheCheckBox.setOnCheckedChangeListener(cacheListener);
		allCheckBox.setOnCheckedChangeListener(allListener);
		// Night mode only recolours backgrounds, border lines, drawables and text; in day mode the
		// layout's own colours stay.
		if (AppSettings.getInstance().isNightMode()) {
			BounceScrollView layout_center = (BounceScrollView) this
					.findViewById(R.id.layout_center);
			RelativeLayout layout_privacy = (RelativeLayout) this
					.findViewById(R.id.layout_privacy);
			RelativeLayout layout_top = (RelativeLayout) this
					.findViewById(R.id.layout_top);
			TextView privacy_title_tv = (TextView) this
					.findViewById(R.id.privacy_title_tv);
			View privacy_line1 = this.findViewById(R.id.privacy_line1);
			View privacy_line2 = this.findViewById(R.id.privacy_line2);
			View privacy_line3 = this.findViewById(R.id.privacy_line3);
			View privacy_line4 = this.findViewById(R.id.privacy_line4);

			layout_center.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color));
			layout_privacy.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color));
			privacy_line1.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color_border));
			privacy_line2.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color_border));
			privacy_line3.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color_border));
			privacy_line4.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color_border));
			layout_top.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color_title));
			layout_privacy.setBackgroundColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));
			clearDataButton.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.button_night_click));
			privacy_title_tv.setTextColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));
			clearDataButton.setTextColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));

			historyCheckBox.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.button_night_click2));
			formDataCheckBox.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.button_night_click2));
			cookiesCheckBox.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.button_night_click2));
			cacheCheckBox.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.button_night_click2));
			allCheckBox.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_night_click2));
			historyText.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_night_click2));
			formDataText.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_night_click2));
			cookiesText.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_night_click2));
			cacheText.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_night_click2));
			allText.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_night_click2));

			historyText.setTextColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));
			formDataText.setTextColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));
			cookiesText.setTextColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));
			cacheText.setTextColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));
			allText.setTextColor(this.getResources().getColor(
					R.color.theme_night_mode_color_font));

		}
		// The platform holds shared-preference listeners only weakly, so keeping this one in a
		// field keeps it registered while the activity lives.
		preferenceListener = new PrivacyPreferenceListener(
				SettingPrivacyActivity.this);
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The selections follow what the boxes show, also after returning from another screen.
		formDataChecked = formDataCheckBox.isChecked();
		// applyAllChecked tests these copies, so they must match the boxes before any change to
		// the all box.
		cookiesChecked = cookiesCheckBox.isChecked();
		cacheChecked = cacheCheckBox.isChecked();
		historyChecked = historyCheckBox.isChecked();
		allChecked = allCheckBox.isChecked();
	}

}
