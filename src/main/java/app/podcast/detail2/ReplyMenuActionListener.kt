package app.podcast.detail2

import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel

/**
 * The report/block sheet on another listener's review: index 0 asks to confirm a report, index 1
 * a block, each against the review's author.
 */
class ReplyMenuActionListener(
    private val fragment: PodCastDetailTabFragment,
    private val model: PodCastReplyItemModel,
    private val jwtToken: String?
) : BottomSheetClickListener {

    override fun onPositiveClicked(`object`: Any?) {
        val userNo = model.regUno ?: return
        when (`object` as? Int) {
            0 -> fragment.showReportPopup(
                jwtToken,
                String.format("<b>%s</b>님의<br>청취후기를 신고하시겠습니까?<br>신고한 청취후기는 볼 수 없습니다.", model.regId),
                userNo
            )
            1 -> fragment.showBlockPopup(
                jwtToken,
                String.format("<b>%s</b>님의<br>청취후기를 차단하시겠습니까?<br>차단된 상대방의 모든 청취후기를 볼 수 없습니다.", model.regId),
                userNo
            )
        }
    }

    override fun onCanceled() {
    }

    override fun onDismiss() {
    }
}
