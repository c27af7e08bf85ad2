/*
 * Carries an optional episode and a Direction, BOTTOM unless set.
 */
package com.selrelix.zenneto.models.podcast


data class PodCastPlayerEpisodeListUpdateModel(
    var direction: Direction = Direction.BOTTOM,
    var episode: com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel? = null)
