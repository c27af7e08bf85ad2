/*
 * Stand-in for WorkManager 2.9's constraint controller (not in the served work-runtime 2.7.1), as
 * ConstraintChangeListener asks it: whether a tracker's value leaves the constraint unmet, and the
 * stop reason it reports then. Each constraint kind gives its own answers.
 */
package app.constraint.tracking;

public abstract class ConstraintController {
    public abstract int getReason();

    public abstract boolean isConstrained(Object value);
}
