/*
 * Drives a chat-log screen: it writes, deletes, likes and refetches log entries through
 * SelteVikManager, SelteVikHelper and the app's ApiManager, and pushes the results into whichever
 * of the two log views is attached. Timing runs through the inherited handler: RETRY_MESSAGE
 * refetches the newest entries for the current channel, and RELOAD_MESSAGE hides the loading
 * container and reloads both views. reload(delay) schedules both messages together. onResume
 * starts a refetch and onPause cancels a pending one, while sends and deletes drop any pending
 * refetch first. Block and unblock answers rebuild the block list in BroadcastStateStore, and a
 * web result URL can start a login.
 */
package com.selrelix.zenneto.ui.seltevik

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.callbacks.PipPlayerActivity
import app.seltevik.callback.DeleteMylogHandler
import app.seltevik.callback.GonggamRefreshTask
import app.seltevik.callback.GonggamResponseHandler
import app.seltevik.callback.KeyboardChatListener
import app.seltevik.callback.LoginInfoResultCallback
import app.seltevik.callback.LoginStateListener
import app.seltevik.callback.ShowWebCallback
import app.podcast.detail2.PodCastActionFunction
import app.login.callback.LoginChangedListener
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playlist.DialogHelper
import app.playlist.NetworkUtil
import app.radio.data.BroadcastStateStore
import logging.Logger
import analytics.raas.UserTrackingManager
import api.callbacks.ApiManager
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.member.LoginManager
import com.selrelix.zenneto.ui.member.webkit.WebAct
import kr.co.raltalin.library.player.ads.CallbackRouter
import org.json.JSONObject

/**
 * Base screen for the shared chat log, feeding up to two log views (selteVikView and
 * secondaryLogView) from one logList guarded by lock. Either view may be null, so every update
 * goes through null checks.
 */
open class SelteVikActivity : PipPlayerActivity(), KeyboardChatListener {
    @JvmField var selteVikView: SelteVikView? = null
    @JvmField var secondaryLogView: SelteVikLayout? = null

    var rootlayout: RelativeLayout? = null
    var channel: String? = null
    var curVodId: String? = null
    private var apiHelper: ApiManager? = null

    /**
     * Shared entry list behind both views. Clearing, deleting and fetching wrap their calls in
     * synchronized(lock) so they don't interleave on it.
     */
    val logList = ArrayList<GonggamModel>()
    val lock = Any()
    /**
     * The user's own entry text, copied into both views by refreshMySelteVik.
     */
    var mySelteVik = ""

    /**
     * Handler message ids. Since reload() cancels both ids before posting them, at most one of
     * each is pending after it returns.
     */
    val RELOAD_MESSAGE = 4002
    val RETRY_MESSAGE = 4003

