package com.kk.jd.browser2.utils;

import android.content.Context;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.data.model.SearchEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The search engines offered outside the Chinese locale, read from res/raw/search_engines.json: an
 * array of {"name", "title", "url", "icon"} in the order the chooser shows them. url is the search
 * address the words are appended to; icon is the engine's file in files/startpage/img, kept as the
 * engine's path.
 */
public final class SearchEngineList {
	/**
	 * Static, so all instances and getEngines share one list that load refills in place.
	 */
	private static final ArrayList<SearchEngine> engines = new ArrayList<SearchEngine>();
	private final Context context;

	public SearchEngineList(Context context) {
		this.context = context;
	}

	/** Reads the list, replacing what an earlier load read. */
	public final void load() {
		try {
			JSONArray array = new JSONArray(DisplayUtils.readRawText(context, R.raw.search_engines));
			// Cleared only after the whole array parses, so unreadable JSON throws before the old
			// list is touched.
			engines.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				SearchEngine engine = new SearchEngine();
				engine.setName(json.getString("name"));
				engine.setTitle(json.getString("title"));
				engine.setUrl(json.getString("url"));
				engine.setPath(json.getString("icon"));
				engines.add(engine);
			}
		} catch (JSONException e) {
			// The file ships with the app, so malformed JSON or a missing field stops the app.
			throw new AssertionError(e);
		}
	}

	/** Empty until the application's first load. */
	public static ArrayList<SearchEngine> getEngines() {
		// The live list itself; changes by callers show up everywhere.
		return engines;
	}
}
