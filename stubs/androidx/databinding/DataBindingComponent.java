// Stand-in for androidx.databinding:databinding-runtime (not served by a registry): the component interface that
// bindings carry. This app's layouts use only static binding adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
