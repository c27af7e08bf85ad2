/*
 * Handles the reply to a my-log request for a SelteVikView. Action 0 parses the JSON into one
 * MyLogModel per date and gives the result to mylogView; any other action offers a retry dialog.
 * The list is the view's own myLogs, rebuilt in place for each non-empty reply.
 */
package app.seltevik.callback

import logging.Logger
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playlist.NetworkUtil
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.MyLogModel
import com.selrelix.zenneto.ui.seltevik.SelteVikView
import org.json.JSONException
import org.json.JSONObject

/**
 * Used as a plain String callback; action 0 handles success and any other value handles failure.
 */
class MylogResponseAction(val view: SelteVikView, val action: Int) : (String) -> Unit {
    override fun invoke(response: String) {
        when (action) {
            0 -> {
                view.apply {
                    Logger.debug(">> onGetMylogSuccess() response:$response")

                    // When isNotEmpty is false, both myLogs and mylogView are left unchanged.
                    if (NetworkUtil.isNotEmpty(response)) {
                        try {
                            // Empties the list first so each reply replaces the earlier entries
                            // instead of adding to them.
                            myLogs.removeAll(myLogs)
                            val json = JSONObject(response)
                            if (json.has("my_log")) {
                                val logs = json.getJSONObject("my_log")
                                if (logs != null) {
                                    // Each key under my_log is a date, and its array becomes one
                                    // MyLogModel. For example, {"my_log":{"d1":[...],"d2":[...]}}
                                    // gives two models, in names() order.
                                    val namesJson = logs.names()
                                    if (namesJson != null) {
                                        var length = namesJson.length()
                                        for (i in 0 until length) {
                                            val date: String = namesJson[i].toString()
                                            if (logs.has(date)) {
                                                val jsonArray = logs.getJSONArray(date)
                                                val mylogs = SelteVikView.parseMylogItems(jsonArray)
                                                val model = MyLogModel(date, mylogs)
                                                myLogs.add(model)
                                            }
                                        }
                                    }
                                }
                            }
                            // Also runs when my_log is missing, so the view then gets the emptied
                            // list.
                            mylogView?.setData(myLogs)
                            Logger.debug("size:" + myLogs.size)
                        } catch (e: JSONException) {
                            // On malformed JSON the list may already be cleared, so the view is
                            // refreshed to match it.
                            mylogView?.setData(myLogs)
                            e.printStackTrace()
                        }
                    }
                }
            }

            else -> {
                view.apply {
                    // No dialog is shown once the activity is gone or finishing, because the
                    // dialog is shown through that activity's fragment manager.
                    if (gonggamActivity == null || gonggamActivity!!.isFinishing)
                        return

                    val dialog = MessageDialogFragment.newInstance(
                        DialogType.TYPE_OK_CANCEL,
                        context.getString(R.string.mylog_popup_title),
                        context.getString(R.string.mylog_retry_contents),
                        context.getString(R.string.retry),
                        context.getString(R.string.common_cancel)
                    )

                    // The dialog's answer goes to LogViewRetryListener, which is built with this
                    // view.
                    dialog.setPopupclickListener(LogViewRetryListener(this))
                    dialog.show(gonggamActivity!!.supportFragmentManager, "")
                }
            }
        }
    }

}
