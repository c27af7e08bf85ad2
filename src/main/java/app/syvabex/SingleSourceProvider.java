/*
 * Interface that exposes an RxJava SingleSource through source().
 */
package app.syvabex;

import io.reactivex.SingleSource;

public interface SingleSourceProvider {
  SingleSource source();
}
