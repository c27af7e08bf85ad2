package com.selrelix.zenneto;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (the dialog closes itself). */
public class NoopClickListener implements DialogInterface.OnClickListener {
    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
