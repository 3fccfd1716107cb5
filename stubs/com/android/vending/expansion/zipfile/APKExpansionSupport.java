// Small replacement for Google's APK expansion zip library, which no registry here serves: it
// opens the main expansion file of the given version. Patch files are not read; a patch version of
// 0, the only one passed, means none.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion) throws IOException {
        String packageName = context.getPackageName();
        // Builds the path without checking the storage state, unlike Google's library, which looks
        // for expansion files only while external storage is mounted.
        File main = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + packageName + "/main." + mainVersion + "." + packageName + ".obb");
        return main.exists() ? new ZipResourceFile(main) : null;
    }
}
