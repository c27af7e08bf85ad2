/*
 * Abstract binding base for a subscription list screen, holding a root ConstraintLayout, a second
 * ConstraintLayout with an ImageView and TextView for the empty result, and a RecyclerView. A
 * concrete subclass finds the views and passes them in through the constructor. Callers get an
 * instance through the static bind and inflate helpers. The plain helpers pass a null component to
 * the deprecated overloads, and those all call ViewDataBinding.bind or inflateInternal with the
 * same layout id, casting the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MyZennetoSubscriptionBinding extends ViewDataBinding {

    public final ConstraintLayout clMenuMyZennetoSubscription;

    /**
     * 결과없음 레이아웃
     */
    public final ConstraintLayout clMenuMyZennetoSubscriptionListEmpty;

    /**
     * 결과없음 UI
     */
    public final ImageView ivMenuMyZennetoSubscriptionListEmpty;

    /**
     * 결과없음 UI Message
     */
    public final TextView ivMenuMyZennetoSubscriptionListEmptyTitle;

    public final RecyclerView rvMenuMyZennetoSubscriptionList;

    public MyZennetoSubscriptionBinding(DataBindingComponent _bindingComponent, View _root,
            ConstraintLayout clMenuMyZennetoSubscription,
            ConstraintLayout clMenuMyZennetoSubscriptionListEmpty,
            ImageView ivMenuMyZennetoSubscriptionListEmpty,
            TextView ivMenuMyZennetoSubscriptionListEmptyTitle,
            RecyclerView rvMenuMyZennetoSubscriptionList) {
        // The 0 tells ViewDataBinding that this binding watches no observable local fields.
        super(_bindingComponent, _root, 0);
        this.clMenuMyZennetoSubscription = clMenuMyZennetoSubscription;
        this.clMenuMyZennetoSubscriptionListEmpty = clMenuMyZennetoSubscriptionListEmpty;
        this.ivMenuMyZennetoSubscriptionListEmpty = ivMenuMyZennetoSubscriptionListEmpty;
        this.ivMenuMyZennetoSubscriptionListEmptyTitle = ivMenuMyZennetoSubscriptionListEmptyTitle;
        this.rvMenuMyZennetoSubscriptionList = rvMenuMyZennetoSubscriptionList;
    }

    /**
     * Wraps an already inflated view tree in a binding; the returned default component is not
     * passed on, null is used instead.
     */
    public static MyZennetoSubscriptionBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * With attachToRoot true the new views are added to root; with false, root only supplies
     * layout parameters.
     */
    public static MyZennetoSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static MyZennetoSubscriptionBinding bind(View view, Object component) {
        // The cast assumes the library returns a binding of this type for the layout id passed
        // here.
        return (MyZennetoSubscriptionBinding) ViewDataBinding.bind(component, view, 2131558526);
    }

    @Deprecated
    public static MyZennetoSubscriptionBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout by id and then binds it with the given component.
        return (MyZennetoSubscriptionBinding) ViewDataBinding.inflateInternal(inflater, 2131558526, viewGroup, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the views are not attached and no parent layout parameters
     * apply.
     */
    public static MyZennetoSubscriptionBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static MyZennetoSubscriptionBinding inflate(LayoutInflater inflater, Object component) {
        // Same as the four-argument inflate with a null parent and attachToRoot false.
        return (MyZennetoSubscriptionBinding) ViewDataBinding.inflateInternal(inflater, 2131558526, null, false, component);
    }
}
