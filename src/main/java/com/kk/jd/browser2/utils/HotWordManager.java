package com.kk.jd.browser2.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.kk.jd.browser2.data.model.PageInfo;
import com.kk.jd.browser2.data.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills three hot-word buttons and three ad buttons. Each button's tag holds the list index of the
 * entry it shows.
 */
public final class HotWordManager implements RequestCallback {

	private boolean adsLoaded;
	private List adList;
	private Button[] adButtons;
	private Context adButtonsOwner;
	private int adIndex;
	private boolean hotWordsLoaded;
	private List hotWords;
	private Button[] hotWordButtons;
	private Handler handler;
	private int hotWordIndex;
	private String hotWordUrl;
	private boolean refreshing;

	public HotWordManager(Context context) {

		this.adButtonsOwner = null;
		this.hotWordButtons = new Button[3];
		this.adButtons = new Button[3];
		this.hotWordsLoaded = false;
		this.adsLoaded = false;
		this.refreshing = false;
		this.hotWords = new ArrayList();
		this.adList = new ArrayList();
		this.hotWordUrl = ServerConfig.getHotWordUrl();
		this.hotWordIndex = 0;
		this.adIndex = 0;
		this.handler = new BaiduHotHandler(this);
		// 保存上下文
		this.adButtonsOwner = context;
	}

	// 在按钮上显示广告
	private void updateAdButtons() {
		// Reads entries 0 to 2 of adList. A shorter list throws, which loadAds catches and records
		// as adsLoaded false.
		int colcurrentIndex = 0;
		while (colcurrentIndex < 3) {
			if (this.adButtons[colcurrentIndex] != null) {
				this.adButtons[colcurrentIndex]
						.setText(((PageInfo) this.adList.get(colcurrentIndex))
								.getTitle());
				this.adButtons[colcurrentIndex].setTag(Integer
						.valueOf(colcurrentIndex));
			}
			colcurrentIndex++;
		}
	}

	public final String getHotWord(int index) {
		if ((index < 0) || (index >= this.hotWords.size())) {
			return null;
		}
		return ((Shortcut) this.hotWords.get(index)).getPath();
	}

	/**
	 * Advances the window by two while it is below size minus 5, else wraps to 0, then shows three
	 * entries. With 10 words the start goes 2, 4, 6, then 0, and start 6 shows entries 6 to 8. At
	 * least three words are needed; before they have loaded it does nothing.
	 */
	public final void rotateHotWords() {
		if (!this.hotWordsLoaded) {
			return;
		}
		int i = 0;
		if (this.hotWordIndex < this.hotWords.size() - 5) {
			this.hotWordIndex += 2;
		} else {
			this.hotWordIndex = 0;
		}
		int j = this.hotWordIndex;
		while (j < this.hotWordIndex + 3) {
			if (this.hotWordButtons[i] != null) {
				this.hotWordButtons[i]
						.setText(((Shortcut) this.hotWords.get(j)).getName());
				this.hotWordButtons[i].setTag(Integer.valueOf(j));
			}
			i++;
			j++;
		}
		Logger.debug("BaiduHotUtility mHotWordIndex=" + this.hotWordIndex
				+ " size=" + this.hotWords.size());
	}

	/**
	 * Expects at least three slots, and null slots are skipped. The buttons start hidden, and the
	 * hot words are fetched from hotWordUrl.
	 */
	public final void setHotWordButtons(Button[] buttons) {
		int i;
		this.hotWordButtons = buttons;
		i = 0;
		while (i < 3) {
			if (this.hotWordButtons[i] != null) {
				this.hotWordButtons[i].setVisibility(View.INVISIBLE);
			}
			i++;
		}
		new HttpRequestTask(this).load(this.hotWordUrl);
	}

	/**
	 * Takes the list fetched from hotWordUrl, {"hotwords":[{"title", "url"}]}, shows its first three
	 * words and then the buttons. An error, or fewer than three words, leaves them hidden.
	 */
	@Override
	public final void onResult(Object result) {
		try {
			JSONArray jsonArray = new JSONObject((String) result).getJSONArray("hotwords");
			for (int i = 0; i < jsonArray.length(); i++) {
				Shortcut word = new Shortcut();
				word.setName(jsonArray.getJSONObject(i).getString("title"));
				word.setPath(jsonArray.getJSONObject(i).getString("url"));
				this.hotWords.add(word);
			}
			this.hotWordsLoaded = true;
			// rotateHotWords steps two on before it shows, so from -2 it starts at the first word.
			this.hotWordIndex = -2;
			this.rotateHotWords();
			for (Button button : this.hotWordButtons) {
				if (button != null) {
					button.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception exception) {
			this.hotWordsLoaded = false;
			exception.printStackTrace();
		}
	}

	// 返回广告的点击链接
	public final String getAdClickUrl(int index) {
		if ((index < 0) || (index >= this.adList.size())) {
			return null;
		}
		return ((PageInfo) this.adList.get(index)).getUrl();
	}

	/**
	 * Entries are appended to adList and never cleared, so repeated calls keep earlier ads first.
	 * Any read or parse failure leaves adsLoaded false.
	 */
	public final void loadAds(Button[] buttons) {
		this.adButtons = buttons;

		try {
			// 判断加载广告的文件是否存在，不存在则标记为未加载并返回
			if(!FileUtils.fileExists("/data/data/com.kk.jd.browser2/files/advertise/adv_sql.bin")) {
				this.adsLoaded = false;
				return;
			}
			// 读取加载广告的文件内容
			String adFileContent = FileUtils.readFile("/data/data/com.kk.jd.browser2/files/advertise/adv_sql.bin", "gb2312");
			// 转换为Json对象
			JSONArray jsonArray = new JSONArray(adFileContent);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				JSONObject result = new JSONObject(json.toString());
				PageInfo pageInfo = new PageInfo();
				// 获取到广告名称
				String title = result.getString("adv_title");
				// 点击广告指定的链接
				String click_url = result.getString("adv_click_url");
				pageInfo.setTitle(title);
				pageInfo.setUrl(click_url);
				this.adList.add(pageInfo);
				this.adsLoaded = true;
			}
			// 在按钮上显示广告
			this.updateAdButtons();
		} catch(Exception exception) {
			this.adsLoaded = false;
			exception.printStackTrace();
		}
	}
}
