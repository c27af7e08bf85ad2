package config;

import android.util.SparseArray;

/** The name of each BR id, the number that a binding's setVariable and notifyPropertyChanged take. */
public class BrIds {
  public static final SparseArray<String> sKeys = new SparseArray<>(74);

  static {
    sKeys.put(0, "_all");
    sKeys.put(1, "addButtonClick");
    sKeys.put(2, "albumImage");
    sKeys.put(3, "allCategoriesClick");
    sKeys.put(4, "appbarState");
    sKeys.put(5, "backClick");
    sKeys.put(6, "backClickListener");
    sKeys.put(7, "background");
    sKeys.put(8, "backwardClick");
    sKeys.put(9, "bellClick");
    sKeys.put(10, "checkClick");
    sKeys.put(11, "click");
    sKeys.put(12, "closeClick");
    sKeys.put(13, "collapseClick");
    sKeys.put(14, "curItem");
    sKeys.put(15, "curationAdapterBottom");
    sKeys.put(16, "curationAdapterTop");
    sKeys.put(17, "curationModel");
    sKeys.put(18, "data");
    sKeys.put(19, "dataList");
    sKeys.put(20, "downloadClick");
    sKeys.put(21, "duration");
    sKeys.put(22, "episode");
    sKeys.put(23, "episodeListClick");
    sKeys.put(24, "expandClick");
    sKeys.put(25, "facebookClick");
    sKeys.put(26, "forwardClick");
    sKeys.put(27, "fragment");
    sKeys.put(28, "info");
    sKeys.put(29, "inputEmojiClick");
    sKeys.put(30, "inputIconClick");
    sKeys.put(31, "inputSendClick");
    sKeys.put(32, "instagramClick");
    sKeys.put(33, "isBora");
    sKeys.put(34, "item");
    sKeys.put(35, "itemClick");
    sKeys.put(36, "labelColor");
    sKeys.put(37, "likeClick");
    sKeys.put(38, "loopClick");
    sKeys.put(39, "menuHomeFragmentV2");
    sKeys.put(40, "miniKeyVisualImage");
    sKeys.put(41, "moreClick");
    sKeys.put(42, "muteClick");
    sKeys.put(43, "nextClick");
    sKeys.put(44, "nextEpisodeClick");
    sKeys.put(45, "playClick");
    sKeys.put(46, "playingClick");
    sKeys.put(47, "podcast");
    sKeys.put(48, "podcastViewModel");
    sKeys.put(49, "position");
    sKeys.put(50, "previousClick");
    sKeys.put(51, "previousEpisodeClick");
    sKeys.put(52, "programMiniImage");
    sKeys.put(53, "programNameImage");
    sKeys.put(55, "recentKeywordList");
    sKeys.put(56, "recentListClick");
    sKeys.put(57, "resultList");
    sKeys.put(59, "rootClick");
    sKeys.put(60, "rootHeight");
    sKeys.put(61, "sbsClick");
    sKeys.put(62, "shareClick");
    sKeys.put(63, "shareTextClick");
    sKeys.put(64, "showListClick");
    sKeys.put(65, "skipClick");
    sKeys.put(66, "sort");
    sKeys.put(67, "sortClick");
    sKeys.put(68, "sortHidden");
    sKeys.put(69, "subscriptionClick");
    sKeys.put(70, "synopsysMoreClick");
    sKeys.put(71, "timerClick");
    sKeys.put(72, "title");
    sKeys.put(73, "totalCount");
    sKeys.put(74, "totalCountHidden");
    sKeys.put(75, "type");
  }
}
