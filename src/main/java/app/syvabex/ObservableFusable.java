/*
 * Interface for types that can produce an RxJava Observable through fuseToObservable.
 */
package app.syvabex;

import io.reactivex.Observable;

public interface ObservableFusable {
  Observable fuseToObservable();
}
