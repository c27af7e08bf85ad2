package com.selrelix.zenneto.ui.home

import app.appbar.ReportConfirmListener
import app.playlist.DialogHelper
import com.selrelix.zenneto.models.home.GonggamModel

/**
 * A report that failed offers a retry; confirming sends the same log with the same reason again.
 */
class ReportFailureCallback(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel,
    private val reason: Int
) : (String) -> Unit {
    override fun invoke(response: String) {
        DialogHelper.showRetryPopup(fragment.childFragmentManager, "신고", "네트워크 연결에 실패했습니다.\n다시 시도하시겠습니까?", ReportConfirmListener(fragment, model, reason))
    }
}
