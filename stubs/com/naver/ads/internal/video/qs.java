// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's scheduled executor: a runnable (schedule_3) or callable (schedule_2) after a delay, at a fixed rate or with a fixed delay.
package com.naver.ads.internal.video;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public interface qs {
    ScheduledFuture schedule_3(Runnable command, long delay, TimeUnit unit);

    ScheduledFuture schedule_2(Callable callable, long delay, TimeUnit unit);

    ScheduledFuture scheduleAtFixedRate_2(Runnable command, long initialDelay, long period, TimeUnit unit);

    ScheduledFuture scheduleWithFixedDelay_2(Runnable command, long initialDelay, long delay, TimeUnit unit);
}
