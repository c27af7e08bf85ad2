/*
 * Forwards Runnable and Callable tasks to the matching submit overload on the given executor and
 * returns its Future.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ps;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class ExecutorSubmitters {
    public static Future submitRunnable(ps executor, Runnable task) {
        return executor.submit_4(task);
    }

    /**
     * The result object is forwarded alongside the task as-is.
     */
    public static Future submitRunnableWithResult(ps executor, Runnable task, Object result) {
        return executor.submit_2(task, result);
    }

    public static Future submitCallable(ps executor, Callable task) {
        return executor.submit_3(task);
    }
}
