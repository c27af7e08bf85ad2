/*
 * Concrete binding for the web view popup that only maps views and binds no data. The constructor
 * collects 17 slots with mapBindings and passes them to WebViewPopupBaseBinding. Slot 0 goes to
 * main and slot 1 is wrapped as a PodcastSimpleItemBinding. It then clears main's tag, records
 * itself on the root and marks itself dirty. executeBindings only resets the flags, so
 * hasPendingBindings turns false after the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebViewPopupBinding extends WebViewPopupBaseBinding {

    /**
     * 16 entries fill slots 1 to 16; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362899, 1);
        sViewsWithIds.put(2131363367, 2);
        sViewsWithIds.put(2131362662, 3);
        sViewsWithIds.put(2131362665, 4);
        sViewsWithIds.put(2131362684, 5);
        sViewsWithIds.put(2131363578, 6);
        sViewsWithIds.put(2131363689, 7);
        sViewsWithIds.put(2131363686, 8);
        sViewsWithIds.put(2131363101, 9);
        sViewsWithIds.put(2131362026, 10);
        sViewsWithIds.put(2131363501, 11);
        sViewsWithIds.put(2131362023, 12);
        sViewsWithIds.put(2131363613, 13);
        sViewsWithIds.put(2131362024, 14);
        sViewsWithIds.put(2131362025, 15);
        sViewsWithIds.put(2131362143, 16);
    };

    /**
     * No expressions to evaluate, so the rebind only clears the dirty flags.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }


    public WebViewPopupBinding(DataBindingComponent bindingComponent, View root) {
        // 17 = the root plus the sixteen id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 17, null, sViewsWithIds));
    }

    private WebViewPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order: slot 12 becomes
        // childCloseLayout and slot 0 becomes main. Slot 1 is wrapped by
        // PodcastSimpleItemBinding.bind when present, otherwise null.
        super(bindingComponent, root
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ProgressBar) bindings[15]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , bindings[1] != null ? PodcastSimpleItemBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.RelativeLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[11]
                , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[6]
                , (android.view.View) bindings[13]
                , (android.webkit.WebView) bindings[8]
                , (android.widget.FrameLayout) bindings[7]
                );
        // main is the root layout from slot 0; its tag is cleared now that mapping is done.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true; 1 is the only value used.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored; every call returns true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }
}
