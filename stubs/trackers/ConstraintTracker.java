/*
 * Stand-in for WorkManager's constraint tracker (ConstraintTracker, whose state the served work
 * 2.7.1 keeps package-private): the constraint's state as last set.
 */
package trackers;

public class ConstraintTracker {
    private Object currentState;

    public Object getCurrentState() {
        return currentState;
    }

    public void setState(Object state) {
        currentState = state;
    }
}
