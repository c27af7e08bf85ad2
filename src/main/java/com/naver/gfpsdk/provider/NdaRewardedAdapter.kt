/*
 * Adapts a full-screen rewarded video ad to the rewarded adapter lifecycle. doRequestAd loads a
 * FullScreenVideoAd, subscribes this adapter to its events and errors, and builds a broadcast
 * receiver keyed by a fresh channel id. showAd registers that receiver on the caller's activity
 * and launches FullScreenActivity with the same id, so lifecycle broadcasts from the launched
 * screen are forwarded back into the ad. Ad events become adapter callbacks, and releaseActivity
 * tears everything down after a close, an error or destroy.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.internal.InitializationResponse.Provider
import adapter.RewardedAdapter
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.provider.fullscreen.FullScreenActivity
import ad.config.AdParam
import common.GfpErrorType
import ad.config.RewardItem
import concurrent.addCallback
import java.lang.ref.WeakReference
import logging.Logger
import model.CreativeType
import model.EventReporter
import model.ProductType
import model.RenderType
import nda.AdBroadcastReceiver
import nda.AdErrorListener
import nda.AdEvent
import nda.AdEventListener
import nda.AdEventType
import nda.DefaultAdEvent
import nda.FullScreenAdCallback
import app.concurrent.checkNotNull
import util.getActivityInfoOrientation
import video.FullScreenVideoAd

@Provider(creativeType = CreativeType.VIDEO, productType = ProductType.REWARDED, renderType = RenderType.NDA_VIDEO)
internal class NdaRewardedAdapter(
    context: Context, adParam: AdParam, ad: Ad, eventReporter: EventReporter, extraParameter: Bundle,
) : RewardedAdapter(context, adParam, ad, eventReporter, extraParameter), AdErrorListener, AdEventListener {
    companion object {
        private const val TAG = "NdaRewardedAdapter"
        const val KEY_REWARD_GRANT = "reward_grant"
        const val KEY_PREVENT_LEAVE = "prevent_leave"
        const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"
        const val KEY_VIDEO_LOAD_TIMEOUT = "video_load_timeout"
        const val KEY_PRIVACY_URL = "privacy_from_wf"
        /**
         * Reward reported on completion for every ad from this adapter: type "NDA", amount 1.
         */
        internal val DEF_REWARD = RewardItem("NDA", 1)
    }

    /**
     * Non-null only between a successful load and releaseActivity; isLoaded reads it directly.
     */
    internal var fullScreenAd: FullScreenVideoAd? = null
    internal var receiver: AdBroadcastReceiver? = null
    /**
     * Empty until a load succeeds; showAd passes it to FullScreenActivity so that activity's
     * broadcasts match the receiver.
     */
    internal var receiveChannelId: String = ""
    /**
     * Activity the receiver was registered on, held weakly so this adapter does not keep it alive;
     * releaseActivity unregisters from it.
     */
    internal var activityRef: WeakReference<Activity>? = null

    override fun destroy() {
        super.destroy()
        // Runs after the base teardown and also unregisters the receiver and finishes any
        // full-screen activity still open.
        releaseActivity()
    }

    override fun doRequestAd() {
        val videoAdChoice = extraParameters.getInt("video_adchoice")
        // A null load result becomes a failure through checkNotNull and is reported as
        // LOAD_PARAM_ERROR with its message.
        FullScreenVideoAd.load(adInfo, videoAdChoice).addCallback { deferred ->
            runCatching { checkNotNull(deferred.result) }
                .onSuccess { fsa ->
                    fullScreenAd = fsa
                    // Registered in both listener roles so events reach onAdEvent and errors reach
                    // onAdError.
                    fsa.addListener(this as AdEventListener)
                    fsa.addListener(this as AdErrorListener)
                    // Channel id shared by the receiver and the launched activity
                    receiveChannelId = "${System.currentTimeMillis()}_${fsa.hashCode()}"
                    // The channel id, e.g. "1000_42" for time 1000 and hash 42, ties this receiver
                    // to one loaded ad; each forward is null-safe, so broadcasts after
                    // releaseActivity are ignored.
                    this.receiver = AdBroadcastReceiver(object : FullScreenAdCallback {
                        override fun onAdReadyToStart() {
                            Logger.v(TAG, "onAdReadyToStart")
                            fullScreenAd?.handleReadyToStart(clickHandler)
                        }

                        override fun onAdShown() {
                            Logger.v(TAG, "onAdShown")
                            fullScreenAd?.handleShown()
                        }

                        override fun onAdHidden() {
                            Logger.v(TAG, "onAdHidden")
                            fullScreenAd?.handleHidden()
                        }

                        override fun onAdDestroyed() {
                            Logger.v(TAG, "onAdDestroyed")
                            fullScreenAd?.handleDestroyed()
                        }

                        override fun onConfigurationChanged(newConfig: Configuration?) {
                            Logger.v(TAG, "onConfigurationChanged")
                            // A null configuration is dropped rather than forwarded.
                            newConfig?.let { fullScreenAd?.handleConfigurationChanged(it) }
                        }
                    }, receiveChannelId)
                    // Reported only after the listeners and the receiver are in place, so a show
                    // right after this callback finds them.
                    adLoaded()
                }
                .onFailure {
                    adError(
                        GfpError(
                            GfpErrorType.LOAD_PARAM_ERROR,
                            "GFP_FAILED_TO_RESOLVE",
                            it.message,
                        )
                    )
                }
        }
        // Reported as soon as the load is started, whether the callback later ends in adLoaded or
        // in adError.
        adRequested()
    }

    override fun getExpirationDelay(): Long? = resolveExpirationDelay()

    private fun resolveExpirationDelay(): Long {
        // A non-positive expireTime, e.g. 0, yields INVALID_EXPIRE_TIME instead.
        return if (adInfo.expireTime > 0) adInfo.expireTime else INVALID_EXPIRE_TIME
    }

    /**
     * True only when the resolved delay is positive and the isExpired flag is set.
     */
    override fun isAdInvalidated() = (resolveExpirationDelay() > 0) && isExpired.get()

    override fun isLoaded() = fullScreenAd != null

    override fun onAdError(error: GfpError) {
        Logger.w(TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s", error.errorType.errorCode, error.errorSubCode, error.errorMessage)
        adError(error)
        // An error also ends the session: the ad is destroyed and the receiver and activity
        // references are released.
        releaseActivity()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        (adEvent as DefaultAdEvent).let { event ->
            when (event.type) {
                AdEventType.FULL_SCREEN_AD_START -> {
                    Logger.v(TAG, "onAdStart")
                    adStarted()
                }
                AdEventType.FULL_SCREEN_AD_IMPRESSION -> {
                    Logger.v(TAG, "onAdImpression")
                    adViewableImpression()
                }
                AdEventType.AD_CLICKED -> {
                    Logger.v(TAG, "adClicked")
                    adClicked()
                }
                AdEventType.FULL_SCREEN_AD_COMPLETE -> {
                    Logger.v(TAG, "onAdCompleted")
                    // Completion always grants the fixed DEF_REWARD.
                    adCompleted(DEF_REWARD)
                }
                AdEventType.FULL_SCREEN_AD_CLOSED -> {
                    Logger.v(TAG, "AD_CLOSED")
                    // elapsed_time arrives as a string; a missing value gives null, while a
                    // non-numeric one makes toLong throw.
                    adClosed((event.extras["elapsed_time"] as String?)?.toLong())
                    // Closing ends the session, so isLoaded returns false afterwards.
                    releaseActivity()
                }
                else -> {
                    Logger.d(TAG, "Do not handle event - ${event.type.name}")
                }
            }
        }
    }

    internal fun releaseActivity() {
        // Failures while destroying the ad are swallowed so that the receiver and activity cleanup
        // below still runs.
        runCatching {
            fullScreenAd?.handleDestroyed()
            fullScreenAd?.destroy()
        }.also {
            try {
                // Unregisters from the activity showAd registered on; if no receiver was
                // registered, Android throws, and the catch logs it.
                activityRef?.get()?.unregisterReceiver(receiver)
                // The launched full-screen activity comes from FullScreenVideoAd's shared
                // reference, not from activityRef.
                val fullScreenActivity = FullScreenVideoAd.activityRef?.get()
                fullScreenActivity?.finish()
            } catch (e: Exception) {
                Logger.w(TAG, "Failed to finish activity successfully. (errorMessage: ${e.message})")
            } finally {
                // Clearing in finally resets every reference even when unregistering or finishing
                // throws, so a second call finds only nulls.
                FullScreenVideoAd.activityRef?.clear()
                FullScreenVideoAd.activityRef = null
                activityRef?.clear()
                activityRef = null
                fullScreenAd = null
            }
        }
    }

    override fun showAd(activity: Activity?): Boolean {
        // The base class decides first whether showing is allowed; a refusal returns false without
        // touching the activity.
        if (!super.showAd(activity)) return false
        // A destroyed activity is treated like a null one and reported as "Null activity.".
        activity?.takeIf { !it.isDestroyed }?.let { validActivity ->
            activityRef = WeakReference(validActivity)
            return runCatching {
                val orientation = validActivity.getActivityInfoOrientation()
                // Android 13 (TIRAMISU) and later register through a separate call; older versions
                // call registerReceiver directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    kotlin.io.path.b_2.v(validActivity, receiver, receiver?.intentFilter)
                } else {
                    validActivity.registerReceiver(receiver, receiver?.intentFilter)
                }

                // The receiver is registered before the launch so that the first broadcasts on the
                // channel id are caught; orientation is added only when the activity reports one.
                FullScreenActivity.createIntent(validActivity).apply {
                    putExtra("gfp_receive_channel_id", receiveChannelId)
                    orientation?.toInt()?.let { putExtra("gfp_orientation", it) }
                }.let {
                    FullScreenActivity.start(validActivity, it)
                }
            }.onFailure {
                // Any exception from registering or launching is reported as a rendering error and
                // makes showAd return false.
                adError(GfpError(GfpErrorType.REWARDED_RENDERING_ERROR, "GFP_INTERNAL_ERROR", it.message ?: "Failed to show"))
            }.isSuccess
        } ?: run {
            adError(GfpError(GfpErrorType.REWARDED_RENDERING_ERROR, "GFP_INTERNAL_ERROR", "Null activity."))
        }
        // Reached only on the null or destroyed activity path, since the success path returns from
        // inside let.
        return false
    }
}
