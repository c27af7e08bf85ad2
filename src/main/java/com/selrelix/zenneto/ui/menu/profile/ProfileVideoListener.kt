package com.selrelix.zenneto.ui.menu.profile

import android.view.View
import com.google.android.exoplayer2.video.VideoListener

/** The background clip takes the cover image's place once its first frame is drawn. */
class ProfileVideoListener(private val fragment: MenuProfileFragment) : VideoListener {
    override fun onRenderedFirstFrame() {
        fragment.binding?.apply {
            pvMenuProfileBG?.visibility = View.VISIBLE
            ivMenuProfileBGCover?.visibility = View.GONE
        }
    }
}
