/*
 * Routes clicks from several list and player screens through one View.OnClickListener whose
 * integer mode picks the branch and decides how the untyped target and payload are cast. Mode 0
 * opens a lock popup for a profile character, mode 1 starts an episode download request, mode 2
 * toggles mute on a paged player fragment, and any other mode pushes a category list fragment with
 * tracking. The casts happen when the click arrives, so a mode paired with the wrong argument
 * types throws ClassCastException then, not at construction.
 */
package app.ui.events

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.databinding.PodcastCategoryItemBinding
import app.databinding.PodcastEpisodeItemBinding
import app.player.listeners.PhotoPagerViewHolder
import app.podcast.detail2.PodCastListFragment
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.menu.profile.ProfileCharacterAdapter

class ClickAction(
    private val target: Any?,
    private val payload: Any?,
    private val index: Int,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // The popup text is read from payload at index minus 6, so index 6 reads element 0 and
            // an index below 6 throws.
            0 -> {
                (target as ProfileCharacterAdapter.ViewHolder).showLockPopup(target.itemView.context, (payload as Array<String>)[index - 6])
            }
            // Sets secondary progress to full and primary progress to zero, then sets the binding
            // view model's download field to index; a null view model or field skips that step.
            1 -> {
                (target as ProgressBar).secondaryProgress = 100
                target.progress = 0
                (payload as PodcastEpisodeItemBinding).podcastViewModel?.podcastDetailEpisodeItemClickDownloadData?.apply {
                    value = index
                }
            }
            2 -> {
                (target as CheckedTextView).let {
                    it.isChecked = !it.isChecked
                    (payload as Fragment?)?.childFragmentManager?.findFragmentByTag("f$index")?.let { f -> f as? PhotoPagerViewHolder.PlayerFragment }
                        ?.mute(it.isChecked)
                }
            }
            else -> {
                (target as Fragment?)?.parentFragment?.let { fragment ->
                    fragment.childFragmentManager.beginTransaction()
                        .add(R.id.main_layout, PodCastListFragment().also { f ->
                            (payload as PodcastCategoryItemBinding).item?.let { item ->
                                if (BroadcastStateStore.instance.currentPage != PV_PCODE_ONAIR){
                                    BroadcastStateStore.instance.currentPage = PV_PCODE_ONAIR
                                }
                                // Tracking errors are caught and printed so the fragment arguments
                                // below are still set. When the category name lookup returns null,
                                // index plus 3 is sent instead, so index 0 sends "3".
                                try {
                                    val activity = (target as Fragment).requireActivity()
                                    getAppViewModel(activity.application)?.apply {
                                        sendRaasAT(
                                            activity.applicationContext,
                                            AT_ID_AE,
                                            "",
                                            PV_ID,
                                            getPodcastCategoryByName(item.title) ?: (index + 3).toString(),
                                            ""
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Arguments are set inside also, before add runs; a null item
                                // leaves the added fragment with no arguments.
                                f.arguments = Bundle().apply {
                                    PodCastDetailAct.Companion.putPodCastDetailListType(this, if (item.category == "Broadcast") "category_programs_onair" else "category_programs")
                                    PodCastDetailAct.Companion.putCategoryKeyword(this, item.category)
                                    PodCastDetailAct.Companion.putCategoryTitle(this, item.title)
                                    PodCastDetailAct.Companion.putPodCastCategoryItem(this, item)
                                }
                            }
                        }).addToBackStack(null).commit()
                    // Sent only when a parent fragment exists, after commit has been called.
                    getAppViewModel(fragment.requireActivity().application)?.apply {
                        sendFAEvent(
                            "podcast_main",
                            "podcast_main",
                            "click_category_item"
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val PV_PCODE_ONAIR = "3"
        private const val AT_ID_AE = "AE"
        private const val PV_ID = "3"
    }
}
