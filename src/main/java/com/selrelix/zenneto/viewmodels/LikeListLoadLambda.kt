/*
 * Loads every liked entry from the Room database and publishes the list to likeData on the main
 * thread; a null database or list changes nothing.
 */
package com.selrelix.zenneto.viewmodels

import db.LikeDB
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LikeListLoadLambda(db: LikeDatabase?, viewModel: HomeViewModel) {
    val likelist = db?.likeDB()?.getAll() as ArrayList<LikeDB>?
    likelist?.let {
        withContext(Dispatchers.Main) {
            viewModel.likeData.value = it
        }
    }
}
