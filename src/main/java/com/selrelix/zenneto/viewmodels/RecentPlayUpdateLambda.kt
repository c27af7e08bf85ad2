/*
 * Saves an episode's position and total as recent play, with the total passed as a string; does
 * nothing without an application.
 */
package com.selrelix.zenneto.viewmodels

import app.podcast2.updateRecentPlay
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

fun RecentPlayUpdateLambda(
    viewModel: HomeViewModel,
    episode: PodCastEpisodeItemModel,
    position: Long,
    total: Long
) {
    viewModel.application?.applicationContext?.let {
        updateRecentPlay(it, episode, position, total.toString())
    }
}
