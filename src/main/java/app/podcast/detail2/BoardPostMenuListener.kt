/*
 * Turns a bottom-sheet menu choice for one board post into an action on the owning fragment.
 * Choice 0 opens the writing screen preloaded with the post, and choice 1 asks the owner to
 * confirm deletion. Cancel and dismiss do nothing, and a non-Int or any other Int choice is
 * ignored.
 */
package app.podcast.detail2

import android.content.Intent
import ads.popup.BottomSheetClickListener
import com.selrelix.zenneto.models.podcast.BoardPost
import com.selrelix.zenneto.ui.activities.WriteStoryAct

/**
 * 게시물 메뉴 선택 리스너.
 *   - 선택값 0: WriteStoryAct를 post와 IS_NOTICE 플래그와 함께 시작.
 *   - 선택값 1: 삭제 확인 팝업 표시.
 */
class BoardPostMenuListener(
    private val owner: ProgramDetailFragment,
    private val post: BoardPost
) : BottomSheetClickListener {

    override fun onCanceled() {
    }

    override fun onDismiss() {
    }

    override fun onPositiveClicked(obj: Any) {
        if (obj is Int) {
            when (obj) {
                0 -> {
                    val intent = Intent(owner.context, WriteStoryAct::class.java)
                    intent.putExtra("post", post)
                    // isNotice is nullable, so the extra is always written, and null counts as
                    // false.
                    if (post.isNotice == true) {
                        intent.putExtra("IS_NOTICE", true)
                    } else {
                        intent.putExtra("IS_NOTICE", false)
                    }
                    owner.context?.startActivity(intent)
                }
                1 -> owner.showDeleteConfirmPopup(post)
            }
        }
    }
}
