/*
 * Sends tracking URLs for one resolved VAST creative and reports playback milestones to a
 * listener. Named fire methods route through fireEvent, which sends the tracking entries for one
 * event type, while click and icon methods send URL lists directly. updateProgress is meant to be
 * called repeatedly with playhead updates: it raises STARTED and quartile listener events and
 * sends time-offset entries once their offset is reached. Entry lists and flags are per-instance
 * state and are not parceled.
 */
package com.naver.ads.internal.video

import ads.TrackingEvent
import android.os.Parcelable
import app.video.ads.AdEventType
import app.video.ads.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Tracking
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class CreativeTracker(private val creative: ResolvedCreative) : Parcelable {
    /**
     * Receives the STARTED and quartile events from updateProgress; while null they are still
     * tracked but reported to no one. It is not parceled, so a restored tracker needs it set
     * again.
     */
    @IgnoredOnParcel
    var trackerListener: AdEventTracker.AdEventListener? = null

    @IgnoredOnParcel
    private val clickTrackingUrls = mutableListOf<String>()

    /**
     * Working copy of the creative's tracking entries; sent offset entries and one-time entries
     * are removed, so this instance never sends them twice.
     */
    @IgnoredOnParcel
    private val trackingEvents = mutableListOf<Tracking>()

    /**
     * Starts at Long.MIN_VALUE so the first update can never look like a rewind.
     */
    @IgnoredOnParcel
    private var lastPlayheadMillis = Long.MIN_VALUE

    /**
     * Each milestone flag is set when its listener event fires and is cleared only by the rewind
     * check in updateProgress.
     */
    @IgnoredOnParcel
    private var started = false

    @IgnoredOnParcel
    private var firstQuartileReached = false

    @IgnoredOnParcel
    private var midPointReached = false

    @IgnoredOnParcel
    private var thirdQuartileReached = false

    /**
     * Runs on every construction, including when Parcelize rebuilds the tracker from its creative,
     * so a restored tracker starts with full lists and cleared flags.
     */
    init {
        clickTrackingUrls.addAll(creative.clickTrackingUrlTemplates)
        trackingEvents.addAll(creative.trackingEvents)
    }

    fun fireCreativeView(macros: Map<String, String>) {
        fireEvent(TrackingEvent.CREATIVE_VIEW, macros)
    }

    fun fireLoaded(macros: Map<String, String>) {
        fireEvent(TrackingEvent.LOADED, macros)
    }

    fun fireMinimize(macros: Map<String, String>) {
        fireEvent(TrackingEvent.MINIMIZE, macros)
    }

    fun fireMute(macros: Map<String, String>) {
        fireEvent(TrackingEvent.MUTE, macros)
    }

    fun fireNotUsed(macros: Map<String, String>) {
        fireEvent(TrackingEvent.NOT_USED, macros)
    }

    fun fireOtherAdInteraction(macros: Map<String, String>) {
        fireEvent(TrackingEvent.OTHER_AD_INTERACTION, macros)
    }

    fun firePause(macros: Map<String, String>) {
        fireEvent(TrackingEvent.PAUSE, macros)
    }

    fun fireCollapse(macros: Map<String, String>) {
        firePlayerExpandState(false, macros)
    }

    fun fireExpand(macros: Map<String, String>) {
        firePlayerExpandState(true, macros)
    }

    fun fireResume(macros: Map<String, String>) {
        fireEvent(TrackingEvent.RESUME, macros)
    }

    fun fireRewind(macros: Map<String, String>) {
        fireEvent(TrackingEvent.REWIND, macros)
    }

    fun fireSkip(macros: Map<String, String>) {
        fireEvent(TrackingEvent.SKIP, macros)
    }

    fun fireUnmute(macros: Map<String, String>) {
        fireEvent(TrackingEvent.UNMUTE, macros)
    }

    fun fireAdCollapse(macros: Map<String, String>) {
        // Ad-level collapse and expand apply only to non-linear creatives; other creatives send
        // nothing.
        if (creative is ResolvedNonLinear) {
            fireEvent(TrackingEvent.AD_COLLAPSE, macros)
        }
    }

    fun fireAdExpand(macros: Map<String, String>) {
        if (creative is ResolvedNonLinear) {
            fireEvent(TrackingEvent.AD_EXPAND, macros)
        }
    }

    /**
     * The click URL list is never trimmed, so every click sends all of its URLs again.
     */
    fun fireClickTracking(macros: Map<String, String>) {
        fireTrackingUrls(clickTrackingUrls, macros)
    }

    fun fireClose(macros: Map<String, String>) {
        // Linear and non-linear creatives use different close events; any other creative type
        // sends nothing.
        when (creative) {
            is ResolvedLinear -> fireEvent(TrackingEvent.CLOSE_LINEAR, macros)
            is ResolvedNonLinear -> fireEvent(TrackingEvent.CLOSE, macros)
        }
    }

    fun fireComplete(macros: Map<String, String>) {
        fireEvent(TrackingEvent.COMPLETE, macros)
    }

    fun fireExitFullscreen(macros: Map<String, String>) {
        fireFullscreenState(false, macros)
    }

    fun fireFullscreen(macros: Map<String, String>) {
        fireFullscreenState(true, macros)
    }

    fun fireAcceptInvitation(macros: Map<String, String>) {
        fireEvent(TrackingEvent.ACCEPT_INVITATION, macros)
    }

    fun fireOverlayDuration(formattedDuration: String, macros: Map<String, String>) {
        // Works on a copy so the caller's map is untouched; ADPLAYHEAD replaces any value the
        // caller supplied.
        val allMacros = macros.toMutableMap()
        allMacros["ADPLAYHEAD"] = formattedDuration
        fireEvent(TrackingEvent.OVERLAY_VIEW_DURATION, allMacros)
    }

    fun fireIconImpression(resolvedIcon: ResolvedIcon, macros: Map<String, String> = emptyMap()) {
        fireTrackingUrls(resolvedIcon.impressionUrlTemplates, macros)
    }

    /**
     * Each state change sends both the player-level event and the generic event, in two separate
     * fireEvent passes.
     */
    fun firePlayerExpandState(playerExpanded: Boolean, macros: Map<String, String>) {
        if (playerExpanded) {
            fireEvent(TrackingEvent.PLAYER_EXPAND, macros)
            fireEvent(TrackingEvent.EXPAND, macros)
        } else {
            fireEvent(TrackingEvent.PLAYER_COLLAPSE, macros)
            fireEvent(TrackingEvent.COLLAPSE, macros)
        }
    }

    fun fireIconClick(resolvedIcon: ResolvedIcon, macros: Map<String, String> = emptyMap()) {
        fireTrackingUrls(resolvedIcon.clickTrackingUrlTemplates, macros)
    }

    private fun fireFullscreenState(fullscreen: Boolean, macros: Map<String, String>) {
        val event =
            if (fullscreen) TrackingEvent.FULLSCREEN else TrackingEvent.EXIT_FULLSCREEN
        fireEvent(event, macros)
    }

    fun updateProgress(progressUpdate: VideoProgressUpdate, macros: Map<String, String>) {
        val playheadMillis = progressUpdate.currentTimeMillis
        val durationMillis = progressUpdate.durationTimeMillis
        // A zero or negative playhead or duration changes no state, not even lastPlayheadMillis.
        if (playheadMillis <= 0 || durationMillis <= 0) return

        val progress = playheadMillis / durationMillis.toFloat()

        // A backwards jump that lands under 200 ms counts as a restart. Quartile flags are cleared
        // only below their thresholds: with a 400 ms duration and a playhead of 150, progress is
        // 0.375, so firstQuartileReached stays set while the other two are cleared.
        if (playheadMillis < lastPlayheadMillis && playheadMillis < 200) {
            started = false
            if (progress < 0.25F) {
                firstQuartileReached = false
            }
            if (progress < 0.5F) {
                midPointReached = false
            }
            if (progress < 0.75F) {
                thirdQuartileReached = false
            }
        }

        // The else-if chain raises at most one listener event per call: a first update at 80%
        // fires only STARTED, and the next three calls fire the quartiles one at a time.
        if (progress > 0F && !started) {
            started = true
            trackerListener?.onAdEvent(AdEventType.STARTED)
        } else if (progress >= 0.25F && !firstQuartileReached) {
            firstQuartileReached = true
            trackerListener?.onAdEvent(AdEventType.FIRST_QUARTILE)
        } else if (progress >= 0.5F && !midPointReached) {
            midPointReached = true
            trackerListener?.onAdEvent(AdEventType.MID_POINT)
        } else if (progress >= 0.75F && !thirdQuartileReached) {
            thirdQuartileReached = true
            trackerListener?.onAdEvent(AdEventType.THIRD_QUARTILE)
        }

        // Within 100 ms of the end, offsets are allowed to fire up to a second early.
        val strictnessMillis = if (durationMillis <= playheadMillis + 100) 1000L else 0L

        val iterator = trackingEvents.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            // With a duration of 30000 and a playhead of 29950, strictness is 1000, so an entry at
            // offset 30000 becomes 29000 and is sent now.
            val offsetMillis = TimeUtils.parseOffset(event.offset, durationMillis) - strictnessMillis
            // Only start, quartile and progress entries are driven by time here; entries of other
            // event types are left for fireEvent.
            when (event.event) {
                TrackingEvent.START,
                TrackingEvent.FIRST_QUARTILE,
                TrackingEvent.MID_POINT,
                TrackingEvent.THIRD_QUARTILE,
                TrackingEvent.PROGRESS -> {
                    // Sent once the playhead reaches the shifted offset, then removed so later
                    // updates cannot send it again.
                    if (offsetMillis in 0..playheadMillis) {
                        TrackingUrlResolver.sendOne(event.url, macros)
                        iterator.remove()
                    }
                }

                else -> {}
            }
        }
        // Kept for the rewind check on the next call.
        lastPlayheadMillis = playheadMillis
    }

    private fun fireTrackingUrls(trackingUrlTemplates: List<String>, macros: Map<String, String>) {
        TrackingUrlResolver.sendAll(trackingUrlTemplates, macros)
    }

    private fun fireEvent(event: TrackingEvent, macros: Map<String, String>) {
        val iterator = trackingEvents.iterator()
        val sentUrls = mutableListOf<String>()
        // Every entry that matches is sent, so several entries for the same event each send their
        // URL; only event types whose oneTime is true are removed.
        while (iterator.hasNext()) {
            val tracking = iterator.next()
            if (tracking.event == event) {
                TrackingUrlResolver.sendOne(tracking.url, macros)
                sentUrls += tracking.url
                if (event.oneTime) iterator.remove()
            }
        }
    }
}
