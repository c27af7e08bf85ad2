/*
 * Turns a VAST request, either a URI to fetch or XML text, into a ResolvedVast. It fetches, parses
 * and follows wrapper ads until inline ads are reached. parse runs the work as a background task
 * and delivers the result or a VideoAdLoadError to the VastErrorCallback on the UI thread, while
 * parseAsync runs it on the calling thread with no listener. parseSource stores the source and
 * listener in fields that the notify helpers and reportError read, then hands the parsed root
 * document to the inner VastResolver. The resolver walks the wrapper chain recursively, turning
 * each inline ad or failed wrapper into an accumulator, and buildVast turns those into resolved
 * ads with pod positions, AdChoices data and optional optimization, reporting every rejected ad
 * along the way.
 */
package com.naver.ads.internal.video

import ad.media.VastCallback
import ad.media.VastErrorCallback
import com.naver.ads.video.VastParser
import ads.VastFetchInfo
import app.errors.ErrorCategory
import ads.sdk.AnalyticsLogger
import android.net.Uri
import android.os.SystemClock
import app.concurrent.Preconditions
import app.deferred.DeferredTasks
import app.deferred.TaskExecutors
import app.device.RequestDispatcher
import app.http.HttpMethod
import app.http.RawRequest
import app.http.RawResponse
import app.video.ads.VideoAdLoadError
import app.video.ads.ErrorCode
import app.video.ads.VideoAdsOptimizationOptions
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension
import java.io.ByteArrayInputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * timeOffsetMillis is copied into each resolved ad's pod info; when preOptimizationOptions is
 * non-null, each resolved ad is passed through BaseSelectedAd.createOptimizedAd before being
 * returned.
 */
