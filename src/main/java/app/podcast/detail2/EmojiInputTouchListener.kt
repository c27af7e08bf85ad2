/*
 * Touch listener that closes the emoji input of a podcast detail screen on every ACTION_DOWN. It
 * calls showIme with false on the bottom text input, unchecks the emoji toggle and sets the emoji
 * container's height to zero. The tab-fragment variant also dismisses its emoticon popup. Other
 * touch actions are ignored.
 */
package app.podcast.detail2

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.LinearLayout

import app.share2.ShareFragment
import app.podcast2.showIme

class EmojiInputTouchListener constructor(private val layout: LinearLayout
                                        ,private val owner: ShareFragment
                                        ,private val mode : Int) : OnTouchListener{
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Mode 0 expects the owner to be a PodCastDetailFragment, and every other mode expects a
        // PodCastDetailTabFragment. A different owner makes the cast throw.
        when(mode){
            0 -> {
                if(event.action == MotionEvent.ACTION_DOWN){
                    layout.context.showIme((owner as PodCastDetailFragment).binding?.podcastDetailBottomInput,false)
                    (owner as PodCastDetailFragment).binding?.podcastDetailBottomInputEmoji?.isChecked = false
                    (owner as PodCastDetailFragment).binding?.podcastDetailBottomEmojiContainer?.let {
                        // The existing layout params are changed in place; a container with no
                        // params keeps its size.
                        it.layoutParams?.let {up ->
                            up.height = 0
                        }
                    }
                }

            }
            else -> {
                if(event.action == MotionEvent.ACTION_DOWN){
                    layout.context.showIme((owner as PodCastDetailTabFragment).binding?.podcastDetailBottomInput,false)
                    (owner as PodCastDetailTabFragment).binding?.podcastDetailBottomInputEmoji?.isChecked = false
                    (owner as PodCastDetailTabFragment).binding?.podcastDetailBottomEmojiContainer?.let {
                        it.layoutParams?.let {up ->
                            up.height = 0
                        }
                    }

                    (owner as PodCastDetailTabFragment).emoticonPopup.dismiss()
                }

            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still receives
        // the touch.
        return false
    }


}
