package com.naver.gfpsdk.internal.mediation.nda

/**
 * An event that occurred during the display of an advertisement.
 */
public interface AdEvent {
    /**
     * Listener for ad event.
     */
    public fun interface AdEventListener {
        /**
         * Called when the ad event occurs.
         */
        public fun onAdEvent(adEvent: AdEvent)
    }

    /**
     * An enumeration for the public type of ad event.
     */
    public enum class AdEventType {
        /**
         * A click occurred.
         */
        AD_CLICKED,

        /**
         * Mute setting was changed.
         */
        AD_MUTED,

        /**
         * User clicked terms view
         */
        PRIVACY_CLICKED,

        /**
         * User clicked to close full screen ad
         */
        FULL_SCREEN_AD_CLOSED,

        /**
         * Fullscreen ad start event
         */
        FULL_SCREEN_AD_START,

        /**
         * Fullscreen ad impression event
         */
        FULL_SCREEN_AD_IMPRESSION,

        /**
         * The types from here on carry no description; their meaning follows only from the name.
         */
        FULL_SCREEN_AD_COMPLETE,

        MARKUP_AD_LOADED,

        MARKUP_AD_META_CHANGED,

        MARKUP_AD_RESIZED,

        MARKUP_AD_UNLOADED,

        /**
         * A failure to render media in the lazy-render path; it is reported as an event type, not
         * thrown.
         */
        LAZY_RENDER_MEDIA_FAILED,
    }

    /**
     * Returns the [AdEventType] indicating the type of this event.
     */
    public val type: AdEventType

    /**
     * Returns extra data associated with this event as a key-value pair.
     */
    public val extras: Map<String, String>
}
