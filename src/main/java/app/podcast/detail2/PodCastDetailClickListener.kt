package app.podcast.detail2

import android.view.View
import android.view.ViewGroup
import app.podcast2.showIme

/**
 * The podcast detail's own clicks: kind 0 is the emoticon button of the reply input (it switches
 * between the emoticon panel and the keyboard), kind 1 the retry button of the error view laid
 * over the player (the error view goes and the detail is requested again).
 */
class PodCastDetailClickListener(private val fragment: PodCastDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binding = fragment.binding ?: return
                val emoticonOn = !binding.podcastDetailBottomInputEmoji.isChecked
                binding.podcastDetailBottomInputEmoji.isChecked = emoticonOn
                showIme(v.context, binding.podcastDetailBottomInput, !emoticonOn)
            }
            else -> {
                (v.parent as? View)?.let { errorView -> (errorView.parent as? ViewGroup)?.removeView(errorView) }
                fragment.requestPodCastDetail()
            }
        }
    }
}
