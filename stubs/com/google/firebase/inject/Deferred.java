// Stand-in for Firebase's Deferred (firebase-components is not served by Maven Central): a dependency that may become
// available later; its handler is given the provider once it does.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
