/*
 * Shows a channel's 공감로그 feed and the user's own log list, and handles writing, deleting,
 * blocking, reporting and liking entries. Handler messages drive the feed: REQUEST_GONGGAM_LOG
 * does the first fetch, and each parsed response queues REQUEST_UPDATE_GONGGAM_LOG, which fetches
 * again and so keeps a polling loop going. Requests go through SelteVikManager with tagged
 * MyLogResponseCallback, BlockResultCallback and CallbackRouter objects, and each tag picks how
 * its result is handled. gonggamLogs is shared state that is merged into the adapter under lock.
 * Open hooks such as onGonggamLoaded, onShowKeyboard and onBeforeRequest let subclasses react to
 * loads, the keyboard and requests.
 */
package com.selrelix.zenneto.ui.home

import com.selrelix.zenneto.models.home.MyLogModel
import analytics.raas.UserTrackingManager
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import api.callbacks.ApiManager
import app.appbar.BlockUserDialogListener
import app.appbar.DeleteSelteVikCallback
import app.appbar.DeleteListener
import app.appbar.GonggamRemoveCallback
import app.appbar.DeleteMyLogCallback
import app.appbar.EventView
import app.appbar.GonggamActionHandler
import app.appbar.GonggamAdapter
import app.appbar.BlockResultCallback
import app.appbar.InputTextWatcher
import app.appbar.KeyboardVisibilityListener
import app.appbar.MyLogResponseCallback
import app.appbar.ReportDialogListener
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.emoticon.EmoticonPopup
import app.emoticon.EmoticonPreviewView
import app.emoticon.HidePreviewListener
import app.emoticon.ShowPreviewListener
import app.seltevik.callback.MylogDeleteListener
import app.seltevik.callback.MylogView
import app.playlist.DialogHelper
import app.playlist.NetworkUtil
import app.playlist.ViewUtils
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import app.share2.ShareFragment
import logging.Logger
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.GonggamAttachModel
import com.selrelix.zenneto.models.home.GonggamEmoticonModel
import com.selrelix.zenneto.models.home.GonggamListModel
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.models.home.MylogModelItem
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.font.PretendardBoldTextView
import com.selrelix.zenneto.ui.seltevik.SelteVikManager
import com.selrelix.zenneto.ui.seltevik.SelteVikHelper
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kr.co.raltalin.library.player.ads.CallbackRouter
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException

