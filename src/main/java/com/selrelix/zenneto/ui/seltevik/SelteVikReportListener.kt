/*
 * Handles report and block actions for SelteVikActivity. Taps open confirmation bottom sheets
 * whose callback objects get this listener and the model. The internal request methods first drop
 * queued RELOAD_MESSAGE messages and then call the SelteVikManager singleton. Success goes to
 * GonggamActionCallback, with code 0 for block, 1 for report and 2 for unblock. Failure goes to a
 * retry handler built from the same model and listener.
 */
package com.selrelix.zenneto.ui.seltevik

import app.playlist.DialogHelper
import app.seltevik.callback.RetryPopupCallback
import app.seltevik.callback.BlockUserOptionCallback
import app.seltevik.callback.LoginStartCallback
import app.seltevik.callback.ReportChoiceCallback
import app.seltevik.callback.ReportReasonCallback
import app.seltevik.callback.RetryPopupHandler
import app.seltevik.callback.UnblockUserOptionCallback
import app.seltevik.callback.GonggamActionCallback
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.GonggamModel
import app.appbar.ReportActionListener
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.radio.data.BroadcastStateStore

class SelteVikReportListener(private val activity: SelteVikActivity) : ReportActionListener {

    /**
     * A null model is ignored. The request is keyed by model.regUNO, and it uses retry code 0,
     * while unblock uses the same retry class with code 1.
     */
    internal fun blockUser(model: GonggamModel?) {
        if (model == null) return
        // Drop pending handler messages before starting the request
        activity.handler.removeMessages(activity.RELOAD_MESSAGE)
        SelteVikManager.getInstance().blockUser(
            activity,
            model.regUNO,
            GonggamActionCallback(activity, model, 0)::invoke,
            RetryPopupCallback(0, model, this, activity)::invoke
        )
    }

    /**
     * Only shows the confirmation sheet, with regId in bold HTML markup, and sends no request.
     */
    internal fun onBlockUser(model: GonggamModel?) {
        if (model == null) return
        val msg = String.format(
            "<b>%s</b>님의<br>공감로그를 차단하시겠습니까?<br>차단된 상대방의 모든 공감로그를 볼 수 없습니다.",
            model.regId
        )
        DialogHelper.showConfirmBottomSheet(
            activity.supportFragmentManager,
            msg,
            true,
            BlockUserOptionCallback(this, model)
        )
    }

    /**
     * Only asks for confirmation. The request itself is sent by sendReportSelteVik once a reason
     * Int is known.
     */
    internal fun reportSelteVik(model: GonggamModel?) {
        if (model == null) return
        val msg = String.format(
            "<b>%s</b>님의<br>공감로그를 신고하시겠습니까?<br>신고한 공감로그는 볼 수 없습니다.",
            model.regId
        )
        DialogHelper.showConfirmBottomSheet(
            activity.supportFragmentManager,
            msg,
            true,
            ReportReasonCallback(model, this, activity)
        )
    }

    /**
     * Unlike the entry points, this needs a non-null model. It sends the post number as a string
     * along with the content and the reason. Its failure handler is RetryPopupHandler, which
     * carries the reason.
     */
    internal fun sendReportSelteVik(model: GonggamModel, reason: Int) {
        // Removes queued reload messages so none is delivered while the report request runs.
        activity.handler.removeMessages(activity.RELOAD_MESSAGE)
        SelteVikManager.getInstance().reportSelteVik(
            activity,
            "${model.no}",
            model.content,
            reason,
            GonggamActionCallback(activity, model, 1)::invoke,
            RetryPopupHandler(reason, model, this, activity)::invoke
        )
    }

    /**
     * Sends the unblock request with action code 2 and retry code 1.
     */
    internal fun unblockUser(model: GonggamModel) {
        activity.handler.removeMessages(activity.RELOAD_MESSAGE)
        SelteVikManager.getInstance().unblockUser(
            activity,
            model.regUNO,
            GonggamActionCallback(activity, model, 2)::invoke,
            RetryPopupCallback(1, model, this, activity)::invoke
        )
    }

    /**
     * Opens an OK/cancel dialog built from the login title and description strings, and
     * LoginStartCallback handles the clicks.
     */
    override fun onNeedLogin() {
        val msg = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            activity.resources.getString(R.string.needlogin_title),
            activity.resources.getString(R.string.needlogin_desc)
        )
            .apply {
                setPopupclickListener(LoginStartCallback(this@SelteVikReportListener.activity))
            }
        msg.show(activity.supportFragmentManager,null)
    }

    override fun onReportBlockClicked(model: GonggamModel?) {
        val model = model ?: return
        val blocklist = BroadcastStateStore.getInstance().blockUsers
        // A null block list counts as not blocked, because == true turns null into false.
        val isBlocked = blocklist?.contains(model.regUNO) == true
        // A blocked author gets the unblock confirmation, and anyone else gets the report/block
        // choice sheet.
        if (isBlocked) {
            val msg = String.format(
                "<b>%s</b>님의<br>공감로그를 차단 해제하시겠습니까?<br>해제된 상대방의 모든 공감로그가 보여집니다.",
                model.regId
            )
            DialogHelper.showConfirmBottomSheet(
                activity.supportFragmentManager,
                msg,
                true,
                UnblockUserOptionCallback(this, model)
            )
        } else {
            DialogHelper.showReportBlockBottomSheet(
                activity.supportFragmentManager,
                ReportChoiceCallback(this, model)
            )
        }
    }


}
