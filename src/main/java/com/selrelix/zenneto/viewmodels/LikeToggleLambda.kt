/*
 * Runs the view model's like toggle for an item, logs the result and passes it to a callback on
 * the main thread.
 */
package com.selrelix.zenneto.viewmodels

import android.content.Context
import logging.Logger
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.likeToggle(
    viewModel: PodcastDetailViewModel,
    appContext: Context,
    item: PodCastItemModel?,
    liveData: MutableStateFlow<Boolean>,
    refresh: Boolean,
    callback: (Boolean) -> Unit
) {
    // This Boolean result is what gets logged and then delivered to the callback.
    val likeValue = viewModel.useLike(appContext, item, liveData, refresh)
    val vodId = item?.vodId ?: "[X]"
    Logger.info("vodId: ${vodId}, like: ${likeValue}")

    // The callback is launched on the receiver scope with the main dispatcher, so it reaches the
    // main thread even when the caller is not on it.
    launch(Dispatchers.Main) {
        callback(likeValue)
    }
}
