/*
 * Reads and updates lists of PlaylistModel, most of them held in MutableLiveData. The lookups find
 * the entry flagged isPlay, or test whether the last entry's start time falls in a ten-minute
 * window. The merge functions change the LiveData's existing list in place and then assign that
 * same list back to value so observers fire. They return true only when they changed something.
 * Because they set LiveData.value, they must run on the main thread.
 */
package app.playlist

import androidx.lifecycle.MutableLiveData
import com.selrelix.zenneto.models.home.PlaylistModel
import java.util.Calendar
import java.util.TimeZone

object PlaylistHelper {

    /**
     * Returns the first entry with isPlay set, or null for a null or empty list, or when no entry
     * is flagged.
     */
    fun getCurrentPickSong(playlist: ArrayList<PlaylistModel>?): PlaylistModel? {
        if (playlist.isNullOrEmpty()) return null
        try {
            for (i in 0 until playlist.size) {
                if (playlist[i].isPlay) {
                    return playlist[i]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Null, empty and no-match inputs all give 0, the same value as a match at index 0.
     */
    fun getCurrentPickSongIndex(playlist: ArrayList<PlaylistModel>?): Int {
        if (playlist.isNullOrEmpty()) return 0
        try {
            for (i in 0 until playlist.size) {
                if (playlist[i].isPlay) {
                    return i
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    // Returns the last song if it started less than ten minutes ago (Seoul time).
    fun getCurrentSong(playlist: ArrayList<PlaylistModel>?): PlaylistModel? {
        if (playlist.isNullOrEmpty()) return null
        val model = playlist[playlist.size - 1]
        val timeStart = "${model.startTime}"
        val timeEnd = "${model.endTime}"
        try {
            if (NetworkUtil.isNotEmpty(timeStart) && NetworkUtil.isNotEmpty(timeEnd)
                && timeStart.length == 14 && timeEnd.length == 14
            ) {
                // Only the last entry is checked. A 14-character stamp is read by position: 0-3
                // year, 4-5 month, 6-7 day, 8-9 hour, 10-11 minute, 12-13 second.
                val startYear = timeStart.substring(0, 4)
                val startMonth = timeStart.substring(4, 6)
                val startDay = timeStart.substring(6, 8)
                val startHour = timeStart.substring(8, 10)
                val startMin = timeStart.substring(10, 12)
                val startSec = timeStart.substring(12, 14)

                // MILLISECOND is never set, so the current time's milliseconds carry into
                // startCal.
                val startCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
                startCal.set(Calendar.YEAR, Integer.parseInt(startYear))
                // Calendar months are zero-based, so "01" becomes 0.
                startCal.set(Calendar.MONTH, Integer.parseInt(startMonth) - 1)
                startCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(startDay))
                startCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startHour))
                startCal.set(Calendar.MINUTE, Integer.parseInt(startMin))
                startCal.set(Calendar.SECOND, Integer.parseInt(startSec))

                // The clone keeps startCal unchanged. The window includes the start and excludes
                // start plus ten minutes: a start of 09:30:00 matches up to 09:39:59, but not at
                // 09:40:00.
                val clonedCal = startCal.clone() as Calendar
                clonedCal.add(Calendar.MINUTE, 10)

                val currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
                val tsStart = startCal.timeInMillis
                val tsEnd = clonedCal.timeInMillis
                val tsCurrent = currentCal.timeInMillis
                if (tsCurrent >= tsStart && tsCurrent < tsEnd) {
                    return model
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun mergePickPlaylist(
        liveData: MutableLiveData<ArrayList<PlaylistModel>>,
        newList: Array<PlaylistModel>
    ): Boolean {
        // Replacing a null value first lets curList be treated as non-null below.
        if (liveData.value == null) {
            liveData.value = java.util.ArrayList()
        }
        val curList = liveData.value

        if (curList!!.size != newList.size) {
            curList.clear()
            curList.addAll(newList)
            // Assigning the same instance back notifies observers even though the reference has
            // not changed.
            liveData.value = liveData.value
            return true
        }

        for (i in curList.indices) {
            if (!curList[i].isContentEqual(newList[i])) {
                curList.clear()
                curList.addAll(newList)
                liveData.value = liveData.value
                return true
            }
        }
        // Every item matched by content, so only the isPlay flags are copied, onto the existing
        // objects.
        var isNeedChange = false
        for (i in curList.indices) {
            if (curList[i].isPlay != newList[i].isPlay) {
                curList[i].isPlay = newList[i].isPlay
                isNeedChange = true
            }
        }
        if (isNeedChange) {
            liveData.value = liveData.value
            return true
        }
        return false
    }

    // Appends only the new tail when the existing items are unchanged; otherwise replaces the whole list.
    fun mergeRegularPlaylist(
        liveData: MutableLiveData<ArrayList<PlaylistModel>>,
        newList: Array<PlaylistModel>
    ): Boolean {
        if (liveData.value == null) {
            liveData.value = java.util.ArrayList()
        }
        val curList = liveData.value
        when {
            // An empty new list clears a non-empty current list. If the current list is already
            // empty, it returns false without notifying.
            newList.isEmpty() -> {
                if (curList!!.isEmpty()) return false
                curList.clear()
                liveData.value = liveData.value
            }
            // If the list is growing and every current item matches its counterpart, only the tail
            // is appended. For example, with 3 current items and 5 new ones, copyOfRange(3, 5)
            // adds new items 3 and 4.
            curList!!.size < newList.size -> {
                var isChanged = false
                if (curList.isNotEmpty()) {
                    for (i in 0 until curList.size) {
                        if (!curList[i].isContentEqual(newList[i])) {
                            curList.clear()
                            curList.addAll(newList.toList())
                            isChanged = true
                            break
                        }
                    }
                }
                if (!isChanged) {
                    val startIndex = curList.size
                    val endIndex = newList.size
                    val subArray = newList.copyOfRange(startIndex, endIndex)
                    curList.addAll(subArray)
                }
                liveData.value = liveData.value
            }
            // A shrinking list is always replaced, without comparing items.
            curList.size > newList.size -> {
                curList.clear()
                curList.addAll(newList)
                liveData.value = liveData.value
            }
            else -> {
                // When sizes are equal, the list is replaced at the first content difference;
                // otherwise the function returns false.
                for (i in curList.indices) {
                    if (!curList[i].isContentEqual(newList[i])) {
                        curList.clear()
                        curList.addAll(newList)
                        liveData.value = liveData.value
                        return true
                    }
                }
                return false
            }
        }
        // Reached only from the empty, growing and shrinking branches, each of which has already
        // notified observers.
        return true
    }
}
