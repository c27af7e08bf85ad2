/*
 * Wraps an out-stream video playback view and a notice text that tells the user auto-play is
 * limited in time. The init block inflates the clickable-control layout when asked, otherwise the
 * plain one, and binds both child views. updateAutoPlayNotice then shows or hides the notice from
 * the network type, the restriction and the play state.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.mediation.nda.R
import http.NetworkManager
import network.NetworkType
import java.text.MessageFormat

class OutStreamVideoAdView @JvmOverloads constructor(
    context: Context,
    useClickableControlView: Boolean = false
): FrameLayout(context) {
    val playbackView: OutStreamVideoAdPlayback
    val autoPlayNotice: TextView
    var scale: Float = 1f

    init {
        inflate(
            context,
            if (useClickableControlView) {
                R.layout.gfp__ad__out_stream_video_view_for_clickable
            } else {
                R.layout.gfp__ad__out_stream_video_view
            },
            this
        )
        isFocusable = true
        playbackView = findViewById(R.id.gfp__ad__video_ad_playback)
        autoPlayNotice = findViewById(R.id.auto_play_notice)
    }

    fun updateAutoPlayNotice(
        playbackRestrictionMillis: Int,
        currentTimeMillis: Long,
        playWhenReady: Boolean
    ) {
        // The notice is hidden on Wi-Fi, for a restriction of zero or less or Int.MAX_VALUE, once
        // currentTimeMillis reaches the restriction, or when play is not requested. For example,
        // 30000 against 12000 on a cellular network with playWhenReady shows the notice with 30,
        // and integer division turns 1500 into 1.
        when {
            NetworkManager.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
                    || playbackRestrictionMillis <= 0 || playbackRestrictionMillis == Int.MAX_VALUE
                    || playbackRestrictionMillis <= currentTimeMillis || playWhenReady.not() -> {
                autoPlayNotice.visibility = GONE
                autoPlayNotice.text = ""
            }
            else -> {
                autoPlayNotice.visibility = VISIBLE
                autoPlayNotice.text = MessageFormat.format(
                    resources.getString(R.string.gfp__ad__out_stream_video_auto_play_with_time_restriction),
                    playbackRestrictionMillis / 1000 // ms -> sec
                )
            }
        }
    }
}
