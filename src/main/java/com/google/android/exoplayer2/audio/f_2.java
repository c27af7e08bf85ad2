/*
 * Delivers one long time value to a target when run() executes, with N picking what happens. Case
 * 0 forwards the time to the audio event dispatcher, and other values pass it to an s5_2.a_2
 * callback. Case 1 formats the time as a date, puts it into the target's message pattern, and
 * shows the result as an error.
 */
package com.google.android.exoplayer2.audio;

import dates.DateFormatter;

import com.naver.ads.internal.video.s5_2;

// Runnable whose target and call are chosen by N.
public final class f_2 implements Runnable {
    public final long O;
    public final Object P;
    public final int N;

    public f_2(Object target, long timeMs, int taskType) {
        this.N = taskType;
        this.P = target;
        this.O = timeMs;
    }

    @Override
    public final void run() {
        long timeMs = this.O;
        String message;
        Object target = this.P;
        switch (N) {
            case 0:
                 AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) target, timeMs);
                return;
            case 1:
                com.google.android.material.datepicker.h_2 errorReporter = (com.google.android.material.datepicker.h_2) target;
                // A non-breaking space keeps the formatted date on one line.
                String formattedDate = DateFormatter.format(timeMs).replace(' ', '\u00a0');
                // R is used as a format pattern, with the date as its only argument; N gets the
                // resulting text as its error before a() is called.
                message = String.format(errorReporter.R, new Object[]{formattedDate});
                errorReporter.N.setError(message);
                errorReporter.a();
                return;
            default:
                 ((s5_2.a_2) target).a(timeMs);

                return;
        }
    }
}
