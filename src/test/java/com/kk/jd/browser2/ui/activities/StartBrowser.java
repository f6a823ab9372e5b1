package com.kk.jd.browser2.ui.activities;

import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.TabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Starts the app in Robolectric as Android starts it,
 * prints the first screen, then opens -Dopen.url in the current tab and prints that tab's URL.
 * -Dserver.url points the app's server setting at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBrowser {

	@Test
	public void run() {
		// The settings are written before AppStartTest.start() so the app reads them during its
		// start. commit() writes synchronously, so nothing is left pending when the app starts.
		String server = System.getProperty("server.url");
		if (server != null) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("server_url", server).putString("hotword_url", server + "/?type=hot&from=stub").commit();
		}
		BrowserMainActivity main = AppStartTest.start();
		TabManager tabs = TabManager.getInstance();
		// Prints the first URL bar that is shown and stops there. If none of the three is shown,
		// no URL line is printed.
		for (int id : new int[] { R.id.url_text_input0, R.id.url_text_input1, R.id.url_text_input2 }) {
			TextView bar = (TextView) main.findViewById(id);
			if (bar.isShown()) {
				System.out.println("URL bar: " + bar.getText());
				break;
			}
		}
		System.out.println("Tabs: " + tabs.getTabCount());
		for (int id : new int[] { R.id.card_gridview1, R.id.gridView1 }) {
			// Each shortcut view is built through the adapter, so titles print even for grid cells
			// that have no child view.
			ListAdapter shortcuts = ((GridView) main.findViewById(id)).getAdapter();
			for (int i = 0; i < shortcuts.getCount(); i++) {
				TextView title = (TextView) shortcuts.getView(i, null, null).findViewById(R.id.item_text);
				System.out.println("Shortcut: " + title.getText());
			}
		}
		String url = System.getProperty("open.url");
		if (url != null) {
			// The tab's URL is printed right after the call, before any page events have been
			// played.
			main.loadUrlInCurrentTab(url);
			System.out.println("Current tab: " + tabs.getActiveTab().getUrl());
		}
	}
}
