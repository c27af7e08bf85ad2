package app.callbacks

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.activities.WriteStoryAct

/**
 * Restoring a draft reads it back into the editors, while declining or cancelling the prompt
 * overwrites the stored draft with the current editor contents.
 */
class WriteStoryDialogListener(
    private val activity: WriteStoryAct
) : DialogListener {

    override fun onPositiveClicked(data: Any?) {
        // 임시 저장 글 불러오기: both are read first, since setting the title saves the draft again
        // (with the still empty text)
        val title = activity.draftManager.readTitle()
        val description = activity.draftManager.readDescription()
        activity.binding.etTitle.setText(title)
        activity.binding.etDesc.setText(description)
    }

    /**
     * Declining keeps the editors as they are and saves them as the new draft.
     */
    override fun onNegativeClicked() {
        activity.saveDraft()
    }

    override fun onCanceled(){
        activity.saveDraft()
    }
}
