/*
 * Checks that every engine in SearchEngineList has an icon file named after it inside the
 * startpage.zip asset, under startpage/img. The archive's entry names are collected once and each
 * engine's path is checked against them; baidu.png must be present as well.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	public void everyEngineIconShipsWhereTheScreensLoadIt() throws Exception {
		List<String> files = new ArrayList<String>();
		ZipInputStream zip = new ZipInputStream(RuntimeEnvironment.getApplication().getAssets().open("startpage.zip"));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			files.add(entry.getName());
		}
		// The list must hold at least two engines, so an empty list cannot pass the loop below
		// without checking anything.
		assertTrue(SearchEngineList.getEngines().size() > 1);
		for (SearchEngine engine : SearchEngineList.getEngines()) {
			assertEquals(engine.getName() + ".png", engine.getPath());
			// The failure message is the icon path, naming the engine whose file is missing.
			assertTrue(engine.getPath(), files.contains("startpage/img/" + engine.getPath()));
		}
		assertTrue(files.contains("startpage/img/baidu.png"));
	}
}
