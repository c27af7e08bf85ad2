/*
 * Forwards a subscription request for an item to the detail view model, passing along the
 * repository and the UI state flow.
 */
package com.selrelix.zenneto.viewmodels

import com.selrelix.zenneto.repositories.SubscriptionRepository
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 구독 처리
 */
suspend fun subscribe(
    viewModel: PodcastDetailViewModel,
    repository: SubscriptionRepository,
    item: PodCastItemModel?,
    observableUI: MutableStateFlow<Boolean>
) {
    viewModel.useSubscription(repository, item, observableUI)
}
