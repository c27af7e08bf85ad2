package com.selrelix.zenneto;

import android.content.Intent;

import com.selrelix.zenneto.log.UserTrackingAt;

/** Asks for the listener survey agreement: IntroAt opens UserTrackingAt and goes on in onActivityResult (201). */
public class AgreementRequestTask implements Runnable {
    public final IntroAt activity;

    public AgreementRequestTask(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.startActivityForResult(new Intent(activity, UserTrackingAt.class), 201);
        }
    }
}
