/*
 * Declares the typed view holder for a subscription entry layout: two ConstraintLayouts, a
 * CardView with an ImageView, and three Pretendard text views, all final and set once by the
 * constructor. It declares no data variables. The static inflate and bind overloads forward a null
 * component to deprecated variants, which hand the layout resource to ViewDataBinding and cast the
 * binding it returns to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class MyZennetoSubscriptionBinding2 extends ViewDataBinding {

    public final ConstraintLayout clMyZennetoSubscriptionContainer;

    public final ConstraintLayout clMyZennetoSubscriptionContent;

    public final CardView cvMyZennetoSubscriptionThumbnail;

    public final ImageView ivMyZennetoSubscriptionThumbnail;

    public final PretendardBoldTextView tvMyZennetoSubscriptionContentSection;

    public final PretendardTextView tvMyZennetoSubscriptionContentStartEndTime;

    public final PretendardMediumTextView tvMyZennetoSubscriptionContentTitle;

    public MyZennetoSubscriptionBinding2(DataBindingComponent _bindingComponent, View _root, ConstraintLayout clMyZennetoSubscriptionContainer, ConstraintLayout clMyZennetoSubscriptionContent, CardView cvMyZennetoSubscriptionThumbnail, ImageView ivMyZennetoSubscriptionThumbnail, PretendardBoldTextView tvMyZennetoSubscriptionContentSection, PretendardTextView tvMyZennetoSubscriptionContentStartEndTime, PretendardMediumTextView tvMyZennetoSubscriptionContentTitle) {
        // The local field count of 0 means no observable objects are watched, which matches having
        // no variables.
        super(_bindingComponent, _root, 0);
        this.clMyZennetoSubscriptionContainer = clMyZennetoSubscriptionContainer;
        this.clMyZennetoSubscriptionContent = clMyZennetoSubscriptionContent;
        this.cvMyZennetoSubscriptionThumbnail = cvMyZennetoSubscriptionThumbnail;
        this.ivMyZennetoSubscriptionThumbnail = ivMyZennetoSubscriptionThumbnail;
        this.tvMyZennetoSubscriptionContentSection = tvMyZennetoSubscriptionContentSection;
        this.tvMyZennetoSubscriptionContentStartEndTime = tvMyZennetoSubscriptionContentStartEndTime;
        this.tvMyZennetoSubscriptionContentTitle = tvMyZennetoSubscriptionContentTitle;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller must add the
     * view itself.
     */
    public static MyZennetoSubscriptionBinding2 inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * No parent is given, so the root view gets no parent-derived layout parameters.
     */
    public static MyZennetoSubscriptionBinding2 inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * view must be the root of this layout and already inflated. This creates no new views.
     */
    public static MyZennetoSubscriptionBinding2 bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    // 2131558527 is the layout resource of this binding
    @Deprecated
    public static MyZennetoSubscriptionBinding2 inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the runtime maps this resource to a subclass of this type. Otherwise it
        // throws ClassCastException.
        return (MyZennetoSubscriptionBinding2) ViewDataBinding.inflateInternal(inflater, 2131558527, root, attachToRoot, component);
    }

    @Deprecated
    public static MyZennetoSubscriptionBinding2 inflate(LayoutInflater inflater,
            Object component) {
        // Behaves like the four-argument form with a null parent and attachToRoot false.
        return (MyZennetoSubscriptionBinding2) ViewDataBinding.inflateInternal(inflater, 2131558527, null, false, component);
    }

    @Deprecated
    public static MyZennetoSubscriptionBinding2 bind(View view,
            Object component) {
        // The non-deprecated bind reaches this with a null component, which is passed through to
        // the runtime.
        return (MyZennetoSubscriptionBinding2) ViewDataBinding.bind(component, view, 2131558527);
    }
}
