/*
 * Attribute indices for the VideoTimeBar styleable, where each index constant names a slot in the
 * VideoTimeBar array, so index 0 is bar height and index 4 the unplayed color.
 */
package app.video.ads;

public abstract class TimeBarStyleable {
    public static final int VideoTimeBar_naver__ads__bar_height = 0;
    public static final int VideoTimeBar_naver__ads__buffered_color = 1;
    public static final int VideoTimeBar_naver__ads__corner_radius = 2;
    public static final int VideoTimeBar_naver__ads__played_color = 3;
    public static final int VideoTimeBar_naver__ads__unplayed_color = 4;
    /**
     * Entry order must match the index constants above; reordering it would make each lookup read
     * the wrong attribute.
     */
    public static final int[] VideoTimeBar = new int[] { 2130969480, 2130969483, 2130969484, 2130969489, 2130969492 };
}
