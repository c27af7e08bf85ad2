package app.video.ads

import app.concurrent.ClickHandler
import app.concurrent.IntentClickHandler
import ads.outstream.ui.AdOverlayViewFactory
import ads.outstream.ui.CompanionAdView
import ads.outstream.ui.CompanionAdViewGroup
import ads.outstream.ui.ResolvedAdControlsView
import webview.AdWebViewControllerFactory
import webview.AdWebViewControllerFactoryImpl

/**
 * The constructor is internal, so code outside the module gets instances through Builder or
 * buildUpon.
 */
data class VideoAdsRenderingOptions
    internal constructor(
        override val maxBitrateKbps: Int = DEFAULT_BITRATE_KBPS,
        override val mimeTypes: List<MimeType> = DEFAULT_MIME_TYPES,
        val enablePreloading: Boolean = true,
        val loadVideoTimeout: Long = DEFAULT_LOAD_TIMEOUT_MS,
        val adOverlayViewFactory: AdOverlayViewFactory = ResolvedAdControlsView.ResolvedAdViewFactory(),
        val companionAdViewFactory: CompanionAdViewGroup.Factory = CompanionAdView.Factory(),
        val adWebViewControllerFactory: AdWebViewControllerFactory = AdWebViewControllerFactoryImpl.Factory(),
        val clickHandler: ClickHandler = IntentClickHandler(),
        val autoPrepareNextAd: Boolean = true
) : VideoAdsOptimizationOptions {

    /**
     * Create a builder to update and build options.
     */
    fun buildUpon(): Builder {
        // The builder starts from this instance's values, so any field left unset keeps its
        // current value.
        return Builder(this)
    }

    // With no argument the builder starts from the defaults.
    class Builder(
        options: VideoAdsRenderingOptions = VideoAdsRenderingOptions()
    ) {
        private var maxBitrateKbps = options.maxBitrateKbps
        private var mimeTypes = options.mimeTypes
        private var enablePreloading = options.enablePreloading
        private var loadVideoTimeout = options.loadVideoTimeout
        private var adOverlayViewFactory = options.adOverlayViewFactory
        private var adWebViewControllerFactory = options.adWebViewControllerFactory
        private var companionAdViewFactory = options.companionAdViewFactory
        private var clickHandler = options.clickHandler
        private var autoPrepareNextAd = options.autoPrepareNextAd

        fun adOverlayViewFactory(adOverlayViewFactory: AdOverlayViewFactory) = apply {
            this.adOverlayViewFactory = adOverlayViewFactory
        }

        fun adWebViewControllerFactory(adWebViewControllerFactory: AdWebViewControllerFactory) = apply {
            this.adWebViewControllerFactory = adWebViewControllerFactory
        }

        fun autoPrepareNextAd(autoPrepareNextAd: Boolean) = apply {
            this.autoPrepareNextAd = autoPrepareNextAd
        }

        /**
         * Every field is passed by name so each value set on the builder reaches the new instance
         * and none falls back to a default.
         */
        fun build(): VideoAdsRenderingOptions {
            return VideoAdsRenderingOptions(
                maxBitrateKbps = maxBitrateKbps,
                mimeTypes = mimeTypes,
                enablePreloading = enablePreloading,
                loadVideoTimeout = loadVideoTimeout,
                adOverlayViewFactory = adOverlayViewFactory,
                companionAdViewFactory = companionAdViewFactory,
                adWebViewControllerFactory = adWebViewControllerFactory,
                clickHandler = clickHandler,
                autoPrepareNextAd = autoPrepareNextAd
            )
        }

        fun clickHandler(clickHandler: ClickHandler) = apply {
            this.clickHandler = clickHandler
        }

        fun companionAdViewFactory(companionAdViewFactory: CompanionAdViewGroup.Factory) = apply {
            this.companionAdViewFactory = companionAdViewFactory
        }

        fun enablePreloading(enablePreloading: Boolean) = apply {
            this.enablePreloading = enablePreloading
        }

        fun loadVideoTimeout(loadVideoTimeout: Long) = apply {
            this.loadVideoTimeout = loadVideoTimeout
        }

        fun maxBitrateKbps(maxBitrateKbps: Int) = apply {
            this.maxBitrateKbps = maxBitrateKbps
        }

        fun mimeTypes(mimeTypes: List<MimeType>) = apply {
            this.mimeTypes = mimeTypes
        }
    }

    companion object {
        internal const val DEFAULT_BITRATE_KBPS = -1
        /**
         * 8 * 1000 ms, i.e. 8 seconds.
         */
        private const val DEFAULT_LOAD_TIMEOUT_MS = 8 * 1000L
        /**
         * All MimeType values are allowed by default, in declaration order.
         */
        internal val DEFAULT_MIME_TYPES = MimeType.values().toList()
    }
}
