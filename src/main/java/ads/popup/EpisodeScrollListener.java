/*
 * Starts loading another page of episodes when the episode list is scrolled to its top or its
 * bottom. At the top, it requests relative to the first row and the result is prepended. At the
 * bottom, it requests relative to the last row and the result is appended. The response and
 * failure callbacks use EpisodeListCallback type codes 2 and 3 at the top, and 0 and 1 at the
 * bottom.
 */
package ads.popup;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import api.callbacks.ApiManager;
import logging.Logger;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;

public final class EpisodeScrollListener extends RecyclerView.OnScrollListener {
    public final EpisodeListView owner;

    public EpisodeScrollListener(EpisodeListView episodeListView) {
        this.owner = episodeListView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(-1) returns false when the list is at its top. This branch is
        // checked first, so a list too short to scroll either way only requests earlier episodes.
        if (!recyclerView.canScrollVertically(-1)) {
            EpisodeListView episodeListView = this.owner;
            Logger.debug("#### Top of list");
            // The flag is set before the list is checked for rows. While it stays set, further
            // top-of-list events send nothing.
            if (!episodeListView.loadingPrevious) {
                episodeListView.loadingPrevious = true;
                if (episodeListView.episodes.size() > 0) {
                    ApiManager apiManager = episodeListView.podcastApi;
                    Context context = episodeListView.getContext();
                    String vodId = ((PodCastEpisodeItemModel) episodeListView.episodes.get(0)).getVodId();
                    String episodeId = ((PodCastEpisodeItemModel) episodeListView.episodes.get(0)).getEpisodeId();
                    EpisodeListCallback responseCallback = new EpisodeListCallback(episodeListView, 2);
                    EpisodeListCallback failureCallback = new EpisodeListCallback(episodeListView, 3);
                    apiManager.requestPodcastEpisodes(context, vodId, episodeId, 0, 10, responseCallback, failureCallback);
                }
            }
        } else if (!recyclerView.canScrollVertically(1)) {
            EpisodeListView episodeListView = this.owner;
            Logger.debug("#### End of list");
            if (!episodeListView.loadingNext) {
                episodeListView.loadingNext = true;
                if (episodeListView.episodes.size() > 0) {
                    ApiManager apiManager = episodeListView.podcastApi;
                    Context context = episodeListView.getContext();
                    int lastIndex = episodeListView.episodes.size() - 1;
                    String vodId = ((PodCastEpisodeItemModel) episodeListView.episodes.get(lastIndex)).getVodId();
                    String episodeId = ((PodCastEpisodeItemModel) episodeListView.episodes.get(lastIndex)).getEpisodeId();
                    EpisodeListCallback responseCallback = new EpisodeListCallback(episodeListView, 0);
                    EpisodeListCallback failureCallback = new EpisodeListCallback(episodeListView, 1);
                    // This request differs from the top one only in its anchor row, its callbacks
                    // and the order of the 10 and 0 arguments.
                    apiManager.requestPodcastEpisodes(context, vodId, episodeId, 10, 0, responseCallback, failureCallback);
                }
            }
        }
    }
}
