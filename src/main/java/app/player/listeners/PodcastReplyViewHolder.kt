/*
 * Binds one podcast reply row. It fills the data-bound item and picks the right-hand action button
 * from the login state and who wrote the reply. It paints the profile colours and character image
 * from the reply's profile code, then shows either the comment or a warning line in its place.
 * bindPodCastReply does the whole bind and hands blocked or reported replies to updateBlocked or
 * updateReported. Those two can also be called on their own to repaint the comment line and write
 * the new flag back into the same item object.
 */
package app.player.listeners

import app.databinding.PodcastReplyItemBinding
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.podcast.detail2.PodCastDetailFragment
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getUserId
import app.podcast2.isLogin
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel

/** View holder for an item of the podcast reply list. */
class PodcastReplyViewHolder(
    binding: PodcastReplyItemBinding,
) : BindingViewHolder(binding) {

    /**
     * The base-class binding is the PodcastReplyItemBinding given to the constructor, so this cast
     * always matches.
     */
    override fun castViewDataBinding(): PodcastReplyItemBinding =
        binding as PodcastReplyItemBinding

    fun bindPodCastReply(
        item: PodCastReplyItemModel?,
        position: Int,
        podCastViewModel: PodcastDetailViewModel?,
    ) {
        val binding = castViewDataBinding()
        binding.setItem(item)

        // The third PodCastReplyClickListener argument selects the action: 0 for the signed-in
        // user's own reply (settings icon), 1 for another user's reply (report icon), and 2 when
        // nobody is signed in (also the report icon).
        if (isLogin()) {
            val userId = getUserId()
            if (userId != null) {
                // A reply is the user's own only when its regId equals the signed-in user id; a
                // null item or null regId counts as someone else's reply.
                if (item != null && item.regId != null && item.regId == userId) {
                    binding.itemPodcastDetailReplyListRight.visibility = View.VISIBLE
                    binding.itemPodcastDetailReplyListRightIcon.setImageResource(R.drawable.ic_setting)
                    binding.setRightClick(
                        PodCastReplyClickListener(
                            item,
                            0,
                            podCastViewModel
                        )
                    )
                } else {
                    binding.itemPodcastDetailReplyListRight.visibility = View.VISIBLE
                    binding.itemPodcastDetailReplyListRightIcon.setImageResource(R.drawable.ic_report)
                    binding.setRightClick(
                        PodCastReplyClickListener(
                            item,
                            1,
                            podCastViewModel
                        )
                    )
                }
            }
        } else {
            binding.itemPodcastDetailReplyListRight.visibility = View.VISIBLE
            binding.itemPodcastDetailReplyListRightIcon.setImageResource(R.drawable.ic_report)
            binding.setRightClick(
                PodCastReplyClickListener(
                    item,
                    2,
                    podCastViewModel
                )
            )
        }

        // 배경 처리
        val profileCode: PodCastDetailFragment.ProfileResources? =
            if (item?.profileCode?.isNotEmpty() == true) {
                // Splits the code on '|' and parses the first three fields with toInt as the
                // ProfileResources arguments, in order. Fields after the third are ignored. Fewer
                // than three fields, or a field that is not an integer, throws here.
                item.profileCode?.let {
                    val splits = it.split("|")
                    PodCastDetailFragment.ProfileResources(
                        splits[0].toInt(),
                        splits[1].toInt(),
                        splits[2].toInt()
                    )
                }
            } else {
                null
            }

        // When the profile code is null or empty, the background, border and thumbnail views are
        // not touched.
        profileCode?.let {
            // The border stroke is set only if the border view's background is a GradientDrawable.
            // Its width comes from getDimenSizeFromPixel(1.5f) with that view's resources.
            binding.itemPodcastDetailReplyListUserProfileBackground.setBackgroundColor(it.backgroundColor)
            (binding.itemPodcastDetailReplyListUserProfileBorder.background as? GradientDrawable)?.setStroke(
                getDimenSizeFromPixel(binding.itemPodcastDetailReplyListUserProfileBorder.resources, 1.5f),
                it.borderColor
            )

            binding.itemPodcastDetailReplyListUserProfileThumbnail.setBackgroundResource(it.characterThumbnailResId)
        }

        // Blocked takes precedence over reported. A reply flagged both ways shows the blocked text
        // and keeps its right button, whereas updateReported would hide that button.
        if (item != null && item.blocked != null && item.blocked == "Y") {
            updateBlocked(item, true)
        } else if (item != null && item.reported != null && item.reported == "Y") {
            updateReported(item)
        } else {
            // The primary text colour is set again because this same view keeps the warning colour
            // after updateBlocked or updateReported has run on it.
            binding.itemPodcastDetailReplyListComment.let {
                it.setTextColor(it.resources.getColor(R.color.colorTextPrimary))
                it.text = item?.comment
            }
        }
    }

    /**
     * Shows the blocked warning in the warning colour, or restores the comment in the primary
     * colour. It then records the state in the item: blocked becomes "Y" when blocking and is
     * cleared to null when unblocking. A null item changes only the text.
     */
    fun updateBlocked(item: PodCastReplyItemModel?, isBlock:Boolean){
        val binding = castViewDataBinding()
        binding.itemPodcastDetailReplyListComment.run {
            setTextColor(resources.getColor(if (isBlock) R.color.colorTextWarning else R.color.colorTextPrimary))
            text = if (isBlock) {
                "\ub0b4\uac00 \ucc28\ub2e8\ud55c \uccad\ucde8 \ud6c4\uae30\uc785\ub2c8\ub2e4."
            } else {
                item?.comment
            }
        }

        if (isBlock) {
            // Taken together, this sets blocked to "Y" for any non-null item whose flag is not
            // already "Y", whether that flag was null, empty or another value.
            if (item?.blocked == null || item.blocked?.isEmpty() == true || (item.blocked != null && "Y" != item.blocked)) {
                if (item != null) {
                    item.blocked = "Y"
                }
            }
        } else if (!isBlock) {
            if (item != null && item.blocked != null && "Y" == item.blocked) {
                item.blocked = null
            }
        }
    }

    /**
     * Replaces the comment with the reported warning and hides the right-hand button, so no
     * settings or report action remains on the row. It sets reported to "Y" unless the flag is
     * already "Y". Nothing here clears the flag again.
     */
    fun updateReported(item: PodCastReplyItemModel?){
        val binding = castViewDataBinding()
        binding.itemPodcastDetailReplyListComment.run {
            setTextColor(resources.getColor(R.color.colorTextWarning))
            text = "\ub0b4\uac00 \uc2e0\uace0\ud55c \uccad\ucde8\uc790 \ud6c4\uae30\uc785\ub2c8\ub2e4."
        }
        binding.itemPodcastDetailReplyListRight.visibility = View.GONE
        if (item?.reported == null || item.reported?.isEmpty() == true || (item.reported != null && "Y" != item.reported)) {
            if (item != null) {
                item.reported = "Y"
            }
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
