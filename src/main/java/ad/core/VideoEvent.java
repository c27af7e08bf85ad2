/*
 * Video ad events, from impression and click through quartile progress, pause, resume, buffering,
 * volume and skip. byName throws IllegalArgumentException for unknown names, and allEvents returns
 * a new array.
 */
package ad.core;

public enum VideoEvent {
    IMPRESSION,
    CLICK,
    VD_FULLSCREEN,
    VD_NORMAL,
    ERROR,
    VD_START,
    VD_1Q,
    VD_MID,
    VD_3Q,
    VD_COMPLETE,
    VD_PAUSE,
    VD_RESUME,
    VD_BUFFER_START,
    VD_BUFFER_END,
    VD_VOLUME_CHANGE,
    VD_SKIP;

    public static final VideoEvent[] allEvents() {
        return new VideoEvent[]{IMPRESSION, CLICK, VD_FULLSCREEN, VD_NORMAL, ERROR, VD_START, VD_1Q, VD_MID, VD_3Q, VD_COMPLETE, VD_PAUSE, VD_RESUME, VD_BUFFER_START, VD_BUFFER_END, VD_VOLUME_CHANGE, VD_SKIP};
    }

    public static VideoEvent byName(String name) {
        return Enum.valueOf(VideoEvent.class, name);
    }
}
