/*
 * Concrete binding for that layout: it finds its views through a view-id table and wraps the
 * nested child in its own binding. It keeps a dirty-flag word that invalidateAll sets and
 * executeBindings clears, and pushes no data into views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AdHolderBindingImpl extends AdHolderBinding {
  // view id -> index in the bindings array
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131361896, 1);
  }

  public AdHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a two-slot array. Slot 0 is the root, and slot 1 is the view whose id the
    // table maps to 1, which the next constructor tolerates being null.
    this(bindingComponent, root, mapBindings(root, 2, null, sViewsWithIds));
  }
  private AdHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (android.widget.RelativeLayout) bindings[0]
      , bindings[1] != null ? NativeAdLayoutBinding.bind((View) bindings[1]) : null
      );
    this.adHolderLayout.setTag(null);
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
