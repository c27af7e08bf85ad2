/*
 * Integer layout resource ids for the ad views, kept as compile-time constants.
 */
package app.video.ads;

public abstract class AdLayoutIds {
    public static final int naver__ads__companion_ad_view = 2131558767;
    public static final int naver__ads__default_resolved_ad_view = 2131558768;
    public static final int naver__ads__outstream_video_ad_playback = 2131558770;
}
