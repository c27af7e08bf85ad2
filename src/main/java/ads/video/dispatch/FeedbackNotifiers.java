/*
 * Static notification hooks for a task's lifecycle: start, progress, error, completion, cancel,
 * retry and skip. Every body is empty, so each call returns without touching the task, index or
 * notifier.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.fv;
import com.naver.ads.internal.video.pf;

public abstract class FeedbackNotifiers {
    public static void notifyStart(pf task, int index, fv.b_2 notifier) {}

    public static void notifyProgress(pf task, int index, fv.b_2 notifier, int progress) {}

    public static void notifyError(pf task, int index, fv.b_2 notifier, Exception source) {}

    public static void notifyComplete(pf task, int index, fv.b_2 notifier) {}

    public static void notifyCancel(pf task, int index, fv.b_2 notifier) {}

    public static void notifyRetry(pf task, int index, fv.b_2 notifier) {}

    public static void notifySkip(pf task, int index, fv.b_2 notifier) {}
}
