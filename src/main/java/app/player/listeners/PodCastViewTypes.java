/*
 * Integer codes naming each kind of row on podcast screens, each paired with a static getter that
 * returns the same value. The codes shown are all distinct: 0–6 are tab-page rows, 7–15 are list,
 * subscription, detail and report rows, and 100–102 are error, more and footer, which leaves 16–99
 * unused. Being static final ints set from literals, these are compile-time constants that Java
 * copies into any class reading them directly, so a changed value reaches those readers only after
 * they are recompiled.
 */
package app.player.listeners;

/**
 * The class is abstract and holds only static members, so it carries no state and is never
 * instantiated directly.
 */
public abstract class PodCastViewTypes {
    public static final int VIEW_TYPE_PODCAST_TAB_PAGE_EPISODE_LIST = 0;
    /**
     * Footer, more and error (102, 101, 100) sit far above the row codes, so new row kinds can
     * take 16 and up without colliding with them.
     */
    public static final int VIEW_TYPE_FOOTER = 102;
    public static final int VIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION = 1;
    public static final int VIEW_TYPE_STORY_REPORT = 15;
    public static final int VIEW_TYPE_PODCAST_MORE = 101;
    public static final int VIEW_TYPE_PODCAST_TAB_PAGE_HEADER = 5;
    public static final int VIEW_TYPE_PODCAST_SUBSCRIPTION_PROGRAM = 11;
    public static final int VIEW_TYPE_PODCAST_SUBSCRIPTION_EMPTY = 12;
    public static final int VIEW_TYPE_PODCAST_LIST_PROGRAM_ONAIR = 14;
    public static final int VIEW_TYPE_PODCAST_LIST_PROGRAM_RECOMMENDATION = 13;
    public static final int VIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST = 2;
    public static final int VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST = 3;
    public static final int VIEW_TYPE_PODCAST_DETAIL_VIDEO_CLIP_HORIZONTAL = 10;
    public static final int VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST = 4;
    public static final int VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_REVIEW = 6;
    public static final int VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER = 7;
    public static final int VIEW_TYPE_PODCAST_LIST_PROGRAM = 9;
    public static final int VIEW_TYPE_PODCAST_LIST_EPISODE = 8;
    public static final int VIEW_TYPE_PODCAST_ERROR = 100;

    /**
     * Each getter just returns its constant. A caller that goes through a getter gets the value
     * from this class at run time instead of a copy compiled into the caller.
     */
    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_EPISODE_LIST() {
        return VIEW_TYPE_PODCAST_TAB_PAGE_EPISODE_LIST;
    }

    public static final int getVIEW_TYPE_FOOTER() {
        return VIEW_TYPE_FOOTER;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION() {
        return VIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION;
    }

    public static final int getVIEW_TYPE_STORY_REPORT() {
        return VIEW_TYPE_STORY_REPORT;
    }

    public static final int getVIEW_TYPE_PODCAST_MORE() {
        return VIEW_TYPE_PODCAST_MORE;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_HEADER() {
        return VIEW_TYPE_PODCAST_TAB_PAGE_HEADER;
    }

    public static final int getVIEW_TYPE_PODCAST_SUBSCRIPTION_PROGRAM() {
        return VIEW_TYPE_PODCAST_SUBSCRIPTION_PROGRAM;
    }

    public static final int getVIEW_TYPE_PODCAST_SUBSCRIPTION_EMPTY() {
        return VIEW_TYPE_PODCAST_SUBSCRIPTION_EMPTY;
    }

    public static final int getVIEW_TYPE_PODCAST_LIST_PROGRAM_ONAIR() {
        return VIEW_TYPE_PODCAST_LIST_PROGRAM_ONAIR;
    }

    public static final int getVIEW_TYPE_PODCAST_LIST_PROGRAM_RECOMMENDATION() {
        return VIEW_TYPE_PODCAST_LIST_PROGRAM_RECOMMENDATION;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST() {
        return VIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST() {
        return VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST;
    }

    public static final int getVIEW_TYPE_PODCAST_DETAIL_VIDEO_CLIP_HORIZONTAL() {
        return VIEW_TYPE_PODCAST_DETAIL_VIDEO_CLIP_HORIZONTAL;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST() {
        return VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST;
    }

    public static final int getVIEW_TYPE_PODCAST_TAB_PAGE_REPLY_REVIEW() {
        return VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_REVIEW;
    }
    public static final int getVIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER() {
        return VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER;
    }
    /**
     * Program list (9) and episode list (8) are declared in reverse numeric order; declaration
     * order carries no meaning, only the values do.
     */
    public static final int getVIEW_TYPE_PODCAST_LIST_PROGRAM() {
        return VIEW_TYPE_PODCAST_LIST_PROGRAM;
    }

    public static final int getVIEW_TYPE_PODCAST_LIST_EPISODE() {
        return VIEW_TYPE_PODCAST_LIST_EPISODE;
    }
    public static final int getVIEW_TYPE_PODCAST_ERROR() {
        return VIEW_TYPE_PODCAST_ERROR;
    }
}
