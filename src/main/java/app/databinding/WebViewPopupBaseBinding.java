/*
 * Abstract binding base for a popup built around a WebView. It holds layouts, image and text
 * views, a ProgressBar, the WebView with its FrameLayout, and a nested PodcastSimpleItemBinding.
 * Each field is assigned once in the constructor from views that a subclass has mapped. Static
 * helpers bind an existing view or inflate the layout by one layout id. The plain helpers pass a
 * null component to the deprecated overloads, which call ViewDataBinding.bind or inflateInternal
 * and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class WebViewPopupBaseBinding extends ViewDataBinding {

    public final LinearLayout childCloseLayout;

    public final RelativeLayout childHolder;

    public final ProgressBar childProgressbar;

    public final RelativeLayout childTitleLayout;

    public final LinearLayout customViewHolder;

    public final ImageView ivBack;

    public final ImageView ivClose;

    public final ImageView ivShare;

    /**
     * Filled from slot 0 by WebViewPopupBinding, so this is the root layout of the popup.
     */
    public final RelativeLayout main;

    /**
     * A nested binding rather than a view: its own views are reached through this object, and it
     * is null when the subclass finds no view in slot 1.
     */
    public final PodcastSimpleItemBinding networkFailLayout;

    public final RelativeLayout popupLayout;

    public final ConstraintLayout titleLayout;

    public final PretendardTextView tvChildTitle;

    public final PretendardBoldTextView tvTitle;

    /**
     * A plain View, so only View methods such as click and visibility setters apply without a
     * cast.
     */
    public final View vClose;

    public final WebView webview;

    public final FrameLayout webviewLayout;

    public WebViewPopupBaseBinding(DataBindingComponent _bindingComponent, View _root,
            LinearLayout childCloseLayout, RelativeLayout childHolder, ProgressBar childProgressbar,
            RelativeLayout childTitleLayout, LinearLayout customViewHolder, ImageView ivBack,
            ImageView ivClose, ImageView ivShare, RelativeLayout main,
            PodcastSimpleItemBinding networkFailLayout, RelativeLayout popupLayout,
            ConstraintLayout titleLayout, PretendardTextView tvChildTitle,
            PretendardBoldTextView tvTitle, View vClose, WebView webview,
            FrameLayout webviewLayout) {
        // 0 means no observable local fields are tracked by this binding.
        super(_bindingComponent, _root, 0);
        this.childCloseLayout = childCloseLayout;
        this.childHolder = childHolder;
        this.childProgressbar = childProgressbar;
        this.childTitleLayout = childTitleLayout;
        this.customViewHolder = customViewHolder;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivShare = ivShare;
        this.main = main;
        this.networkFailLayout = networkFailLayout;
        this.popupLayout = popupLayout;
        this.titleLayout = titleLayout;
        this.tvChildTitle = tvChildTitle;
        this.tvTitle = tvTitle;
        this.vClose = vClose;
        this.webview = webview;
        this.webviewLayout = webviewLayout;
    }

    /**
     * Wraps an already inflated view; the default component fetched here is not used, null is
     * passed instead.
     */
    public static WebViewPopupBaseBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * With attachToRoot true the inflated popup is added to root; with false, root only supplies
     * layout parameters.
     */
    public static WebViewPopupBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static WebViewPopupBaseBinding bind(View view, Object component) {
        // The cast assumes the library returns this binding type for the layout id passed.
        return (WebViewPopupBaseBinding) ViewDataBinding.bind(component, view, 2131558432);
    }

    @Deprecated
    public static WebViewPopupBaseBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
            boolean attachToRoot, Object component) {
        // inflateInternal inflates by layout id and binds with the given component.
        return (WebViewPopupBaseBinding) ViewDataBinding.inflateInternal(inflater, 2131558432, viewGroup, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the popup views are detached and get no parent layout
     * parameters.
     */
    public static WebViewPopupBaseBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static WebViewPopupBaseBinding inflate(LayoutInflater inflater, Object component) {
        // Equivalent to the four-argument inflate with a null parent and attachToRoot false.
        return (WebViewPopupBaseBinding) ViewDataBinding.inflateInternal(inflater, 2131558432, null, false, component);
    }
}
