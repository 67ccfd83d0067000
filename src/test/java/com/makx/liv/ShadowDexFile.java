package com.makx.liv;

import dalvik.system.DexFile;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric stand-in for the app's dex files (there are none on the JVM): a DexFile lists the
 * classes of the folder that the build compiles the app into (the one that holds the generated R,
 * with the AAR classes unpacked beside it). ARouter finds its generated route tables
 * (com.alibaba.android.arouter.routes) this way at start, as it does on a device from the APK.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    private static List<String> classNames;

    /**
     * Opens nothing; the file name is ignored.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        // Any path gives a DexFile that lists the same set of classes.
        return ReflectionHelpers.callConstructor(DexFile.class, ClassParameter.from(String.class, sourcePathName));
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(appClasses());
    }

    @Implementation
    protected void close() {
    }

    /**
     * Scanned once per class loader and kept across tests; synchronized so concurrent first calls
     * scan only once.
     */
    private static synchronized List<String> appClasses() {
        if (classNames == null) {
            classNames = new ArrayList<>();
            URL r = ShadowDexFile.class.getClassLoader().getResource("com/makx/liv/R.class");
            // Only a folder on disk is scanned: when R.class lies inside a jar the list stays
            // empty and no route tables are found.
            if (r != null && "file".equals(r.getProtocol())) {
                try {
                    // From .../classes/com/makx/liv/R.class, four parents up is the classes folder
                    // itself.
                    File root = new File(r.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
                    collect(root, "", classNames);
                } catch (URISyntaxException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return classNames;
    }

    private static void collect(File dir, String pkg, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                collect(f, pkg + name + ".", out);
            } else if (name.endsWith(".class")) {
                // The folder path becomes the package: "com/x/Y.class" gives "com.x.Y"; nested
                // classes such as "Y$1" are listed too.
                out.add(pkg + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
