/*
 * Stand-in for WorkManager 2.9's "constraints met" state (not in the served work-runtime 2.7.1).
 */
package constraints;

public final class Unconstrained extends ConstraintState {
    public static final Unconstrained INSTANCE = new Unconstrained();

    private Unconstrained() {
    }
}
