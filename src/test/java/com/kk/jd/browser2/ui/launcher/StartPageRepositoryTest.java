/*
 * Checks StartPageRepository against the shipped start page unpacked from the app's assets. It
 * covers the fixed grid, the user shortcuts ending in an add tile, adding and removing under the
 * duplicate and size limits, and recovery from unreadable files. The same method runs before and
 * after each test to delete both user shortcut files, so every test starts from the shipped data.
 */
package com.kk.jd.browser2.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kk.jd.browser2.data.model.StartPageItem;
import com.kk.jd.browser2.data.model.Shortcut;
import com.kk.jd.browser2.utils.FileUtils;
import com.kk.jd.browser2.utils.ZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartPageRepositoryTest {
    /**
     * The app's files folder under Robolectric, where the start page is unpacked and the user
     * shortcut files are written.
     */
    private static final String FILES = "/data/data/com.kk.jd.browser2/files/";

    @Before
    @After
    public void dropUserShortcuts() {
        new File(FILES + "card3_ch.bin").delete();
        new File(FILES + "card3_en.bin").delete();
    }

    @Test
    public void shippedStartPageGivesTheCardsTheirShortcutsAndIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // unpacked the way the main screen does at start
        ZipUtils.unzip(app.getAssets().open("startpage.zip"), FILES);
        StartPageRepository repo = new StartPageRepository(app);

        // Eight fixed shortcuts. getPath holds the page address, and getUrl names the thumbnail
        // that loadThumbnail reads.
        ArrayList grid = repo.loadStartPages();
        assertEquals(8, grid.size());
        assertEquals("https://www.google.com/", ((Shortcut) grid.get(0)).getPath());
        assertNotNull(CardJson.loadThumbnail(((Shortcut) grid.get(0)).getUrl()));
        ArrayList mine = repo.getItems();
        // The user list ends with an entry named ADD_ITEM, which has a thumbnail like any
        // shortcut.
        StartPageItem addTile = (StartPageItem) mine.get(mine.size() - 1);
        assertEquals("ADD_ITEM", addTile.getName());
        assertNotNull(CardJson.loadThumbnail(addTile.getUrl()));
    }

    @Test
    public void shortcutsAreAddedBeforeTheAddTileUntilFiftyNineAndDuplicatesRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZipUtils.unzip(app.getAssets().open("startpage.zip"), FILES);
        StartPageRepository repo = new StartPageRepository(app);
        int before = repo.getItems().size();

        // the same address, or the same title in any case, is refused
        assertEquals(-1, repo.canAddItem("https://github.com/", "Other"));
        assertEquals(-1, repo.canAddItem("https://x.example/", "GITHUB"));
        assertEquals(0, repo.canAddItem("https://x.example/", "X"));
        repo.addItem("X", "https://x.example/", "app_default.png");
        ArrayList items = repo.getItems();
        assertEquals(before + 1, items.size());
        // The new shortcut goes just before the add tile, which moves down to stay last.
        assertEquals("https://x.example/", ((StartPageItem) items.get(before - 1)).getPath());
        assertEquals("ADD_ITEM", ((StartPageItem) items.get(before)).getName());

        assertTrue(repo.removeItem("https://x.example/"));
        assertEquals(before, repo.getItems().size());

        // the 59th shortcut takes the add tile's place, then the page is full
        for (int i = 0; repo.canAddItem("https://" + i + ".example/", "n" + i) == 0; i++) {
            repo.addItem("n" + i, "https://" + i + ".example/", "app_default.png");
        }
        items = repo.getItems();
        assertEquals(59, items.size());
        // n55 at index 58 means 56 shortcuts were added after three earlier ones. The add tile is
        // gone, its slot taken by the last shortcut.
        assertEquals("n55", ((StartPageItem) items.get(58)).getName());
        assertEquals(-2, repo.canAddItem("https://new.example/", "new"));

        // a shortcut removed from the full page makes room, and adding one loses no other
        assertTrue(repo.removeItem("https://0.example/"));
        repo.addItem("back", "https://back.example/", "app_default.png");
        items = repo.getItems();
        assertEquals(59, items.size());
        assertEquals("n55", ((StartPageItem) items.get(57)).getName());
    }

    @Test
    public void brokenShortcutFileGivesNoShortcutsAndWithNoFileAShortcutStartsANewList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZipUtils.unzip(app.getAssets().open("startpage.zip"), FILES);
        StartPageRepository repo = new StartPageRepository(app);
        // With an unreadable user file, the repository gives an empty list, without even the add
        // tile.
        FileUtils.writeFile(FILES + "card3_en.bin", "not json", "GB2312");
        assertEquals(0, repo.getItems().size());

        // neither the user file nor the shipped one can be read
        new File(FILES + "card3_en.bin").delete();
        // With neither the user file nor the shipped one present, canAddItem still allows an add.
        File shipped = new File(FILES + "startpage/card3_en.bin");
        File aside = new File(FILES + "startpage/card3_en.bin.aside");
        assertTrue(shipped.renameTo(aside));
        try {
            assertEquals(0, repo.canAddItem("https://x.example/", "X"));
            repo.addItem("X", "https://x.example/", "app_default.png");
        } finally {
            // Restores the shipped file even if an assert fails, so later tests find it in place.
            aside.renameTo(shipped);
        }
        ArrayList items = repo.getItems();
        // A fresh list results: two entries, with the new shortcut first.
        assertEquals(2, items.size());
        assertEquals("https://x.example/", ((StartPageItem) items.get(0)).getPath());
    }
}
