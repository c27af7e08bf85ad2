/*
 * Runs a confirmed choice for WriteStoryAct that is picked by action. 0 closes the screen, 1
 * deletes the current post, and any other value switches the screen to write mode.
 */
package app.callbacks

import com.selrelix.zenneto.ui.activities.WriteStoryAct

class WriteStoryConfirmAction(val act: WriteStoryAct, val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                act.finish()
            }
            1 -> {
                // The delete runs only when both boardPost and its no are non-null. Otherwise
                // nothing happens, and the result of the delete arrives through
                // WriteStoryDeleteCallback.
                act.boardPost?.let { post ->
                    post.no?.let { no ->
                        act.postRepository.deletePost(act.boardCode, no.toInt(),
                            act.binding.etTitle.getText().toString(),
                            act.binding.etDesc.getText().toString(),
                            WriteStoryDeleteCallback(act)
                        )
                    }
                }
            }
            else -> {
                // Every action other than 0 and 1 ends up here, for example 2 or -1.
                act.isWriteMode = true
                act.binding.tvRegister.setText("저장하기")

                act.setMemberUi()
            }
        }
    }
}
