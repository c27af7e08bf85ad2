/*
 * Returns a negative, zero or positive result in the manner of Comparator, using a lenient parser
 * for each part.
 */
package com.selrelix.zenneto.utils;

/** Compares dotted version names ("1.10.2"), part by part as numbers; a missing part counts as 0. */
public class VersionUtils {

    public static int versionCompare(String version1, String version2) {
        String[] a = version1 == null ? new String[0] : version1.split("\\.");
        String[] b = version2 == null ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            // "1.10" against "1.9" compares 10 with 9 and returns positive, whereas plain string
            // order would put it first.
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped, so "2b" gives 2. A part with no digits, or one too long for
            // an int, gives 0.
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
