/*
 * Delayed retry for the player activity: both modes reset the ad helper, reset the player while
 * keeping the retry count, and show the live stream again; the mode only changes the log message.
 */
package app.callbacks;

import logging.Logger;

public final class RetryRunnable implements Runnable {

    // 0: 로드 오류 후 재시도, 그 외: 일반 오류 후 재시도
    public final int mode;
    public final PipPlayerActivity activity;

    public RetryRunnable(final PipPlayerActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                Logger.info("     >> [보라!] Auto-retrying after load error (attempt " + activity.retryCount + ")");
                // Resets happen before showLiveStream so the stream is reloaded from the reset
                // state; retryCount is only logged here, not incremented.
                activity.resetAdHelper();
                activity.resetPlayerKeepingRetries();
                activity.showLiveStream();
                break;
            default:
                Logger.info("     >> [보라!] Auto-retrying after general error (attempt " + activity.retryCount + ")");
                activity.resetAdHelper();
                activity.resetPlayerKeepingRetries();
                activity.showLiveStream();
                break;
        }
    }
}
