/*
 * Abstract data binding base for one fixed layout resource. Every static factory ends in
 * ViewDataBinding.bind or inflateInternal with that layout id, and the overloads without a
 * component pass null as the component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class GenericLayoutBinding2 extends ViewDataBinding {

    @NonNull
    @Deprecated
    public static GenericLayoutBinding2 bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view using the layout id, so the generated mapper can pick the
        // concrete subclass; the result is cast to this base type.
        return (GenericLayoutBinding2) ViewDataBinding.bind(component, view, 2131558567);
    }

    @NonNull
    @Deprecated
    public static GenericLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, 2131558567, root, attachToRoot, component);
    }

    @NonNull
    public static GenericLayoutBinding2 bind(@NonNull View view) {
        // The default component is fetched but its value is discarded, and null is passed on
        // instead.
        DataBindingUtil.getDefaultComponent();
        return GenericLayoutBinding2.bind(view, null);
    }

    @NonNull
    @Deprecated
    public static GenericLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, 2131558567, null, false, component);
    }

    @NonNull
    public static GenericLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return GenericLayoutBinding2.inflate(inflater, null);
    }

    @NonNull
    public static GenericLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return GenericLayoutBinding2.inflate(inflater, root, attachToRoot, null);
    }

    /**
     * localFieldCount is handed to ViewDataBinding unchanged; there it sizes the tracking of
     * observable fields that a subclass declares.
     */
    public GenericLayoutBinding2(@NonNull View root, int localFieldCount, @Nullable Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
