package com.selrelix.zenneto;

import android.content.DialogInterface;

/** The confirm button of ZennetoAt's notice that the start-up information could not be read: it closes the notice. */
public class IntroErrorClickListener implements DialogInterface.OnClickListener {
    public final ZennetoAt activity;

    public IntroErrorClickListener(ZennetoAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
