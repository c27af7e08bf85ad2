package app.player.listeners;

/**
 * Adapter view-type ids. Every id must be unique; tab-page rows use 0 to 7, list rows 8 to 15, and
 * error, more and footer rows 100 to 102.
 */
public abstract class PodCastViewTypes {
    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_EPISODE_LIST() {
        return 0;
    }

    public static final int getVIEW_TYPE_FOOTER() {
        return 102;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION() {
        return 1;
    }

    public static final int getVIEW_TYPE_STORY_REPORT() {
        return 15;
    }

    public static final int getVIEW_TYPE_PODCAST_MORE() {
        return 101;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_HEADER() {
        return 5;
    }

    public static final int getVIEW_TYPE_PODCAST_SUBSCRIPTION_PROGRAM() {
        return 11;
    }

    public static final int getVIEW_TYPE_PODCAST_SUBSCRIPTION_EMPTY() {
        return 12;
    }

    public static final int getVIEW_TYPE_PODCAST_LIST_PROGRAM_ONAIR() {
        return 14;
    }

    public static final int getVIEW_TYPE_PODCAST_LIST_PROGRAM_RECOMMENDATION() {
        return 13;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST() {
        return 2;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST() {
        return 3;
    }

    public static final int getVIEW_TYPE_PODCAST_DETAIL_VIDEO_CLIP_HORIZONTAL() {
        return 10;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST() {
        return 4;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_REPLY_REVIEW() {
        return 6;
    }
    public static final int getVIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER() {
        return 7;
    }
    public static final int getVIEW_TYPE_PODCAST_LIST_PROGRAM() {
        return 9;
    }

    /**
     * Episode rows take 8 and program rows 9, so the ids do not follow the order of the getters.
     */
    public static final int getVIEW_TYPE_PODCAST_LIST_EPISODE() {
        return 8;
    }
    public static final int getVIEW_TYPE_PODCAST_ERROR() {
        return 100;
    }
}
