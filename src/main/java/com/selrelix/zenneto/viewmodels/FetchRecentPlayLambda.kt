/*
 * Looks up the recent-play record stored under a key and hands it, or null, to a callback on the
 * main thread.
 */
package com.selrelix.zenneto.viewmodels

import app.recentplay.RecentPlayDb
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Room 을 이용하여 최근 재생 정보 fetch 처리
 */
fun fetchRecentPlay(viewModel: HomeViewModel, coroutine: CoroutineScope, key: String, callback: (RecentPlayDb?) -> Unit) {
    viewModel.application?.applicationContext?.let { applicationContext ->
        val recentPlay = RecentPlayDatabase.getInstance(applicationContext)?.recentPlayDB()?.getRecentPlay(key)
        coroutine.launch(Dispatchers.Main) {
            callback(recentPlay)
        }
    } ?: coroutine.launch(Dispatchers.Main) {
        // With no application context, the callback still fires once, with null.
        callback(null)
    }
}
