/*
 * Runs SearchAt's channel search from the keyboard's search action or the enter key.
 */
package com.selrelix.zenneto.archive.presentation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or enter) key in SearchAt's input runs the search. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchAt activity;

    public SearchEditorActionListener(SearchAt activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions. For the enter key, only the key-down event
        // counts, so one press doesn't search twice on down and up.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            activity.searchChannels();
            // Returning true consumes the action; false leaves other keys to the default handling.
            return true;
        }
        return false;
    }
}
