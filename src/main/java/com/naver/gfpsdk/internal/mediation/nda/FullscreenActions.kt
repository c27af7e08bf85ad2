package com.naver.gfpsdk.internal.mediation.nda

/**
 * Collection of constants for fullscreen related actions.
 */
internal object FullscreenActions {
    /**
     * Fullscreen ad is ready to show.
     */
    const val ACTION_READY_TO_SHOW = "com.naver.gfpsdk.nda.fullscreen.ready_to_show"

    /**
     * Fullscreen ad is destroyed.
     */
    const val ACTION_DESTROY = "com.naver.gfpsdk.nda.fullscreen.destroy"

    /**
     * Fullscreen ad is hidden.
     */
    const val ACTION_HIDDEN = "com.naver.gfpsdk.nda.fullscreen.hidden"

    /**
     * Fullscreen ad is shown.
     */
    const val ACTION_SHOWN = "com.naver.gfpsdk.nda.fullscreen.shown"

    /**
     * Fullscreen ad configuration is changed.
     */
    const val ACTION_CONFIG_CHANGE = "com.naver.gfpsdk.nda.fullscreen.config_change"
}
