package app.podcast.detail2

import app.dialog.DialogListener
import com.selrelix.zenneto.models.podcast.BoardPost

/**
 * DeletePostListener
 *
 * 게시물 삭제 다이얼로그에서 확인 버튼을 눌렀을 때
 * Fragment 에 게시물 삭제를 위임하는 리스너.
 * onCanceled / onNegativeClicked 는 동작 없음.
 */
class DeletePostListener(
    private val fragment: ProgramDetailFragment,
    private val post: BoardPost
) : DialogListener {

    /** 취소 시 — 아무 동작 하지 않음 */
    override fun onCanceled() {}

    /** 부정 버튼 클릭 시 — 아무 동작 하지 않음 */
    override fun onNegativeClicked() {}

    /**
     * 긍정 버튼 클릭 시 — 게시물 삭제를 Fragment 에 위임
     */
    override fun onPositiveClicked(obj: Any) {
        // Deletion is delegated to the fragment, which owns the post list and the request.
        fragment.deletePost(post)
    }
}
