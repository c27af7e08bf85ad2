/*
 * Holds native ad display settings and exposes them through the AdViewOptions interface. Callers
 * fill a Builder through chained setters, each returning the builder itself, and build() passes
 * the builder's current values into a new NativeAdOptions. Because the setters only reassign
 * builder fields, calling them after build() does not change an instance already built.
 */
package ad.config

import ad.core.AdViewOptions
import ad.core.VideoOptions
import android.graphics.Rect

class NativeAdOptions(
    private val adTheme: AdTheme?,
    private val choicesPlacement: Int,
    private val paddingInDp: Rect,
    private val activateObservingOnBackground: Boolean,
    private val mediaViewEnabled: Boolean,
    private val mediaBackgroundBlurEnabled: Boolean,
    private val requestCustomControls: Boolean,
    private val enableMediaDefaultPadding: Boolean,
    val videoOptions: VideoOptions,
) : AdViewOptions {
    override fun getTheme(): AdTheme? = adTheme
    override fun getAdChoicesPlacement(): Int = choicesPlacement
    override fun getRichMediaPaddingInDp(): Rect = paddingInDp
    override fun isMediaBackgroundBlurEnabled() = mediaBackgroundBlurEnabled
    override fun isCustomLayout(): Boolean = activateObservingOnBackground
    override fun getMediaLayout(): VideoOptions = videoOptions
    override fun getAutoPlay(): Boolean = enableMediaDefaultPadding
    override fun getMuted(): Boolean = requestCustomControls
    override fun hasMediaView(): Boolean = mediaViewEnabled

    /**
     * Defaults are no theme, AdChoices placement 1 (ADCHOICES_PLACEMENT_SECOND), zero padding,
     * media view on, and both blur and default padding off.
     */
    class Builder {
        private var theme: AdTheme? = null
        private var adChoicesPlacement = 1
        /**
         * Each builder creates its own zero Rect, so two builders never start with a shared
         * padding object.
         */
        private var richMediaPaddingInDp = Rect(0, 0, 0, 0)
        private var activateObservingOnBackground = false
        private var mediaViewEnabled = true
        private var mediaBackgroundBlurEnabled = false
        private var mediaAspectRatio = 0
        private var enableMediaDefaultPadding = false

        /**
         * A theme can only be set, not cleared back to null, through this builder.
         */
        fun setTheme(theme: AdTheme) = apply { this.theme = theme }
        fun setAdChoicesPlacement(placement: Int) = apply { this.adChoicesPlacement = placement }
        fun setRichMediaPaddingInDp(paddingInDp: Rect) = apply { this.richMediaPaddingInDp = paddingInDp }
        fun setActivateObservingOnBackground(activate: Boolean) = apply { activateObservingOnBackground = activate }
        fun setHasMediaView(hasMediaView: Boolean) = apply { this.mediaViewEnabled = hasMediaView }
        fun setEnableMediaBackgroundBlur(mediaBackgroundBlurEnabled: Boolean) = apply { this.mediaBackgroundBlurEnabled = mediaBackgroundBlurEnabled }
        fun setEnableMediaDefaultPadding(enableMediaDefaultPadding: Boolean) = apply { this.enableMediaDefaultPadding = enableMediaDefaultPadding }

        /**
         * The custom controls flag is always false and the video options are always defaults,
         * whatever was set on this builder.
         */
        fun build() = NativeAdOptions(
            theme,
            adChoicesPlacement,
            richMediaPaddingInDp,
            activateObservingOnBackground,
            mediaViewEnabled,
            mediaBackgroundBlurEnabled,
            false,
            enableMediaDefaultPadding,
            VideoOptions(),
        )
    }

    /**
     * Placement values run from 0 to 3, and the builder's default of 1 equals
     * ADCHOICES_PLACEMENT_SECOND.
     */
    companion object {
        const val ADCHOICES_PLACEMENT_FIRST = 0
        const val ADCHOICES_PLACEMENT_SECOND = 1
        const val ADCHOICES_PLACEMENT_THIRD = 2
        const val ADCHOICES_PLACEMENT_FOURTH = 3
    }
}
