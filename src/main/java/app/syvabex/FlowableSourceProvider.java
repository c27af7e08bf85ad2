/*
 * Interface that exposes a Reactive Streams Publisher through source().
 */
package app.syvabex;

import org.reactivestreams.Publisher;

public interface FlowableSourceProvider {
  Publisher source();
}
