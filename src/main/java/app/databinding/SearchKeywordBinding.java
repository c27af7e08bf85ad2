/*
 * Holds the views of a search screen along with two raw lists, one for results and one for recent
 * keywords. The views include an EditText, a HorizontalScrollView holding a LinearLayout, several
 * ConstraintLayout sections, three ImageViews, two RecyclerViews, five custom text views and a
 * nested loading binding. Static factories inflate the layout or bind an existing view, and each
 * ends in ViewDataBinding with one fixed layout id. The lists are set through abstract setters
 * left to subclasses and read back through getters on public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

import java.util.ArrayList;

public abstract class SearchKeywordBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clSearchResultClip;
    @NonNull
    public final ConstraintLayout clSearchResultEmpty;
    @NonNull
    public final ConstraintLayout clSearchResultInstagram;
    @NonNull
    public final ConstraintLayout clSearchResultPodcast;
    @NonNull
    public final ConstraintLayout clSearchResultProgram;
    /**
     * No variable is bound to this EditText, so its text is reached only through this field.
     */
    @NonNull
    public final EditText etSearchKeywordInput;
    @NonNull
    public final HorizontalScrollView hsvSearchKeywordTab;
    @NonNull
    public final ImageView ivSearchKeywordDelete;
    @NonNull
    public final ImageView ivSearchKeywordOK;
    @NonNull
    public final ImageView ivSearchResultEmpty;
    @NonNull
    public final ConstraintLayout llSearchKeywordRecent;
    @NonNull
    public final ConstraintLayout llSearchKeywordResult;
    @NonNull
    public final LinearLayout llSearchKeywordTab;
    @NonNull
    public final ConstraintLayout llSearchKeywordTop;
    /**
     * Holds a nested binding object rather than a view, so the views it covers are reached through
     * that object's own fields.
     */
    @NonNull
    public final LoadingContainerBinding loadingLayout;
    /**
     * These are two separate RecyclerViews, and each needs its own adapter and layout manager
     * before it shows anything.
     */
    @NonNull
    public final RecyclerView rvSearchKeywordRecentKeyword;
    @NonNull
    public final RecyclerView rvSearchKeywordResult;
    @NonNull
    public final PretendardMediumTextView tvSearchKeywordTitle;
    @NonNull
    public final PretendardMediumTextView tvSearchResultClip;
    @NonNull
    public final PretendardMediumTextView tvSearchResultInstagram;
    @NonNull
    public final PretendardMediumTextView tvSearchResultPodcast;
    @NonNull
    public final PretendardMediumTextView tvSearchResultProgram;

    /**
     * Twenty-two values arrive in field order after the component and root. Long runs of one type,
     * such as the five ConstraintLayouts at the start, mean a misordered call still compiles.
     */
    public SearchKeywordBinding(DataBindingComponent _bindingComponent, View _root,
        ConstraintLayout clSearchResultClip, ConstraintLayout clSearchResultEmpty,
        ConstraintLayout clSearchResultInstagram, ConstraintLayout clSearchResultPodcast,
        ConstraintLayout clSearchResultProgram, EditText etSearchKeywordInput,
        HorizontalScrollView hsvSearchKeywordTab, ImageView ivSearchKeywordDelete,
        ImageView ivSearchKeywordOK, ImageView ivSearchResultEmpty,
        ConstraintLayout llSearchKeywordRecent, ConstraintLayout llSearchKeywordResult,
        LinearLayout llSearchKeywordTab, ConstraintLayout llSearchKeywordTop,
        LoadingContainerBinding loadingLayout, RecyclerView rvSearchKeywordRecentKeyword,
        RecyclerView rvSearchKeywordResult, PretendardMediumTextView tvSearchKeywordTitle,
        PretendardMediumTextView tvSearchResultClip, PretendardMediumTextView tvSearchResultInstagram,
        PretendardMediumTextView tvSearchResultPodcast, PretendardMediumTextView tvSearchResultProgram) {
        // The base class tracks no observable fields, so nothing here reacts when the lists'
        // contents change.
        super(_bindingComponent, _root, 0);
        this.clSearchResultClip = clSearchResultClip;
        this.clSearchResultEmpty = clSearchResultEmpty;
        this.clSearchResultInstagram = clSearchResultInstagram;
        this.clSearchResultPodcast = clSearchResultPodcast;
        this.clSearchResultProgram = clSearchResultProgram;
        this.etSearchKeywordInput = etSearchKeywordInput;
        this.hsvSearchKeywordTab = hsvSearchKeywordTab;
        this.ivSearchKeywordDelete = ivSearchKeywordDelete;
        this.ivSearchKeywordOK = ivSearchKeywordOK;
        this.ivSearchResultEmpty = ivSearchResultEmpty;
        this.llSearchKeywordRecent = llSearchKeywordRecent;
        this.llSearchKeywordResult = llSearchKeywordResult;
        this.llSearchKeywordTab = llSearchKeywordTab;
        this.llSearchKeywordTop = llSearchKeywordTop;
        this.loadingLayout = loadingLayout;
        this.rvSearchKeywordRecentKeyword = rvSearchKeywordRecentKeyword;
        this.rvSearchKeywordResult = rvSearchKeywordResult;
        this.tvSearchKeywordTitle = tvSearchKeywordTitle;
        this.tvSearchResultClip = tvSearchResultClip;
        this.tvSearchResultInstagram = tvSearchResultInstagram;
        this.tvSearchResultPodcast = tvSearchResultPodcast;
        this.tvSearchResultProgram = tvSearchResultProgram;
    }

    @NonNull
    public static SearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component on; the four-argument form does the work.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static SearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this abstract type, so the object returned for this layout id must
        // be a subclass, or a ClassCastException follows.
        return (SearchKeywordBinding) ViewDataBinding.inflateInternal(inflater, 2131558555, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (SearchKeywordBinding) ViewDataBinding.inflateInternal(inflater, 2131558555, null, false, component);
    }

    public static SearchKeywordBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to bind(View, Object) with a null component.
        return bind(view, null);
    }

    @Deprecated
    public static SearchKeywordBinding bind(@NonNull View view, @Nullable Object component) {
        return (SearchKeywordBinding) ViewDataBinding.bind(component, view, 2131558555);
    }

    /**
     * Raw ArrayList, so element types are not checked at compile time: readers must cast each
     * element, and a wrong element type fails only when it is read.
     */
    public abstract void setResultList(ArrayList resultList);

    public abstract void setRecentKeywordList(ArrayList recentKeywordList);

    public ArrayList getResultList() {
        return resultList;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter the list this binding
     * holds; it is null until something assigns the field.
     */
    public ArrayList getRecentKeywordList() {
        return recentKeywordList;
    }

    /**
     * Public and not final, so a direct assignment skips the setter and whatever it does.
     */
    public ArrayList recentKeywordList;

    public ArrayList resultList;
}
