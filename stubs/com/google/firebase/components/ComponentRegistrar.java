// Stand-in for Firebase's ComponentRegistrar (firebase-components is not served by Maven Central): declares a
// library's components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
