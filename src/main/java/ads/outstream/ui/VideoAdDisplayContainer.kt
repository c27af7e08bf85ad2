package ads.outstream.ui

import android.view.ViewGroup

/**
 * Contains the views and the player used to display ads.
 *
 * @param adContainer            A [ViewGroup] used to display ads.
 * @param adPlayer               An [AdPlayer] used to play ads.
 * @param companionAdSlot        A [CompanionAdSlot] used to display companion ads.
 */
public data class VideoAdDisplayContainer @JvmOverloads constructor(
    val adContainer: ViewGroup,
    val adPlayer: AdPlayer,
    val companionAdSlot: CompanionAdSlot? = null
)
