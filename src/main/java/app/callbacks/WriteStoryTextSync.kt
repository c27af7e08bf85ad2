/*
 * Copies incoming text into WriteStoryAct's title field when mode is 0, and into its description
 * field for any other mode. The equality check skips setText when the field already holds that
 * text, which avoids resetting the cursor and re-triggering the field's text watchers.
 */
package app.callbacks

import com.selrelix.zenneto.ui.activities.WriteStoryAct

class WriteStoryTextSync(private val activity: WriteStoryAct, private val mode: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        when (mode) {
            0 -> {
                // 텍스트가 다를 때만 UI 업데이트
                if(activity.binding.etTitle.text.toString()!= text) {
                    activity.binding.etTitle.setText(text)
                }
            }
            else -> {
                // 텍스트가 다를 때만 UI 업데이트
                if(activity.binding.etDesc.text.toString()!= text) {
                    activity.binding.etDesc.setText(text)
                }
            }
        }
    }
}
