// Stand-in for the heaven7 java-base library: FileUtils names the file at the end of a path or url.
package com.heaven7.java.base.util;

public final class FileUtils {

    /** @return the last segment of the path, e.g. "a/b/app.apk" gives "app.apk" */
    public static String getSimpleFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** @return the last segment of the path without its extension, e.g. "a/b/img.jpg" gives "img" */
    public static String getFileName(String path) {
        String name = getSimpleFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
