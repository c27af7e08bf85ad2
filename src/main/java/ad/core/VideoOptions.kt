/*
 * Immutable video settings for ads: an auto-play behaviour provider, back-buffer length, an
 * optional overlay factory, a bitrate cap and optional QoE tracking info. As a data class it
 * counts two options as equal only when all five values are equal, and @JvmOverloads gives Java
 * callers a constructor for each run of defaults. Builder copies an existing instance, lets
 * setters replace values one at a time, and returns a fresh instance, leaving the source
 * unchanged. ObservableAutoPlayBehavior lets the resolved auto-play behaviour change after the
 * options are built.
 */
package ad.core

import ads.outstream.ui.AdOverlayViewFactory
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import java.util.Collections
import java.util.WeakHashMap

/**
 * Defaults are an AlwaysAutoPlayPolicy with suspend/restore, a back buffer of 0 ms, no overlay
 * factory, an 800 kbps cap and no QoE info.
 */
data class VideoOptions @JvmOverloads constructor(
    val autoPlayBehaviorProvider: AutoPlayBehaviorProvider= AlwaysAutoPlayPolicy(),
    val backBufferDurationMillis: Int= 0,
    val adOverlayViewFactory: AdOverlayViewFactory? = null,
    val maxBitrateKbps: Int = DEFAULT_MAX_BITRATE_KBPS,
    val qoeTrackingInfo: QoeTrackingInfo? = null) {

    /**
     * Both policy classes default to USE_SUSPEND_RESTORE.
     */
    enum class LeftApplicationBehavior {
        USE_PAUSE_RESUME,
        USE_SUSPEND_RESTORE
    }

    companion object {
        const val DEFAULT_MAX_BITRATE_KBPS = 800
        const val DEFAULT_BACK_BUFFER_DURATION_MILLIS = 100
    }

    override fun toString(): String {
        return "GfpNativeVideoOptions(autoPlayBehaviorProvider=$autoPlayBehaviorProvider" +
            ", backBufferDurationMillis=$backBufferDurationMillis" +
            ", adOverlayViewFactory=$adOverlayViewFactory" +
            ", maxBitrateKbps=$maxBitrateKbps" +
            ", qoeTrackingInfo=$qoeTrackingInfo)"
    }

    /**
     * An AutoPlayBehaviorProvider whose resolved behaviour can change at runtime. Registered callbacks are told
     * about each change.
     */
    class ObservableAutoPlayBehavior(initialResolvedAutoPlayBehavior: Unwrappable)
        : AutoPlayBehaviorProvider {

        private var resolvedAutoPlayBehavior: Unwrappable = initialResolvedAutoPlayBehavior
        /**
         * Callbacks are held as weak keys of a WeakHashMap. A callback that nothing else
         * references can be collected and will silently stop being notified. Adding a callback
         * equal to one already present keeps a single entry.
         */
        private val callbacks =
            Collections.newSetFromMap(WeakHashMap<PairConsumer, Boolean>())

        override fun unwrap(): Unwrappable {
            return resolvedAutoPlayBehavior
        }

        fun addCallback(callback: PairConsumer) {
            callbacks.add(callback)
        }

        fun removeCallback(callback: PairConsumer) {
            callbacks.remove(callback)
        }

        fun setResolvedAutoPlayBehavior(newResolvedAutoPlayBehavior: Unwrappable) {
            // The comparison uses equals, so setting a value equal to the current one notifies
            // nobody. The field is updated before the loop, so a callback that calls unwrap
            // already sees the new value. Each callback receives the old value first and the new
            // one second.
            if (resolvedAutoPlayBehavior != newResolvedAutoPlayBehavior) {
                val oldResolvedAutoPlayBehavior = resolvedAutoPlayBehavior
                resolvedAutoPlayBehavior = newResolvedAutoPlayBehavior

                for (callback in callbacks) {
                    callback.accept(oldResolvedAutoPlayBehavior, newResolvedAutoPlayBehavior)
                }
            }
        }
    }
    @Suppress("NEWER_VERSION_IN_SINCE_KOTLIN")
    @SinceKotlin("999.9")
    fun toBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Starts from the values of the given options, while the no-arg constructor starts from the
     * defaults. Each setter returns the builder so calls can be chained.
     */
    class Builder(videoOptions: VideoOptions) {

        private var autoPlayBehaviorProvider: AutoPlayBehaviorProvider = videoOptions.autoPlayBehaviorProvider
        private var backBufferDurationMillis: Int = videoOptions.backBufferDurationMillis
        private var adOverlayViewFactory: AdOverlayViewFactory? = videoOptions.adOverlayViewFactory
        private var maxBitrateKbps = videoOptions.maxBitrateKbps
        private var qoeTrackingInfo: QoeTrackingInfo? = videoOptions.qoeTrackingInfo

        constructor() : this(VideoOptions())

        fun setAutoPlayBehaviorProvider(autoPlayBehaviorProvider: AutoPlayBehaviorProvider): Builder {
            this.autoPlayBehaviorProvider = autoPlayBehaviorProvider
            return this
        }

        fun setMaxBitrateKbps(maxBitrateKbps: Int): Builder {
            this.maxBitrateKbps = maxBitrateKbps
            return this
        }

        fun setBackBufferDurationMillis(backBufferDurationMillis: Int): Builder {
            this.backBufferDurationMillis = backBufferDurationMillis
            return this
        }

        fun setAdOverlayViewFactory(adOverlayViewFactory: AdOverlayViewFactory): Builder {
            this.adOverlayViewFactory = adOverlayViewFactory
            return this
        }

        fun setQoeTrackingInfo(qoeTrackingInfo: QoeTrackingInfo): Builder {
            this.qoeTrackingInfo = qoeTrackingInfo
            return this
        }

        /**
         * Each call builds a new VideoOptions from the builder's current values, so the builder
         * can be reused after build.
         */
        fun build(): VideoOptions {
            return VideoOptions(
                autoPlayBehaviorProvider,
                backBufferDurationMillis,
                adOverlayViewFactory,
                maxBitrateKbps,
                qoeTrackingInfo)
        }
    }

}
