/*
 * View binding for a layout whose root is a FrameLayout, exposing eighteen descendant views plus
 * the root as final fields. inflate builds the view tree, optionally attaches it, then hands the
 * root to bind. bind resolves each id in a fixed order and either constructs the binding with
 * every view found or throws, naming the first id that was missing. Nothing is bound to data; the
 * object only caches view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * As a ViewBinding, getRoot is its only contract method; every other member is a cached view
 * reference or a factory.
 */
public final class MenuScheduleBinding implements ViewBinding {
    /**
     * The outermost view of the inflated layout, and the parent under which all other fields are
     * searched.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clMenuScheduleHeader;

    @NonNull
    public final ConstraintLayout clMenuScheduleTextContents;

    /**
     * Declared as a plain View, unlike its ImageView counterpart, so the lookup in bind accepts
     * whatever view type carries this id.
     */
    @NonNull
    public final View ivMenuScheduleNext;

    @NonNull
    public final ImageView ivMenuSchedulePre;

    @NonNull
    public final ImageView ivMenuScheduleTopBg;

    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final LinearLayout llMenuScheduleBack;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final LinearLayout llTabs;

    /**
     * ExoPlayer's PlayerView, found under the same lookup rules as the other views; this binding
     * attaches no player to it.
     */
    @NonNull
    public final PlayerView pvMenuScheduleTopBg;

    @NonNull
    public final TabLayout tlMenuScheduleTab;

    /**
     * This field and the five text fields after it use the app's custom bold text view class, so
     * the layout must declare that exact class for each id or the typed lookup fails with
     * ClassCastException.
     */
    @NonNull
    public final PretendardBoldTextView tvGorealram;

    @NonNull
    public final PretendardBoldTextView tvLovefm;

    @NonNull
    public final PretendardBoldTextView tvMenuScheduleDay;

    @NonNull
    public final PretendardBoldTextView tvMenuScheduleYearMonth;

    @NonNull
    public final PretendardBoldTextView tvPick;

    @NonNull
    public final PretendardBoldTextView tvPowerfm;

    /**
     * ViewPager2 reference only; this binding sets no adapter on it.
     */
    @NonNull
    public final ViewPager2 vpMenuScheduleContainer;

