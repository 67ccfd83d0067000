package com.dorrerel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Downloaded gift and car animations are unpacked with ZipUtil.upZipFile: folders are kept, and a
 * zip whose entry would land outside the target folder is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String... namesAndContents) throws IOException {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return f;
    }

    @Test
    public void unpacksAnAnimationKeepingItsFolders() throws IOException {
        File dir = new File(tmp.getRoot(), "gifts");
        assertTrue(ZipUtil.upZipFile(zip("rose/anim.json", "{}", "rose/images/a.png", "png"), dir.getPath()));
        assertEquals("{}", new String(Files.readAllBytes(new File(dir, "rose/anim.json").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "rose/images/a.png").isFile());
    }

    @Test
    public void refusesAnEntryOutsideTheFolder() throws IOException {
        File dir = new File(tmp.getRoot(), "cars");
        assertFalse(ZipUtil.upZipFile(zip("../evil.txt", "x"), dir.getPath()));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
