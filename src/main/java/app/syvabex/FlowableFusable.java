/*
 * Interface for types that can produce an RxJava Flowable through fuseToFlowable.
 */
package app.syvabex;

import io.reactivex.Flowable;

public interface FlowableFusable {
  Flowable fuseToFlowable();
}
