/*
 * Caps the comment input at 199 characters, turns the send button on or off depending on whether
 * there is any text, and adjusts the hint and padding as the user types. Android calls
 * onTextChanged before afterTextChanged for each edit, so the hint and padding follow the new text
 * before the length cap and the send-button state are applied. Both steps read the owner
 * fragment's binding through safe calls, so they do nothing while that binding is null.
 */
package app.podcast.detail2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.podcast2.getDimenSizeFromPixel

class EditTextLimitWatcher(
    private val editText: EditText,
    private val owner: PodCastDetailFragment,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val editableLength = s?.length ?: 0
        // Once the text reaches 200 characters it is cut back to its first 199, and the cursor
        // moves to the end. For example, pasting 250 characters leaves characters 0 to 198.
        if (editableLength >= 200) {
            editText.text = s?.subSequence(0, 199) as? Editable
            editText.setSelection(199)
        } else {
            if (editableLength <= 0) {
                // The button is written only when its state has to change: disabled for empty
                // text, enabled otherwise.
                if (owner.binding?.podcastDetailBottomInputSend?.isEnabled == true) {
                    owner.binding?.podcastDetailBottomInputSend?.isEnabled = false
                }
            } else {
                if (owner.binding?.podcastDetailBottomInputSend?.isEnabled == false) {
                    owner.binding?.podcastDetailBottomInputSend?.isEnabled = true
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val length = editText.text?.length ?: 0
        val hint = owner.binding?.podcastDetailBottomInputHint
        val isHintVisible = hint?.visibility == View.VISIBLE

        // The hint is hidden as soon as there is text and shown again only when the text is empty.
        if (length > 0 && isHintVisible) {
            hint?.visibility = View.GONE
        } else if (length <= 0) {
            if (!isHintVisible) {
                hint?.visibility = View.VISIBLE
            }
        }

        // Multi-line text gets 12 of vertical padding on top and bottom, and single-line text gets
        // none. The side values of 19 and 32 stay the same in both cases. The current top padding
        // is checked first, so setPadding runs only when the layout actually switches between one
        // line and several.
        if (editText.lineCount > 1) {
            editText.paddingTop.takeIf { it != getDimenSizeFromPixel(editText.resources, 12.0f) }?.also {
                editText.setPadding(
                        getDimenSizeFromPixel(editText.resources, 19.0f),
                        getDimenSizeFromPixel(editText.resources, 12.0f),
                        getDimenSizeFromPixel(editText.resources, 32.0f),
                        getDimenSizeFromPixel(editText.resources, 12.0f)
                )
            }
        } else {
            if (editText.paddingTop != 0) {
                editText.setPadding(
                        getDimenSizeFromPixel(editText.resources, 19.0f),
                        0,
                        getDimenSizeFromPixel(editText.resources, 32.0f),
                        0
                )
            }
        }
    }
}
