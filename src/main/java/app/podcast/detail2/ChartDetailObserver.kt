/*
 * Reacts to several chart-tab LiveData streams in one Observer and picks its behaviour from the
 * kind given at construction. Kind 0 takes a new sort string and reloads from page 0. Kind 1 takes
 * a position and loads that page with the stored sort. Kind 2 rebinds every adapter item. Any
 * other kind refreshes only the row of the currently playing episode. Each branch casts value
 * without a check, so the kind must match the stream it observes.
 */
package app.podcast.detail2

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.models.podcast.PodCastChartDetailTabPageModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

class ChartDetailObserver(
    private val owner: PodCastChartDetailFragment.PodCastChartTabFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            0-> {
                val sort = value as String
                val model = owner.model
                // 정렬 변경 시 스크롤 리스너를 다시 등록한다
                owner.binding?.podcastListContent?.let { rv ->
                    rv.removeOnScrollListener(owner.scrollListener)
                    rv.addOnScrollListener(owner.scrollListener)
                }
                // The sort is passed to loadPage directly because model.sort still holds the
                // previous value until the next line.
                owner.loadPage(0, sort)
                model.sort = sort
            }
            1-> {
                val lastVisiblePosition = value as Int
                owner.loadPage(lastVisiblePosition, owner.model.sort)
            }
            2-> {
                val listItemModel = value as PodCastEpisodeItemModel
                owner.binding?.podcastListContent?.let {
                    val adapter = it.adapter
                    val count = adapter?.itemCount ?: 0
                    if (count > 0) {
                        adapter?.notifyItemRangeChanged(0, count)
                    }
                }
            }
            else-> {
                val state = value as PlaybackStateCompat
                if (owner.isVisible) {
                    owner.requireActivity().application.getAppViewModel()?.podcastPlayingChangeData?.value?.let { playing ->
                        owner.programAdapter?.let { adapter ->
                            adapter.currentList.forEachIndexed { index, item ->
                                (item as PodCastEpisodeItemModel?)?.apply {
                                    // A null playing episodeId becomes an empty string, and items
                                    // whose own episodeId is null are skipped, so a missing id
                                    // never counts as a match.
                                    if (episodeId != null && episodeId == (playing.episodeId ?: "")) {
                                        adapter.notifyItemChanged(index, "update_episode_position")
                                        // Returning at the first match exits onChanged, so at most
                                        // one row gets the position payload.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
