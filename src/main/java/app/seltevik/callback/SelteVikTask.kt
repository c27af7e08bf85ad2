/*
 * Runnable that performs one UI action on the owning layout, chosen by kind: 0 sends a heart, 1
 * shows the emoticon layout, 2 collapses the emoticon container to zero height, 3 restores the
 * input layout, and any other value scrolls the list and the log view to the bottom.
 */
package app.seltevik.callback

import logging.Logger
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout

class SelteVikTask(private val owner: SelteVikLayout, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                owner.sendHeart()
                return
            }
            1 -> {
                owner.showEmoticonLayout()
                return
            }
            2 -> {
                val binding = owner.binding
                binding.gonggamToolBarEmoticonContainer.layoutParams.height = 0
                // The new height in layoutParams takes effect only after requestLayout.
                binding.gonggamToolBarEmoticonContainer.requestLayout()
                return
            }
            3 -> {
                Logger.debug(">>>> 키보드가 올라오는데 이모티콘이 보여지고 있어서 이모티콘을 숨긴다.")
                owner.restoreInputLayout()
                return
            }
            else -> {
                val adapterList = owner.gonggams
                if (adapterList == null || adapterList.size <= 0) {
                    return
                }
                owner.binding.recyclerview.smoothScrollToPosition(adapterList.size - 1)
                owner.mylogView?.scrollToBottom()
                return
            }
        }
    }
}
