/*
 * Enumerates the kinds of video ad events, from loading through playback quartiles, user controls
 * such as mute, skip or rewind, and logging, up to completion of all ads.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;

public enum AdEventType {
    LOADED,
    MEDIA_LOADED,
    STARTED,
    COMPLETED,
    CONTENT_PAUSE_REQUESTED,
    CONTENT_RESUME_REQUESTED,
    FIRST_QUARTILE,
    MID_POINT,
    THIRD_QUARTILE,
    PAUSED,
    RESUMED,
    SKIPPED,
    MUTED,
    UNMUTED,
    AD_CLOSE_REQUESTED,
    AD_PROGRESS,
    AD_CLICKED,
    AD_CLICKED_BUT_NOT_WORK,
    RESUME_CLICKED,
    PAUSE_CLICKED,
    REWIND_CLICKED,
    AD_BUFFERING,
    SKIPPABLE_STATE_CHANGED,
    ICON_CLICKED,
    MUTE_CLICKED,
    UNMUTE_CLICKED,
    LOG,
    ALL_ADS_COMPLETED;

    @NotNull
    public static final AdEventType[] getAll() {
        // values() builds a fresh array on each call, so callers may change the returned array
        // without affecting the enum.
        return values();
    }
}
