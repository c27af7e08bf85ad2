/*
 * Restores the search screen to its starting state. It resets the title and gives every tab the
 * same background, text color and no compound drawables. It also empties the four result lists and
 * resets their check flags, offsets and total counts.
 */
package com.selrelix.zenneto.ui.search.view

import androidx.core.content.ContextCompat
import com.selrelix.zenneto.R

class ResetSearchStateCoroutine(private val fragment: SearchKeywordFragment) {

  fun run() {
    fragment.binding?.tvSearchKeywordTitle?.text = "검색"
    for (i in 0 until fragment.mArrTab.size) {
      fragment.mArrTab[i].cl.background =
        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.rect_round_63_radius_diable_bg)
      fragment.mArrTab[i].tv.setTextColor(fragment.resources.getColor(R.color.gray_03))
      fragment.mArrTab[i].tv.setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        null,
        null
      )
    }
    fragment.mProgramList.clear()
    fragment.mPodcastList.clear()
    fragment.mClipList.clear()
    fragment.mInstagramList.clear()
    fragment.mIsCheckProgram = false
    fragment.mIsCheckPodcast = false
    fragment.mIsCheckClip = false
    fragment.mIsCheckInstagram = false
    // Offsets restart at 50, or 100 for the Instagram list, while total counts restart at zero.
    fragment.mProgramOffset = 50
    fragment.mPodcastOffset = 50
    fragment.mClipOffset = 50
    fragment.mInstagramOffset = 100
    fragment.mProgramTotalCount = 0
    fragment.mPodcastTotalCount = 0
    fragment.mClipTotalCount = 0
    fragment.mInstagramTotalCount = 0
  }
}
