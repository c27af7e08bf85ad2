/*
 * Binds the act_web layout by looking up its views once, by id, into the fields of the
 * ChildWebPopupBinding base. It has no variables, so setVariable accepts none and executeBindings
 * only clears the dirty flag. The constructor clears the root's tag, attaches the binding to the
 * root and asks for one rebind, which leaves nothing to set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardTextView;

/**
 * Binding of the act_web layout (the web screen with a title bar, a close button and a network-failure view); it has
 * no variables, so it only finds the views of ChildWebPopupBinding.
 */
public class ActWebBinding extends ChildWebPopupBinding {
    /**
     * Maps each view id to its slot in the 12-slot array that mapBindings fills; slot 0 is the
     * root, so no id maps to it. For example R.id.webview maps to slot 10, which the private
     * constructor passes on as the WebView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.child_close_layout, 1);
        sViewsWithIds.put(R.id.child_holder, 2);
        sViewsWithIds.put(R.id.child_progressbar, 3);
        sViewsWithIds.put(R.id.child_title_layout, 4);
        sViewsWithIds.put(R.id.custom_view_holder, 5);
        sViewsWithIds.put(R.id.network_fail_layout, 6);
        sViewsWithIds.put(R.id.popup_layout, 7);
        sViewsWithIds.put(R.id.tv_child_title, 8);
        sViewsWithIds.put(R.id.v_close, 9);
        sViewsWithIds.put(R.id.webview, 10);
        sViewsWithIds.put(R.id.webview_layout, 11);
    }

    public ActWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks the views up once, before the private constructor runs, so each field can be
        // filled from its slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ActWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (network_fail_layout) is passed on wrapped by PodcastSimpleItemBinding.bind, or
        // as null when that view is not found; every other slot is cast straight to its view type.
        super(bindingComponent, root
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[0]
            , bindings[6] != null ? PodcastSimpleItemBinding.bind((View) bindings[6]) : null
            , (RelativeLayout) bindings[7]
            , (PretendardTextView) bindings[8]
            , (View) bindings[9]
            , (WebView) bindings[10]
            , (FrameLayout) bindings[11]
            );
        // Clears the tag that mapBindings read from the root view, then attaches this binding to
        // the root.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under this object's lock, the same lock hasPendingBindings reads under, so a
        // rebind request on another thread is not missed.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; Java runs this initializer right after the super constructor
     * returns, so invalidateAll in the constructor then sets it to 1, and executeBindings brings
     * it back to 0, which means nothing pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
