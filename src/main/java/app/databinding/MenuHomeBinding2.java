/*
 * Concrete binding for a ConstraintLayout root that holds a fragment container. Pending work is
 * tracked in one dirty-flag field guarded by the instance lock. The constructor maps the views,
 * marks everything dirty and requests a rebind, while executeBindings only clears the flags and
 * writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

public class MenuHomeBinding2 extends MenuHomeBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.menu_fragment_container_view, 1);
  }

  /**
   * Starts at -1, so every bit is set and work is pending before the first pass. invalidateAll
   * narrows it to 2, and executeBindings clears it to 0, which hasPendingBindings reads as idle.
   */
  public long mDirtyFlags = -1L;

  public MenuHomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // index 0 is the root layout, index 1 the fragment container
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 2, null, sViewsWithIds));
  }
  private MenuHomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (androidx.fragment.app.FragmentContainerView) bindings[1]
        );
    ConstraintLayout view1 = (ConstraintLayout) bindings[0];
    // Clears the root layout's tag before setRootTag, so the view tag now links the root to this
    // binding.
    view1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 39 is accepted here. Any other id leaves state untouched and returns false,
    // so the caller knows it was not handled.
    if (39 == variableId) {
      setMenuHomeFragmentV2((com.selrelix.zenneto.ui.menu.MenuHomeFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMenuHomeFragmentV2(@Nullable com.selrelix.zenneto.ui.menu.MenuHomeFragment MenuHomeFragmentV2) {
    // Only stores the reference: the dirty flags stay as they are and no rebind is requested.
    this.mMenuHomeFragmentV2 = MenuHomeFragmentV2;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
