// Stand-in for Firebase's Component (firebase-components is not served by Maven Central): one component a registrar
// declares.
package com.google.firebase.components;

public final class Component<T> {
}