class DefaultVastParser(
    private val timeOffsetMillis: Long = 0,
    private val preOptimizationOptions: VideoAdsOptimizationOptions? = null,
) : VastParser {

    companion object {
        private const val AD_CHOICES_PROGRAM = "AdChoices"
    }

    /**
     * These fields hold the state of the latest parseSource call; reportError and the notify
     * helpers read source and listener, so they describe whichever request was started last on
     * this instance.
     */
    private var source: VastRequestSource? = null
    private var listener: VastErrorCallback? = null
    private var resolver: VastResolver? = null

    override fun parse(source: VastRequestSource, options: VastCallback, listener: VastErrorCallback) {
        // Any failure from parseSource reaches the failure callback; errors that are not already a
        // VideoAdLoadError are wrapped as INTERNAL_ERROR, and an empty extension list is passed.
        DeferredTasks.callInBackground { parseSource(source, options, listener) }
            .addSuccessCallback({ listener.onParsedResolvedVast(it) }, TaskExecutors.UI_THREAD_EXECUTOR)
            .addFailureCallback({ error ->
                listener.onFailedToParse(error as? VideoAdLoadError ?: VideoAdLoadError(ErrorCode.INTERNAL_ERROR, error), emptyList())
            }, TaskExecutors.UI_THREAD_EXECUTOR)
    }

    override fun parseAsync(
        source: VastRequestSource,
        options: VastCallback,
    ): ResolvedVast {
        // Runs on the calling thread with a null listener, so no fetch, parse or error callbacks
        // fire; a root fetch or parse failure is thrown to the caller, while later rejections only
        // go to error URLs and the analytics log.
        return parseSource(source, options, null)
    }

    private fun parseSource(
        source: VastRequestSource,
        options: VastCallback,
        listener: VastErrorCallback?,
    ): ResolvedVast {
        // Fetching blocks, so main-thread calls are rejected before any shared field is
        // overwritten.
        Preconditions.checkNotMainThread()
        this.source = source
        this.listener = listener
        this.resolver = null
        // A root URI is fetched at wrapper depth 0 with no parent wrapper; root XML is parsed with
        // no URI.
        val vast = when (source) {
            is VastRequestSource.UriSource -> fetchAndParse(source.uri, options.vastLoadTimeout)
            is VastRequestSource.XmlSource -> parseXml(source.xml)
        }
        return VastResolver(vast, options).also {
            this.resolver = it
        }.resolve()
    }

    fun fetchVastResponse(
        uri: Uri,
        vastLoadTimeout: Long,
        wrapperDepth: Int = 0,
        wrapper: VastFetchInfo? = null,
    ): RawResponse {
        val uri = Uri.parse(uri.toString())
        // The start is taken before onFetching, so the elapsed time reported to onFetched includes
        // the listener's own time as well as the request.
        val startTime = SystemClock.uptimeMillis()
        notifyFetching(uri, wrapperDepth, wrapper)
        try {
            val response = RequestDispatcher.executeRequest(
                RawRequest(
                    HttpRequestProperties.Builder()
                        .method(HttpMethod.GET)
                        .uri(uri)
                        .build()
                ),
                vastLoadTimeout
            )
            // onFetched fires before the null check on the response.
            notifyFetched(uri, wrapperDepth, SystemClock.uptimeMillis() - startTime)
            return Preconditions.checkNotNull(response)
        } catch (e: Throwable) {
            // Every failure here, whether a timeout, a network error or the null check, is
            // reported as VAST_LOAD_TIMEOUT; resolveWrapper relies on it being a VideoAdLoadError
            // to turn it into a wrapper error state.
            throw VideoAdLoadError(ErrorCode.VAST_LOAD_TIMEOUT, e.message, e)
        }
    }

    internal fun parseXml(xml: String, uri: Uri? = null, wrapperDepth: Int = 0): VastImpl {
        try {
            // Kotlin's toByteArray encodes as UTF-8; a null encoding in setInput leaves the parser
            // to detect it from the document.
            val parser = ByteArrayInputStream(xml.toByteArray()).use {
                XmlPullParserFactory.newInstance().newPullParser().apply {
                    // With namespace processing off, prefixed tags keep their full qualified
                    // names.
                    setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    setInput(it, null)
                    // nextTag skips the prolog and whitespace, so the parser sits on the root
                    // start tag when VastImpl reads it.
                    nextTag()
                }
            }
            return VastImpl.createFromXmlPullParser(parser).also { vast ->
                notifyParsedRaw(vast, uri, wrapperDepth)
            }
        } catch (e: Throwable) {
            // Any reader or model error, including one thrown by the listener's onParsedRawVast,
            // becomes VAST_PARSING_ERROR.
            throw VideoAdLoadError(ErrorCode.VAST_PARSING_ERROR, e.message, e)
        }
    }

    private fun fetchAndParse(
        uri: Uri,
        vastLoadTimeout: Long,
        wrapperDepth: Int = 0,
        wrapper: VastFetchInfo? = null,
    ): VastImpl {
        return fetchVastResponse(uri, vastLoadTimeout, wrapperDepth, wrapper)
            .body.orEmpty().let {
                parseXml(it, uri, wrapperDepth)
            }
    }

    private fun reportError(error: VideoAdLoadError, errorUrlTemplates: List<String>, extensions: List<Extension> = emptyList()) {
        // The ERRORCODE macro in each error URL is replaced with the error's code before sending.
        TrackingUrlResolver.sendAll(errorUrlTemplates, mapOf("ERRORCODE" to error.errorCode.code.toString()))
        // listener is null for parseAsync, in which case only the error URLs and the analytics log
        // receive the error.
        listener?.onFailedToParse(error, extensions)

        // For an XML source the whole document text is logged; the else branch covers a parser on
        // which parseSource has not run.
        val requestSource = when (val source = source) {
            is VastRequestSource.UriSource -> source.uri.toString()
            is VastRequestSource.XmlSource -> source.xml
            else -> "Unknown"
        }
        AnalyticsLogger.reportErrorLog(
            ErrorCategory.VIDEO_ERROR,
            error,
            "requestSource" to requestSource
        )
    }

    private fun notifyFetching(uri: Uri, wrapperDepth: Int, wrapper: VastFetchInfo?) {
        listener?.onFetching(uri, wrapperDepth, wrapper)
    }

    private fun notifyFetched(uri: Uri, wrapperDepth: Int, elapsedTimeMillis: Long) {
        listener?.onFetched(uri, wrapperDepth, elapsedTimeMillis)
    }

    private fun notifyParsedRaw(vast: VastImpl, uri: Uri?, wrapperDepth: Int) {
        listener?.onParsedRawVast(vast, uri, wrapperDepth)
    }

    private inner class VastResolver(
        private val rootVast: VastImpl,
        private val options: VastCallback,
    ) {

        /**
         * Options are read once at construction, so all wrapper levels of one resolve use the same
         * limits and timeout.
         */
        private val maxRedirects = options.maxRedirects
        private var allowMultipleAds = options.allowMultipleAds
        private val vastLoadTimeout = options.vastLoadTimeout
        /**
         * version and errors come from the root document only; error URLs from wrapped documents
         * are gathered separately into collectedErrors.
         */
        private val version = rootVast.version
        private val errors = rootVast.errors
        private val collectedErrors = mutableListOf<String>()

        fun getCollectedErrors(): List<String> = collectedErrors
        /**
         * Root error URLs come first, then those from wrapped documents in the order they were
         * fetched.
         */
        fun getAllErrors(): List<String> = errors + collectedErrors

        fun resolve(): ResolvedVast {
            val vast = buildVast(collectAdBuilders(rootVast, 0, true, allowMultipleAds))
            // first throws when no resolved ad has AdChoices, including when there are no ads;
            // runCatching turns that into one INVALID_ARGUMENTS report, and the VAST is still
            // returned.
            if (options.adChoiceNeeded == 1) {
                runCatching {
                    vast.resolvedAds.first { it.adChoices != null }
                }.onFailure {
                    reportError(
                        VideoAdLoadError(
                            ErrorCode.INVALID_ARGUMENTS,
                            "AdChoice is needed but it was empty."
                        ),
                        getAllErrors()
                    )
                }
            }
            return vast
        }

        private fun collectAdBuilders(
            vast: VastImpl, wrapperDepth: Int,
            followAdditionalWrappers: Boolean, allowMultipleAds: Boolean,
        ): MutableList<AdAccumulator> {
            // Only the root document builds an AdQueue; a wrapped document instead adds its error
            // URLs to collectedErrors and uses its ad list as it is.
            val adQueue = if (vast != rootVast) {
                collectedErrors.addAll(vast.errors)
                null
            } else {
                AdQueue.FACTORY.create(vast.ads)
            }

            val ads = mutableListOf<AdImpl>().apply {
                // With multiple ads allowed every ad is kept; otherwise only the first ad of the
                // first queued entry, or the first ad of a wrapped document, is kept, and an empty
                // source yields no ads.
                if (allowMultipleAds) {
                    if (adQueue != null) {
                        adQueue.flatMapTo(this) { it.getAds() }
                    } else {
                        addAll(vast.ads)
                    }
                } else if (adQueue != null) {
                    adQueue.poll()?.getAds()?.getOrNull(0)?.also {
                        add(it)
                    }
                } else {
                    vast.ads.getOrNull(0)?.also { add(it) }
                }
            }

            return resolveAds(ads, wrapperDepth, followAdditionalWrappers)
        }

        /**
         * Keeps ad order: an inline ad becomes one InlineAdState, a wrapper expands in place into
         * its nested results, and an ad with neither is dropped without a report.
         */
        fun resolveAds(
            ads: List<AdImpl>, wrapperDepth: Int,
            followAdditionalWrappers: Boolean,
        ): MutableList<AdAccumulator> = ads.fold(mutableListOf()) { list, ad ->
            when {
                ad.inLine != null -> list.apply { add(AdAccumulator.InlineAdState(ad)) }
                ad.wrapper != null -> list.apply {
                    addAll(resolveWrapper(ad, wrapperDepth, followAdditionalWrappers))
                }

                else -> list
            }
        }

        private fun resolveWrapper(
            ad: AdImpl, wrapperDepth: Int, followAdditionalWrappers: Boolean,
        ): List<AdAccumulator> {
            val wrapper = Preconditions.checkNotNull(ad.wrapper)

            // Depth counts fetched wrapper levels: with maxRedirects 2, a wrapper in the root
            // (depth 0) and one in its response (depth 1) are fetched, but a wrapper found at
            // depth 2 is rejected; with 0, no wrapper is fetched at all.
            if (wrapperDepth >= maxRedirects) {
                return listOf(
                    AdAccumulator.WrapperErrorState(
                        wrapper, VideoAdLoadError(
                            ErrorCode.VAST_TOO_MANY_REDIRECTS,
                            "Wrapper too many redirect."
                        )
                    )
                )
            }

            // If the parser encounters a wrapper response with followAdditionalWrappers = 0,
            // any wrappers received in that response are ignored.
            if (!followAdditionalWrappers) {
                return listOf(
                    AdAccumulator.WrapperErrorState(
                        wrapper, VideoAdLoadError(
                            ErrorCode.VAST_EMPTY_RESPONSE,
                            "FollowAdditionalWrappers is false. any wrappers received is ignored."
                        )
                    )
                )
            }

            // fetchAndParse wraps every failure as VideoAdLoadError, so a failed fetch or parse
            // becomes this wrapper's error state instead of ending the whole resolve.
            val wrappedVast = try {
                fetchAndParse(
                    Uri.parse(wrapper.vastAdTagUri), vastLoadTimeout,
                    wrapperDepth + 1, wrapper
                )
            } catch (e: VideoAdLoadError) {
                return listOf(
                    AdAccumulator.WrapperErrorState(wrapper, e)
                )
            }

            // The fetched wrapper's own flag decides whether wrappers inside its response are
            // followed; the root call always passes true.
            val followAdditionalWrappersOfCurrent = wrapper.followAdditionalWrappers

            // Uses the root document's version: with options allowing multiple ads, version 2.0
            // keeps all ads of the wrapped response whatever the wrapper says, while 4.0 or a
            // non-numeric or absent version keeps them only if the wrapper's allowMultipleAds is
            // set.
            val allowMultipleAdsOfCurrent = options.allowMultipleAds && (
                    version != null && version.toFloatOrNull()?.takeIf { it < 3f } != null
                            || wrapper.allowMultipleAds
                    )

            val wrappedResults = collectAdBuilders(
                wrappedVast, wrapperDepth + 1,
                followAdditionalWrappersOfCurrent, allowMultipleAdsOfCurrent
            )
            if (wrappedResults.isEmpty()) {
                return listOf(
                    AdAccumulator.WrapperErrorState(
                        wrapper,
                        VideoAdLoadError(
                            ErrorCode.VAST_EMPTY_RESPONSE,
                            "No ads returned by the wrappedResponse."
                        )
                    )
                )
            } else {
                // Each nested result receives this wrapper ad; since recursion unwinds from the
                // innermost level, inner wrappers are added before outer ones.
                wrappedResults.forEach { it.addAd(ad) }
                return wrappedResults
            }
        }

        fun buildVast(resolvedOrRejectedAdBuilders: List<AdAccumulator>): ResolvedVast {
            val resolvedOrRejectedAds = resolvedOrRejectedAdBuilders.map(
                AdAccumulator::build
            ).toList()

            val resolvedAds = resolvedOrRejectedAds.filterIsInstance<ResolvedAd>().toMutableList()
            val rejectedAds = resolvedOrRejectedAds.filterIsInstance<RejectedAd>()

            // This checks the list built before filtering. If it is empty, one empty-response
            // error is reported. Otherwise each rejected ad is reported with its own error and
            // error URLs.
            if (resolvedOrRejectedAds.isEmpty()) {
                reportError(
                    VideoAdLoadError(
                        ErrorCode.VAST_EMPTY_RESPONSE,
                        "No VAST response after one or more Wrappers."
                    ),
                    getAllErrors()
                )
            } else {
                rejectedAds.forEach {
                    reportError(
                        it.error,
                        it.errorUrlTemplates + getAllErrors(),
                        it.extensions
                    )
                }

                // Removal happens before pod numbering, so ads reported for empty creatives take
                // no position in the pod.
                resolvedAds.removeAll {
                    if (it.creatives.isEmpty()) {
                        reportError(
                            VideoAdLoadError(
                                ErrorCode.VAST_EMPTY_RESPONSE,
                                "Empty creatives after one or more Wrappers."
                            ),
                            it.errorUrlTemplates + getAllErrors(),
                            it.extensions
                        )
                        true
                    } else {
                        false
                    }
                }
            }

            // Positions are one-based over the remaining ads: with three resolved and one removed,
            // the two left get 1 of 2 and 2 of 2. Only ResolvedAdImpl instances receive pod info
            // and AdChoices.
            val resolved = resolvedAds.mapIndexed { index, adItem ->
                adItem.also { ad ->
                    if (ad is AdBuildResult.ResolvedAdImpl) {
                        ad.adPodInfo = ResolvedAdPodInfoImpl(
                            index + 1,
                            resolvedAds.size,
                            timeOffsetMillis,
                        )
                        ad.adChoices = findAdChoices(ad.creatives)
                    }
                }
            }.let { ads ->
                if (preOptimizationOptions != null) {
                    // A failed optimization is reported and the ad is kept unoptimized; a null
                    // result also keeps the original ad.
                    ads.map {
                        try {
                            BaseSelectedAd.createOptimizedAd(it, preOptimizationOptions)
                        } catch (e: Throwable) {
                            reportError(
                                VideoAdLoadError(ErrorCode.INTERNAL_ERROR, e),
                                it.errorUrlTemplates + getAllErrors(),
                                it.extensions
                            )
                            null
                        } ?: it
                    }
                } else {
                    ads
                }
            }.toList()

            // The error list is read again here, so it includes URLs from every wrapped document
            // fetched during this resolve.
            return ResolvedVast(
                resolved, getAllErrors(), version
            )
        }

        private fun findAdChoices(creatives: List<ResolvedCreative>): ResolvedAdChoices? {
            // Searches the icons of linear creatives in order and takes the first whose program
            // equals AD_CHOICES_PROGRAM exactly.
            val ics = creatives.asSequence()
                .filterIsInstance<ResolvedLinear>()
                .flatMap { it.icons.asSequence() }
                .firstOrNull { it.program == AD_CHOICES_PROGRAM }

            val icClickThroughUrl = ics?.clickThroughUrlTemplate

            // If that first matching icon has no click-through URL, later icons are not tried;
            // alteredPrivacyUrl is used instead, and the result is null when it is also absent.
            return if (ics != null && icClickThroughUrl != null) {
                ResolvedAdChoices(icClickThroughUrl, ics.clickTrackingUrlTemplates)
            } else {
                options.alteredPrivacyUrl?.let(::ResolvedAdChoices)
            }
        }
    }
}
