/*
 * Replaces the home view model's likeData value with the given list, which may be null.
 */
package com.selrelix.zenneto.viewmodels

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemSectionModel

fun setLikeData(viewModel: HomeViewModel, data: ArrayList<PodCastEpisodeItemSectionModel?>?){
    viewModel.likeData.value = data
}
