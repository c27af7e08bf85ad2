/*
 * Turns clicks on an outstream video control view into click-through events. The nested factory
 * builds the view from a fixed clickable-control layout. Each click dispatches ClickThroughEvent
 * through dispatchEvent, which sends every event through UiEventDispatcher with this view as the
 * source.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.vast.ResolvedAd
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.naver.gfpsdk.mediation.nda.R
import ads.outstream.ui.AdEventProvider
import ads.outstream.ui.BaseVideoAdView
import ads.outstream.ui.ClickThroughEvent
import ads.outstream.ui.UiEventDispatcher
import ads.outstream.ui.AdOverlayViewFactory

@SuppressLint("ViewConstructor")
internal class ClickableVideoControlView(context: Context, @LayoutRes layoutResId: Int) :
    VideoPlayerControlView(context, layoutResId) {

    class ClickableVideoControlViewFactory : AdOverlayViewFactory {
        @LayoutRes
        private val layoutId = R.layout.gfp__ad__out_stream_video_control_view_for_clickable

        override fun create(context: Context): BaseVideoAdView<in ResolvedAd> {
            return ClickableVideoControlView(context, layoutId)
        }
    }

    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }

    /**
     * The clicked view is ignored, so every click routed here becomes one click-through event.
     */
    override fun onClick(v: View) {
        dispatchEvent(ClickThroughEvent)
    }
}
