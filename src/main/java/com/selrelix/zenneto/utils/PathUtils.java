package com.selrelix.zenneto.utils;

import java.io.File;
import java.util.ArrayList;

/** The older screens' file path helpers (ZDLImageView's image cache, OnairBroadcastView's backgrounds). */
public class PathUtils {

    /** The last path segment: "a/b/c.png" gives "c.png"; a query is dropped. */
    public static String getLastPathComponent(String path) {
        if (path == null) return null;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The path without its last segment: "a/b/c.png" gives "a/b". */
    public static String getPathDeleteLastPathComponent(String path) {
        if (path == null) return null;
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /** A file name made from the path's hash code, for paths whose last segment is no usable name. */
    public static String getHashCodeStringOfPath(String path) {
        return path == null ? null : Integer.toHexString(path.hashCode());
    }

    public static boolean createDirPath(String path) {
        return path != null && (new File(path).isDirectory() || new File(path).mkdirs());
    }

    public static boolean existPath(String path) {
        return path != null && new File(path).exists();
    }

    /** The names in a folder (an empty list when it is missing). */
    public static ArrayList<String> getListFromPath(String path) {
        ArrayList<String> names = new ArrayList<>();
        String[] list = path == null ? null : new File(path).list();
        if (list != null) {
            for (String name : list) names.add(name);
        }
        return names;
    }

    public static boolean renamePath(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
