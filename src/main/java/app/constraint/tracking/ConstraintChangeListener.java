package app.constraint.tracking;

import kotlinx.coroutines.channels.ProducerScope;
import androidx.work.impl.constraints.ConstraintListener;
import constraints.ConstraintState;
import constraints.Unconstrained;

/**
 * Turns tracker callbacks into constraint states pushed into the producer's channel.
 */
public final class ConstraintChangeListener implements ConstraintListener {

    public final ProducerScope scope;
    public final ConstraintController controller;

    public ConstraintChangeListener(ConstraintController constraintController, ProducerScope producerScope) {
        controller = constraintController;
        scope = producerScope;
    }

    @Override
    public void onConstraintChanged(Object data) {
        // Every change is re-evaluated against the controller, so the channel gets the current state,
        // not a diff.
        ConstraintState state = controller.isConstrained(data) ? new ConstraintState.Constrained(controller.getReason()) : Unconstrained.INSTANCE;
        // offer (trySend's entry for Java) does not suspend; if the channel is full or closed the
        // state is dropped (a channel closed by an error rethrows it) rather than blocking.
        scope.getChannel().offer(state);
    }

}
