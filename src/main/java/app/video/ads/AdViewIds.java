/*
 * Integer view ids for the parts of an ad player layout: overlay, close and companion-close
 * buttons, call-to-action, dimmed view, mute and playback controls, frame, texture, thumbnail,
 * time bar and buffering views.
 */
package app.video.ads;

public abstract class AdViewIds {
    public static final int ad_overlay_view = 2131361886;
    public static final int close_button = 2131362106;
    public static final int close_companion_button = 2131362108;
    public static final int cta_button = 2131362139;
    public static final int dimmed_view = 2131362172;
    public static final int mute_control_button = 2131362876;
    public static final int playback_control_button = 2131362990;
    public static final int frame_view = 2131362315;
    public static final int texture_view = 2131363357;
    public static final int thumbnail_view = 2131363361;
    public static final int time_bar = 2131363364;
    public static final int buffering_view = 2131361977;
}
