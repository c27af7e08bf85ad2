/*
 * Builds, at class load, a table from small integer ids to data-binding variable names, filled by
 * the static block before the field is first read. The ids run from 0 through 75 with no gaps, 76
 * entries in all. The names are in code-point order, so id order follows name order.
 */
package app.zenneto.config;

import android.util.SparseArray;

public abstract class DataBindingVariables {
    /**
     * A SparseArray keyed by int, whose get returns null for an id outside 0 to 75, such as 76 or
     * -1. The capacity of 76 equals the number of puts, and the values are raw Object, so callers
     * cast them to String.
     */
    public static final SparseArray variableNames = new SparseArray(76);

    static {
        // Id 0 holds _all, which sorts first because underscore (95) comes before every lowercase
        // letter (97 and up).
        variableNames.put(0, "_all");
        variableNames.put(1, "addButtonClick");
        variableNames.put(2, "albumImage");
        variableNames.put(3, "allCategoriesClick");
        variableNames.put(4, "appbarState");
        variableNames.put(5, "backClick");
        variableNames.put(6, "backClickListener");
        variableNames.put(7, "background");
        variableNames.put(8, "backwardClick");
        variableNames.put(9, "bellClick");
        variableNames.put(10, "checkClick");
        variableNames.put(11, "click");
        variableNames.put(12, "closeClick");
        variableNames.put(13, "collapseClick");
        // curItem comes before curationAdapterBottom because uppercase I (73) sorts before
        // lowercase a (97); the order is by code point, not case-insensitive.
        variableNames.put(14, "curItem");
        variableNames.put(15, "curationAdapterBottom");
        variableNames.put(16, "curationAdapterTop");
        variableNames.put(17, "curationModel");
        variableNames.put(18, "data");
        variableNames.put(19, "dataList");
        variableNames.put(20, "downloadClick");
        variableNames.put(21, "duration");
        variableNames.put(22, "episode");
        variableNames.put(23, "episodeListClick");
        variableNames.put(24, "expandClick");
        variableNames.put(25, "facebookClick");
        variableNames.put(26, "forwardClick");
        variableNames.put(27, "fragment");
        variableNames.put(28, "info");
        variableNames.put(29, "inputEmojiClick");
        variableNames.put(30, "inputIconClick");
        variableNames.put(31, "inputSendClick");
        variableNames.put(32, "instagramClick");
        variableNames.put(33, "isBora");
        variableNames.put(34, "item");
        variableNames.put(35, "itemClick");
        variableNames.put(36, "labelColor");
        variableNames.put(37, "likeClick");
        variableNames.put(38, "loopClick");
        variableNames.put(39, "menuHomeFragmentV2");
        variableNames.put(40, "miniKeyVisualImage");
        variableNames.put(41, "moreClick");
        variableNames.put(42, "muteClick");
        variableNames.put(43, "nextClick");
        variableNames.put(44, "nextEpisodeClick");
        variableNames.put(45, "playClick");
        variableNames.put(46, "playingClick");
        variableNames.put(47, "podcast");
        // playClick comes before playingClick because C (67) sorts below i (105).
        variableNames.put(48, "podcastViewModel");
        variableNames.put(49, "position");
        variableNames.put(50, "previousClick");
        variableNames.put(51, "previousEpisodeClick");
        variableNames.put(52, "programMiniImage");
        variableNames.put(53, "programNameImage");
        variableNames.put(54, "recentAdapter");
        variableNames.put(55, "recentKeywordList");
        variableNames.put(56, "recentListClick");
        variableNames.put(57, "resultList");
        variableNames.put(58, "rightClick");
        variableNames.put(59, "rootClick");
        variableNames.put(60, "rootHeight");
        variableNames.put(61, "sbsClick");
        variableNames.put(62, "shareClick");
        variableNames.put(63, "shareTextClick");
        variableNames.put(64, "showListClick");
        variableNames.put(65, "skipClick");
        variableNames.put(66, "sort");
        variableNames.put(67, "sortClick");
        variableNames.put(68, "sortHidden");
        variableNames.put(69, "subscriptionClick");
        variableNames.put(70, "synopsysMoreClick");
        variableNames.put(71, "timerClick");
        variableNames.put(72, "title");
        // Because the order follows the names, adding a name between existing ones would shift
        // every later id by one, so totalCount at 73 and the names after it depend on this exact
        // list.
        variableNames.put(73, "totalCount");
        variableNames.put(74, "totalCountHidden");
        // This is the highest id, 75; the capacity given above equals this last index plus one.
        variableNames.put(75, "type");
    }
}
