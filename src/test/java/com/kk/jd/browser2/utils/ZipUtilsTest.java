/*
 * Checks both ZipUtils.unzip overloads, one reading a stream and one reading a zip file by path,
 * on a temporary folder. Archives are built in memory by zip and files are read back by read, so
 * each test compares exact contents after extraction.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a zip from name and text pairs, so the arguments must come in pairs; a null text
     * gives an entry with no data, as used for folder entries such as out_time_page/.
     */
    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndTexts[i]));
            if (namesAndTexts[i + 1] != null) {
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
            out.closeEntry();
        }
        out.close();
        return bytes.toByteArray();
    }

    private static String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipsAssetStreamIntoFolderKeepingSubfolders() throws Exception {
        // dest does not exist yet and img has no folder entry of its own, so unzip must create
        // missing parent folders for each file it writes.
        File dest = new File(tmp.getRoot(), "files");
        ZipUtils.unzip(new ByteArrayInputStream(zip("out_time_page/", null,
                "out_time_page/index.html", "<html/>", "out_time_page/img/a.png", "png")), dest.getPath());
        assertEquals("<html/>", read(dest, "out_time_page/index.html"));
        assertEquals("png", read(dest, "out_time_page/img/a.png"));
    }

    @Test
    public void unzipsDownloadedFileOverAnOlderPackage() throws Exception {
        File dest = tmp.newFolder("startpage");
        File zipFile = tmp.newFile("hp.zip");
        try (FileOutputStream out = new FileOutputStream(zipFile)) {
            out.write(zip("start_page1_en.bin", "new"));
        }
        // The existing file is 16 bytes and the new entry 3, so unless the old file is truncated,
        // old bytes would remain after the new ones.
        Files.write(new File(dest, "start_page1_en.bin").toPath(), "older and longer".getBytes(StandardCharsets.UTF_8));
        ZipUtils.unzip(zipFile.getPath(), dest.getPath());
        assertEquals("new", read(dest, "start_page1_en.bin"));
    }
}
