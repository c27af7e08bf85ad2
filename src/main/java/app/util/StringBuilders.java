/*
 * appendAll appends through append(Object), so a null part adds the text "null". The builder
 * passed in is returned for chaining.
 */
package app.util;

/**
 * Builds strings for toString() and content descriptions.
 */
public final class StringBuilders {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilderOf(String... parts) {
        StringBuilder sb = new StringBuilder();
        appendAll(sb, (Object[]) parts);
        return sb;
    }

    public static StringBuilder appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) sb.append(part);
        return sb;
    }
}
