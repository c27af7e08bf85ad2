/*
 * Wraps one measurement ad session for a single registered view, together with its AdEvents and,
 * for native video, MediaEvents. Companion factories build the session context and configuration
 * for HTML display, native video or native display. Any IllegalArgumentException from these calls
 * or the constructor turns into a null result. Callers must call startTracking before
 * recordImpression, startVideo or onVideoEvent take effect, and startVideo before onVideoEvent
 * forwards anything. finishTracking finishes a started session, clears the session and ad events,
 * and resets the impressionFired, started and videoPrepared flags; mediaEvents is left as it is.
 */
package ad.core

import adsession.AdEvents
import adsession.AdSession
import adsession.AdSessionConfiguration
import adsession.AdSessionContext
import adsession.CreativeType
import adsession.ImpressionType
import adsession.Owner
import adsession.VerificationScriptResource
import ad.core.VerificationScriptResource as OmidVendor
import android.view.View
import android.webkit.WebView
import media.InteractionType
import media.MediaEvents
import media.PlayerState
import media.Position
import media.VastProperties
import logging.Logger

/**
 * Private so that instances come only from the factories, which choose creative type and owners.
 */
class OmidVisibilityTracker private constructor(
    configuration: AdSessionConfiguration,
    context: AdSessionContext,
    view: View
) {

    private var mediaEvents: MediaEvents? = null

    /**
     * Guards that keep event order: impressionFired blocks repeat impressions, started gates
     * everything after startTracking, and videoPrepared gates media events until startVideo.
     */
    private var impressionFired = false
    private var started = false
    private var videoPrepared = false

    private var adSession: AdSession? = null
    private var adEvents: AdEvents? = null

    /**
     * Creates the session and its AdEvents, then registers the view. Exceptions thrown here reach
     * the factory's catch.
     */
    init {
        adSession = AdSession.createAdSession(configuration, context)
        adEvents = AdEvents.createAdEvents(adSession)
        adSession?.registerAdView(view)
    }

    // ------------ Setter ------------

    fun setAdSession(adSession: AdSession?) {
        // These setters write state directly, with none of the checks the event methods apply.
        this.adSession = adSession
    }

    fun setAdEvents(adEvents: AdEvents?) {
        this.adEvents = adEvents
    }

    fun setMediaEvents(mediaEvents: MediaEvents?) {
        this.mediaEvents = mediaEvents
    }

    fun setImpressionFired(impressionFired: Boolean) {
        this.impressionFired = impressionFired
    }

    fun setStarted(started: Boolean) {
        this.started = started
    }

    fun setVideoPrepared(videoPrepared: Boolean) {
        this.videoPrepared = videoPrepared
    }

    // ------------ Getter ------------

    fun getAdSession(): AdSession? {
        return adSession
    }

    fun getAdEvents(): AdEvents? {
        return adEvents
    }

    fun getMediaEvents(): MediaEvents? {
        return mediaEvents
    }

    fun isImpressionFired(): Boolean {
        return impressionFired
    }

    fun isStarted(): Boolean {
        return started
    }

    fun isVideoPrepared(): Boolean {
        return videoPrepared
    }

    // =====================
    // OMID Events
    // =====================
    fun recordImpression() {
        // Fires at most once per tracking cycle. A second call after success only logs, and a call
        // before startTracking only warns without setting the flag.
        if (impressionFired) {
            Logger.i(TAG, "[OMID] Duplication Impression")
        } else if (!started) {
            Logger.w(TAG, "[OMID] Not Started, But Impression Occurred")
        } else {
            adEvents?.impressionOccurred()
            impressionFired = true
            Logger.i(TAG, "[OMID] Impression - id: ${adSession?.adSessionId}")
        }
    }

    fun createMediaEvents() {
        // The native video factory calls this right after construction, before the caller can
        // start tracking.
        mediaEvents = MediaEvents.createMediaEvents(adSession)
    }

    fun notifyLoaded() {
        // A non-null mediaEvents means a video session, so VastProperties (non-skippable,
        // standalone) go with the load event. Other trackers send a plain loaded event.
        if (mediaEvents != null) {
            val vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(
                true,
                Position.STANDALONE
            )
            adEvents?.loaded(vastProperties) ?: adEvents?.loaded()
        } else {
            adEvents?.loaded()
        }

        Logger.i(TAG, "[OMID] Load - id: ${adSession?.adSessionId}")
    }

    fun startTracking() {
        // Does nothing when adSession is null, for example after finishTracking, so started stays
        // false and later events are ignored.
        adSession?.apply {
            start()
            started = true
            Logger.i(TAG, "[OMID] Start to track - id: ${adSession?.adSessionId}")
        }
    }

    fun finishTracking() {
        // finish is sent only for a session that was started. State is reset in every case, so a
        // tracker can be finished more than once.
        if (started) {
            adSession?.finish()
        }

        adSession = null
        adEvents = null

        started = false
        impressionFired = false
        videoPrepared = false

        Logger.i(TAG, "[OMID] Finish tracking")
    }

    fun startVideo(currentVolume: Float) {
        // videoPrepared is set only when tracking has started, so calling this earlier leaves
        // onVideoEvent blocked.
        if (started) {
            videoPrepared = true
            mediaEvents?.start(currentVolume, 1f)
        }
    }

    fun onVideoEvent(eventType: VideoEvent, currentVolume: Float) {
        // Unstarted sessions drop events silently, while started but unprepared ones log a
        // warning.
        if (!started) return

        if (videoPrepared) {
            Logger.i(TAG, "[OMID] Video Event - type: ${eventType.name} | id: ${adSession?.adSessionId}")

            when (eventType) {
                // Goes through recordImpression so that the duplicate and not-started checks still
                // apply.
                VideoEvent.IMPRESSION -> recordImpression()
                VideoEvent.VD_PAUSE -> mediaEvents?.pause()
                VideoEvent.VD_RESUME -> mediaEvents?.resume()
                VideoEvent.VD_BUFFER_START -> mediaEvents?.bufferStart()
                VideoEvent.VD_BUFFER_END -> mediaEvents?.bufferFinish()
                VideoEvent.VD_SKIP -> mediaEvents?.skipped()
                VideoEvent.VD_1Q -> mediaEvents?.firstQuartile()
                VideoEvent.VD_MID -> mediaEvents?.midpoint()
                VideoEvent.VD_3Q -> mediaEvents?.thirdQuartile()
                VideoEvent.VD_COMPLETE -> mediaEvents?.complete()
                VideoEvent.VD_FULLSCREEN -> mediaEvents?.playerStateChange(PlayerState.FULLSCREEN)
                VideoEvent.VD_NORMAL -> mediaEvents?.playerStateChange(PlayerState.NORMAL)
                VideoEvent.VD_VOLUME_CHANGE -> mediaEvents?.volumeChange(currentVolume)
                VideoEvent.ERROR -> mediaEvents?.skipped()
                VideoEvent.CLICK -> mediaEvents?.adUserInteraction(InteractionType.CLICK)
                else -> Logger.w(TAG, "Empty VideoEvent - " + eventType.name)
            }

        } else {
            Logger.w(TAG, "[OMID] Video session is not prepared id: ${adSession?.adSessionId}")
        }
    }

    companion object {

        const val TAG = "OmidVisibilityTracker"
        const val EMPTY = ""

        @JvmStatic
        fun createHtmlDisplayTracker(webView: WebView): OmidVisibilityTracker? {
            try {
                // For HTML the WebView serves as both the context source and the registered view.
                val context = AdSessionContext.createHtmlAdSessionContext(
                    OmidManager.omidPartner,
                    webView,
                    EMPTY,
                    EMPTY
                )

                val config = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.HTML_DISPLAY,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NONE,
                    false
                )

                Logger.i(TAG, "[OMID] getHtmlDisplayTracker")
                return OmidVisibilityTracker(config, context, webView)
            } catch (e: IllegalArgumentException) {
                Logger.w(TAG, "[OMID] Fail to create HtmlDisplayTracker - " + e.message)
                return null
            }
        }

        @JvmStatic
        fun createNativeVideoTracker(
            videoView: View,
            omidVendors: Set<OmidVendor>
        ): OmidVisibilityTracker? {
            try {
                // Unlike HTML, native contexts carry the OMID script and the vendor verification
                // resources.
                val context = AdSessionContext.createNativeAdSessionContext(
                    OmidManager.omidPartner,
                    OmidManager.omidJavaScriptString,
                    createVerificationScripts(omidVendors),
                    EMPTY,
                    EMPTY
                )

                val config = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.VIDEO,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false
                )

                val tracker = OmidVisibilityTracker(config, context, videoView)
                // Only video trackers get MediaEvents, which is what makes notifyLoaded send
                // VastProperties.
                tracker.createMediaEvents()

                Logger.i(TAG, "[OMID] createNativeVideoTracker")

                return tracker
            } catch (e: IllegalArgumentException) {
                Logger.w(TAG, "[OMID] Fail to create NativeVideoTracker - " + e.message)
                return null
            }
        }

        @JvmStatic
        fun createNativeDisplayTracker(
            adView: View,
            omidVendors: Set<OmidVendor>
        ): OmidVisibilityTracker? {
            try {
                // Same as the video factory, but with the NATIVE_DISPLAY creative type and no
                // media owner, and with no MediaEvents created.
                val context = AdSessionContext.createNativeAdSessionContext(
                    OmidManager.omidPartner,
                    OmidManager.omidJavaScriptString,
                    createVerificationScripts(omidVendors),
                    "",
                    ""
                )

                val config = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.NATIVE_DISPLAY,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NONE,
                    false
                )

                Logger.i(TAG, "[OMID] createNativeDisplayTracker")

                return OmidVisibilityTracker(config, context, adView)
            } catch (e: IllegalArgumentException) {
                Logger.w(TAG, "[OMID] Fail to create NativeDisplayTracker - " + e.message)
                return null
            }
        }

        /**
         * Keeps the vendor order and returns an empty list for an empty set. A vendor that throws
         * is left out, and the rest are still kept.
         */
        fun createVerificationScripts(omidVendors: Set<OmidVendor>): List<VerificationScriptResource> {
            val omidScripts = mutableListOf<VerificationScriptResource>()

            for (script in omidVendors) {
                // Vendors that fail to build a resource are logged and skipped
                val resource: VerificationScriptResource? = try {
                    // An empty key or empty parameters means only the URL is used. For example, a
                    // vendor with a URL but no parameters still gets a resource.
                    if (script.vendorKey.isEmpty() || script.verificationParameters.isEmpty()) {
                        VerificationScriptResource.createVerificationScriptResourceWithoutParameters(script.resourceUrl)
                    } else {
                        VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            script.vendorKey,
                            script.resourceUrl,
                            script.verificationParameters
                        )
                    }
                } catch (e: Exception) {
                    Logger.w(TAG, e.message)
                    null
                }

                resource?.let { omidScripts.add(it) }

            }
            return omidScripts
        }
    }
}
