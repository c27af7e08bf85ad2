/*
 * Every method is plain string concatenation, through + or StringBuilder.append. concat3, concat4
 * and join forward to concatAll, and the int-and-label methods all produce the same
 * label-then-number string.
 */
package app.playlist;

/**
 * Builds log and display lines from a label and values; a null value prints as "null".
 */
public class MessageFormatter {

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat3(Object first, Object second, Object third) {
        return concatAll(first, second, third);
    }

    public static String concat4(Object first, Object second, Object third, Object fourth) {
        return concatAll(first, second, third, fourth);
    }

    public static String concatWithSuffix(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatAll(Object... parts) {
        StringBuilder builder = new StringBuilder();
        // Parts are appended with no separator, e.g. concatAll("a", 1, null) gives "a1null"; with
        // no parts the result is "".
        for (Object part : parts) builder.append(part);
        return builder.toString();
    }

    public static String join(Object... parts) {
        return concatAll(parts);
    }

    public static String format(String label, Object value) {
        return label + value;
    }

    /** The label first, then the number. */
    public static String format(int value, String label) {
        return label + value;
    }

    /**
     * Gives the same result as format(int, String): formatWithInt(5, "n=") gives "n=5".
     */
    public static String formatWithInt(int value, String label) {
        return label + value;
    }

    public static String withNumber(int value, String label) {
        return label + value;
    }

    public static String labeled(Object value, String label) {
        return label + value;
    }
}
