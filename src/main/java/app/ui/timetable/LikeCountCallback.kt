/*
 * Reacts to the server's reply to a like-count request: a successful reply launches likeToggle on
 * an IO coroutine with the values the callback was built with, so the local like record and the
 * button change only after the server accepts the vote.
 */
package app.ui.timetable

import logging.Logger
import android.widget.TextView
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCountCallback(
    val likeStatus: Ref.ObjectRef<String>,
    val timetable: TimeTableResponseItem,
    val db: LikeDatabase?,
    val fragment: TimeTableSubFragment,
    val lovView: TextView
): Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        if(response.isSuccessful){
            CoroutineScope(Dispatchers.IO).launch {
                likeToggle(likeStatus,timetable, db, fragment, lovView)
            }
        }else{
            // A non-success reply is wrapped by retrofitFailException and passed to onFailure, so
            // it is only logged and nothing local changes.
            val errorLog = retrofitFailException(response)
            onFailure(call, errorLog)
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.warning(t.localizedMessage)
    }
}
