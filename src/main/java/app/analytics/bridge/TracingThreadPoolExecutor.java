/*
 * Thread pool that passes every task through zzdd.zza().zza(...) before queuing it; all other
 * pooling behavior is inherited unchanged.
 */
package app.analytics.bridge;

import com.google.android.gms.internal.measurement.zzdd;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An implementation of {@link ThreadPoolExecutor} that wraps each task before executing it.
 */
public final class TracingThreadPoolExecutor extends ThreadPoolExecutor {

    public TracingThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
    
    @Override
    public void execute(Runnable r) {
        // The inherited submit and invokeAll both go through execute, so their tasks are wrapped
        // too; the pool runs the returned wrapper, not r itself.
        super.execute(zzdd.zza().zza(r));
    }
}
