/*
 * Keeps the start page's shortcut items as a JSON array. Every read goes through readPageFile,
 * which prefers the user's saved copy, and every change is written back to that copy by saveItems,
 * in GB2312. addItem keeps an ADD_ITEM placeholder tile at the end only while the list has fewer
 * than 59 entries, and canAddItem treats 59 entries as full unless the last one is that
 * placeholder.
 */
package com.kk.jd.browser2.ui.launcher;

import android.content.Context;

import com.kk.jd.browser2.data.model.StartPageItem;
import com.kk.jd.browser2.data.model.Shortcut;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.Logger;
import com.kk.jd.browser2.utils.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores start-page items as JSON in fixed files; which language set is used depends on
 * DisplayUtils.isChineseLocale.
 */
public final class StartPageRepository {

	/**
	 * Static, so all instances share it, and each constructor call replaces it.
	 */
	private static Context appContext;
	private static boolean loaded = false;
	private static String tempPaths[] = new String[3];
	/**
	 * Created by the first constructor only and kept across instances.
	 */
	private static ArrayList cachedItems = null;
	private String chineseBinPaths[];
	private String englishBinPaths[];
	private String chineseHtmlPaths[];
	private String englishHtmlPaths[];
	/**
	 * Index 3 is the user's copy, under files rather than files/startpage; reads try it first and
	 * saveItems writes only there. These arrays have four entries, while the bin arrays have five.
	 */
	private String chineseItemPaths[];
	private String englishItemPaths[];

	public StartPageRepository(Context context) {
		chineseBinPaths = (new String[] {
				"/data/data/com.kk.jd.browser2/files/startpage/start_page1_ch.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page2_ch.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page3_ch.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/card3_ch.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/card0_ch.bin" });
		englishBinPaths = (new String[] {
				"/data/data/com.kk.jd.browser2/files/startpage/start_page1_en.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page2_en.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page3_en.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/card3_en.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/card0_en.bin" });
		chineseHtmlPaths = (new String[] {
				"/data/data/com.kk.jd.browser2/files/startpage/start_page1_ch.html",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page2_ch.html",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page3_ch.html" });
		englishHtmlPaths = (new String[] {
				"/data/data/com.kk.jd.browser2/files/startpage/start_page1_en.html",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page2_en.html",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page3_en.html" });
		chineseItemPaths = (new String[] {
				"/data/data/com.kk.jd.browser2/files/startpage/start_page1_ch.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page2_ch.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page3_ch.bin",
				"/data/data/com.kk.jd.browser2/files/card3_ch.bin" });
		englishItemPaths = (new String[] {
				"/data/data/com.kk.jd.browser2/files/startpage/start_page1_en.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page2_en.bin",
				"/data/data/com.kk.jd.browser2/files/startpage/start_page3_en.bin",
				"/data/data/com.kk.jd.browser2/files/card3_en.bin" });
		appContext = context;
		if (cachedItems == null)
			cachedItems = new ArrayList();
	}

	// Reads the user copy first and falls back to the bundled start page file.
	private String readPageFile(int index) {
		// For index 4, which exists only in the bin arrays, the item-path lookup throws
		// ArrayIndexOutOfBoundsException, the catch leaves content null, and the bundled card0
		// file is read instead. Null is returned when both reads fail.
		String content = null;
		try {
			if (DisplayUtils.isChineseLocale(appContext))
				content = FileUtils.readFile(chineseItemPaths[index], "GB2312");
			else
				content = FileUtils.readFile(englishItemPaths[index], "GB2312");
		} catch (Exception exception) {
		}
		if (content == null) {
			content = null;
			try {
				if (DisplayUtils.isChineseLocale(appContext))
					content = FileUtils.readFile(chineseBinPaths[index], "GB2312");
				else
					content = FileUtils.readFile(englishBinPaths[index], "GB2312");
			} catch (Exception exception) {
			}
		}
		return content;
	}

