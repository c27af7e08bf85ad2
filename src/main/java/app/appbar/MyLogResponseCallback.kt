/*
 * Routes the fragment's gonggam and my-log responses by the mode given at construction. The
 * gonggam list reply goes to the fragment under its lock, and errors or a sent gonggam schedule
 * delayed fragment messages. The my-log reply is parsed into header sections that refill the
 * fragment's myLogList before it goes to the state view.
 */
package app.appbar

import app.playlist.NetworkUtil
import logging.Logger
import com.selrelix.zenneto.models.home.MyLogModel
import com.selrelix.zenneto.ui.home.SelteVikFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles gonggam and my-log responses for the fragment.
 */
class MyLogResponseCallback(
    private val fragment: SelteVikFragment,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(response: String) {
        when (mode) {
            0 -> { // GONGGAM_LIST
                // Holding fragment.lock keeps this list handling from running alongside other code
                // that locks the same object.
                synchronized(fragment.lock) {
                    fragment.handleGonggamListResponse(response)
                }
            }
            1 -> { // GONGGAM_LIST_ERROR
                Logger.info(">> onSelteVikError()")
                // Modes 1 and 3 behave alike: log, then schedule message 4003 five seconds later.
                fragment.sendMessageDelayed(4003, 5000)
            }
            2 -> { // GONGGAM
                fragment.showLoading(true)
                Logger.info(">> onGonggamResponse() response:$response")
                fragment.mEditText?.setText("")
                // Clears the input before scheduling message 4002 two seconds later.
                fragment.sendMessageDelayed(4002, 2000)
            }
            3 -> { // GONGGAM_ERROR
                Logger.info(">> onSelteVikError()")
                fragment.sendMessageDelayed(4003, 5000)
            }
            4 -> { // MONG_MYLOG
                Logger.debug(">> onGetMylogSuccess() response:$response")
                // The state view starts out empty; with an empty response it stays that way.
                fragment.stateView?.let {
                    it.showLoading(false)
                    it.showEmpty()
                }

                if (NetworkUtil.isNotEmpty(response)) {
                    val myLogList = fragment.myLogList
                    try {
                        if (myLogList != null) {
                            // Clears in place instead of replacing the list, so the same instance
                            // is refilled and passed to setData.
                            myLogList.removeAll(myLogList)
                        }
                        val json = JSONObject(response)
                        if (json.has("my_log")) {
                            val myLogJson = json.getJSONObject("my_log")
                            if (myLogJson != null) {
                                val names = myLogJson.names()
                                if (names != null) {
                                    val count = names.length()
                                    for (i in 0 until count) {
                                        // Each key of my_log becomes one section header; e.g.
                                        // {"my_log":{"A":[..],"B":[..]}} yields two MyLogModel
                                        // sections, A and B, in the order names() returns.
                                        val headerId = names.get(i).toString()
                                        if (myLogJson.has(headerId)) {
                                            val array = myLogJson.getJSONArray(headerId)
                                            val group = SelteVikFragment.parseMylogList(array)
                                            val section = MyLogModel(headerId, group)
                                            myLogList?.add(section)
                                        }
                                    }
                                }
                            }
                        }
                        // Also called when my_log is absent, then with the cleared list.
                        fragment.stateView?.setData(myLogList)
                        Logger.debug("size:${myLogList?.size}")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // Only JSONException is caught here; other exceptions leave this method.
                        fragment.showEmptyState()
                    }
                }
            }
            else -> {
                fragment.showEmptyState()
            }
        }
    }
}
