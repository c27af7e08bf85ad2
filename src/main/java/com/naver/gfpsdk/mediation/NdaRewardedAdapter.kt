/*
 * Loads a full-screen rewarded video ad in the background and shows it in a separate full-screen
 * activity, reporting load, show and playback events back through the base adapter callbacks.
 * doRequestAd starts the asynchronous load, and handleRequestResult stores the resulting
 * FullScreenAd, subscribes this adapter to its events and errors, and builds the channel id and
 * broadcast receiver before reporting the load. showAd then registers that receiver on the
 * caller's activity and launches FullScreenActivity with the same channel id, so receiver
 * callbacks can drive the renderer. A closed event, an ad error or destroy runs releaseActivity,
 * which tears everything down and clears every reference.
 */
package com.naver.gfpsdk.mediation

import ad.config.AdParam
import ad.config.GfpErrorType
import ad.config.RewardItem
import ad.core.AdFormat
import ad.core.AdNetwork
import ad.core.AdType
import ad.core.EventReporter
import logging.Logger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import app.concurrent.checkNotNull
import app.concurrent.getActivityInfoOrientation
import app.deferred.Deferred
import app.deferred.exec
import com.google.android.gms.common.wrappers.a_2
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.FullScreenBroadcastReceiver
import com.naver.gfpsdk.internal.mediation.nda.FullScreenCallback
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenActivity
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd
import java.lang.ref.WeakReference

