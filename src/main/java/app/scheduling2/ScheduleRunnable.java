/*
 * Deferred task that, when the tracker's executor runs it, logs the WorkSpec id and passes the
 * WorkSpec to the tracker's Scheduler2.
 */
package app.scheduling2;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;
public final class ScheduleRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public ScheduleRunnable(DelayedWorkTracker delayedWorkTracker, WorkSpec workSpec) {
        this.tracker = delayedWorkTracker;
        this.workSpec = workSpec;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + this.workSpec.id);
        DelayedWorkTracker delayedWorkTracker = this.tracker;
        // The scheduler is read through the tracker when the task runs, not when it is built.
        delayedWorkTracker.scheduler.schedule(this.workSpec);
    }
}
