/*
 * Abstract binding base for a recent-keyword row made of a container ConstraintLayout, an
 * ImageView and a PretendardTextView. A subclass supplies the views through the constructor.
 * Callers use the static bind and inflate helpers: the plain overloads pass a null component to
 * the deprecated ones. Those deprecated overloads call ViewDataBinding.bind or inflateInternal
 * with one layout id and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class SearchRecentKeywordBinding extends ViewDataBinding {

    /**
     * 최근 검색어 영역
     */
    public final ConstraintLayout clSearchResultContent;

    public final ImageView ivCloseBtn;

    public final PretendardTextView tvSearchRecentKeyword;

    public SearchRecentKeywordBinding(DataBindingComponent _bindingComponent, View _root,
            ConstraintLayout clSearchResultContent, ImageView ivCloseBtn, PretendardTextView tvSearchRecentKeyword) {
        // 0 means this binding watches no observable local fields.
        super(_bindingComponent, _root, 0);
        this.clSearchResultContent = clSearchResultContent;
        this.ivCloseBtn = ivCloseBtn;
        this.tvSearchRecentKeyword = tvSearchRecentKeyword;
    }

    /**
     * Wraps an existing view tree; the fetched default component is not passed on, null is used
     * instead.
     */
    public static SearchRecentKeywordBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the views stay detached.
     */
    public static SearchRecentKeywordBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static SearchRecentKeywordBinding bind(View view, Object component) {
        // The cast assumes the library returns this binding type for the layout id given.
        return (SearchRecentKeywordBinding) ViewDataBinding.bind(component, view, 2131558556);
    }

    @Deprecated
    public static SearchRecentKeywordBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
            boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout by id and binds it with the given component in one
        // step.
        return (SearchRecentKeywordBinding) ViewDataBinding.inflateInternal(inflater, 2131558556, viewGroup, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so no parent layout parameters apply.
     */
    public static SearchRecentKeywordBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static SearchRecentKeywordBinding inflate(LayoutInflater inflater, Object component) {
        // Equivalent to the four-argument inflate with a null parent and attachToRoot false.
        return (SearchRecentKeywordBinding) ViewDataBinding.inflateInternal(inflater, 2131558556, null, false, component);
    }
}
