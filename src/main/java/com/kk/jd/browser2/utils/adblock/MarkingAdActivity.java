/*
 * Screen that lists ad rules of type "2" read from the ad-rule content provider. onCreate drops
 * the title bar, sets the layout and then calls initAdMarkView. That method looks up the views,
 * wires the back button, fills MarkAdAdapter from getMarkingAdBlockRules and recolors the screen
 * in night mode. Pause and resume also notify MobclickAgent, and onActivityResult refreshes the
 * adapter after a successful ACTIVITY_EDIT_BOOKMARK result.
 */
package com.kk.jd.browser2.utils.adblock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MarkingAdActivity extends Activity {

	public static final int ACTIVITY_EDIT_BOOKMARK = 1;
	private MarkAdAdapter mMarkAdAdapter = null;
	private ListView mListADMarks = null;

	private LinearLayout mButtonBack;
	
	private void fillMarkedAds() {
		mMarkAdAdapter = new MarkAdAdapter(MarkingAdActivity.this,
				getMarkingAdBlockRules());
		mListADMarks.setAdapter(mMarkAdAdapter);
	}

	private void initAdMarkView() {
		mListADMarks = (ListView) findViewById(R.id.mark_ad_list);
		mListADMarks.setItemsCanFocus(false);
		mListADMarks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListADMarks.setBackgroundResource(R.color.transparent);
		mButtonBack = (LinearLayout) findViewById(R.id.btn_back);
		mButtonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Must follow the lookup of mListADMarks, since fillMarkedAds sets its adapter on that
		// list.
		fillMarkedAds();
		// Day mode keeps the layout's own colors; only night mode recolors the list and top
		// layouts.
		if(AppSettings.getInstance().isNightMode()){
			initViewStyle();
		}
	}

	private void initViewStyle() {
		RelativeLayout bookmarkListLayout = (RelativeLayout) findViewById(R.id.bookmark_list_layout);
		RelativeLayout layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
		bookmarkListLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
		layoutTop.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
	}

	public static void launch(Context context){
		context.startActivity(new Intent(context,MarkingAdActivity.class));
	}

	/**
	 * Returns an empty list when no rows match. An exception keeps the items added before it. An item
	 * whose URL has no host is listed without a site.
	 */
	public List getMarkingAdBlockRules() {
		ArrayList<AdRuleItem> list = new ArrayList<AdRuleItem>();
		try {
			String where = "rule_type = ?";
			String[] args =  new String[]{"2"};
			// Reads only rows whose rule_type is "2", in the provider's default order.
			Cursor cursor = getContentResolver().query(BrowserProvider.CONTENT_URI_AD_RULE,BrowserDbDefine.AD_RULE_PROJECTION, where, args, null);
			String origin_url;
			int hit_times;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					AdRuleItem item;
					do {
						// Columns are found by name; "extra" holds the rule's origin URL, which
						// also yields the site through parseMainDomainByUrl.
						origin_url = cursor.getString(cursor.getColumnIndex("extra"));
						hit_times = cursor.getInt(cursor.getColumnIndex("hit_times"));
						item = new AdRuleItem();
						item.setRule_hash(cursor.getString(cursor.getColumnIndex("rule_hash")));
						item.setOrigin_url(origin_url);
						item.setOrigin_site(HttpUtils.parseMainDomainByUrl(origin_url));
						item.setHit_times(hit_times);
						list.add(item);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_EDIT_BOOKMARK:
			if (resultCode == RESULT_OK) {
				// Redraws rows from the current list without querying the provider again.
				mMarkAdAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.block_ad_list_activity);
		initAdMarkView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			MobclickAgent.onPause(this);

		} catch (Exception e) {
			// Any failure in the lifecycle call or in MobclickAgent is rethrown as an
			// AssertionError.
			throw new AssertionError(e);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

}
