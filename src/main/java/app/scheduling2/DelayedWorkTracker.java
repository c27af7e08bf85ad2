/*
 * Keeps at most one pending delayed runnable per WorkSpec id and posts it to a RunnableScheduler.
 * When it fires, ScheduleRunnable hands the WorkSpec to the Scheduler2.
 */
package app.scheduling2;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;

import workimpl.Scheduler2;
import androidx.work.impl.model.WorkSpec;
public class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Clock clock;
    public final RunnableScheduler executor;
    /**
     * Maps each WorkSpec id to its ScheduleRunnable. Entries leave only through schedule or
     * unschedule, not when a runnable runs.
     */
    public final HashMap scheduledRunnables;
    public final Scheduler2 scheduler;

    public DelayedWorkTracker(Scheduler2 scheduler2, RunnableScheduler runnableScheduler, Clock clock) {
        this.scheduler = scheduler2;
        this.executor = runnableScheduler;
        this.clock = clock;
        this.scheduledRunnables = new HashMap();
    }

    public void schedule(WorkSpec workSpec, long triggerAt) {
        // Cancelling any earlier runnable first makes a second call for the same id replace the
        // pending run rather than add another.
        Runnable runnable = (Runnable) this.scheduledRunnables.remove(workSpec.id);
        if (runnable != null) {
            this.executor.cancel(runnable);
        }
        ScheduleRunnable scheduleRunnable = new ScheduleRunnable(this, workSpec);
        this.scheduledRunnables.put(workSpec.id, scheduleRunnable);
        long currentTimeMillis = this.clock.currentTimeMillis();
        // The delay is the gap to triggerAt: a trigger at 10500 with the clock at 10000 waits 500
        // ms, and a triggerAt already past gives a negative delay.
        this.executor.scheduleWithDelay(triggerAt - currentTimeMillis, scheduleRunnable);
    }

    public void unschedule(String workSpecId) {
        Runnable runnable = (Runnable) this.scheduledRunnables.remove(workSpecId);
        if (runnable != null) {
            this.executor.cancel(runnable);
        }
    }
}
