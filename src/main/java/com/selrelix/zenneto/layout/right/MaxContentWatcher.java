/*
 * Cuts a comment field's text to 200 characters after each edit and shows an alert when it cuts.
 */
package com.selrelix.zenneto.layout.right;

import android.text.Editable;
import android.text.TextWatcher;

import com.selrelix.zenneto.R;

import app.playlist.DialogUtils;

/** Keeps a listener comment typed in RightLayout within 200 characters (the limit its send checks), saying so when cut. */
public class MaxContentWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 200;
    public final RightLayout layout;

    public MaxContentWatcher(RightLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            // Deleting calls afterTextChanged again, but the text is then exactly 200 long, so the
            // second call does nothing and only one alert appears.
            s.delete(MAX_LENGTH, s.length());
            DialogUtils.alert(layout.getContext(), "", layout.getResources().getString(R.string.popup_message_gonggam_fail_input_max_limit));
        }
    }
}
