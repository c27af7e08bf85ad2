/*
 * Copies a registrar's components into a new list in the same order. Each named component's
 * factory is replaced by a ComponentFactoryWrapper built from its name and the component; unnamed
 * components pass through unchanged.
 */
package component.registration;

import factories.ComponentFactoryWrapper;

import com.google.firebase.components.ComponentRegistrar;

import components.ComponentDefinition;
import components.ComponentProcessor;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistrarProcessor implements ComponentProcessor {
    @Override
    public List<ComponentDefinition> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList<ComponentDefinition> arrayList = new ArrayList<>();
        for (ComponentDefinition component : componentRegistrar.getComponents()) {
            String name = component.getName();
            // Named components get their factory wrapped.
            if (name != null) {
                component = component.withFactory(new ComponentFactoryWrapper(name, component, 1));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