    /**
     * The same instance must be passed to add in onCreate and to remove in onDestroy, or the
     * listener stays registered past the activity's life.
     */
    var mLoginChangedListener: LoginChangedListener = LoginStateListener(this, 0)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        LoginManager.addLoginStateChangeListener(mLoginChangedListener)
        // Cached here; sendLike and the RETRY branch fetch it again if it is still null.
        apiHelper = (application as ZennetoApplication).apiHelper
    }

    /**
     * Builds the arguments for setDj. The message and DJ name come from the view model's current
     * DJ message, and the image comes only from the on-air info. Any missing part becomes an empty
     * string. Nothing is set when the view or the view model is null, or when channel is null.
     */
    fun updateDjInfo(gameLogView: View?, channel: String?) {
        if (gameLogView == null) {
            return
        }
        val viewModel = (application as ZennetoApplication).appViewModel
        if (viewModel != null) {
            val dj = viewModel.getCurrentDjMessage(channel)

            var message = ""
            var djName = ""
            var djImgUrl  = ""

            if (dj != null) {
                if (NetworkUtil.isNotEmpty(dj.message)) {
                    message = dj.message!!
                }

                if (NetworkUtil.isNotEmpty(dj.dj)) {
                    djName = dj.dj!!
                }
            }

            if (channel != null) {
                val onairInfo = viewModel.getOnairInfo(
                    channel
                )
                if (onairInfo?.appImages?.dj != null) {
                    djImgUrl = onairInfo.appImages!!.dj!!
                }
                // The parameter is a plain View, so both concrete log view types are checked. Any
                // other view type is left unchanged.
                if (gameLogView is SelteVikView) {
                    gameLogView.setDj(djName, djImgUrl, message)
                }
                if (gameLogView is SelteVikLayout) {
                    gameLogView.setDj(djName, djImgUrl, message)
                }
            }
        }
    }

    override fun onKeyboardStateChanged(open: Boolean) {

    }

    open fun onShowEmoticon(index: Int) {

    }

    override fun onShowGonggamChat(show: Boolean) {

    }

    fun initView() {

    }

    fun initData() {

    }

    fun initListener() {

    }

    fun refreshMySelteVik() {
        selteVikView?.setMySelteVik(mySelteVik);
        secondaryLogView?.setMySelteVik(mySelteVik);
    }

    fun deleteSelteVik(index: Int) {
        // Drops a queued refetch before the delete goes through SelteVikHelper on the shared list.
        handler.removeMessages(RETRY_MESSAGE)
        synchronized(lock) {
            SelteVikHelper.deleteSelteVik(
                this.supportFragmentManager,
                this.logList,
                index,
                DeleteMylogHandler(this, index, 0),
                GonggamResponseHandler(this, 2)
            )
        }
    }

    override fun onBackPressed() {
        // Each back press closes at most one emoticon panel, checking the primary view first. Only
        // when neither panel is showing does the activity handle back.
        if (selteVikView != null && selteVikView!!.isShowingEmoticon) {
            selteVikView!!.hideEmoticon()
            return
        }
        if (secondaryLogView != null && secondaryLogView!!.isShowingEmoticon()) {
            secondaryLogView!!.hideEmoticon()
            return
        }

        super.onBackPressed()
    }

    val selteVikListener = SelteVikReportListener(this)

    fun sendLike() {
        // Returns quietly when the activity is finishing or no channel is set. Any exception from
        // the request is only printed.
        if (isFinishing) return

        if (NetworkUtil.isEmpty(channel)) {
            return
        }

        try {
            if (apiHelper == null) {
                apiHelper = (application as ZennetoApplication).apiHelper
            }
            if (channel != null) {
                apiHelper?.requestLike(this, channel!!, CallbackRouter(4)::invoke, CallbackRouter(2)::invoke)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the length first and emptiness second, then writes the entry for the store's FM
     * channel. The local channel shadows the field here, but the tracking block after the try uses
     * the field.
     */
    open fun sendSelteVik(msg: String, imgurl: String?, color: String?) {
        try {
            // The limit comes from a resource, so a message exactly at the limit still passes.
            if (msg.length > resources.getInteger(R.integer.chat_input_text_length)) {
                val dlg = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK,
                    "알림",
                    getString(R.string.seltevik_msg))
                dlg.show(supportFragmentManager, "")
                return
            }

            // Either text or an image URL is enough. The dialog appears only when both are empty.
            if (NetworkUtil.isEmpty(msg) && NetworkUtil.isEmpty(imgurl)) {
                val dlg = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK,
                    "알림",
                    getString(R.string.seltevik_submsg)
                )
                dlg.show(supportFragmentManager, "")
                return
            }

            // Hides again on the next handler message, because onHandleMessage sets the container
            // to GONE for every message.
            showLoading(true)
            val store = BroadcastStateStore.instance
            val channel = store.fmChannel
            var vodId: String? = ""
            if (store.getOnairInfo(channel) != null) {
                vodId = store.getOnairInfo(channel)!!.vodid
            }

            // Falls back to the vod id that the last RETRY refetch stored when the store's on-air
            // info gives none.
            if (NetworkUtil.isEmpty(vodId) && NetworkUtil.isNotEmpty(curVodId)) {
                vodId = curVodId
            }

            val avatarInfo = store.attendanceUserInfo
            // Each code becomes two digits, and a missing code becomes "00". For example, avatar
            // 7, background 12 and no border give "07|12|00".
            val avatarCode = if (avatarInfo?.avatarCode != null) String.format("%02d", avatarInfo.avatarCode) else "00"
            val bgCode = if (avatarInfo?.bgCode != null) String.format("%02d", avatarInfo.bgCode) else "00"
            val bgborder = if (avatarInfo?.bordercode != null) String.format("%02d", avatarInfo.bordercode) else "00"

            val userAvatarInfo = String.format(
                "%s|%s|%s",
                avatarCode,
                bgCode,
                bgborder
            )

            handler.removeMessages(RETRY_MESSAGE)
            SelteVikManager.getInstance().writeSelteVik(
                this,
                channel,
                vodId,
                msg,
                color,
                userAvatarInfo,
                "Bora",
                GonggamResponseHandler(this, 3),
                GonggamResponseHandler(this, 4))
        } catch (e: Exception) {
            Logger.error(e)
            // On any failure, reload(100) clears pending work and schedules a view reload and a
            // refetch about 100 ms later.
            reload(100)
        }

        //채팅의 횟수를 전달한다
        val userTracking = UserTrackingManager(applicationContext)
        // This runs even after the catch above. Only the early validation returns skip it.
        val onairInfo = channel?.let { BroadcastStateStore.instance.getOnairInfo(it) }

        if (onairInfo != null) {
            userTracking.sendChating(channel, onairInfo.vodid)
        }
    }

    override fun onHandleMessage(m: Message) {
        super.onHandleMessage(m)

        if (isFinishing) return

        // Local copy so the null check and the two uses read the same reference.
        val playerContainer = playerContainer
        if (playerContainer != null) {
            playerContainer.visibility = View.GONE
            playerContainer.requestLayout()
        }

        if (m.what == RELOAD_MESSAGE) {
            showLoading(false)
            if (selteVikView != null) {
                selteVikView!!.reload();
            }
            if (secondaryLogView != null) {
                secondaryLogView!!.reload();
            }
        } else if (m.what == RETRY_MESSAGE) {
            handler.removeMessages(RETRY_MESSAGE)
            // A refetch happens only when a channel is set and the store has on-air info for it.
            // Otherwise the message is dropped without rescheduling.
            val currentChannel = channel
            if (currentChannel != null && BroadcastStateStore.instance.getOnairInfo(currentChannel) != null) {
                // Saved so that sendSelteVik can fall back to this vod id.
                curVodId = BroadcastStateStore.instance.getOnairInfo(currentChannel)!!.vodid
                try {
                    if (apiHelper == null) {
                        apiHelper = (application as ZennetoApplication).apiHelper
                    }
                    // Fetch the latest entries for the current channel
                    synchronized(lock) {
                        // Requests the newest 20 entries, starting at offset 0.
                        SelteVikManager.getInstance().getSelteVik(
                            currentChannel,
                            0,
                            20,
                            GonggamResponseHandler(this, 0),
                            GonggamResponseHandler(this, 1)
                        )
                    }
                } catch (e: Exception) {
                    // Only a synchronously thrown exception reschedules the refetch, 5000 ms
                    // later.
                    sendHandlerMessageDelayed(RETRY_MESSAGE, 5000)
                }
            }
        }
    }

    /**
     * Cancels any queued reload and refetch, then posts both again with the same delay, so
     * repeated calls collapse into one of each.
     */
    fun reload(delay: Int) {
        handler.removeMessages(RELOAD_MESSAGE)
        handler.removeMessages(RETRY_MESSAGE)
        sendHandlerMessageDelayed(RELOAD_MESSAGE, delay)
        sendHandlerMessageDelayed(RETRY_MESSAGE, delay)
    }

    fun showLoading(show: Boolean) {
        val playerContainer = playerContainer
        if (playerContainer != null) {
            playerContainer.visibility = if (show) View.VISIBLE else View.GONE
            playerContainer.requestLayout()
        }
    }

    /**
     * Registered in a field initializer, which meets the androidx rule that
     * registerForActivityResult runs before the activity is STARTED. Results go to
     * LoginInfoResultCallback.
     */
    var loginInfoActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult(),
        LoginInfoResultCallback(this)
    )

    /**
     * Passes an empty string as the third argument to the login-and-attendance request.
     */
    fun requestLogin(id: String, loginJwt: String) {
        LoginManager.requestLoginNAttandance(
            application as ZennetoApplication,
            id,
            "",
            loginJwt,
            CallbackRouter(3)::invoke,
            PodCastActionFunction(id, loginJwt, 3, this)::invoke
        )
    }

    fun onBlockResponse(model: GonggamModel?, response: String?) {
        DialogHelper.showSimpleMessageBottomSheet(supportFragmentManager, "차단이 완료되었습니다.", null)
        // With an empty response, no block list is updated and no view refresh is posted. The
        // bottom sheet above is still shown.
        if (!NetworkUtil.isEmpty(response)) {
            try {
                val json = JSONObject(response!!)
                if (json.has("data")) {
                    val data = json.getJSONArray("data")
                    // An empty data array keeps the existing block list, because the reset happens
                    // only when entries arrive.
                    if (data.length() > 0) {
                        BroadcastStateStore.instance.resetBlockUsers()
                        for (i in 0 until data.length()) {
                            if (data.getJSONObject(i) != null && data.getJSONObject(i).has("block_no")) {
                                BroadcastStateStore.instance.addBlockUser(data.getJSONObject(i).getString("block_no"))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to blocking only the author of the given entry
                val regUNO = model?.regUNO
                if (regUNO != null) {
                    BroadcastStateStore.instance.addBlockUser(regUNO)
                }
            }
            // Posted to each view's own queue, and only for views that are attached.
            selteVikView?.post(GonggamRefreshTask(this, 1))
            secondaryLogView?.post(GonggamRefreshTask(this, 2))
        }
    }

    fun onUnblockResponse(model: GonggamModel?, response: String?) {
        DialogHelper.showSimpleMessageBottomSheet(supportFragmentManager, "차단 해제가 완료되었습니다.", null)
        try {
            if (!NetworkUtil.isEmpty(response)) {
                try {
                    val json = JSONObject(response!!)
                    if (json.has("data")) {
                        val data = json.getJSONArray("data")
                        // The answer is the remaining blocked list, empty once the last one is unblocked.
                        BroadcastStateStore.instance.resetBlockUsers()
                        for (i in 0 until data.length()) {
                            if (data.getJSONObject(i) != null && data.getJSONObject(i).has("block_no")) {
                                BroadcastStateStore.instance.addBlockUser(data.getJSONObject(i).getString("block_no"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fall back to unblocking only the author of the given entry
                    val regUNO = model?.regUNO
                    if (regUNO != null) {
                        BroadcastStateStore.instance.removeBlockUser(regUNO)
                    }
                }
                selteVikView?.post(GonggamRefreshTask(this, 0))
                secondaryLogView?.post(GonggamRefreshTask(this, 5))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Logs in with the credentials returned in the web page's result URL
    fun onWebResponse(url: String?) {
        if (url != null) {
            val uri = Uri.parse(url)
            uri.scheme
            uri.host
            // All three parameters must be present for a login, though only id and login_jwt are
            // passed on.
            val id = uri.getQueryParameter("id")
            val autoLogin = uri.getQueryParameter("auto_login")
            val loginJwt = uri.getQueryParameter("login_jwt")
            if (id != null && autoLogin != null && loginJwt != null) {
                requestLogin(id, loginJwt)
            }
        }
    }

    fun showWebActivity(url: String?) {
        val intent = Intent(this, WebAct::class.java)
        intent.putExtra("url", url)
        // Launched through the registered launcher, so the web screen's result comes back through
        // LoginInfoResultCallback.
        loginInfoActivityResultLauncher.launch(intent)
    }

    fun showNeedMemberInfo() {
        // The store's loginInfoJwt value is handed to ShowWebCallback for when the dialog button
        // is clicked.
        val url = BroadcastStateStore.instance.loginInfoJwt
        val dlg = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL, "개인정보 등록하기",
            "서비스를 이용하기 위해서는\n별도의 개인정보 등록이 필요합니다.", "개인정보 등록하기",
            ""
        )
        dlg.setPopupclickListener(ShowWebCallback(this, url))
        dlg.show(supportFragmentManager, null)
    }

    override fun onPause() {
        super.onPause()
        if (handler != null) {
            handler.removeMessages(RETRY_MESSAGE)
        }
    }

    override fun onResume() {
        super.onResume()
        if (handler != null) {
            // Triggers an immediate refetch each time the screen returns to the foreground.
            sendHandlerMessage(RETRY_MESSAGE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        selteVikView?.onDestroy()
        LoginManager.removeLoginStateChangeListener(mLoginChangedListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetSelteVik() {
        // The list is cleared and both adapters are notified under the same lock, so the views are
        // never told about items that are gone.
        synchronized(lock) {
            logList.clear()
            if (selteVikView != null) {
                selteVikView!!.adapter?.notifyDataSetChanged()
            }
            if (secondaryLogView != null) {
                secondaryLogView!!.adapter?.notifyDataSetChanged()
            }
        }
    }

    fun deleteMyLog(index: Int) {
        deleteSelteVik(index)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
