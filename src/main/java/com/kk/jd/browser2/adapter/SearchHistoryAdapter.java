/*
 * Shows URL history suggestions for an address box. Each row shows the title and URL, and the
 * first literal match of filterText is highlighted in blue. A row's side icon copies its URL into
 * the input through SuggestionClickListener. openSuggestion resolves and loads the row's URL in
 * the current tab, logs it and closes the activity. Both listeners reach back into this adapter's
 * cursor, activity and urlInput fields.
 */
package com.kk.jd.browser2.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.utils.ActionLogger;
import com.kk.jd.browser2.utils.UrlResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchHistoryAdapter extends SimpleCursorAdapter {
	Activity activity;
	Cursor cursor;
	/**
	 * When null or empty, rows are shown without any highlight.
	 */
	private String filterText;
	private String title;
	/**
	 * SuggestionClickListener writes the chosen URL into this box.
	 */
	AutoCompleteTextView urlInput;
	private String url;

	public SearchHistoryAdapter(Activity activity, Cursor cursor, String[] from, int[] to, AutoCompleteTextView autoCompleteTextView) {
		super(activity, R.layout.url_suggestion_item, cursor, from, to);
		this.cursor = cursor;
		this.activity = activity;
		this.urlInput = autoCompleteTextView;
	}

	public SearchHistoryAdapter(Activity activity, Cursor cursor, String[] from, int[] to, String filterText, AutoCompleteTextView autoCompleteTextView) {
		super(activity, R.layout.url_suggestion_item, cursor, from, to);
		this.cursor = cursor;
		this.activity = activity;
		this.filterText = filterText;
		this.urlInput = autoCompleteTextView;
	}

	// Opens the URL shown in the given suggestion row, or warns when it is empty.
	static void openSuggestion(SearchHistoryAdapter adapter, View view) {
		// Reads the URL text shown in the row itself rather than going back to the cursor.
		String input = ((TextView) view.findViewById(R.id.AutocompleteUrl)).getText().toString();
		if (input != null && input.length() != 0) {
			// The resolver's result is preferred, and the raw input is loaded when the resolver
			// returns null.
			String resolved = new UrlResolver(adapter.activity).resolve(input);
			if (resolved != null) {
				BrowserMainActivity.getInstance().loadUrlInCurrentTab(resolved);
			} else {
				BrowserMainActivity.getInstance().loadUrlInCurrentTab(input);
			}
			// The raw input is logged, not the resolved URL, and then the activity is finished.
			ActionLogger.log(adapter.activity, "input_url", input);
			adapter.activity.finish();
		} else {
			Toast.makeText(adapter.activity, R.string.input_null, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.findViewById(R.id.AutocompleteImageView);
		TextView titleView = (TextView) view.findViewById(R.id.AutocompleteTitle);
		TextView urlView = (TextView) view.findViewById(R.id.AutocompleteUrl);
		// The cursor is moved to this position before reading, so the title and url strings match
		// the row being built.
		this.cursor.moveToPosition(position);
		String cursorTitle = this.cursor.getString(this.cursor.getColumnIndex("title"));
		String cursorUrl = this.cursor.getString(this.cursor.getColumnIndex("url"));

		// Pattern.quote and quoteReplacement keep regex characters in the filter literal, and only
		// the first case-sensitive match is wrapped. For example, the filter "news" turns "Daily
		// news" into "Daily <font color="#0080C0">news</font>".
		if (!(this.filterText == null || this.filterText.isEmpty())) {
			String emphasized = "<font color=\"#0080C0\">" + this.filterText + "</font>";
			title = cursorTitle.replaceFirst(Pattern.quote(this.filterText), Matcher.quoteReplacement(emphasized));
			url = cursorUrl.replaceFirst(Pattern.quote(this.filterText), Matcher.quoteReplacement(emphasized));
		} else {
			title = cursorTitle;
			url = cursorUrl;
		}
		// fromHtml renders the highlight tag, and it also reads any markup already present in the
		// title or url.
		titleView.setText(Html.fromHtml(title));
		urlView.setText(Html.fromHtml(url));

		//检测主题
		if (AppSettings.getInstance().isNightMode()) {
			view.setBackgroundColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color));
			titleView.setTextColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color_font));
		}
		
		// A new listener on each bind captures this position for the icon's click.
		view.findViewById(R.id.icon2).setOnClickListener(new SuggestionClickListener(this, position));
		LinearLayout suggestion = (LinearLayout) view.findViewById(R.id.suggestion);
		suggestion.setOnClickListener(new ForwardingClickListener(this));
		return view;
	}
}
