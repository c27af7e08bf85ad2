/*
 * Abstract data-binding base with no bound views of its own. Unlike the other bindings, its
 * constructor takes the local field count from the caller, so each subclass decides how many
 * observable fields it tracks. The inflate and bind overloads mirror each other: the forms without
 * a component pass null to the deprecated forms, which give one layout id to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("deprecation")
public abstract class GenericLayoutBinding extends ViewDataBinding {
    public GenericLayoutBinding(View root, int localFieldCount, Object bindingComponent
        ) {
        // The argument order differs from the super call: root comes first in this constructor but
        // second in ViewDataBinding's.
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static GenericLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static GenericLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        // The cast fails with ClassCastException if the runtime maps this layout id to an
        // unrelated binding class.
        return (GenericLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558692, root, attachToRoot, component);
    }
    public static GenericLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates detached, because the deprecated overload passes a null parent and attachToRoot
        // false.
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static GenericLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GenericLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558692, null, false, component);
    }
    public static GenericLayoutBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static GenericLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in is expected to come from this layout, since the runtime resolves it
        // by the same id.
        return (GenericLayoutBinding)ViewDataBinding.bind(component, view, 2131558692);
    }

}
