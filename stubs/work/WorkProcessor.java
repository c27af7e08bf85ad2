/*
 * Stand-in for WorkManager's processor of running work (Processor, in the shape of work 2.8; the
 * project's work-runtime is 2.7.1): the lock it works under and the listeners told when a piece of
 * work has executed.
 */
package work;

import java.util.ArrayList;
import java.util.List;

import records.WorkRecord;

public class WorkProcessor {
    public final Object lock = new Object();
    public final List<ExecutionListener> executionListeners = new ArrayList<>();

    public interface ExecutionListener {
        void onExecuted(WorkRecord id, boolean needsReschedule);
    }
}
