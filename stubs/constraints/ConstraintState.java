/*
 * Stand-in for WorkManager 2.9's constraints state (not in the served work-runtime 2.7.1), as
 * app.constraint.tracking.ConstraintChangeListener pushes it: a constraint unmet with its stop
 * reason (Constrained), or met (Unconstrained).
 */
package constraints;

public abstract class ConstraintState {

    public static final class Constrained extends ConstraintState {
        public final int reason;

        public Constrained(int reason) {
            this.reason = reason;
        }
    }
}