    /**
     * Stores the views as given, without null checks, so direct callers must supply non-null views
     * themselves; bind is the path that verifies each one first.
     */
    public MenuScheduleBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clMenuScheduleHeader, @NonNull ConstraintLayout clMenuScheduleTextContents, @NonNull View ivMenuScheduleNext, @NonNull ImageView ivMenuSchedulePre, @NonNull ImageView ivMenuScheduleTopBg, @NonNull LinearLayout llLeft, @NonNull LinearLayout llMenuScheduleBack, @NonNull LinearLayout llRight, @NonNull LinearLayout llTabs, @NonNull PlayerView pvMenuScheduleTopBg, @NonNull TabLayout tlMenuScheduleTab, @NonNull PretendardBoldTextView tvGorealram, @NonNull PretendardBoldTextView tvLovefm, @NonNull PretendardBoldTextView tvMenuScheduleDay, @NonNull PretendardBoldTextView tvMenuScheduleYearMonth, @NonNull PretendardBoldTextView tvPick, @NonNull PretendardBoldTextView tvPowerfm, @NonNull ViewPager2 vpMenuScheduleContainer) {
        this.rootView = rootView;
        this.clMenuScheduleHeader = clMenuScheduleHeader;
        this.clMenuScheduleTextContents = clMenuScheduleTextContents;
        this.ivMenuScheduleNext = ivMenuScheduleNext;
        this.ivMenuSchedulePre = ivMenuSchedulePre;
        this.ivMenuScheduleTopBg = ivMenuScheduleTopBg;
        this.llLeft = llLeft;
        this.llMenuScheduleBack = llMenuScheduleBack;
        this.llRight = llRight;
        this.llTabs = llTabs;
        this.pvMenuScheduleTopBg = pvMenuScheduleTopBg;
        this.tlMenuScheduleTab = tlMenuScheduleTab;
        this.tvGorealram = tvGorealram;
        this.tvLovefm = tvLovefm;
        this.tvMenuScheduleDay = tvMenuScheduleDay;
        this.tvMenuScheduleYearMonth = tvMenuScheduleYearMonth;
        this.tvPick = tvPick;
        this.tvPowerfm = tvPowerfm;
        this.vpMenuScheduleContainer = vpMenuScheduleContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root typed as FrameLayout, which satisfies ViewBinding.getRoot through a
        // covariant return type.
        return rootView;
    }

    @NonNull
    public static MenuScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent supplies layout parameters and nothing is added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout
        // parameters and attaching is done by hand below; the number is this layout's resource id.
        View root = inflater.inflate(2131558535, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which then requires a non-null parent, or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        // Binding runs after attachment, so if a view is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static MenuScheduleBinding bind(@NonNull View rootView) {
        // Holds the id tried most recently; when the chain stops early it still holds the id of
        // the view that was not found, which the message below reports.
        int id;
        // The labelled block only groups the nested lookups; any null result skips the remaining
        // checks and falls through to the error at the end.
        missingId: {
            id = R.id.clMenuScheduleHeader;
            // findChildViewById searches rootView's children and their descendants, not rootView
            // itself, and returns null when the id is absent or the root is not a ViewGroup.
            ConstraintLayout clMenuScheduleHeader = ViewBindings.findChildViewById(rootView, id);
            if (clMenuScheduleHeader != null) {
                id = R.id.clMenuScheduleTextContents;
                ConstraintLayout clMenuScheduleTextContents = ViewBindings.findChildViewById(rootView, id);
                if (clMenuScheduleTextContents != null) {
                    id = R.id.ivMenuScheduleNext;
                    // Typed as View to match the field, so this lookup can fail only when the id
                    // is absent, never on view class.
                    View ivMenuScheduleNext = ViewBindings.findChildViewById(rootView, id);
                    if (ivMenuScheduleNext != null) {
                        id = R.id.ivMenuSchedulePre;
                        ImageView ivMenuSchedulePre = ViewBindings.findChildViewById(rootView, id);
                        if (ivMenuSchedulePre != null) {
                            id = R.id.ivMenuScheduleTopBg;
                            ImageView ivMenuScheduleTopBg = ViewBindings.findChildViewById(rootView, id);
                            if (ivMenuScheduleTopBg != null) {
                                id = R.id.llLeft;
                                LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
                                if (llLeft != null) {
                                    id = R.id.llMenuScheduleBack;
                                    LinearLayout llMenuScheduleBack = ViewBindings.findChildViewById(rootView, id);
                                    if (llMenuScheduleBack != null) {
                                        id = R.id.llRight;
                                        LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
                                        if (llRight != null) {
                                            id = R.id.llTabs;
                                            LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
                                            if (llTabs != null) {
                                                id = R.id.pvMenuScheduleTopBg;
                                                // Order matters for the error: if both the player
                                                // view and the tab layout are missing, the exception
                                                // names pvMenuScheduleTopBg because it is checked
                                                // first.
                                                PlayerView pvMenuScheduleTopBg = ViewBindings.findChildViewById(rootView, id);
                                                if (pvMenuScheduleTopBg != null) {
                                                    id = R.id.tlMenuScheduleTab;
                                                    TabLayout tlMenuScheduleTab = ViewBindings.findChildViewById(rootView, id);
                                                    if (tlMenuScheduleTab != null) {
                                                        id = R.id.tvGorealram;
                                                        PretendardBoldTextView tvGorealram = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvGorealram != null) {
                                                            id = R.id.tvLovefm;
                                                            PretendardBoldTextView tvLovefm = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvLovefm != null) {
                                                                id = R.id.tvMenuScheduleDay;
                                                                PretendardBoldTextView tvMenuScheduleDay = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvMenuScheduleDay != null) {
                                                                    id = R.id.tvMenuScheduleYearMonth;
                                                                    PretendardBoldTextView tvMenuScheduleYearMonth = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvMenuScheduleYearMonth != null) {
                                                                        id = R.id.tvPick;
                                                                        PretendardBoldTextView tvPick = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvPick != null) {
                                                                            id = R.id.tvPowerfm;
                                                                            PretendardBoldTextView tvPowerfm = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvPowerfm != null) {
                                                                                id = R.id.vpMenuScheduleContainer;
                                                                                ViewPager2 vpMenuScheduleContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                if (vpMenuScheduleContainer != null) {
                                                                                    // Reached only when all eighteen lookups returned
                                                                                    // non-null; the root is cast to FrameLayout here, so
                                                                                    // a layout with another root type fails with
                                                                                    // ClassCastException.
                                                                                    return new MenuScheduleBinding((FrameLayout) rootView, clMenuScheduleHeader, clMenuScheduleTextContents, ivMenuScheduleNext, ivMenuSchedulePre, ivMenuScheduleTopBg, llLeft, llMenuScheduleBack, llRight, llTabs, pvMenuScheduleTopBg, tlMenuScheduleTab, tvGorealram, tvLovefm, tvMenuScheduleDay, tvMenuScheduleYearMonth, tvPick, tvPowerfm, vpMenuScheduleContainer);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its full package:type/entry name, and throws
        // Resources.NotFoundException if the id is unknown. For example, if only tvPick is absent,
        // the chain stops at its check and id still equals R.id.tvPick, so that name is resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException with the resolved name appended to
        // the fixed prefix, rather than by returning a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
