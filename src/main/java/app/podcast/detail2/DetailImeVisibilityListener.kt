/*
 * Logs each keyboard visibility change and resizes the fragment's emoticon popup only when the
 * reported height is positive.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast2.ImeVisibilityListener

/**
 *  상세화면 키보드 노출 정의
 */
class DetailImeVisibilityListener(val fragment: PodCastDetailTabFragment): ImeVisibilityListener {
    override fun onImeVisibilityChanged(show: Boolean, height: Int) {
        Logger.info("show: $show, height: $height")
        if (height > 0) {
            fragment.emoticonPopup.updateHeight(fragment.requireContext(), height)
        }
    }
}
