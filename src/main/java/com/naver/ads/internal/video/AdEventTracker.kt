/*
 * Tracks one resolved video ad by keeping a CreativeTracker for each of its creatives and
 * forwarding each track call to the matching one. Before forwarding, every call passes through
 * replaceMacros, which adds ad-level and creative-level macro values to the caller's map. State is
 * shared across calls: updateProgress records the latest playhead, which later macro maps include
 * for linear creatives. Two flags keep the ad-level impression and the viewable impression from
 * being sent more than once per instance. Verification "not executed" URLs are looked up both in
 * the ad's own verifications and in verifications parsed out of XML extensions.
 */
package com.naver.ads.internal.video

import app.video.ads.AdEventType
import app.video.ads.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Verification

open class AdEventTracker(private val ad: ResolvedAd) {

    /**
     * A single-method interface, so callers can pass a lambda; setListener hands the same instance
     * to every creative tracker.
     */
    fun interface AdEventListener {
        fun onAdEvent(adEventType: AdEventType)
    }

    /**
     * Built once at construction and keyed by creative, so lookups use the map's equality. A
     * creative not found here yields null, and every per-creative track call for it does nothing.
     */
    private val creativeTrackers: Map<ResolvedCreative, CreativeTracker> =
        ad.creatives.associateWithTo(mutableMapOf()) {
            CreativeTracker(it)
        }

    /**
     * May be null; updateProgress then never sends viewable URLs.
     */
    private val viewableImpression = ad.viewableImpression

    private var listener: AdEventListener? = null

    /**
     * Neither flag is ever cleared in this class, so each send happens at most once per tracker
     * instance.
     */
    private var impressionSent = false
    private var viewableSent = false
    /**
     * The last positive playback time, formatted. It stays null until such an update arrives, and
     * later non-positive updates leave it unchanged.
     */
    private var playhead: String? = null
    private var trackingActive = false

    /**
     * Passing null clears the listener on this tracker and on every creative tracker.
     */
    fun setListener(trackerListener: AdEventListener?) {
        listener = trackerListener
        creativeTrackers.values.forEach {
            it.trackerListener = trackerListener
        }
    }

    fun getCreativeTracker(creative: ResolvedCreative): CreativeTracker? {
        return creativeTrackers[creative]
    }

    /**
     * Each per-creative track method here has the same shape: build the macro map, then forward it
     * to that creative's tracker.
     */
    fun trackAcceptInvitation(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireAcceptInvitation(replaceMacros(creative, macros))
    }

    fun trackAdCollapse(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireAdCollapse(replaceMacros(creative, macros))
    }

    fun trackAdExpand(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireAdExpand(replaceMacros(creative, macros))
    }

    fun trackClick(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireClickTracking(replaceMacros(creative, macros))
    }

    fun trackClose(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireClose(replaceMacros(creative, macros))
    }

    fun trackComplete(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireComplete(replaceMacros(creative, macros))
    }

    /**
     * Always uses the ad-level error templates. With a null creative, only the caller's macros and
     * the ad-level macros go into the map.
     */
    fun trackError(creative: ResolvedCreative?, macros: Map<String, String>? = null) {
        TrackingUrlResolver.sendAll(
            urlTemplates = ad.errorUrlTemplates,
            macros = replaceMacros(creative, macros)
        )
    }

    fun trackExitFullscreen(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireExitFullscreen(replaceMacros(creative, macros))
    }

    fun trackFullscreen(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireFullscreen(replaceMacros(creative, macros))
    }

    fun trackImpression(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        // Built once and shared by the ad-level send and the creativeView call.
        val replaced = replaceMacros(creative, macros)
        // Ad-level impression URLs are sent only once per ad
        if (!impressionSent) {
            impressionSent = true
            TrackingUrlResolver.sendAll(ad.impressionUrlTemplates, replaced)
        }
        // Unlike the ad-level URLs, creativeView is forwarded on every call.
        getCreativeTracker(creative)?.fireCreativeView(replaced)
    }

    fun trackLoaded(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireLoaded(replaceMacros(creative, macros))
    }

    fun trackMinimize(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireMinimize(replaceMacros(creative, macros))
    }

    fun trackMute(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireMute(replaceMacros(creative, macros))
    }

    fun trackNotUsed(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireNotUsed(replaceMacros(creative, macros))
    }

    fun trackOtherAdInteraction(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireOtherAdInteraction(replaceMacros(creative, macros))
    }

    fun trackPause(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.firePause(replaceMacros(creative, macros))
    }

    fun trackPlayerCollapse(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireCollapse(replaceMacros(creative, macros))
    }

    fun trackPlayerExpand(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireExpand(replaceMacros(creative, macros))
    }

    fun trackResume(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireResume(replaceMacros(creative, macros))
    }

    fun trackRewind(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireRewind(replaceMacros(creative, macros))
    }

    fun trackSkip(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireSkip(replaceMacros(creative, macros))
    }

    fun trackUnmute(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        getCreativeTracker(creative)?.fireUnmute(replaceMacros(creative, macros))
    }

