package app.appopen

import android.app.Activity
import android.app.Application
import app.network.AppOpenAdLogger
import logging.Logger
import app.radio.data.BroadcastStateStore
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * 앱 실행 광고를 관리하기 위한 클래스
 * 1. 광고 Load -> Show
 * 2. 광고 Load가 끝났는지 체크할 변수 필요
 * 3. 사용자가 아직 보고있는 광고가 없는지 상태 확인 필요
 */
internal class AppOpenAdManager(
    val application: Application,
    private val adUnitId: String
) {

    // AppOpenAd 객체를 변수로 가지고 있다.
    internal var appOpenAd: AppOpenAd? = null
    /**
     * Set by AppOpenFullScreenCallback when the ad appears and reset when it is dismissed or fails
     * to show.
     */
    internal var adShowing = false

    // Load가 끝난 이후에 수행할 Listener 변수
    internal var onAdLoadedCallback: (() -> Unit)? = null

    // 광고 Load가 끝났는지 체크할 변수 (실패한 경우에도 설정됨)
    var didLoaded = false

    // 광고가 로드된 시간
    internal var loadTime = 0L

    // Load 하다가 오류 발생한 경우 오류 메시지 설정
    var errorMessage: String? = null

    /**
     * Load Ad(광고 요청)
     *
     * @param activity
     */
    fun loadAd(activity: Activity) {
        Logger.info(">>> loadAd() called")
        Logger.debug("### adUnitId: $adUnitId")
        Logger.debug("### BuildConfig.IS_SHOW_APP_OPEN_AD: true")
        // Read only for logging here; loading happens whatever the enable flag says.
        val appOpenAdEnabled = BroadcastStateStore.instance.introModel?.appOpenAd?.enable
        Logger.debug("### GData.instance.introModel?.appOpenAd?.enable: ${appOpenAdEnabled}")

        val request = AdRequest.Builder().build()

        // 새로운 앱 오픈 광고 Load
        AppOpenAd.load(activity, adUnitId, request, AppOpenLoadCallback(this))
    }

    /**
     * Load가 끝난 이후에 수행할 Listener를 지정
     *
     * @param callback
     */
    fun setOnAdLoadedCallback(callback: () -> Unit) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onAdLoadedCallback = callback
    }

    /**
     * Show the ad if one isn't already showing
     */
    fun showAdIfAvailable(activity: Activity, onAdDismissed: () -> Unit) {
        Logger.debug(">>> showAdIfAvailable() called")
        Logger.debug("### BuildConfig.DEBUG: false")
        Logger.debug("### BuildConfig.IS_SHOW_APP_OPEN_AD: true")
        val appOpenAdEnabled = BroadcastStateStore.instance.introModel?.appOpenAd?.enable
        Logger.debug("### introModel?.appOpenAd?.enable: ${appOpenAdEnabled}")
        Logger.debug("### appOpenAd: $appOpenAd")
        Logger.debug("### isAdShowing: ${adShowing}")

        // Only the exact string "Y" enables the ad; a null intro model or any other value skips
        // it.
        if (!"Y".equals(BroadcastStateStore.instance.introModel?.appOpenAd?.enable)) {
            Logger.debug("### Ad display condition not met, skipping ad")
            // Every path out of this method calls onAdDismissed once, either directly or through
            // the full screen callback, so the caller can always move on.
            onAdDismissed()
            return
        }

        // if Another Ad is Already On Screen, Stop!
        if (adShowing) {
            Logger.debug("### isAdShowing:$adShowing")
            onAdDismissed()
            return
        }

        // Show the ad if it's not already showing.
        if (appOpenAd != null) {
            // 반드시 Activity를 전달해야 한다.
            appOpenAd?.fullScreenContentCallback = AppOpenFullScreenCallback(this, onAdDismissed)
            // The full screen callback is attached before show so the dismiss, fail and show
            // events reach this manager.
            appOpenAd?.show(activity)
        } else {
            // 전면 광고가 Null인 경우, 로그 전송 처리
            AppOpenAdLogger.getInstance().sendLog(
                application.applicationContext,
                AppOpenAdLogger.ERROR,
                errorMessage ?: ""
            )

            errorMessage?.let { message -> Logger.debug("### errorMessage:$message") }
            // With no loaded ad, the failure is logged and the state is reset so a later call
            // starts clean.
            adShowing = false
            appOpenAd = null
            onAdDismissed()
        }
    }
}
