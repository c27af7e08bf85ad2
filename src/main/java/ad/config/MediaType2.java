package ad.config;

public enum MediaType2 {
    IMAGE,
    VIDEO,
    RICH_MEDIA,
    UNKNOWN;

    /**
     * A new array on each call, so callers may change it without affecting others.
     */
    public static final MediaType2[] getAllMediaTypes() {
        return new MediaType2[]{
                IMAGE,
                VIDEO,
                RICH_MEDIA,
                UNKNOWN
        };
    }
}
