/*
 * Keeps the comment input's hint and padding in step with its text on every change. The hint view
 * is hidden once the field has any text and shown again when it is empty, and its visibility is
 * set only when it differs from the wanted state. Vertical padding follows the line count:
 * multi-line text gets 12 units of getDimenSizeFromPixel at top and bottom, and a single line gets
 * zero. Left and right padding stay at 19 and 32 units in both cases. The before and after
 * callbacks do nothing.
 */
package app.podcast.detail2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.podcast2.getDimenSizeFromPixel

class InputTextWatcher(
    private val editText: EditText,
    private val fragment: PodCastDetailTabFragment
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 입력 전에 콜백 됨
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (editText.text?.length ?: 0).let { length->
            if (length > 0) {
                var isVisible = fragment.binding?.podcastDetailBottomInputHint?.let {
                    it.visibility == View.VISIBLE
                } ?: false
                if (isVisible) {
                    fragment.binding?.podcastDetailBottomInputHint?.visibility = View.GONE
                }
                Unit
            } else {
                if ((editText.text?.length ?: 0) <= 0) {
                    var isVisible = fragment.binding?.podcastDetailBottomInputHint?.let {
                        it.visibility == View.VISIBLE
                    } ?: false
                    if (!isVisible) {
                        fragment.binding?.podcastDetailBottomInputHint?.visibility = View.VISIBLE
                    }
                }
            }

            //  입력창에 텍스트 여러줄인 경우에 상단 패딩 변경
            if (editText.lineCount > 1) {
                // Padding is reset only when the top value differs, because onTextChanged fires on
                // every keystroke and setPadding requests a new layout each time.
                if (editText.paddingTop != getDimenSizeFromPixel(editText.resources, 12f)) {
                    editText.setPadding(
                        getDimenSizeFromPixel(editText.resources, 19f),
                        getDimenSizeFromPixel(editText.resources, 12f),
                        getDimenSizeFromPixel(editText.resources, 32f),
                        getDimenSizeFromPixel(editText.resources, 12f)
                    )
                }
            } else {
                // Example: deleting text from two lines back to one moves paddingTop from the
                // 12-unit value to 0 here; later single-line edits skip setPadding.
                if (editText.paddingTop != 0) {
                    editText.setPadding(
                        getDimenSizeFromPixel(editText.resources, 19f),
                        0,
                        getDimenSizeFromPixel(editText.resources, 32f),
                        0
                    )
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // 입력 후에 콜백 됨
    }

}
