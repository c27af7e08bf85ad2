/*
 * Concrete binding for a native ad layout that declares no variables. It maps the root's views
 * into six slots, hands them to the AdPopcornNativeAdBinding constructor, and afterwards only
 * tracks a dirty flag. invalidateAll marks it dirty and requests a rebind, and executeBindings
 * just clears the flag because there is nothing to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.naver.gfpsdk.GfpNativeSimpleAdView;

public class AdPopcornNativeBinding extends AdPopcornNativeAdBinding  {

    /**
     * Gives the slot index of each view located by its id; slots 0 and 1 are absent here, so those
     * views are located through their binding tags instead.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(2131361898, 2);
        viewIdMap.put(2131361895, 3);
        viewIdMap.put(2131362365, 4);
        viewIdMap.put(2131362754, 5);
    }

    /**
     * Starts at -1, which is nonzero, so hasPendingBindings reports true until the first
     * executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public AdPopcornNativeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(root, 6, null, viewIdMap));
    }

    // Receives the views mapped once by g(...) so they can be passed to the super constructor.
    private AdPopcornNativeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds a plain view found by id, which is wrapped with ItemNativeAdBinding.bind;
        // when that view is absent the superclass receives null instead.
        super(bindingComponent,
            root,
            (LinearLayout) bindings[3], (AdPopcornSSPNativeAd) bindings[1],
            bindings[2] != null ? ItemNativeAdBinding.bind((View) bindings[2]) : null,
            (GfpNativeSimpleAdView) bindings[4],
            (LinearLayout) bindings[5]);
        // Clears the tag that located this view during mapping, leaving the tag free for other
        // use.
        this.adpopcornNativeAd.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                    mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, yet nothing is stored, so no variable changes this
        // binding.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
