/*
 * Stand-in for WorkManager's wrapper of one running worker (WorkerWrapper, in the shape of work 2.8;
 * the project's work-runtime is 2.7.1): the future of the worker's result.
 */
package processing;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public class WorkerHolder {
    public final SettableFuture<ListenableWorker.Result> future = SettableFuture.create();
}
