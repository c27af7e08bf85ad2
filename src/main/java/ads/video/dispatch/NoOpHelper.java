/*
 * Holds one static method whose body does nothing and returns immediately.
 */
package ads.video.dispatch;

public abstract class NoOpHelper {
    public static void doNothing() {
        // noop
    }
}
