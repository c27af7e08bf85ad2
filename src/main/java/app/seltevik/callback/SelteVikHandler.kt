/*
 * Runs a SelteVikView's delayed UI work on the given looper. The scroll-DJ message moves the DJ
 * text down one line at a time and wraps back to the top. The keyboard-check message hides the
 * selected emoticon panel while the keyboard is up.
 */
package app.seltevik.callback

import logging.Logger
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.selrelix.zenneto.ui.seltevik.SelteVikView

class SelteVikHandler(private val view: SelteVikView, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        view.apply {
            val localScrollDjMessage = view.scrollDjMessage
            if (msg.what == localScrollDjMessage) {
                handler.removeMessages(localScrollDjMessage)

                Logger.info(">>> scrollDjMessage()")

                handler.removeMessages(localScrollDjMessage)

                // Texts under 10 characters neither scroll nor reach scheduleUpdate.
                if (binding.tvDjmessage.text.length >= 10) {
                    val height = binding.tvDjmessage.height
                    val lines =
                        binding.tvDjmessage.lineCount
                    var scrollTop = binding.svDj.scrollY
                    if (lines > 1) {
                        val pixelPerLine =
                            height / lines
                        // Line height is estimated as height / lines. For example, height 120 with
                        // 3 lines gives 40 px per line. scrollY 76 gives (76+4)/40 = 2 = lines-1,
                        // so the view jumps to the top; scrollY 36 gives 1, so it scrolls to 76.
                        val currentViewTop =
                            (scrollTop + 4) / pixelPerLine
                        if (currentViewTop >= lines - 1) {
                            binding.svDj.scrollTo(0, 0)
                        } else {
                            binding.svDj.smoothScrollTo(0, scrollTop + pixelPerLine)
                        }
                    }

                    scheduleUpdate()
                }
            } else if (msg.what == keyboardCheckMessage && isKeyboardShowing) {
                // 키보드 확인 메시지이고 현재 키보드가 올라와 있는 경우

                if (binding.vEmoji.isSelected) {
                    Logger.debug(">>>> 키보드가 보여지고 있는데...이모티콘이 보여지고 있다.")

                    //-- 이모티콘을 화면에서 숨긴다.
                    dismissEmoticon()

                    hideEmoticon()

                    // Resizes the popup to the last recorded keyboard height, and is skipped while
                    // none has been recorded.
                    if (keyboardHeight > 0) {
                        emoticonPopup.updateHeight(gonggamActivity!!, keyboardHeight)
                    }
                }
            }
        }

    }
}
