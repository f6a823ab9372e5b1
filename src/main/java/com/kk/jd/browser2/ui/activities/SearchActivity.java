/*
 * Presents a search box that takes a typed or preset address, tracks which search engine is
 * active, and hands both to BrowserMainActivity. onCreate wires the views and the listener
 * objects, each of which is built with this activity. onResume works out the active engine from
 * the locale, the stored choice and the static engine list, then shows that engine's icon. The
 * static helpers showEngineMenu and openUrl act on fields shared with those listeners, and the
 * screen finishes itself whenever it stops.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.data.model.SearchEngine;
import com.kk.jd.browser2.ui.widget.popup.EngineItem;
import com.kk.jd.browser2.ui.widget.popup.EngineList;
import com.kk.jd.browser2.utils.AppInitializer;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.SearchEngineList;

import java.util.ArrayList;

public class SearchActivity extends Activity {

	AutoCompleteTextView urlInput;

	private TextWatcher urlTextWatcher = null;
	private View.OnClickListener clickListener;
	private ImageView doneButton = null;
	private LinearLayout engineSelectLayout = null;
	private RelativeLayout clearLayout = null;
	boolean hasPresetUrl = false;
	private String initialUrl = null;
	ImageView engineImage = null;

	/**
	 * Fallback engine name and query prefix. onResume overwrites the name, but engineUrl keeps
	 * this value if the stored name matches no list entry.
	 */
	String searchEngine = "yahoo";
	String engineUrl = "http://m.v9.com/web?from=kkbrowser&q=";

	/**
	 * Raw list of SearchEngine objects, taken from SearchEngineList.getEngines() in onResume, so
	 * every read casts its elements.
	 */
	ArrayList engines = null;

	/**
	 * The click listener is created here, before onCreate, so the done button, the clear area and
	 * the engine selector all share one instance.
	 */
	public SearchActivity() {
		super();
		this.clickListener = new SearchClickListener(this);
	}

	// Shows the engine chooser popup; only offered outside the Chinese locale
	static void showEngineMenu(SearchActivity activity, View view) {
		// A new popup is built from the current engines list on every call, so nothing carries
		// over between openings.
		if (!DisplayUtils.isChineseLocale(activity)) {
			EngineList enginePopup = new EngineList(activity, 1);
			for (int i = 0; i < activity.engines.size(); i++) {
				SearchEngine engine = (SearchEngine) activity.engines.get(i);
				// The popup takes each engine's icon file name from getPath(). decodeFile
				// returns null when the file is missing or can't be decoded.
				Bitmap iconImg = BitmapFactory.decodeFile("/data/data/com.kk.jd.browser2/files/startpage/img/"
						+ engine.getPath());
				// A null bitmap still gives a drawable, so an engine without an icon file is still
				// listed, just without a picture.
				BitmapDrawable iconDrawable = new BitmapDrawable(activity.getResources(), iconImg);
				enginePopup.addItem(new EngineItem(engine.getName(), engine.getTitle(), iconDrawable));
			}
			enginePopup.setOnItemClickListener(new EngineSelectListener(activity));
			enginePopup.setOnDismissListener(new SearchEngineDismissListener(activity));
			enginePopup.show(view);
			return;
		}
	}

	/**
	 * Does nothing when the box is empty. Otherwise the raw text goes out both as the "url" extra
	 * and as the intent data, along with the current engine name and query prefix, and this screen
	 * closes.
	 */
	static void openUrl(SearchActivity activity) {
		String url = activity.urlInput.getText().toString();
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, BrowserMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", url);
			intent.putExtra("engine", activity.searchEngine);
			intent.putExtra("engine_url", activity.engineUrl);
			// Uri.parse does not validate its input, so plain search words are passed through as
			// data unchanged.
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.search_activity);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.initialUrl = extras.getString("url");
			// A "data:" address is not shown and the box starts empty, but hasPresetUrl is still
			// set below because initialUrl is now "" rather than null.
			if (this.initialUrl != null && this.initialUrl.startsWith("data:")) {
				this.initialUrl = "";
			}
		}

		AppInitializer.init(getApplication());

		doneButton = (ImageView) findViewById(R.id.button_done);
		clearLayout = (RelativeLayout) findViewById(R.id.layout_clear);
		engineSelectLayout = (LinearLayout) findViewById(R.id.layout_select_engine);
		engineImage = (ImageView) findViewById(R.id.image_engine);

		clearLayout.setVisibility(View.GONE);
		doneButton.setOnClickListener(this.clickListener);
		clearLayout.setOnClickListener(this.clickListener);
		engineSelectLayout.setOnClickListener(this.clickListener);

		urlInput = (AutoCompleteTextView) this.findViewById(R.id.url_text_input);
		urlInput.requestFocus();

		// Keeps the keyboard up so the focused box is ready for typing at once.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		urlInput.setOnKeyListener(new SearchKeyListener(this));

		urlTextWatcher = new SearchTextWatcher(this);
		urlInput.setOnItemClickListener(new SearchItemClickListener(this));
		// The watcher is added before the preset text is set below, so it also sees that text.
		urlInput.addTextChangedListener(urlTextWatcher);
		if (this.initialUrl != null) {
			this.urlInput.setText(initialUrl);
			this.hasPresetUrl = true;
		}
		
		// onResume reads the list through SearchEngineList.getEngines(), after this load call has
		// been made.
		new SearchEngineList(this).load();
	}

	@Override
	protected void onResume() {
		engines = SearchEngineList.getEngines();

		// In the Chinese locale the engine is fixed and the selector's triangle is hidden,
		// whatever was stored.
		if (DisplayUtils.isChineseLocale(this)) {
			searchEngine = "baidu";
			engineUrl = "http://m.baidu.com/s?from=1000923v&word=";
			ImageView triangle = (ImageView) findViewById(R.id.triangle);
			triangle.setVisibility(View.INVISIBLE);
		} else {
			int i = 0;
			searchEngine = AppUtils.getSearchEngine(this);
			if (!"baidu".equals(searchEngine)) {
				// There is no break, so if several entries share the name the last one's URL wins;
				// with no match, engineUrl keeps its earlier value.
				for (; i < engines.size(); i++) {
					SearchEngine searchEng = (SearchEngine) engines.get(i);
					if (searchEngine.equals(searchEng.getName())) {
						engineUrl = searchEng.getUrl();
					}
				}
			}
			else {
				// Outside the Chinese locale, the engine name that locale fixes is not kept and
				// the first list entry replaces it; for example, a list starting with engine "x"
				// makes searchEngine "x" with that entry's URL.
				searchEngine = ((SearchEngine) SearchEngineList.getEngines()
						.get(0)).getName();
				engineUrl = ((SearchEngine) SearchEngineList.getEngines()
						.get(0)).getUrl();
			}
		}
		// Writing the resolved name back means the next resume starts from the replacement rather
		// than the old stored name.
		AppUtils.saveSearchEngine(this, searchEngine);
		// This icon is looked up as "<engine name>.png", not through getPath() as the popup
		// does.
		Bitmap tempImg = BitmapFactory.decodeFile("/data/data/com.kk.jd.browser2/files/startpage/img/"
				+ searchEngine + ".png");
		// As in the popup, a missing icon file gives a null bitmap and an empty drawable.
		BitmapDrawable engineImg = new BitmapDrawable(this.getResources(), tempImg);
		engineImage.setImageDrawable(engineImg);

		super.onResume();
	}

	@Override
	protected void onStop() {
		// Finishing on every stop means leaving this screen, even for another app, discards it
		// along with any typed text.
		this.finish();
		super.onStop();
	}

}
