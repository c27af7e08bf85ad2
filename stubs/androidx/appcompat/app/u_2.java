// Stand-in for an obfuscated AppCompat serial executor (not in the served AppCompat): a() starts the next queued
// task after the current one has run; the project queues nothing on it, so there is never a next task.
package androidx.appcompat.app;

public final class u_2 {
    public void a() {
    }
}
