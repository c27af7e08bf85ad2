package com.selrelix.zenneto;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import logging.Logger;

/**
 * The call state listener that PhoneStateReceiver registers: a ringing or answered call stops the
 * video radio (BoraAt), and the end of the call lets it play again.
 */
public class CallStateListener extends PhoneStateListener {
    public final PhoneStateReceiver receiver;

    public CallStateListener(PhoneStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        Logger.info("++ call state: [%d]", state);
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            PhoneStateReceiver.resumeBora();
        } else {
            PhoneStateReceiver.stopBora();
        }
    }
}
