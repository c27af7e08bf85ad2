package app.podcast.detail2

import app.dialog.DialogListener
import app.dialog.ReviewFragment
import app.network.PodCastApiFactory
import app.podcast2.getAppViewModel
import app.podcast2.getJwtToken
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreUserBodyModel

/**
 * ReplyScoreDialogListener
 *
 * 평가 다이얼로그에서 확인 버튼을 누르면 서버에 점수를 전송한다.
 * onCanceled / onNegativeClicked 는 동작 없음.
 *
 * onPositiveClicked 처리 순서:
 *  1. PodCastRatingCallback 생성
 *  2. 토큰 없으면 중단
 *  3. RAAS 로깅 (category="C9", section="3_1")
 *  4. 서버에 평가 POST (PodCastReplyReviewScoreUserBodyModel)
 */
class ReplyScoreDialogListener(
    private val detailFragment: PodCastDetailFragment,
    private val podcastId: String,
    private val dialogFragment: ReviewFragment,
    private val model: PodCastItemModel,
    private val score: Int
) : DialogListener {

    /**
     * Nothing is logged or posted when no JWT token is available. The callback is built first, but
     * it is only used by the request.
     */
    override fun onPositiveClicked(obj: Any?) {
        // ① 평가 결과 수신 콜백
        val callback = PodCastRatingCallback(detailFragment, podcastId)

        // ② JWT 토큰 없으면 처리 중단
        val jwtToken = dialogFragment.requireActivity().getJwtToken() ?: return

        // ③ RAAS 로깅
        dialogFragment.activity?.let { activity ->
            activity.application.getAppViewModel()?.sendRaasAT(
                activity.applicationContext, "C9", "", "3_1", "",
                detailFragment.binding?.info?.vodId ?: ""
            )
        }

        // ④ 서버에 평가 점수 전송
        val reviewModel = PodCastReplyReviewScoreUserBodyModel().apply {
            // The outer class field has to be qualified because inside apply the bare name score
            // refers to the body model's own property.
            title = model.title
            this.score = this@ReplyScoreDialogListener.score
        }
        PodCastApiFactory.createZennetoPodCastApi()
            .postReplyReviewUserScore(jwtToken, podcastId, reviewModel)
            .enqueue(callback)
    }

    /**
     * The dialog closes with no server call, so cancelling a rating leaves the score unsent.
     */
    override fun onNegativeClicked() { /* 아무 동작 하지 않음 */ }
    override fun onCanceled() { /* 아무 동작 하지 않음 */ }
}
