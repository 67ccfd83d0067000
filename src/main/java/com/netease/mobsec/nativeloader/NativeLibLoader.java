/*
 * Loads a native library by name, first through the normal system search and, on
 * UnsatisfiedLinkError, from a copy in the app's private lib directory. When that copy does not
 * exist, extractLibrary opens the installed APK, picks the entry for the first matching device ABI
 * and writes it to that directory, retrying failed opens and writes up to MAX_RETRIES times.
 * copyStream and closeQuietly support the extraction, and the caller keeps ownership of the
 * streams.
 */
package com.netease.mobsec.nativeloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.netease.mobsec.SecException;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    public static final String LIB_DIR = "lib";

    public static final int BUFFER_SIZE = 4096;

    /**
     * Caps both the attempts to open the APK and the attempts to create and write the library
     * file.
     */
    public static final int MAX_RETRIES = 5;

    public static void loadLibrary(Context context, String name) throws SecException {
        // A missing context or name fails with SecException code 101 or 102 before any loading.
        if (context == null) {
            throw new SecException(101);
        }
        if (TextUtils.isEmpty(name)) {
            throw new SecException(102);
        }
        try {
            System.loadLibrary(name);
            return;
        } catch (UnsatisfiedLinkError e) {
            // fall back to a copy extracted from the APK
        }

        File lib = getLibFile(context, name);

        // An existing file is reused as is, so a stale copy stays until it is deleted.
        if (!lib.exists()) {
            extractLibrary(context, name);
        }

        // LibraryExtractException from extractLibrary propagates out of this method; if extraction
        // returned without writing the file, System.load fails with UnsatisfiedLinkError.
        System.load(lib.getAbsolutePath());
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies until end of stream in 4096-byte chunks; neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }

    public static File getLibFile(Context context, String name) {
        // mapLibraryName adds the platform prefix and suffix, for example libfoo.so for foo on
        // Android.
        String filename = System.mapLibraryName(name);
        return new File(getLibDir(context), filename);
    }

    public static File getLibDir(Context context) {
        return context.getDir(LIB_DIR, Context.MODE_PRIVATE);
    }

    // Copies the library for a supported ABI out of the APK into the private lib directory.
    public static void extractLibrary(Context context, String name) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        ZipFile zip = null;
        for (int i = 0; i < MAX_RETRIES; i++) {
            try {
                zip = new ZipFile(new File(applicationInfo.sourceDir), ZipFile.OPEN_READ);
                break;
            } catch (IOException ignored) {
            }
        }
        // If all five opens fail, the method returns without writing a file and without signalling
        // an error.
        if (zip == null) {
            return;
        }

        try {
            for (int i = 0; i < MAX_RETRIES; i++) {
                String targetFileName;
                ZipEntry entry;
                // On API 21 and later with a non-empty SUPPORTED_ABIS, the ABIs are tried in the
                // device's preference order and the first one present in the APK wins; otherwise
                // only CPU_ABI is checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && Build.SUPPORTED_ABIS.length > 0) {
                    targetFileName = null;
                    entry = null;
                    for (String abi : Build.SUPPORTED_ABIS) {
                        targetFileName = LIB_DIR + "/" + abi + "/" + System.mapLibraryName(name);
                        entry = zip.getEntry(targetFileName);
                        if (entry != null) {
                            break;
                        }
                    }
                } else {
                    targetFileName = LIB_DIR + "/" + Build.CPU_ABI + "/" + System.mapLibraryName(name);
                    entry = zip.getEntry(targetFileName);
                }
                // A missing entry is not retried: the exception leaves the loop and the finally
                // block still closes the zip.
                if (entry == null) {
                    if (targetFileName != null) {
                        throw new LibraryExtractException(targetFileName);
                    } else {
                        throw new LibraryExtractException(name);
                    }
                }

                File lib = getLibFile(context, name);
                // Deleting first lets createNewFile succeed; if it still fails, the next attempt
                // starts over.
                lib.delete();
                try {
                    if (!lib.createNewFile()) {
                        continue;
                    }
                } catch (IOException ignored) {
                    continue;
                }

                FileOutputStream output = null;
                InputStream input = null;
                try {
                    input = zip.getInputStream(entry);
                    output = new FileOutputStream(lib);
                    copyStream(input, output);
                } catch (FileNotFoundException ignored) {
                    // A partial file is removed so that loadLibrary's exists check cannot pick it
                    // up later.
                    lib.delete();
                    continue;
                } catch (IOException ignored) {
                    lib.delete();
                    continue;
                } finally {
                    closeQuietly(input);
                    closeQuietly(output);
                }

                // Read and execute are granted to all users and write only to the owner; the break
                // ends the retry loop after one complete copy.
                lib.setReadable(true, false);
                lib.setExecutable(true, false);
                lib.setWritable(true);
                break;
            }
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
