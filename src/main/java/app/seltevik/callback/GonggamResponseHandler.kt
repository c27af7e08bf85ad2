/*
 * Handles responses and errors for the gonggam log request, choosing what to do by mode. Mode 0
 * parses the JSON list, decodes an emoticon from each item's attach field, keeps only items not
 * marked deleted, and gives the list in reverse order, with a scroll flag, to a PostedTask on the
 * UI thread. Modes 0 and 1 then queue RETRY_MESSAGE with a delay of 5000. Every other mode logs
 * and calls activity.reload.
 */
package app.seltevik.callback

import logging.Logger
import app.playlist.NetworkUtil
import ads.video.dispatch.PostedTask
import com.selrelix.zenneto.models.home.GonggamAttachModel
import com.selrelix.zenneto.models.home.GonggamListModel
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.Unit
import kotlin.jvm.internal.Ref

// mode에 따라 공감로그 응답/오류 콜백 중 하나로 동작한다
class GonggamResponseHandler(private val activity: SelteVikActivity, private val mode: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                // Every mode casts the payload to String, so any other type throws
                // ClassCastException.
                val response = p1 as String
                // 핸들러에 재시도 메시지가 있는경우엔 요청하지 않는다
                if (!activity.handler.hasMessages(activity.RETRY_MESSAGE)) {
                    Logger.debug(">>> onResponseGetSelteVik() response:$response")
                    // If the response is empty, parsing is skipped, but the retry below is still
                    // queued.
                    if (NetworkUtil.isNotEmpty(response)) {
                        try {
                            val mapper = ObjectMapper()
                            // Unknown JSON fields are ignored, so extra fields from the server do
                            // not make the parse fail.
                            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                            val gonggamListModel = mapper.readValue(response, GonggamListModel::class.java)
                            // The BooleanRef is shared by reference with the PostedTask below.
                            val scrolledFlag = Ref.BooleanRef()
                            // 현재 채팅리스트가 스크롤의 마지막 항목을 보여주는지 체크하고 scrolledFlag를 세팅한다
                            scrolledFlag.element = activity.selteVikView?.canScrollVertically(1) == false
                            // 채팅리스트가 없는 경우 마지막 항목을 보여주는 것으로 한다.
                            if (activity.logList?.size == 0) {
                                // A null logList never reaches this line, because null == 0 is
                                // false. Only a list that exists and is empty forces true.
                                scrolledFlag.element = true
                            }
                            // A null model or a null gonggams list skips the UI update, but not
                            // the retry.
                            gonggamListModel?.gonggams?.let { gonggamList ->
                                var newList = ArrayList<GonggamModel>()
                                // 마지막 항목부터 역순으로 처리한다
                                for(x in gonggamList.size-1 downTo 0){
                                    // Example: items at indexes 0, 1 and 2 are added to newList as
                                    // 2, 1, 0.
                                    var item = gonggamList[x]
                                    // A null element throws here, outside the inner try. The outer
                                    // catch then drops the whole list.
                                    var message = item!!.attach
                                    try {
                                        var emoticonModel = NetworkUtil.isNotEmpty(message)
                                        if(emoticonModel){

                                            // The attach field is itself JSON. A parse failure is
                                            // caught for that item alone, so the item is still
                                            // kept.
                                            val attachModel = mapper.readValue(message, GonggamAttachModel::class.java)
                                            if(attachModel != null && attachModel.gonggam != null){
                                                Logger.debug("### title:"+attachModel.gonggam!!.title)
                                                Logger.debug("### attach:"+attachModel.gonggam!!.file)
                                                gonggamList[x]!!.emoticon = attachModel.gonggam
                                            }
                                        }
                                    }catch (e: Exception){e.printStackTrace()}
                                    // Only the exact value "N" keeps an item. Any other value,
                                    // including null, drops it.
                                    if("N" == gonggamList[x]!!.deleted){
                                        newList.add(gonggamList[x]!!)
                                    }
                                }
                                activity.runOnUiThread(PostedTask(activity, scrolledFlag,newList))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // This line runs even after a caught exception. Only the pending-message check
                    // above skips it.
                    activity.sendHandlerMessageDelayed(activity.RETRY_MESSAGE, 5000)
                }
            }
            1 -> {
                var response = p1 as String
                // Mode 1 ignores the payload and only queues the next retry.
                activity.sendHandlerMessageDelayed(activity.RETRY_MESSAGE, 5000)
                Unit
            }
            2 -> {
                var response = p1 as String
                Logger.info(">> onSelteVikError()")
                activity.reload(100)
            }
            3 -> {
                var response = p1 as String
                Logger.info(">> onGonggamResponse() response:$response")
                // Mode 3 reloads with 2000 instead of 100.
                activity.reload(2000)
            }
            else -> {
                // Unknown modes behave like mode 2.
                var response = p1 as String
                Logger.info(">> onSelteVikError()")
                activity.reload(100)
            }
        }
    }
}
