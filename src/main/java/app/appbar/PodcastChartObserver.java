/*
 * Refreshes rows of the chart recommendation list when observed LiveData changes, with the branch
 * fixed by the type given at construction. One branch redraws the first rows of the list. The
 * other uses a playback state change only as a trigger: it reads the currently playing episode
 * from the app view model, finds the row with the same episode id in the adapter's current list,
 * and notifies just that row. Both paths go through the fragment's binding, and any missing
 * binding, list, adapter or playing episode ends the update quietly.
 */
package app.appbar;

import app.databinding.ItemPagePodcastChartRecommendationBinding;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.viewmodels.HomeViewModel;

import java.util.List;

import app.podcast2.AppUtilsKt;

public final class PodcastChartObserver implements Observer {
    /**
     * Picks the branch in onChanged and is set once in the constructor.
     */
    public final int type;
    public final ChartRecommendationPodCastPage.ChartRecommendationListFragment chartFragment;

    public PodcastChartObserver(ChartRecommendationPodCastPage.ChartRecommendationListFragment chartRecommendationListFragment, int type) {
        this.type = type;
        this.chartFragment = chartRecommendationListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // type 0 observes episode changes, any other type observes playback state changes
        switch (this.type) {
            case 0:
                PodCastEpisodeItemModel podCastEpisodeItemModel = (PodCastEpisodeItemModel) obj;
                ItemPagePodcastChartRecommendationBinding binding = this.chartFragment.getBinding();
                if (binding != null) {
                    RecyclerView recyclerView = binding.itemPagePodcastChartRecommendationContent;
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            // Only positions 0 to 4 are marked changed, whatever the list's
                            // length, and the episode passed in is not read on this path.
                            adapter.notifyItemRangeChanged(0, 5);
                            break;
                        }
                    }
                }

                break;
            default:
                ChartRecommendationPodCastPage.ChartRecommendationListFragment chartRecommendationListFragment = this.chartFragment;
                // The playback state itself is not read further. Its arrival only starts the
                // lookup of the playing episode.
                PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
                try {
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached to an activity, and the catch below absorbs this, so no row is
                    // refreshed.
                    HomeViewModel appViewModel = AppUtilsKt.getAppViewModel(chartRecommendationListFragment.requireActivity().getApplication());
                    if (appViewModel != null) {
                        LiveData<PodCastEpisodeItemModel> podcastPlayingChangeData = appViewModel.getPodcastPlayingChangeData();
                        if (podcastPlayingChangeData != null) {
                            PodCastEpisodeItemModel value = podcastPlayingChangeData.getValue();
                            if (value != null) {
                                ItemPagePodcastChartRecommendationBinding chartBinding = chartRecommendationListFragment.getBinding();
                                if (chartBinding != null) {
                                    RecyclerView chartList = chartBinding.itemPagePodcastChartRecommendationContent;
                                    if (chartList != null) {
                                        RecyclerView.Adapter chartAdapter = chartList.getAdapter();
                                        // Any other adapter type gives null and ends the branch
                                        // with no update.
                                        ChartRecommendationPodCastPage.ChartRecommendationListFragment.ChartRecommendationItemAdapter chartRecommendationItemAdapter = chartAdapter instanceof ChartRecommendationPodCastPage.ChartRecommendationListFragment.ChartRecommendationItemAdapter ? (ChartRecommendationPodCastPage.ChartRecommendationListFragment.ChartRecommendationItemAdapter) chartAdapter : null;
                                        if (chartRecommendationItemAdapter != null) {
                                            List<?> currentList = chartRecommendationItemAdapter.getCurrentList();
                                            int size = currentList.size();
                                            for (int i = 0; i < size; i++) {
                                                PodCastEpisodeItemModel episode = (PodCastEpisodeItemModel) currentList.get(i);
                                                if (episode != null) {
                                                    String episodeId = episode.getEpisodeId();
                                                    if (episodeId != null) {
                                                        String playingEpisodeId = value.getEpisodeId();
                                                        // A null playing id is compared as an empty string.
                                                        // Example: if the playing id equals the id at index
                                                        // 2 of a five-item list, only position 2 is notified
                                                        // and the loop stops there.
                                                        if (episodeId.equals(playingEpisodeId != null ? playingEpisodeId : "")) {
                                                            // The payload string reaches the adapter's
                                                            // payload-aware bind, so the row can update only its
                                                            // episode position. Returning right away means only
                                                            // the first matching row is refreshed.
                                                            chartRecommendationItemAdapter.notifyItemChanged(i, "update_episode_position");
                                                            return;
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
                } catch (Exception e) {
                    // An exception anywhere in the lookup is printed and the refresh is dropped.
                    e.printStackTrace();
                }
                break;
        }
    }
}
