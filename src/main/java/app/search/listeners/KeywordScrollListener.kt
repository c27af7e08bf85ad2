/*
 * Loads more search results when the list has been scrolled to its end and has come to rest. Only
 * the first category whose mIsCheck flag is set is paged, checked in the order program, podcast,
 * clip, Instagram. Its current list size becomes the start index for that category's load method.
 * The fragment owns every list, total and offset, and this class only reads them.
 */
package app.search.listeners

import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment

/**
 * RecyclerView.OnScrollListener implementation for pagination in search keyword results
 */
class KeywordScrollListener(val keywordFragment: SearchKeywordFragment) : RecyclerView.OnScrollListener() {
    @Override
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    @Override
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A positive argument asks whether the view can still scroll down. Also requiring the idle
        // state means a load is triggered when a scroll settles, not on every scroll frame.
        if (!recyclerView.canScrollVertically(130) && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val start: Int
            val displayCount: Int
            if (keywordFragment.mIsCheckProgram) {
                // An empty list means nothing has loaded yet, and reaching the total means nothing
                // is left, so both cases stop paging.
                if (keywordFragment.mProgramList.size != 0 && keywordFragment.mProgramList.size < keywordFragment.mProgramTotalCount) {
                    val nextSize: Int = keywordFragment.mProgramTotalCount - keywordFragment.mProgramList.size
                    start = keywordFragment.mProgramList.size
                    // When more than 50 items remain, the fragment's page size for the category is
                    // used; otherwise only the remainder is requested. Example: total 80 with 50
                    // loaded gives nextSize 30, so 30 items are requested from index 50. Total 120
                    // with 50 loaded gives 70, so mProgramOffset items are requested from index
                    // 50.
                    displayCount = if (nextSize > 50) {
                        keywordFragment.mProgramOffset
                    } else {
                        nextSize
                    }
                    keywordFragment.loadProgramResults(start, displayCount)
                }
            } else if (keywordFragment.mIsCheckPodcast) {
                // The podcast, clip and Instagram branches repeat the program rules with their own
                // lists, totals and offsets.
                if (keywordFragment.mPodcastList.size != 0 && keywordFragment.mPodcastList.size < keywordFragment.mPodcastTotalCount) {
                    val nextSize: Int = keywordFragment.mPodcastTotalCount - keywordFragment.mPodcastList.size
                    start = keywordFragment.mPodcastList.size
                    displayCount = if (nextSize > 50) {
                        keywordFragment.mPodcastOffset
                    } else {
                        nextSize
                    }
                    keywordFragment.loadPodcastResults(start, displayCount)
                }
            } else if (keywordFragment.mIsCheckClip) {
                if (keywordFragment.mClipList.size != 0 && keywordFragment.mClipList.size < keywordFragment.mClipTotalCount) {
                    val nextSize: Int = keywordFragment.mClipTotalCount - keywordFragment.mClipList.size
                    start = keywordFragment.mClipList.size
                    displayCount = if (nextSize > 50) {
                        keywordFragment.mClipOffset
                    } else {
                        nextSize
                    }
                    keywordFragment.loadClipResults(start, displayCount)
                }
            } else if (keywordFragment.mIsCheckInstagram) {
                if (keywordFragment.mInstagramList.size != 0 && keywordFragment.mInstagramList.size < keywordFragment.mInstagramTotalCount) {
                    val nextSize: Int = keywordFragment.mInstagramTotalCount - keywordFragment.mInstagramList.size
                    start = keywordFragment.mInstagramList.size
                    displayCount = if (nextSize > 50) {
                        keywordFragment.mInstagramOffset
                    } else {
                        nextSize
                    }
                    keywordFragment.loadInstagramResults(start, displayCount)
                }
            }
        }
    }
}
