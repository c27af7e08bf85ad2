// Stand-in for Firebase's ComponentRegistrarProcessor (firebase-components is not served by Maven Central): turns a
// registrar into the components that are registered.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {
    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
