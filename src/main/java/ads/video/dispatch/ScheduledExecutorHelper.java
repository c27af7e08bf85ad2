/*
 * Static forwarders that pass scheduling requests to a qs and return its ScheduledFuture
 * unchanged; arguments keep their order and nothing is validated here.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.qs;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Forwards scheduling calls to the provided {@link qs}.
 */
public abstract class ScheduledExecutorHelper {
    public static ScheduledFuture scheduleRunnable(qs executor,
                                                   Runnable command, long delay, TimeUnit unit) {
        // Delay and unit go through as given; a zero or negative delay is left for qs to
        // interpret.
        return executor.schedule_3(command, delay, unit);
    }

    public static ScheduledFuture scheduleCallable(qs executor,
                                                   Callable callable, long delay, TimeUnit unit) {
        // Same as scheduleRunnable but for a Callable, routed to schedule_2.
        return executor.schedule_2(callable, delay, unit);
    }

    public static ScheduledFuture scheduleAtFixedRate(qs executor,
                                                      Runnable command,
                                                      long initialDelay,
                                                      long delay,
                                                      TimeUnit unit) {
        // initialDelay and delay reach scheduleAtFixedRate_2 in that order, both measured in unit.
        return executor.scheduleAtFixedRate_2(command, initialDelay, delay, unit);
    }

    public static ScheduledFuture scheduleWithFixedDelay(qs executor,
                                                         Runnable command,
                                                         long initialDelay,
                                                         long delay,
                                                         TimeUnit unit) {
        // Mirrors scheduleAtFixedRate but routes to scheduleWithFixedDelay_2.
        return executor.scheduleWithFixedDelay_2(command, initialDelay, delay, unit);
    }

}