open class SelteVikFragment : ShareFragment(),
   HidePreviewListener,
   ShowPreviewListener,
   MylogDeleteListener,
   DeleteListener {

   // 공감로그 현재 채널과 어댑터
   var currentChannel: String? = null
   /**
    * syncLogList merges only when this and recyclerView are both set. If either is missing, the
    * merge is skipped and returns 0.
    */
   @JvmField var gonggamAdapter: app.appbar.GonggamAdapter? = null

   // 제목 텍스트
   @JvmField var titleText: PretendardBoldTextView? = null

   @JvmField var countText: PretendardBoldTextView? = null
   var headerText: PretendardBoldTextView? = null


   /**
    * handleGonggamListResponse checks whether this list can still scroll down to decide if the
    * merged list should stick to the bottom.
    */
   @JvmField var recyclerView: RecyclerView? = null


   // API 헬퍼
   var apiHelper: ApiManager? = null

   /**
    * setDefaultHeigh sizes this layout to the given height minus 64dp.
    */
   var contentLayout: LinearLayout? = null

   var rootlayout: ConstraintLayout? = null

   // 이모티콘 미리보기
   var mEmoticonPreviewLayout: RelativeLayout? = null
   /**
    * updateSendEnabled reads the picked emoticon from here. While this is null, the send button is
    * never touched.
    */
   var mEmoticonPreview: EmoticonPreviewView? = null


   //mylog
   @JvmField var mylogLayout: FrameLayout? = null

   var eventLayout: FrameLayout? = null


   // 상태 뷰
   @JvmField var stateView: MylogView? = null
   // The user's own log sections, which MyLogResponseCallback fills and stateView shows
   val myLogList = ArrayList<MyLogModel>()
   /**
    * reloadEvents asks this loader for curVodId's content.
    */
   var contentLoader: EventView? = null


   protected val pendingList: ArrayList<GonggamModel> = ArrayList<GonggamModel>()

   /**
    * onDestroy detaches textWatcher from this field, so the watcher must be attached to the same
    * EditText that is stored here.
    */
   var mEditText: EditText?  = null
   var vEmoticon: View? = null
   var isEmoticonSelected = false
   var avaterLayout: FrameLayout? = null
   var vAvator: View? = null
   var vBorder: View? = null
   var vSend: View? = null
   var vHeart: View? = null

   var changeEmoticon = false
   var curVodId: String? = null
   //Emotion keyboard 관련
   var navBarHeight = 0

   var isKeyboardShowing = false



   var keyboardHeight = 0

   // setDefaultHeigh 로 전달된 기준 높이
   var defaultHeight = 0

   // rootlayout 에 등록하는 onGlobalLayoutListener
   var mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = KeyboardVisibilityListener(this)

   // 뒤로가기 키 처리
   var callback: OnBackPressedCallback? = null
   /**
    * Changed only through setEmoticonVisibility, which records the flag and does nothing else.
    */
   var isEmoticonShowing = false



//    메세지 입력 감지
   var textWatcher: TextWatcher = InputTextWatcher(this)

   val layoutListener = GonggamActionHandler(this)

   /**
    * The entries already shown, which SelteVikHelper.syncSelteVik compares new entries against. It
    * is touched only while holding lock.
    */
   @JvmField val gonggamLogs = ArrayList<GonggamModel>()


   var mySelteVik = ""

   @JvmField val lock = Any()
   /**
    * One popup lives for the whole fragment. Keyboard height changes resize it,
    * dismissEmoticonIfNeeded closes it, and onDestroy releases it.
    */
   val emoticonPopup: EmoticonPopup = EmoticonPopup()


   /**
    * DeleteListener entry. It only opens the confirmation and deletes nothing by itself.
    */
   override fun onDelete(no: Int) {
      deleteSelteVik(no)
   }

   fun deleteSelteVik(no: Int) {
      // Confirming the dialog runs DeleteSelteVikCallback with the log number. The actual delete
      // request happens there, not here.
      val dialog: MessageDialogFragment = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "공감로그", "공감로그를 삭제하시겠습니까?")
      dialog.setPopupclickListener(DeleteSelteVikCallback(this, no))
      dialog.show(childFragmentManager, "")
      // The analytics event is skipped when the fragment is detached, but the dialog above has
      // already been shown.
      if (activity != null)
         Analytics.sendFA(activity!!.applicationContext, "seltevik", "click_delete")
   }

   /**
    * MylogDeleteListener entry for the user's own logs. Like onDelete, it only asks for
    * confirmation.
    */
   override fun onMylogDelete(no: Int) {
      deleteMyLog(no)
   }

   fun deleteMyLog(no: Int) {
      val dialog: MessageDialogFragment = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "공감로그", "공감로그를 삭제하시겠습니까?")
      // Same prompt as deleteSelteVik, but DeleteMyLogCallback routes the confirmation to the my-log
      // delete path.
      dialog.setPopupclickListener(DeleteMyLogCallback(this, no))
      dialog.show(childFragmentManager, "")
   }


   override fun onHandleMessage(msg: Message) {
      super.onHandleMessage(msg)
      // Stops every message here once the host is gone or finishing, so no fetch or listener
      // registration happens during teardown.
      if (activity == null || activity!!.isFinishing) return
      // The first load needs currentChannel and its on-air info, which maps the broadcast channel
      // to the id of its 공감로그 channel.
      if (msg?.what == REQUEST_GONGGAM_LOG) {
         if (activity != null) {
            val appViewModel = activity!!.application.getAppViewModel()
            if (appViewModel != null) {
               val onair: OnairModel? = currentChannel?.let { appViewModel.getOnairInfo(it) }
               if (onair != null) {
                  val gonggam_channel_id = onair.gonggam_channel_id
                  if (gonggam_channel_id != null) {
                     requestGetSelteVik(gonggam_channel_id, 0, 20)
                  }

                  // Runs whenever on-air info exists, even if no fetch was made, and runs before
                  // any response comes back.
                  onGonggamLoaded()
               }
            }
         }
      } else if (msg?.what == REQUEST_UPDATE_GONGGAM_LOG) {
         // Removing queued copies of this message keeps a single polling chain, even if several
         // were queued.
         showLoading(false)
         handler.removeMessages(REQUEST_UPDATE_GONGGAM_LOG)
         // Maps the channel through OnairModel.getGonggam_channel_id, like REQUEST_GONGGAM_LOG.
         val appViewModel = activity!!.application.getAppViewModel()
         val onair: OnairModel? = currentChannel?.let { appViewModel?.getOnairInfo(it) }
         // A null channel id makes requestGetSelteVik return at once without queuing a new poll,
         // so the polling loop stops here.
         requestGetSelteVik(onair?.gonggam_channel_id, 0, 20)
      } else if (msg?.what == ADD_GLOBAL_LAYOUT_CHANGED) {
         rootlayout?.getViewTreeObserver()?.addOnGlobalLayoutListener(mGlobalLayoutListener)

      }
   }


   open fun onGonggamLoaded() {

   }

   override fun onResume() {
      super.onResume()
   }

   override fun onPause() {
      super.onPause()
   }

   /**
    * Undoes what the fragment registered: the layout listener, the emoticon popup and the text
    * watcher.
    */
   override fun onDestroy() {
      super.onDestroy()
      rootlayout?.viewTreeObserver?.removeOnGlobalLayoutListener(mGlobalLayoutListener)
      releaseEmoticon()
      mEditText?.removeTextChangedListener(textWatcher)
   }

   override fun onAttach(context: Context) {
      super.onAttach(context)
      // A fresh back callback is made on each attach, and it is added to the dispatcher only while
      // the host is not finishing.
      callback = SelteVikBackCallback(this)
      if (activity != null && !activity!!.isFinishing) {
         if (callback != null) {
            activity?.onBackPressedDispatcher
               ?.addCallback(callback!!)
         }
      }
   }


   override fun onDetach() {
      super.onDetach()
      if (activity != null && !activity!!.isFinishing) {
         if (callback != null) {
            // Removal is skipped when the host is already finishing, because the dispatcher goes
            // away with it.
            callback!!.remove()
         }
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      if (activity != null) {
         // The cast requires the host application to be ZennetoApplication. sendLike creates an
         // ApiManager lazily if this step was skipped.
         apiHelper = (activity!!.application as ZennetoApplication).getApiHelper()
      }
   }


   /**
    * Showing or hiding the emoticon preview can change whether there is something to send, so the
    * button state is worked out again.
    */
   override fun onShowPreview() {
      updateSendEnabled()
   }


   override fun onHidePreview() {
      updateSendEnabled()
   }

   fun sendPageView() {
      if (activity != null && activity!!.isFinishing) return
      // Sets the page marker to "1" before the "C4" page-view event. With no activity attached the
      // event is still sent.
      if ("1" != BroadcastStateStore.getInstance().currentPage) BroadcastStateStore.getInstance().currentPage = "1"
      sendAnalytics(
         "C4", "", "1" )

   }


   /**
    * Turns off the loader before showing the empty view, so the two never show together.
    */
   fun showEmptyState() {
      if (activity != null && activity!!.isFinishing) return
      stateView?.showLoading(false)
      stateView?.showEmpty()
   }


   /**
    * Returns true only if this call closed a visible popup, so a caller can treat the back press
    * or tap as handled.
    */
   fun dismissEmoticonIfNeeded(): Boolean {
      val showing = emoticonPopup.isShowing
      if (showing) {
         emoticonPopup.dismiss()
      }
      return showing
   }

   /**
    * Forwards to the onEmoticonHidden hook, which does nothing here.
    */
   fun hideEmoticon() {
      onEmoticonHidden()
   }

   open fun onEmoticonHidden() {
   }

   @Synchronized
   open fun onKeyboardStateChanged(visibility: Boolean) {
      // for subclass
   }


   fun releaseEmoticon() {
      emoticonPopup.release()
   }


   /**
    * Shows the loader only when the host is MainAct. Any other host ignores it.
    */
   open fun showLoading(show: Boolean) {
      if (activity is MainAct) {
         (activity as MainAct).showLoading(show)
      }
   }


   /**
    * Sending is enabled by an emoticon with a non-empty id or by non-empty text. For example, no
    * emoticon and the text "hi" gives true, and no emoticon with empty text gives false.
    */
   fun updateSendEnabled(): Boolean {
      var enabled = false
      if (mEmoticonPreview != null) {
         val emoticonModel: GonggamEmoticonModel? = mEmoticonPreview!!.getEmoticon()
         enabled = emoticonModel != null && NetworkUtil.isNotEmpty(emoticonModel.id)
         val text: Editable? = mEditText?.getText()
         if (NetworkUtil.isNotEmpty(text.toString())) {
            enabled = true
         }
         vSend?.isEnabled = enabled
      }
      return enabled
   }

   /**
    * Parses one poll response, keeps only entries whose deleted flag is exactly "N", and merges
    * them into the list. Whatever happens, even with an empty body or a parse error, the next poll
    * is queued, so the loop keeps running every SELTEVIK_INTERVAL ms.
    */
   fun handleGonggamListResponse(res: String?) {
      // An empty body skips parsing, but the next poll below is still queued.
      if (NetworkUtil.isNotEmpty(res)) {
         try {
            val mapper = ObjectMapper()
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            // Unknown JSON fields are ignored, so extra server fields do not fail the parse.
            var gonggamList: GonggamListModel? = mapper.readValue(res, GonggamListModel::class.java)
            // Worked out before the merge. It is true when the list cannot scroll further down,
            // and also when recyclerView is null, because null falls back to false and is then
            // negated.
            var scrollToBottom: Boolean = !(recyclerView?.canScrollVertically(1) ?: false)


            if (gonggamList != null) {
               // The response list is reversed in place before filtering, so [c, b, a] is handled
               // as [a, b, c].
               gonggamList.gonggams
                  ?.reverse()
            }

            if (gonggamList != null && gonggamList.gonggams != null) {

               val showList: ArrayList<GonggamModel> = ArrayList<GonggamModel>()

               val size: Int = gonggamList.gonggams!!.size
               for (i in 0 until size) {
                  // attach is a JSON string inside the entry. If it fails to parse, the error is
                  // only logged and the entry is still checked below.
                  val attach: String? = gonggamList.gonggams!![i]!!.attach
                  try {
                     if (NetworkUtil.isNotEmpty(attach)) {
                        val emoticon: GonggamAttachModel? = mapper.readValue(attach, GonggamAttachModel::class.java)
                        if (emoticon != null && emoticon.gonggam != null) {
                           gonggamList.gonggams!![i]?.emoticon = emoticon.gonggam
                        }
                     }
                  } catch (ex: Exception) {
                     ex.printStackTrace()
                  }
                  // Keeps only entries whose deleted value is exactly "N". "Y", null or any other
                  // value is dropped.
                  if ("N" == gonggamList.gonggams!![i]!!.deleted) {
                     showList.add(gonggamList.gonggams!![i]!!)
                  }
               }
               if (showList.size > 0) {
                  Logger.debug("### gonggam content:" + showList.get(showList.size - 1)!!.content)
               }
               syncLogList(scrollToBottom, showList)
            }
         } catch (ex: Exception) {
            ex.printStackTrace()
         }
      }
      // Runs after every response, whether it was empty, malformed or parsed, and keeps the loop
      // at SELTEVIK_INTERVAL.
      sendMessageDelayed(REQUEST_UPDATE_GONGGAM_LOG, SELTEVIK_INTERVAL)

   }

   /**
    * Runs the subclass hooks, then asks for the user's logs with the JWT from BroadcastStateStore,
    * using tags 4 and 5. If anything throws, the empty state is shown.
    */
   fun requestMylog() {
      try {
         onBeforeRequest()
         onShowKeyboard(false)
         val apiId: String = BroadcastStateStore.getInstance().loginInfoJwt

         if (activity != null) SelteVikManager.getInstance()
            .getMylog(activity!!.applicationContext, apiId, MyLogResponseCallback(this, 4), MyLogResponseCallback(this, 5))
      } catch (ex: Exception) {
         ex.printStackTrace()
         showEmptyState()
      }
   }

   open fun reloadEvents() {
      // Does nothing until curVodId has been set.
      if (curVodId != null) contentLoader?.loadContent(curVodId!!)
   }

   fun setDefaultHeigh(minHeight: Int) {
      defaultHeight = minHeight
      if (contentLayout != null && contentLayout!!.getLayoutParams() != null) {
         // For example, a minHeight of 800px on a screen where 64dp is 192px gives a height of
         // 608px. defaultHeight keeps the raw value.
         contentLayout!!.getLayoutParams().height = minHeight - ViewUtils.dpToPx(getContext(), 64f)
      }

   }

   /**
    * The merge runs under lock because the polling response and other callers can touch
    * gonggamLogs. It returns the count from SelteVikHelper, and returns 0 when there is no
    * recyclerView or adapter.
    */
   open fun syncLogList(showLastLog: Boolean, tempLogs: ArrayList<GonggamModel>?): Int {
      var changes = 0
      if (recyclerView != null) {
         synchronized(lock, {
            if (gonggamAdapter != null)
               // The second argument is always null, and a null tempLogs becomes an empty list
               // before the merge.
               changes = SelteVikHelper.syncSelteVik(gonggamAdapter!!, null, gonggamLogs, tempLogs ?: ArrayList())
         })
      }
      return changes
   }


   fun sendLike() {
      if (activity != null && !activity!!.isFinishing) {
         // Without a current channel no like is sent. Success and failure go to CallbackRouter 5
         // and 6.
         if (NetworkUtil.isEmpty(currentChannel)) return
         try {
            if (apiHelper == null) apiHelper = ApiManager()
            if (activity != null && currentChannel != null && apiHelper != null) apiHelper!!.requestLike(activity!!.applicationContext, currentChannel!!, { CallbackRouter(5)(it) }, { CallbackRouter(6)(it) })
         } catch (ex: Exception) {
            ex.printStackTrace()
         }
      }
   }

   fun setEmoticonVisibility(show: Boolean) {
      isEmoticonShowing = show
   }

   open fun onShowKeyboard(show: Boolean){

   }

   open fun onBeforeRequest(){
   }

   open fun requestGetSelteVik(
      channel: String?,
      offset: Int,
      limit: Int,
   ) {
      // A null channel ends the request and also ends polling, because nothing is queued
      // afterwards.
      if (channel == null) return
      try {
         SelteVikManager.getInstance().getSelteVik(
            channel,
            0,
            20,
            MyLogResponseCallback(this, 0),
            MyLogResponseCallback(this, 1)
         )
      } catch (ex: Exception) {
         // When the request throws, the loader is hidden and an update message is sent right away,
         // so the fetch is retried through REQUEST_UPDATE_GONGGAM_LOG.
         showLoading(false)
         sendMessage(REQUEST_UPDATE_GONGGAM_LOG)
      }
   }

   /**
    * 공감로그 작성하는 함수
    */
   @Throws(JSONException::class)
   fun writeSelteVik(brCode: String, programId: String, profileCode: String, subId: String, content: String) {
      // The entry is written with the fixed "128k" value, using response tags 2 and 3.
      if (activity != null) SelteVikManager.getInstance().writeSelteVik(activity!!.applicationContext, brCode, programId, profileCode, subId, content, "128k",
         MyLogResponseCallback(this, 2),
         MyLogResponseCallback(this, 3)
      )

      if (activity != null) {
         var aps = UserTrackingManager(activity!!.getApplicationContext())
         // Chat tracking uses the current FM channel from BroadcastStateStore, not the brCode
         // argument. It is sent only when on-air info for that channel exists.
         val brcode: String = BroadcastStateStore.getInstance().fmChannel
         val ad: ZennetoApplication? = activity!!.getApplication() as ZennetoApplication
         val homehelper: HomeViewModel? = ad?.getAppViewModel()
         var model: OnairModel? = null
         if (homehelper != null) model = homehelper.getOnairInfo(brcode)
         if (model != null) aps.sendChating(brcode, model.vodid)
      }
   }

   fun blockUser(model: GonggamModel?) {
      if (model == null) return
      // Sends the block request for the entry's author number, with tags 0 and 1 for success and
      // failure.
      if (activity != null) SelteVikManager.getInstance().blockUser(activity!!.applicationContext, model.regUNO,
         BlockResultCallback(this, model, 0),
         BlockResultCallback(this, model, 1)
      )
   }

   fun onBlockUser(model: GonggamModel?) {
      if (model == null) return
      // The author id is put in bold in an HTML message. Confirming it goes through
      // BlockUserDialogListener with the same model.
      val message = String.format("<b>%s</b>님의<br>공감로그를 차단하시겠습니까?<br>차단된 상대방의 모든 공감로그를 볼 수 없습니다.", model.regId)
      DialogHelper.showConfirmBottomSheet(childFragmentManager, message, true, BlockUserDialogListener(this, model))
   }

   @Synchronized
   fun onKeyboardVisibilityChanged(visible: Boolean, height: Int) {
      Logger.debug("### keyboard height:" + height)
      // A visible keyboard runs both hooks and resizes the popup to the keyboard height. Hiding it
      // only updates the state hook. requireContext throws if the fragment is detached at that
      // moment.
      if (visible) {
         onKeyboardStateChanged(true)
         onShowKeyboard(true)
         emoticonPopup.updateHeight(requireContext(), height)
      } else {
         onKeyboardStateChanged(false)
      }
   }

   fun reportSelteVik(model: GonggamModel?) {
      if (model == null) return
      // Uses the same confirm sheet as blocking, but ReportDialogListener handles the answer.
      val message = String.format("<b>%s</b>님의<br>공감로그를 신고하시겠습니까?<br>신고한 공감로그는 볼 수 없습니다.", model.regId)
      DialogHelper.showConfirmBottomSheet(childFragmentManager, message, true, ReportDialogListener(this, model))
   }

   /**
    * The only difference from sendDeleteSelteVik is the callback tag (0 against 1, and routers 7
    * against 8), which selects how the result is handled.
    */
   fun sendDeletMyLog(no: Int) {
      onBeforeRequest()
      onShowKeyboard(false)
      showLoading(true)
      sendPageView()
      SelteVikManager.getInstance().deleteSelteVik(no, { GonggamRemoveCallback(this, no, 0).invoke(it) }, { CallbackRouter(7)(it) })
   }

   /**
    * Runs the same steps in the same order as sendDeletMyLog: hooks, loader, page view, then the
    * delete request.
    */
   fun sendDeleteSelteVik(no: Int) {
      onBeforeRequest()
      onShowKeyboard(false)
      showLoading(true)
      sendPageView()
      SelteVikManager.getInstance().deleteSelteVik(no, { GonggamRemoveCallback(this, no, 1).invoke(it) }, { CallbackRouter(8)(it) })
   }

   fun sendReportSelteVik(model: GonggamModel, reason: Int) {
      // The entry number is sent as a string. Success reuses BlockResultCallback with tag 2, and
      // failure gets its own callback that keeps the reason.
      if (activity != null) SelteVikManager.getInstance().reportSelteVik(activity!!.applicationContext, "" + model.no, model.content, reason,
         BlockResultCallback(this, model, 2),
         ReportFailureCallback(this, model, reason)
      )
   }

   fun unblockUser(model: GonggamModel) {
      // Tags 3 and 4 keep unblock results apart from the block (0 and 1) and report (2) results.
      if (activity != null) SelteVikManager.getInstance().unblockUser(activity!!.applicationContext, model.regUNO,
         BlockResultCallback(this, model, 3),
         BlockResultCallback(this, model, 4)
      )
   }

   companion object {
      const val MAX_GONGGAM_LOG = 200
      /**
       * The delay in milliseconds between one feed response and the next poll, 5000ms or five
       * seconds.
       */
      const val SELTEVIK_INTERVAL: Int = 5000

      /**
       * Message codes that onHandleMessage switches on.
       */
      const val REQUEST_GONGGAM_LOG = 4002
      const val REQUEST_UPDATE_GONGGAM_LOG = 4003
      const val ADD_GLOBAL_LAYOUT_CHANGED = 4004


      /**
       * Each item starts from empty defaults, and only keys that are present overwrite them. A
       * JSONException drops just that item. For example, "no": "abc" fails getInt and that item is
       * skipped.
       */
      fun parseMylogList(array: JSONArray): ArrayList<MylogModelItem> {
         val list: ArrayList<MylogModelItem> = ArrayList<MylogModelItem>()
         for (i in 0 until array.length()) {
            try {
               val item = array.getJSONObject(i)
               var gonggam: GonggamAttachModel = GonggamAttachModel("",GonggamEmoticonModel("","",""))
               val mylog = MylogModelItem(0, "", "", "",
                  "", 0, "", "","","",null)
               if (item.has("no")) {
                  mylog.no = item.getInt("no")
               }
               if (item.has("program_id")) {
                  mylog.program_id = item.getString("program_id")
               }
               if (item.has("profile_code")) {
                  mylog.profileCode = item.getString("profile_code")
               }
               if (item.has("content")) {
                  mylog.content = item.getString("content")
               }

               if (item.has("attach")) {
                  val emoticon: String = item.getString("attach")
                  // The raw attach string is kept even when it cannot be parsed. In that case the
                  // IOException is logged and emoticon stays null.
                  mylog.attach = emoticon


                  if (NetworkUtil.isNotEmpty(emoticon)) {
                     var gonggamEmoticonModel: GonggamAttachModel? = null
                     if (!NetworkUtil.isEmpty(emoticon!!)) {
                        val mapper = ObjectMapper()
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        try {
                           gonggamEmoticonModel = mapper.readValue(emoticon, GonggamAttachModel::class.java)
                        } catch (ex: IOException) {
                           ex.printStackTrace()
                        }
                     }
                     mylog.emoticon = gonggamEmoticonModel
                  }


               }

               if (item.has("reg_day")) {
                  mylog.regDay = item.getInt("reg_day")
               }
               if (item.has("reg_date")) {
                  mylog.regDate = item.getString("reg_date")
               }
               if (item.has("date")) {
                  mylog.date = item.getString("date")
               }
               if (item.has("time")) {
                  mylog.time = item.getString("time")
               }
               if (item.has("type")) {
                  mylog.type = item.getString("type")
               }

               list.add(mylog)
            } catch (ex: JSONException) {
               ex.printStackTrace()
            }
         }
         return list
      }
   }
}
