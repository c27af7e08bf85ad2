/*
 * Delivers the timetable list response to its fragment: a successful body goes to
 * onResponseTimeTalbe, while an error status or network failure hides the list and shows the empty
 * view.
 */
package app.ui.timetable

import android.view.View
import app.podcast2.retrofitFailException
import logging.Logger
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TimeTableCallback(
    private val fragment: TimeTableSubFragment
) : Callback<ArrayList<TimeTableResponseItem>> {

    override fun onResponse(call: Call<ArrayList<TimeTableResponseItem>>, response: Response<ArrayList<TimeTableResponseItem>>) {

        Logger.debug("### timetable url:${call.request().url}")
        // The reply can arrive after the fragment is detached; returning here keeps it from
        // touching a fragment with no host, and the empty view is not shown either.
        if(!fragment.isAdded){
            Logger.warning(">>> TimeTableSubFragment not attached, ignoring response")
            return
        }
        if(response.isSuccessful){
            val resultSet = response.body()
            // A successful reply with a null body changes nothing on screen.
            resultSet?.let {
                fragment.onResponseTimeTalbe(it)
            }
        }else{
            val errorLog = retrofitFailException(response)
            onFailure(call, errorLog)
        }
    }

    override fun onFailure(call: Call<ArrayList<TimeTableResponseItem>>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        Logger.error("### onFailure url:${call.request().url}")
        fragment.binding?.rvMenuTImeTableList?.visibility = View.GONE
        fragment.binding?.clMenuTimeTableEmpty?.visibility = View.VISIBLE
    }
}
