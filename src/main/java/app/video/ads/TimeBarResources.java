/*
 * Integer resource ids for the time bar's buffered, played and unplayed parts.
 */
package app.video.ads;

public abstract class TimeBarResources {
    public static final int naver__ads__time_bar_buffered = 2131100578;
    public static final int naver__ads__time_bar_played = 2131100579;
    public static final int naver__ads__time_bar_unplayed = 2131100580;
}
