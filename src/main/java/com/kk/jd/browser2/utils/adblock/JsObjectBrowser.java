/*
 * Exposes ad-block actions to page scripts; on API 17 and later, only the methods marked
 * @JavascriptInterface can be called from JavaScript. These forward rule additions, rule-data
 * reads and hit counts to the AdBlockManager singleton, or show a toast with the blocked count.
 * The other methods read settings, query the ad-rule content provider or do nothing. The held
 * activity supplies the content resolver, strings, toast context and the inFullScreen flag.
 */
package com.kk.jd.browser2.utils.adblock;

import android.database.Cursor;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsObjectBrowser {
	private BrowserMainActivity mBrowserActivity = null;

	public JsObjectBrowser(BrowserMainActivity activity) {
		super();
		this.mBrowserActivity = activity;
	}

	public void activeAdBlock(boolean active) {
	}

	public boolean adBlockActived() {
		return AppSettings.getInstance().isAdBlockEnabled();
	}

	@JavascriptInterface
	public void addAdBlockRule(String rule_type, String rule_data) {
		AdBlockManager.getInstance().addAdBlockRule(rule_type, rule_data);
	}

	public void closeAdBlockToast(boolean disable) {
	}

	public void doTest() {
	}

	@JavascriptInterface
	public String getAdBlockRuleData() {

		return AdBlockManager.getInstance().getAdBlockRuleData();
	}

	/**
	 * Builds a JSON array string from rules of type "2", with one object per row holding
	 * rule_hash, origin_url taken from the "extra" column, origin_site and hit_times. With no rows
	 * it returns "[]"; on an exception it prints the error and returns the objects added so far.
	 */
	public String getMarkingAdBlockRules() {
		JSONArray rules = new JSONArray();
		try {
			String where = "rule_type = ?";
			String[] args =  new String[]{"2"};
			Cursor cursor = mBrowserActivity.getContentResolver().query(BrowserProvider.CONTENT_URI_AD_RULE,BrowserDbDefine.AD_RULE_PROJECTION, where, args, null);
			String origin_url;
			String rule_hash;
			int hit_times;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					JSONObject jobj = null;
					do {
						jobj = new JSONObject();
						origin_url = cursor.getString(cursor.getColumnIndex("extra"));
						rule_hash = cursor.getString(cursor.getColumnIndex("rule_hash"));
						hit_times = cursor.getInt(cursor.getColumnIndex("hit_times"));
						jobj.put("rule_hash", rule_hash);
						jobj.put("origin_url", origin_url);
						// A URL without a host leaves origin_site out.
						jobj.put("origin_site", HttpUtils.parseMainDomainByUrl(origin_url));
						jobj.put("hit_times", hit_times);
						rules.put(jobj);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rules.toString();
	}

	public int getTotalBlockAds() {
		return BrowserDbHelper.getInstance().getTotalBlockAds();
	}

	@JavascriptInterface
	public void markTouchElementIsAd(boolean isAd) {
		// Only stores the flag in the activity's inFullScreen field; nothing else changes here.
		mBrowserActivity.inFullScreen = isAd;
	}

	@JavascriptInterface
	public void notifyBlockNumberAds(int number) {


		// Shows nothing while ad-blocking is off; otherwise the count is passed as text into the
		// total_blocked format string.
		if (AppSettings.getInstance().isAdBlockEnabled()) {

			String sNumber = String.valueOf(number);
			String stringBlock = String.format(mBrowserActivity.getString(R.string.total_blocked), sNumber);
			final int blockTime = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(mBrowserActivity, stringBlock, blockTime);
			toast.show();
		}
	}

	public void removeAdRule(String rule_hash) {
		AdBlockManager.getInstance().removeAdRule(rule_hash);
	}

	public void showAdBlockStat() {
	}

	@JavascriptInterface
	public void updateAdblockHitTimes(String rule_hash) {
		AdBlockManager.getInstance().updateAdblockHitTimes(rule_hash);
	}

}
