/*
 * Checks FileUtils on a plain JVM with no Android runtime: writing and reading text in a named
 * charset inside a temporary folder, the error a missing file raises, and how a download URL maps
 * to a file name and path.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startPageFileRoundTripsInGb2312AndCreatesItsFolder() throws Exception {
        // The files subfolder does not exist yet, so writeFile has to create parent folders.
        String path = new File(tmp.getRoot(), "files/card3_ch.bin").getPath();
        assertFalse(FileUtils.fileExists(path));
        FileUtils.writeFile(path, "[{\"title\":\"百度\"}]", "GB2312");
        assertTrue(FileUtils.fileExists(path));
        // GB2312 stores each of the two Chinese characters in two bytes: 14 ASCII characters plus
        // 4 bytes give the 18 expected.
        assertEquals(18, new File(path).length());
        assertEquals("[{\"title\":\"百度\"}]", FileUtils.readFile(path, "GB2312"));
        // Writing a shorter text over the file must replace it entirely, with no leftover bytes
        // from the longer one.
        FileUtils.writeFile(path, "[]", "GB2312");
        assertEquals("[]", FileUtils.readFile(path, "GB2312"));
    }

    @Test(expected = IOException.class)
    public void readingAMissingFileThrowsSoCallersFallBack() throws Exception {
        FileUtils.readFile(new File(tmp.getRoot(), "none.bin").getPath(), "GB2312");
    }

    @Test
    public void downloadUrlMapsToItsFileNameInTheFilesFolder() {
        // The name is the last path segment with any query or fragment cut off.
        assertEquals("video.mp4", FileUtils.getFileName("http://host/a/video.mp4?token=1&x=2"));
        assertEquals("hp_v2.zip", FileUtils.getFileName("http://host/hp_v2.zip#top"));
        // getFilePath takes only the URL, so the app's files folder is fixed in the result rather
        // than read from a Context.
        assertEquals("/data/data/com.kk.jd.browser2/files/hp_v2.zip",
                FileUtils.getFilePath("http://host/pkg/hp_v2.zip?v=2"));
    }
}
