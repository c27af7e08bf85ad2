/*
 * Shows the review input's current length in the activity's count view after every edit.
 */
package com.selrelix.zenneto.archive.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps ArchiveAt_new's count of the review being typed up to date. */
public class ReplyTextWatcher implements TextWatcher {
    public final ArchiveAt_new activity;

    public ReplyTextWatcher(ArchiveAt_new activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count view is checked because it may not be set yet. The number is the whole text's
        // length in chars, not the size of the edit.
        if (activity.replyInputCount != null) {
            activity.replyInputCount.setText(String.valueOf(s.length()));
        }
    }
}
