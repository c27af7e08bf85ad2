/*
 * Stand-in for WorkManager's runnable that asks a worker for its foreground info
 * (WorkForegroundRunnable, whose fields the served work 2.7.1 keeps package-private): the worker and
 * the future that ends when the info is set.
 */
package work;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public class ForegroundWorker {
    public final SettableFuture<Void> resultFuture = SettableFuture.create();
    public final ListenableWorker worker;

    public ForegroundWorker(ListenableWorker worker) {
        this.worker = worker;
    }
}
