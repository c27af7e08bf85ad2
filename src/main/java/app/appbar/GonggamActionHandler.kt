/*
 * Routes two user actions from SelteVikFragment into dialogs: a login prompt, and for an entry
 * either an unblock confirmation or a report/block sheet, chosen by whether the entry's regUNO is
 * already in the blocked list. Each dialog gets its own callback object holding the fragment and,
 * for entry actions, the model, so the user's choice is handled after the dialog closes.
 */
package app.appbar

import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playlist.DialogHelper
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment

/**
 * Handles login prompts and the report/block action for entries shown in SelteVikFragment.
 */
class GonggamActionHandler(private val fragment: SelteVikFragment) :
    ReportActionListener {

    override fun onNeedLogin() {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            fragment.resources.getString(2132017613),
            fragment.resources.getString(2132017721)
        )
        // Button handling is delegated to LoginNavigationCallback, which keeps a reference to the
        // fragment.
        dialog.setPopupclickListener(LoginNavigationCallback(fragment))
        dialog.show(fragment.childFragmentManager, null)
    }

    override fun onReportBlockClicked(gonggam: GonggamModel) {
        val blockedList = BroadcastStateStore.getInstance().blockUsers
        // A null block list counts as not blocked, because null == true is false.
        val isBlocked = blockedList?.contains(gonggam.regUNO) == true
        if (isBlocked) {
            val message = String.format(
                "<b>%s</b>님의<br>공감로그를 차단 해제하시겠습니까?<br>해제된 상대방의 모든 공감로그가 보여집니다.",
                gonggam.regId
            )
            // Confirming in this sheet reaches fragment.unblockUser through UnblockUserCallback.
            DialogHelper.showConfirmBottomSheet(
                fragment.childFragmentManager,
                message,
                true,
                UnblockUserCallback(fragment, gonggam)
            )
        } else {
            DialogHelper.showReportBlockBottomSheet(
                fragment.childFragmentManager,
                ReportBlockCallback(fragment, gonggam)
            )
        }
    }
}
