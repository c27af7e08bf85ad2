/*
 * Declares an abstract binding that holds typed references to the views of one layout: two text
 * views, two buttons, and several linear and constraint containers. The constructor only stores
 * the views it is given. Every static factory resolves to the same layout resource id. inflate
 * builds new views from it, and bind wraps views that were already inflated from it. Each factory
 * casts the binding it gets back to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldButton;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public abstract class ConfirmDialogBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout adLayout;
    @NonNull
    public final PretendardBoldButton buttonConfirmCancel;
    @NonNull
    public final PretendardBoldButton buttonConfirmOk;
    @NonNull
    public final ConstraintLayout clAd;
    @NonNull
    public final LinearLayout confirmButtonLayout;
    @NonNull
    public final LinearLayout llNoAd;
    @NonNull
    public final PretendardBoldTextView message;
    @NonNull
    public final PretendardBoldTextView title;

    public ConfirmDialogBinding2(DataBindingComponent bindingComponent, View root, LinearLayout adLayout, PretendardBoldButton buttonConfirmCancel, PretendardBoldButton buttonConfirmOk, ConstraintLayout clAd, LinearLayout confirmButtonLayout, LinearLayout llNoAd, PretendardBoldTextView message, PretendardBoldTextView title) {
        // The 0 is the count of observable fields, so the base class tracks none for this binding.
        super(bindingComponent, root, 0);
        this.adLayout = adLayout;
        this.buttonConfirmCancel = buttonConfirmCancel;
        this.buttonConfirmOk = buttonConfirmOk;
        this.clAd = clAd;
        this.confirmButtonLayout = confirmButtonLayout;
        this.llNoAd = llNoAd;
        this.message = message;
        this.title = title;
    }

    public static ConfirmDialogBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component on to the four-argument form.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static ConfirmDialogBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true. It returns the binding created for that layout, and the cast narrows it to this
        // type.
        return (ConfirmDialogBinding2) ViewDataBinding.inflateInternal(inflater, 2131558625, root, attachToRoot, component);
    }

    public static ConfirmDialogBinding2 inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // With no parent, the layout is inflated detached, and the layout attributes on its root
        // are ignored because no parent exists to build parameters from.
        return inflate(inflater, null);
    }

    @Deprecated
    public static ConfirmDialogBinding2 inflate(LayoutInflater inflater, @Nullable Object component) {
        return (ConfirmDialogBinding2) ViewDataBinding.inflateInternal(inflater, 2131558625, null, false, component);
    }

    public static ConfirmDialogBinding2 bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component on to the two-argument bind.
        return bind(view, null);
    }

    @Deprecated
    public static ConfirmDialogBinding2 bind(View view, @Nullable Object component) {
        // Looks up the binding for an existing view tree against this layout id instead of
        // inflating anything new.
        return (ConfirmDialogBinding2) ViewDataBinding.bind(component, view, 2131558625);
    }
}
