/*
 * Kinds of ad media; getAllMediaTypes returns a new array holding all four constants in
 * declaration order.
 */
package ad.config;

public enum MediaType {
    IMAGE,
    VIDEO,
    RICH_MEDIA,
    UNKNOWN;

    public static final MediaType[] getAllMediaTypes() {
        return new MediaType[]{
                IMAGE,
                VIDEO,
                RICH_MEDIA,
                UNKNOWN
        };
    }
}
