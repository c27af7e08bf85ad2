/*
 * Interface for objects that hand out an RxJava CompletableSource through source().
 */
package app.syvabex;

import io.reactivex.CompletableSource;

public interface CompletableSourceProvider {
  CompletableSource source();
}
