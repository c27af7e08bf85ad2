/*
 * Interface that exposes an RxJava ObservableSource through source().
 */
package app.syvabex;

import io.reactivex.ObservableSource;

public interface ObservableSourceProvider {
  ObservableSource source();
}
