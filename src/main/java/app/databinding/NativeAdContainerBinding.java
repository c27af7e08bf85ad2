/*
 * Concrete binding for a native-ad container layout. It fills NativeAdHolderBinding's four views,
 * looked up by id: an ad LinearLayout, an AdPopcornSSPNativeAd, a GfpNativeSimpleAdView and a
 * supports LinearLayout. It binds no expressions, so executeBindings only clears the dirty flag
 * that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.naver.gfpsdk.GfpNativeSimpleAdView;

public class NativeAdContainerBinding extends NativeAdHolderBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 4 in the order the parent constructor takes them; slot 0 holds the
        // root ConstraintLayout.
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.apspp_native_ad, 2);
        sViewsWithIds.put(R.id.gfp_native_ad, 3);
        sViewsWithIds.put(R.id.natvie_ad_supports_layout, 4);
    }

    public NativeAdContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 5, null, sViewsWithIds));
    }

    private NativeAdContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view with that id has the given type; a mismatch throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, (LinearLayout)bindings[1], (AdPopcornSSPNativeAd)bindings[2], (GfpNativeSimpleAdView)bindings[3], (LinearLayout)bindings[4]);
        ((ConstraintLayout)bindings[0]).setTag(null);
        setRootTag(root);
        // Queues one initial pass, which only resets the flag.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing anything, since the layout binds none.
        return true;
    }
}
