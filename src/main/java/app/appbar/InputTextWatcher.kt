/*
 * Text watcher that asks the fragment to recheck whether sending is enabled after every text
 * change; the before and after callbacks do nothing.
 */
package app.appbar

import android.text.Editable
import android.text.TextWatcher
import com.selrelix.zenneto.ui.home.SelteVikFragment

internal class InputTextWatcher(private val fragment: SelteVikFragment) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.updateSendEnabled()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
