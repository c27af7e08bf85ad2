package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import ad.core.EventTrackerMap
import ad.core.TrackingEvent

/**
 * To track specified event based on the contained tracking urls.
 *
 * @property ackImpressions The acknowledgement impression tracking url array.
 * @property clicks The click tracking url array.
 * @property completions The completion tracking url array.
 * @property mute The mute tracking url array.
 * @property attached The attached tracking url array.
 * @property renderedImpressions The rendered impression tracking url array.
 * @property viewableImpressions The viewable impression tracking url array.
 * @property loadErrors The load error tracking url array.
 * @property startErrors The start error tracking url array.
 * @property lazyRenderMediaFailed The lazy render media failed tracking url array.
 * @property closed The closed tracking url array.
 * @property vImp1px The vImp1px tracking url array.
 * @property vImp100 The vImp100 tracking url array.
 * @property vImp100p The vImp100p tracking url array.
 * @property bounce The bounce tracking url array.
 * @property priv The priv tracking url array.
 */
@Parcelize
data class EventTracking(
    val ackImpressions: List<NonProgressEventTracker>,
    val clicks: List<NonProgressEventTracker>,
    val completions: List<NonProgressEventTracker>,
    val mute: List<NonProgressEventTracker>,
    val attached: List<NonProgressEventTracker>,
    val renderedImpressions: List<NonProgressEventTracker>,
    val viewableImpressions: List<NonProgressEventTracker>,
    val loadErrors: List<NonProgressEventTracker>,
    val startErrors: List<NonProgressEventTracker>,
    val lazyRenderMediaFailed: List<NonProgressEventTracker>,
    val closed: List<NonProgressEventTracker>,
    val vImp1px: List<NonProgressEventTracker>,
    val vImp100: List<NonProgressEventTracker>,
    val vImp100p: List<NonProgressEventTracker>,
    val bounce: List<NonProgressEventTracker>,
    val priv: List<NonProgressEventTracker>,
) : Parcelable {

    /**
     * Not written to the parcel; it is rebuilt by the init block whenever an instance is created,
     * including when it is restored from a parcel, so it always matches the lists.
     */
    @IgnoredOnParcel
    val eventMap = EventTrackerMap()

    /**
     * Each list is registered under its TrackingEvent, so the parameter order here and in
     * createFromJSONObject must match the constructor; swapping two would file URLs under the
     * wrong event.
     */
    init {
        eventMap.addAllTrackers(TrackingEvent.ACK_IMPRESSION, ackImpressions)
        eventMap.addAllTrackers(TrackingEvent.CLICKED, clicks)
        eventMap.addAllTrackers(TrackingEvent.COMPLETED, completions)
        eventMap.addAllTrackers(TrackingEvent.MUTED, mute)
        eventMap.addAllTrackers(TrackingEvent.ATTACHED, attached)
        eventMap.addAllTrackers(TrackingEvent.RENDERED_IMPRESSION, renderedImpressions)
        eventMap.addAllTrackers(TrackingEvent.VIEWABLE_IMPRESSION, viewableImpressions)
        eventMap.addAllTrackers(TrackingEvent.LOAD_ERROR, loadErrors)
        eventMap.addAllTrackers(TrackingEvent.START_ERROR, startErrors)
        eventMap.addAllTrackers(TrackingEvent.LAZY_RENDER_MEDIA_FAILED, lazyRenderMediaFailed)
        eventMap.addAllTrackers(TrackingEvent.CLOSED, closed)
        eventMap.addAllTrackers(TrackingEvent.V_IMP_1PX, vImp1px)
        eventMap.addAllTrackers(TrackingEvent.V_IMP_100, vImp100)
        eventMap.addAllTrackers(TrackingEvent.V_IMP_100P, vImp100p)
        eventMap.addAllTrackers(TrackingEvent.BOUNCE, bounce)
        eventMap.addAllTrackers(TrackingEvent.PRIV, priv)
    }

    companion object : JsonConverter<EventTracking> {

        /**
         * Field read from each tracker object inside an event's array.
         */
        const val KEY_URL = "url"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): EventTracking? {
            // A null object yields null rather than an instance with empty lists.
            if (json == null) return null

            // Any exception thrown while building the trackers, including from EventMap
            // registration in init, turns the whole result into null instead of propagating.
            return runCatching {
                EventTracking(
                    parseTrackers(json, TrackingEvent.ACK_IMPRESSION),
                    parseTrackers(json, TrackingEvent.CLICKED),
                    parseTrackers(json, TrackingEvent.COMPLETED),
                    parseTrackers(json, TrackingEvent.MUTED),
                    parseTrackers(json, TrackingEvent.ATTACHED),
                    parseTrackers(json, TrackingEvent.RENDERED_IMPRESSION),
                    parseTrackers(json, TrackingEvent.VIEWABLE_IMPRESSION),
                    parseTrackers(json, TrackingEvent.LOAD_ERROR),
                    parseTrackers(json, TrackingEvent.START_ERROR),
                    parseTrackers(json, TrackingEvent.LAZY_RENDER_MEDIA_FAILED),
                    parseTrackers(json, TrackingEvent.CLOSED),
                    parseTrackers(json, TrackingEvent.V_IMP_1PX),
                    parseTrackers(json, TrackingEvent.V_IMP_100),
                    parseTrackers(json, TrackingEvent.V_IMP_100P),
                    parseTrackers(json, TrackingEvent.BOUNCE),
                    parseTrackers(json, TrackingEvent.PRIV)
                )
            }.getOrNull()
        }

        /**
         * The JSON key for each list is the event's key, and every payload takes its reportable
         * flag from the event, not from the JSON entry.
         */
        fun parseTrackers(json: JSONObject, event: TrackingEvent): List<NonProgressEventTracker> {
            // A missing key gives a null array, handed to toList as is.
            return toList(json.optJSONArray(event.key)) {
                // optString returns an empty string when an entry has no url field, so such
                // entries still produce a payload.
                NonProgressEventTracker(
                    it.optString(KEY_URL),
                    event.isReportable
                )
            }
        }
    }
}
