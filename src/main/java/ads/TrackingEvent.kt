/*
 * Lists tracking events, each with a string key and a oneTime flag. parse turns a key into its
 * event, ignoring case, and falls back to NOT_SUPPORTED, so it never returns null.
 */
package ads

enum class TrackingEvent(val key: String, val oneTime: Boolean) {

    MUTE("mute", false),
    UNMUTE("unmute", false),
    PAUSE("pause", false),
    RESUME("resume", false),
    REWIND("rewind", false),
    SKIP("skip", true),
    PLAYER_EXPAND("playerExpand", false),
    EXPAND("expand", false),
    PLAYER_COLLAPSE("playerCollapse", false),
    COLLAPSE("collapse", false),
    FULLSCREEN("fullscreen", false),
    EXIT_FULLSCREEN("exitFullscreen", false),
    NOT_USED("notUsed", false),
    LOADED("loaded", true),
    START("start", true),
    FIRST_QUARTILE("firstQuartile", true),
    MID_POINT("midpoint", true),
    THIRD_QUARTILE("thirdQuartile", true),
    COMPLETE("complete", true),
    PROGRESS("progress", true),
    CLOSE_LINEAR("closeLinear", true),
    CREATIVE_VIEW("creativeView", true),

    // for non-linear event tracking
    ACCEPT_INVITATION("acceptInvitation", false),
    AD_EXPAND("adExpand", false),
    AD_COLLAPSE("adCollapse", false),
    MINIMIZE("minimize", false),
    CLOSE("close", true),
    OVERLAY_VIEW_DURATION("overlayViewDuration", true),

    OTHER_AD_INTERACTION("otherAdInteraction", false),
    /**
     * NOT_SUPPORTED is also the fallback in parse, so the literal key "notSupported" and any
     * unknown key give the same result.
     */
    NOT_SUPPORTED("notSupported", false);

    companion object {
        /**
         * @return NOT_SUPPORTED if event matches no key, ignoring case
         */
        @JvmStatic
        fun parse(event: String?): TrackingEvent {
            // Scans values() in declaration order and returns the first key match; keys differ
            // even when case is ignored, so at most one constant can match.
            for (value in values()) {
                if (value.key.equals(event, ignoreCase = true)) {
                    return value
                }
            }
            return NOT_SUPPORTED
        }
    }
}
