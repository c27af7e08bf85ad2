// Stand-in for Firebase's Provider (firebase-components is not served by Maven Central): hands out an instance.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