	/**
	 * Items that CardJson.toJson turns into null are dropped; the order is kept, so a trailing
	 * placeholder stays last.
	 */
	private void saveItems(ArrayList items) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < items.size(); i++) {
			JSONObject jsonObject = CardJson.toJson((StartPageItem) items.get(i));
			if (jsonObject != null)
				array.put(jsonObject);
		}

		if (DisplayUtils.isChineseLocale(appContext))
			FileUtils.writeFile(chineseItemPaths[3], array.toString(), "GB2312");
		else
			FileUtils.writeFile(englishItemPaths[3], array.toString(), "GB2312");
	}

	/**
	 * An item counts as present when its path or its name matches, ignoring case, so a new
	 * shortcut with a different URL but the same title still counts as a duplicate.
	 */
	private static boolean containsItem(ArrayList list, String path, String name) {
		if (path == null || name == null)
			return false;
		for (int i = 0; i < list.size(); i++) {
			StartPageItem downloadItem = (StartPageItem) list.get(i);
			String itemPath = downloadItem.getPath();
			String itemName = downloadItem.getName();
			if (path.equalsIgnoreCase(itemPath) || name.equalsIgnoreCase(itemName))
				return true;
		}

		return false;
	}

	/**
	 * Returns 0 when another item fits, -1 for a duplicate path or name, and -2 when full. A
	 * 59-entry list ending in ADD_ITEM still gives 0, because addItem replaces the placeholder; 59
	 * or more entries ending in a real item give -2.
	 */
	public final int canAddItem(String path, String name) {
		ArrayList arraylist = CardJson.parseItems(readPageFile(3));
		// With no readable start page file there is nothing to clash with and no limit reached.
		if (arraylist == null)
			return 0;
		Logger.debug((new StringBuilder("Launcher---> canAddItem--->items.size="))
				.append(arraylist.size()).toString());
		if (containsItem(arraylist, path, name))
			return -1;
		if (((StartPageItem) arraylist.get(arraylist.size() - 1)).getName().equals("ADD_ITEM")
				&& arraylist.size() == 59) {
			Logger.debug((new StringBuilder(
					"Launcher---> canAddItem1--->HomeGridViewItem.TITLE_ADD->items.size="))
					.append(arraylist.size()).toString());
			return 0;
		} else {
			Logger.debug((new StringBuilder("Launcher---> canAddItem2--->items.size="))
					.append(arraylist.size()).toString());
			return arraylist.size() < 59 ? 0 : -2;
		}
	}

	/**
	 * Both getters re-read and re-parse the file on every call; nothing is cached between calls.
	 */
	public final ArrayList getItems() {
		return CardJson.parseItems(readPageFile(3));
	}

	public final ArrayList getDisplayItems() {
		return CardJson.parseItems(readPageFile(3));
	}

	/**
	 * Paths are compared exactly here, case included; only the first match is removed, and the
	 * list is saved at once.
	 */
	public final boolean removeItem(String path) {
		if (path == null)
			return false;
		ArrayList arraylist = CardJson.parseItems(readPageFile(3));
		// The last entry is considered too, because a full list has no placeholder.
		for (int i = 0; i < arraylist.size(); i++)
			if (path.equals(((StartPageItem) arraylist.get(i)).getPath())) {
				arraylist.remove(i);
				saveItems(arraylist);
				return true;
			}

		return false;
	}

	/**
	 * Drops every ADD_ITEM entry from the raw JSON, appends the new item with count 2, then adds a
	 * fresh placeholder with count 4 only if fewer than 59 entries result. Example: 57 items plus
	 * a placeholder become 58 plus a placeholder, which canAddItem still accepts; 58 items become
	 * 59 with no placeholder, which it rejects with -2. This method checks neither duplicates nor
	 * the limit, and it always returns true.
	 */
	public final boolean addItem(String title, String path, String imgUrl) {
		ArrayList itemList;
		String arraystring = readPageFile(3);
		itemList = new ArrayList();
		if (arraystring != null) {
			JSONArray jsonarray = CardJson.parseJsonArray(arraystring);
			// the stored "add" placeholder is skipped; a full list has none
			for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
				if ("ADD_ITEM".equals(CardJson.getStringFromArray(i, jsonarray, "title")))
					continue;
				StartPageItem downloadItem = new StartPageItem();
				downloadItem.setCount(CardJson.getIntFromArray(i, jsonarray, "type"));
				downloadItem.setName(CardJson.getStringFromArray(i, jsonarray, "title"));
				downloadItem.setPath(CardJson.getStringFromArray(i, jsonarray, "click_url"));
				downloadItem.setUrl(CardJson.getStringFromArray(i, jsonarray, "image"));
				itemList.add(downloadItem);
			}
		} else {
			itemList = new ArrayList();
		}
		StartPageItem downloadItem = new StartPageItem();
		downloadItem.setCount(2);
		downloadItem.setName(title);
		downloadItem.setPath(path);
		downloadItem.setUrl(imgUrl);
		itemList.add(downloadItem);
		if (itemList.size() < 59) {
			StartPageItem addTile = new StartPageItem();
			addTile.setCount(4);
			addTile.setName("ADD_ITEM");
			addTile.setUrl("app_add.png");
			itemList.add(addTile);
		}

		saveItems(itemList);
		return true;
	}

	/**
	 * Reads index 4, the bundled card0 file, into Shortcut objects. Returns null when the file
	 * can't be read, and an empty list when CardJson.parseJsonArray gives null.
	 */
	public final ArrayList loadStartPages() {
		ArrayList list = new ArrayList();

		String s = readPageFile(4);
		if (s != null) {
			JSONArray jsonarray = CardJson.parseJsonArray(s);
			for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
				Shortcut shortcut = new Shortcut();
				shortcut.setName(CardJson.getStringFromArray(i, jsonarray, "title"));
				shortcut.setPath(CardJson.getStringFromArray(i, jsonarray, "click_url"));
				shortcut.setUrl(CardJson.getStringFromArray(i, jsonarray, "image"));
				list.add(shortcut);
			}

			return list;
		} else {
			return null;
		}
	}

}
