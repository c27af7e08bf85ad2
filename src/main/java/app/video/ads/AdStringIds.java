/*
 * Integer string resource ids for ad text: a default call-to-action label and the descriptions for
 * the video ad and for player controls such as close, mute, pause, play, rewind and skip.
 */
package app.video.ads;

public abstract class AdStringIds {
    /**
     * Static final int fields like these are inlined into callers at compile time, so a changed
     * value only takes effect where callers are recompiled.
     */
    public static final int naver__ads__default_cta_text = 2132017797;
    public static final int naver__ads__player_close_description = 2132017799;
    public static final int naver__ads__player_cta_description = 2132017800;
    public static final int naver__ads__player_mute_description = 2132017801;
    public static final int naver__ads__player_pause_description = 2132017802;
    public static final int naver__ads__player_play_description = 2132017803;
    public static final int naver__ads__player_rewind_description = 2132017804;
    public static final int naver__ads__player_skip_description = 2132017805;
    public static final int naver__ads__player_unmute_description = 2132017806;
    public static final int naver__ads__player_video_ad_description = 2132017807;
}
