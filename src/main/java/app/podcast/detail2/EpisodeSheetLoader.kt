/*
 * Loads the default episode list for the model's vodId and episodeId and shows it in a bottom
 * sheet with the model's episode preselected. Success and failure both end by clearing
 * shareEvent's pending flag and hiding the loading layout.
 */
package app.podcast.detail2

import ads.popup.PodcastEpisodeSheet
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import logging.Logger

class EpisodeSheetLoader(private val fragment: EpisodeListFragment, private val model: PodCastEpisodeItemModel) {

    suspend fun load() {
        fragment.episodeRepository.loadDefaultEpisodeList(model.vodId, model.episodeId)
            .onSuccess { episodes ->
                val selectedIdx = episodes.indexOfFirst {it.episodeId == model.episodeId }.let { if(it<0 || it>=episodes.size) 0 else it }
                val sheet = PodcastEpisodeSheet.newInstance(ArrayList(episodes),selectedIdx, episodes.size)
                val clickListener = EpisodePickListener(fragment, sheet)
                sheet.setBottomSheetClickListener(clickListener)
                try {
                    if(fragment.isAdded) {
                        // The old sheet is dismissed and the field cleared before showing, so if
                        // show throws, bottomSheetHelper stays null.
                        fragment.bottomSheetHelper?.also { if(it.isVisible) it.dismiss() }
                        fragment.bottomSheetHelper = null
                        sheet.show(fragment.childFragmentManager, null)
                        fragment.bottomSheetHelper = sheet
                    }

                } catch (e: Exception) {
                    Logger.error(e)
                }

                fragment.shareEvent.resetPending()
                fragment.hideLoadingLayout()
            }
            .onFailure { e->
                Logger.error(e)
                fragment.error(e, {}, {})
                fragment.shareEvent.resetPending()
                fragment.hideLoadingLayout()
            }
    }
}