@Provider(
    creativeType = [AdFormat.VIDEO],
    productType = AdType.REWARDED,
    renderType = [AdNetwork.NDA_VIDEO]
)
class NdaRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle,
) : GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter), AdEvent.AdEventListener, AdErrorListener {
    companion object {
        private const val TAG = "NdaRewardedAdapter"

        const val KEY_REWARD_GRANT = "reward_grant"
        const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"
        const val KEY_PREVENT_LEAVE = "prevent_leave"

        /**
         * The same fixed reward item is passed on every completion, whatever ad was served.
         */
        internal val DEF_REWARD = RewardItem("NDA", 1)

        /**
         * Runs as the completion callback of the load, so a null result throws inside checkNotNull
         * and is reported as LOAD_PARAM_ERROR instead of a load.
         */
        private fun handleRequestResult(adapter: NdaRewardedAdapter, request: Deferred<FullScreenAd>) {
            val result = runCatching {
                checkNotNull(request.result)
            }

            result.onSuccess { fullScreenAd ->
                adapter.fullScreenAd = fullScreenAd
                fullScreenAd.setAdErrorListener(adapter)
                fullScreenAd.setAdEventListener(adapter)
                // Current time plus the ad's hash code ties this receiver to the activity launched
                // in showAd, which receives the same id as an intent extra.
                adapter.receiveChannelId =
                    "${System.currentTimeMillis()}_${fullScreenAd.hashCode()}"
                adapter.receiver =
                    FullScreenBroadcastReceiver(object : FullScreenCallback {
                        override fun onAdReadyToStart() {
                            Logger.i(TAG, "onAdReadyToStart")
                            // The click handler is attached only once the full-screen activity
                            // reports it is ready.
                            adapter.fullScreenAd?.setClickHandler(adapter.clickHandler)
                        }

                        override fun onAdShown() {
                            Logger.i(TAG, "onAdShown")
                            adapter.fullScreenAd?.resumeRenderer()
                        }

                        override fun onAdHidden() {
                            Logger.i(TAG, "onAdHidden")
                            adapter.fullScreenAd?.pauseRenderer()
                        }

                        override fun onAdDestroyed() {
                            Logger.i(TAG, "onAdDestroyed")
                            adapter.fullScreenAd?.stopRenderer()
                        }

                        override fun onConfigurationChanged(newConfig: Configuration?) {
                            Logger.i(TAG, "onConfigurationChanged")
                            newConfig?.let {
                                adapter.fullScreenAd?.handleConfigurationChange(it)
                            }
                        }
                    }, adapter.receiveChannelId)
                // Reported last, so that by the time a caller can show the ad, the receiver and
                // channel id that showAd relies on are already set.
                adapter.adLoaded()
            }
            result.exceptionOrNull()?.let { exception ->
                adapter.adError(
                    GfpError(
                        GfpErrorType.LOAD_PARAM_ERROR,
                        "GFP_FAILED_TO_RESOLVE",
                        exception.message,
                    ),
                )
            }
        }
    }

    /**
     * Non-null means the ad is loaded, per isLoaded, and releaseActivity sets it back to null.
     */
    internal var fullScreenAd: FullScreenAd? = null
    internal var receiver: FullScreenBroadcastReceiver? = null
    internal var receiveChannelId = ""
    /**
     * Activity the receiver was registered on, held weakly so the adapter does not keep it alive;
     * releaseActivity unregisters from it.
     */
    internal var activityRef: WeakReference<Activity>? = null

    override fun destroy() {
        super.destroy()
        // Base cleanup runs first, then the ad, receiver and activities are released.
        releaseActivity()
    }

    override fun doRequestAd() {
        // Bundle.getInt yields 0 when the key is absent.
        val videoAdChoice = extraParameters.getInt("video_adchoice")
        val commonParam = VideoAdCommonParam.parse(extraParameters)
        val future = FullScreenAd.createFullScreenAdAsync(adInfo, videoAdChoice, commonParam)
        future.exec { request -> handleRequestResult(this, request) }
        // Reported once the load has been handed to exec; the outcome arrives separately through
        // handleRequestResult.
        adRequested()
    }

    override fun getExpirationDelay(): Long = expirationDelayValue

    override fun isAdInvalidated(): Boolean {
        // A delay that is zero or negative means the ad is never treated as invalidated, whatever
        // the expired flag holds.
        return if (expirationDelayValue > 0) expired.get() else false
    }

    override fun isLoaded(): Boolean = fullScreenAd != null

    override fun onAdError(error: GfpError) {
        Logger.w(
            TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage,
        )
        adError(error)
        // The error is reported first, then the renderer, receiver and activities are torn down.
        releaseActivity()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.AD_CLICKED -> adClicked()

            AdEvent.AdEventType.FULL_SCREEN_AD_IMPRESSION -> adViewableImpression()

            AdEvent.AdEventType.FULL_SCREEN_AD_START -> adStarted()

            AdEvent.AdEventType.FULL_SCREEN_AD_COMPLETE -> adCompleted(DEF_REWARD)

            AdEvent.AdEventType.FULL_SCREEN_AD_CLOSED -> {
                // Only a String extra is used; a missing or non-String value passes null, while a
                // non-numeric string makes toLong throw.
                val elapsedTime = adEvent.extras["elapsed_time"] as? String
                adClosed(elapsedTime?.toLong())
                releaseActivity()
            }

            else -> Logger.d(TAG, "Do not handle event: ${adEvent.type.name}")
        }
    }

    private val expirationDelayValue: Long
        get() = if (adInfo.expireTimeMillis > 0) {
            adInfo.expireTimeMillis
        } else {
            INVALID_EXPIRE_TIME
        }

    /**
     * Every step is null-safe, so a second call, for example destroy after a close event, finds
     * all references cleared and does nothing.
     */
    internal fun releaseActivity() {
        // Failures while stopping or destroying the ad are swallowed so that unregistering and
        // finishing still run.
        try {
            fullScreenAd?.stopRenderer()
            fullScreenAd?.destroy()
        } catch (e: Throwable) {
            // Failures while releasing the ad are ignored.
        }
        try {
            // Unregisters from the caller's activity saved in showAd, then finishes the
            // full-screen activity that FullScreenAd tracks.
            activityRef?.get()?.unregisterReceiver(receiver)
            FullScreenAd.activityRef?.get()?.finish()
        } catch (e: Exception) {
            Logger.w(TAG, "Failed to finish activity successfully. (errorMessage: ${e.message})")
        } finally {
            FullScreenAd.activityRef?.clear()
            FullScreenAd.activityRef = null

            activityRef?.clear()
            activityRef = null
            fullScreenAd = null
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun showAd(activity: Activity?): Boolean {
        // The base check comes first; if it refuses, nothing is registered or launched.
        val showAd = super.showAd(activity)
        if (!showAd) return false

        // A null or already destroyed activity is reported as a rendering error, and false is
        // returned.
        val targetActivity =
            if (activity == null) null else if (activity.isDestroyed) null else activity
        return if (targetActivity == null) {
            adError(
                GfpError(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Null activity.",
                ),
            )
            false
        } else {
            // Saved before registering, so releaseActivity can later unregister from the same
            // activity.
            activityRef = WeakReference(targetActivity)

            // Any throw from registering or launching becomes a rendering error, and the method
            // returns whether this block succeeded.
            runCatching {
                // Read from the caller before launching and forwarded as an extra only when
                // non-null.
                val screenOrientation = targetActivity.getActivityInfoOrientation()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 (TIRAMISU) onward, registration goes through a_2.s; older
                    // versions call registerReceiver directly.
                    a_2.s(
                        targetActivity,
                        receiver,
                        receiver?.intentFilter,
                    )
                } else {
                    targetActivity.registerReceiver(
                        receiver,
                        receiver?.intentFilter,
                    )
                }
                FullScreenActivity.start(
                    targetActivity,
                    FullScreenActivity.createIntent(targetActivity).apply {
                        putExtra("gfp_receive_channel_id", receiveChannelId)
                        screenOrientation?.let { putExtra("gfp_orientation", it) }
                    },
                )
            }.onFailure { exception ->
                adError(
                    GfpError(
                        GfpErrorType.REWARDED_RENDERING_ERROR,
                        "GFP_INTERNAL_ERROR",
                        exception.message ?: "Failed to show",
                    ),
                )
            }.isSuccess
        }
    }
}
