/*
 * Refreshes the owner layout's send button on every text change, so the button tracks the input;
 * the before and after hooks do nothing.
 */
package app.seltevik.callback

import android.text.Editable
import android.text.TextWatcher
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout

class InputTextWatcher(private val owner: SelteVikLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        owner.updateSendButton()
    }

    override fun afterTextChanged(s: Editable) {}
}
