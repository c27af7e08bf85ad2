// Stand-in for an obfuscated serial task queue (its library is not in the project): scheduleNext starts the next
// queued task once the previous has run; the project queues nothing on it, so there is never a next task.
package Q0;

public final class TaskScheduleQueue {
    public void scheduleNext() {
    }
}
