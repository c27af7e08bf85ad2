/*
 * Text watcher that calls enableSend on the log view on each onTextChanged, including deletions.
 * The before and after hooks are left empty.
 */
package app.seltevik.callback

import android.text.Editable
import android.text.TextWatcher
import com.selrelix.zenneto.ui.seltevik.SelteVikView

class SearchTextWatcher(private val logView: SelteVikView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        logView.enableSend()
    }

    override fun afterTextChanged(s: Editable) {}
}
