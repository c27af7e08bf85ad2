/*
 * Registers a call-state listener with the telephony service whenever a broadcast arrives and
 * removes it again in release, with mIsReceived recording whether registration succeeded. The same
 * listener object, built with this receiver, is passed to both listen calls, which is how release
 * can remove it. The static helpers act on BoraAt.staticBoraAt only when it is non-null and
 * discard any exception.
 */
package com.selrelix.zenneto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.selrelix.zenneto.log.UsageTracker;

import logging.Logger;

public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * Set true at the start of every onReceive, and false again when listen throws or after
     * release.
     */
    public boolean mIsReceived = false;

    /**
     * Created once per receiver, so the registration done in onReceive and the removal done in
     * release use the identical object.
     */
    private PhoneStateListener phoneStateListener = new CallStateListener(PhoneStateReceiver.this);

    // 보라 재생을 다시 시작한다.
    static void resumeBora() {
        try {
            BoraAt staticBoraAt = BoraAt.staticBoraAt;
            if (staticBoraAt != null) {
                staticBoraAt.resumeBora();
            }
        } catch (Exception e) {}
    }

    // 보라 재생을 멈추고 재생 상태를 초기화한다.
    static void stopBora() {
        try {
            BoraAt staticBoraAt = BoraAt.staticBoraAt;
            if (staticBoraAt != null) {
                staticBoraAt.stopBora();
                // The usage tracker is reset only after a successful stop on a live instance; an
                // exception in stopBora skips the reset.
                UsageTracker.getInstance(staticBoraAt.getApplicationContext()).reset();
            }
        } catch (Exception e) {}
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.debug("## onReceive");
        Logger.info("++ mIsReceived: [%d]", mIsReceived);

        try {
            mIsReceived = true;

            // 통화 상태를 리스닝 한다.
            TelephonyManager tm;
            tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // A repeated broadcast passes the same listener object again rather than adding a
            // second one.
            tm.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        } catch (Exception e) {
            Logger.error(e);
            mIsReceived = false;
        }
    }

    /** Stops listening to the call state (ZennetoAt calls it before unregistering). */
    public void release(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE with the registered listener object stops its call-state updates.
            tm.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            Logger.error(e);
        }
        // Cleared even when the listen call failed, so the flag always reads false after release.
        mIsReceived = false;
    }
}
