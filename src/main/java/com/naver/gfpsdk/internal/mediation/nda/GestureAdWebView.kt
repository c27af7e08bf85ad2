/*
 * Shows an ad in a web view and uses a gesture detector to record single taps. A navigation to an
 * unsupported scheme counts as an ad click only if a tap came before it. Custom-scheme navigations
 * go to the listener as commands, data URLs load normally, and every other navigation is blocked.
 * The view also owns an OMID visibility tracker: startOmidSession creates and starts it,
 * notifyOmidSession records an impression on it, and destroyInternal finishes and drops it.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.core.OmidManager
import ad.core.OmidVisibilityTracker
import logging.Logger
import omid.OmidAgent
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import ads.AdWebView
import app.ads.AdWebViewParams

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class GestureAdWebView(
    context: Context,
    renderingOptions: AdWebViewParams,
) : AdWebView(context, renderingOptions) {

    /**
     * Set by the gesture detector on a single tap and cleared when an unknown-scheme navigation
     * uses it, so each tap counts as at most one click.
     */
    private var singleTapDetected = false
    /**
     * Stays null until startOmidSession succeeds while OMID is activated, and is reset on destroy,
     * so notifyOmidSession then does nothing.
     */
    internal var omidSession: OmidVisibilityTracker? = null
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            singleTapDetected = true
            return super.onSingleTapUp(e)
        }
    }

    private val gestureDetector = GestureDetector(context, gestureListener).apply {
        // With long press off, a press held in place still ends in onSingleTapUp, so slow taps
        // also set singleTapDetected.
        setIsLongpressEnabled(false)
    }

    init {
        with(settings) {
            // Enables autoplay of videos without requiring a user gesture
            mediaPlaybackRequiresUserGesture = false
        }
        // Every touch is passed to the gesture detector to record single taps; the event is never consumed.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            val action = event.action
            if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE
            ) {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }


    override fun destroyInternal() {
        // Tracking is finished before the base class tears the view down.
        omidSession?.finishTracking()
        omidSession = null
        super.destroyInternal()
    }

    fun notifyOmidSession() {
        omidSession?.takeIf { OmidManager.isActivated }?.recordImpression()
    }

    fun startOmidSession() {
        Logger.d(LOG_TAG, "[OMID] version: ${OmidAgent.getVersion()}, isActivated: ${OmidAgent.isActive()}")

        if (OmidManager.isActivated) {
            // If no tracker can be created, omidSession stays null; otherwise tracking starts
            // before the loaded event is sent.
            omidSession = OmidVisibilityTracker.createHtmlDisplayTracker(this)?.apply {
                startTracking()
                notifyLoaded()
            }
        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        // Returning true cancels the navigation; only DATA_URL returns false and lets the web view
        // load the URL itself.
        if (url.isNullOrBlank()) return true
        val uri = Uri.parse(url)

        when (SchemeType.fromKey(uri.scheme)) {
            SchemeType.MRAID,
            SchemeType.GFP_TAG,
            SchemeType.GLAD_MEDIATOR,
            SchemeType.GLAD_AD_MUTE -> {
                // 커스텀 스킴 명령은 리스너로 전달
                adWebViewListener?.onAdCommanded(uri)
            }
            SchemeType.DATA_URL -> {
                return false
            }
            SchemeType.NOT_SUPPORTED -> {
                // Without a prior tap the navigation is dropped and no click is counted;
                // onAdClicked fires only when the click handler reports success.
                if (singleTapDetected) {
                    singleTapDetected = false
                    val result = clickHandler.handleClick(context, url)
                    if (result) {
                        adWebViewListener?.onAdClicked()
                    }
                }
            }
        }

        return true
    }

    companion object {
        private const val LOG_TAG = "n1"
    }
}