    fun trackVerificationNotExecuted(
        creative: ResolvedCreative,
        vendor: String,
        macros: Map<String, String>? = null
    ) {
        // The first verification whose vendor equals the argument exactly, case included.
        var verification: Verification? = ad.adVerifications.find { it.vendor == vendor }
        verification?.verificationNotExecutedUrl?.let { url ->
            TrackingUrlResolver.sendOne(
                urlTemplate = url,
                macros = replaceMacros(creative, macros)
            )
        }
        // This second lookup runs whether or not the first one matched, and each lookup sends the
        // URL of its own match.
        verification = buildList {
            ad.extensions.forEach { extension ->
                addAll(extension.toVerifications())
            }
        }.find { verification -> verification.vendor == vendor }
        verification?.verificationNotExecutedUrl?.let { url ->
            TrackingUrlResolver.sendOne(
                urlTemplate = url,
                macros = replaceMacros(creative, macros)
            )
        }
    }

    fun trackOverlayViewDuration(
        creative: ResolvedCreative,
        formattedDuration: String,
        macros: Map<String, String>? = null,
    ) {
        // The caller supplies the duration already formatted; this method only adds the macros.
        getCreativeTracker(creative)?.fireOverlayDuration(
            formattedDuration = formattedDuration,
            macros = replaceMacros(creative, macros),
        )
    }

    fun updateProgress(
        creative: ResolvedCreative,
        progressUpdate: VideoProgressUpdate,
        macros: Map<String, String>? = null
    ) {
        val currentTimeMillis = progressUpdate.currentTimeMillis
        // Zero or negative times neither move the playhead nor count toward viewability.
        if (0 < currentTimeMillis) {
            playhead = TimeUtils.formatMillis(currentTimeMillis)
            // Viewable impression is sent once, after two seconds of playback
            viewableImpression?.let { viewableImpression ->
                if (!viewableSent && 2000L <= currentTimeMillis) {
                    viewableSent = true
                    TrackingUrlResolver.sendAll(
                        urlTemplates = viewableImpression.viewable,
                        macros = replaceMacros(creative, macros)
                    )
                }
            }
        }
        // The creative tracker receives every update, non-positive ones included. The macros are
        // built after the playhead update, so ADPLAYHEAD reflects this same update.
        getCreativeTracker(creative)?.updateProgress(progressUpdate, replaceMacros(creative, macros))
    }

    fun replaceMacros(creative: ResolvedCreative?, macros: Map<String, String>? = null): Map<String, String> {
        // The caller's map is copied rather than changed. Keys set below overwrite any caller
        // value with the same name.
        val replaced = macros?.toMutableMap() ?: mutableMapOf()
        // ASSETURI and ADPLAYHEAD are added only for linear creatives; ASSETURI takes the first
        // media file's URI.
        if (creative is ResolvedLinear) {
            creative.mediaFiles.let {
                if (it.isNotEmpty()) {
                    replaced["ASSETURI"] = it[0].uri
                }
            }
            playhead?.let { replaced["ADPLAYHEAD"] = it }
        }
        if (creative != null) {
            creative.universalAdIds.let {
                if (!it.isNullOrEmpty()) {
                    // Each id is written as its registry, a space, then its value, and ids are
                    // joined by commas; for example, two ids give "R1 X,R2 Y".
                    replaced["UNIVERSALADID"] = it.joinToString(
                        separator = ",",
                        transform = { universalAdId -> universalAdId.idRegistry + " " + universalAdId.value }
                    )
                }
            }
        }
        // The ad-level macros below are added for any creative, including null.
        ad.sequence?.let {
            replaced["PODSEQUENCE"] = it.toString()
        }
        ad.adType?.let {
            replaced["ADTYPE"] = it.name
        }
        ad.categories.let {
            if (!it.isNullOrEmpty()) {
                // Only the category codes are used, joined by commas with no spaces.
                replaced["ADCATEGORIES"] = it.map { category ->
                    category.code
                }.joinToString(
                    separator = ","
                )
            }
        }
        ad.blockedAdCategories.let {
            if (!it.isNullOrEmpty()) {
                replaced["BLOCKEDADCATEGORIES"] = it.joinToString(
                    separator = ","
                )
            }
        }
        return replaced
    }
}

/**
 * The verifications that an extension carries (an AdVerifications element inside it, as VAST 3 ads send them),
 * read as the parser reads an ad's own AdVerifications: a Verification without a vendor is left out.
 */
private fun Extension.toVerifications(): List<Verification> {
    // Only extensions that are XML elements can carry verifications; any other extension yields an
    // empty list.
    val element = this as? XmlElement ?: return emptyList()
    return element.children.filter { it.name == "AdVerifications" }
        .flatMap { it.children }
        .filter { it.name == "Verification" }
        .mapNotNull { verification ->
            val vendor = verification.attributes[AdVerification.VENDOR] ?: return@mapNotNull null
            // If a child name repeats, associateBy keeps the last element with that name.
            val children = verification.children.associateBy { it.name }
            AdVerification(
                vendor = vendor,
                javaScriptResource = children[AdVerification.JAVA_SCRIPT_RESOURCE]?.let {
                    // A missing apiFramework becomes an empty string. A missing browserOptional
                    // stays null, and any other value is true only for "true", ignoring case.
                    JavaScriptResourceImpl(it.attributes["apiFramework"].orEmpty(), it.attributes["browserOptional"]?.toBoolean(), it.value)
                },
                verificationNotExecutedUrl = children[AdVerification.TRACKING_EVENTS]?.children?.firstOrNull {
                    // Takes the value of the first Tracking child whose event attribute matches
                    // the not-executed event name, ignoring case.
                    it.name == AdVerification.TRACKING &&
                        AdVerification.VERIFICATION_NOT_EXECUTED.equals(it.attributes[AdVerification.EVENT], ignoreCase = true)
                }?.value,
                verificationParameters = children[AdVerification.VERIFICATION_PARAMETERS]?.value,
            )
        }
}
