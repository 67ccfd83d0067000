/*
 * Unpacks a zip archive into a folder. It refuses any entry whose canonical path escapes that
 * folder, creates the folders entries need, and copies each file through one shared 8 KB buffer.
 */
package com.dorrerel.tools;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip files (the gift and car animations).
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Unpacks zipFile into folderPath, keeping its folders; an entry that would land outside the
     * folder is refused. True when everything was written.
     */
    public static boolean upZipFile(File zipFile, String folderPath) {
        File folder = new File(folderPath);
        // A missing target that cannot be created ends the unpack before the archive is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(zipFile)) {
            // The trailing separator makes the prefix test exact. With a root of /a/anim, a path
            // such as /a/anim2/x does not match /a/anim/.
            String root = folder.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(folder, entry.getName());
                // An entry named like ../x resolves outside the root. The method returns false at
                // that entry, and files written from earlier entries stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // Archives may list a file without its folder entry, so the parent is created
                // here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // Any read, write or open error is logged with the zip path and reported as false.
            Log.e("ZipUtil", "unzip failed: " + zipFile, e);
            return false;
        }
    }
}
