// Small replacement for Google's APK expansion zip library: an expansion file read as a zip.
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    /**
     * Holds a single zip, unlike the library's class, which can combine several files so that a
     * patch file's entries replace the main file's.
     */
    private final ZipFile zip;

    /**
     * Package-private and taking a File here, whereas the library's constructor is public and
     * takes a file name.
     */
    ZipResourceFile(File file) throws IOException {
        zip = new ZipFile(file);
    }

    /** The entry at that full path in the zip, or null where there is none. */
    public InputStream getInputStream(String path) throws IOException {
        ZipEntry entry = zip.getEntry(path);
        return entry == null ? null : zip.getInputStream(entry);
    }
}
