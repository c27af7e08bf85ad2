/*
 * Handles a response for the owning layout, with the behaviour chosen by mode. Mode 0 treats the
 * string as a success body: it clears the owner's log list, rebuilds it from the JSON and hands it
 * to the log view. Any other mode ignores the string and, if the owner's activity is still
 * running, shows an OK/cancel dialog whose buttons go to MylogRetryListener.
 */
package app.seltevik.callback

import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playlist.NetworkUtil
import logging.Logger
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.MyLogModel
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout
import org.json.JSONException
import org.json.JSONObject

class SelteVikResponseHandler(private val owner: SelteVikLayout, private val mode: Int) :
    (String) -> Unit {
    override fun invoke(response: String) {
        when (mode) {
            0 -> {
                Logger.debug(">> onGetMylogSuccess() response:$response")
                // An empty response leaves the existing logs and the view untouched.
                if (NetworkUtil.isNotEmpty(response)) {
                    try {
                        val tempMyLogs = owner.myLogs
                        // removeAll given the list itself empties it, so each response replaces
                        // the previous logs instead of appending to them.
                        tempMyLogs.removeAll(tempMyLogs)
                        val jsonObj = JSONObject(response)
                        if (jsonObj.has("my_log")) {
                            val myLogObj = jsonObj.getJSONObject("my_log")
                            if (myLogObj != null) {
                                val keyList = myLogObj.names()
                                if (keyList != null) {
                                    // Each key of my_log becomes one MyLogModel holding that key
                                    // and its parsed array; two keys with two and three entries
                                    // yield two models.
                                    for (i in 0 until keyList.length()) {
                                        val mDateObj = keyList.get(i).toString()
                                        if (myLogObj.has(mDateObj)) {
                                            val logArry = myLogObj.getJSONArray(mDateObj)
                                            val mylogs = SelteVikLayout.parseMylogList(logArry)
                                            val myLogItem = MyLogModel(mDateObj, mylogs)
                                            owner.myLogs.add(myLogItem)
                                        }
                                    }
                                }
                            }
                        }
                        // Runs even when my_log is absent, so the view then gets the emptied list.
                        // A malformed body is only printed, leaving the list emptied or partly
                        // filled and the view not updated.
                        owner.mylogView?.setData(owner.myLogs)
                        Logger.debug("size:" + owner.myLogs.size)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                return
            }
            else -> {
                // Without a live activity there is no fragment manager to show the dialog on, so
                // the prompt is dropped.
                val activity = owner.gonggamActivity ?: return
                if (activity.isFinishing) {
                    return
                }
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    owner.context.getString(R.string.mylog_popup_title),
                    owner.context.getString(R.string.mylog_popup_text),
                    owner.context.getString(R.string.retry),
                    owner.context.getString(R.string.no)
                )
                dialog.setPopupclickListener(MylogRetryListener(owner))
                dialog.show(activity.supportFragmentManager, "")
                return
            }
        }
    }
}
