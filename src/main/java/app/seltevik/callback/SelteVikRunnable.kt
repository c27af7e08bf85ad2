/*
 * Runs one SelteVikView UI step chosen by action: show the emoticon panel, send a heart, collapse
 * the input bar and load event content, hide the emoticon, scroll the lists to the bottom, or
 * collapse the toolbar emoticon container.
 */
package app.seltevik.callback

import logging.Logger
import app.playlist.ViewUtils
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.seltevik.SelteVikView

class SelteVikRunnable(
    private val view: SelteVikView,
    private val action: Int
) : java.lang.Runnable {
    override fun run() {
        when (action) {
            0 -> {
                view.apply {
                    showEmoticonPanel()
                    return
                }
            }

            1 -> {
                view.apply {
                    SelteVikView.sendHeart(this)
                    return
                }
            }

            2 -> {
                // Collapses the input row to height 0 and grows the content area by dpToPx(65), so
                // the content takes over the freed space.
                view.binding.inputLayout.layoutParams.height = 0

                val params = view.binding.contentLayout.layoutParams
                params.height = view.binding.contentLayout.layoutParams.height + ViewUtils.dpToPx(
                    view.context,
                    65f
                )
                // Event content loads only when on-air info with a vodid exists; otherwise only
                // the layout change applies.
                val currentProgramId = BroadcastStateStore.getInstance().getCurrentOnairInfo()?.vodid
                view.binding.contentLayout.requestLayout()

                currentProgramId?.let {
                    val eventView = view.eventView
                    eventView?.loadContent(it)
                }
                return
            }

            3 -> {
                Logger.debug(
                    ">>>> 키보드가 올라오는데 이모티콘이 보여지고 있어서 이모티콘을 숨긴다."
                )
                view.apply {
                    hideEmoticon()
                    return
                }
            }

            4 -> {
                val list = view.gonggams
                // Skipped for a null or empty list, since the last index would be -1.
                if (list != null && list.size > 0) {
                    view.apply {
                        view.binding.recyclerview.smoothScrollToPosition(list.size - 1)
                        mylogView?.scrollToBottom()
                    }
                }
                return
            }

            else -> {
                view.apply {
                    // Height 0 collapses the container, and requestLayout makes the new height
                    // take effect.
                    view.binding.gonggamToolBarEmoticonContainer.layoutParams.height = 0
                    view.binding.gonggamToolBarEmoticonContainer.requestLayout()
                    return
                }
            }
        }
    }
}
