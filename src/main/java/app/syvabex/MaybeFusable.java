/*
 * Interface for types that can produce an RxJava Maybe through fuseToMaybe.
 */
package app.syvabex;

import io.reactivex.Maybe;

public interface MaybeFusable {
  Maybe fuseToMaybe();
}
