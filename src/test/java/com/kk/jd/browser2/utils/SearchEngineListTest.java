package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kk.jd.browser2.data.model.SearchEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineListTest {

	@Test
	public void wordsAreSearchedOnTheChosenEngine() {
		Context context = RuntimeEnvironment.getApplication();
		AppUtils.saveSearchEngine(context, "bing");
		assertEquals("https://www.bing.com/search?q=two%20words", UrlUtils.toSearchUrl(context, " two words "));
		// A name not in the list, like the default "baidu", searches on the first engine.
		AppUtils.saveSearchEngine(context, "baidu");
		assertEquals(SearchEngineList.getEngines().get(0).getUrl() + "w", UrlUtils.toSearchUrl(context, "w"));
	}

	@Test
	public void everyEngineIconShipsWhereTheScreensLoadIt() throws Exception {
		List<String> files = new ArrayList<String>();
		ZipInputStream zip = new ZipInputStream(RuntimeEnvironment.getApplication().getAssets().open("startpage.zip"));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			files.add(entry.getName());
		}
		assertTrue(SearchEngineList.getEngines().size() > 1);
		for (SearchEngine engine : SearchEngineList.getEngines()) {
			assertEquals(engine.getName() + ".png", engine.getPath());
			assertTrue(engine.getPath(), files.contains("startpage/img/" + engine.getPath()));
		}
		assertTrue(files.contains("startpage/img/baidu.png"));
	}
}
