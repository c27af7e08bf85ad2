// Stand-in for androidx.databinding:databinding-runtime (not served by a registry): the base of the generated binding
// classes. It finds a layout's views (mapBindings: the root's "layout/NAME_0" tag, "binding_N" tags, ids and included
// layouts), ties the binding to its root view, and runs executeBindings after a change (requestRebind posts it to the
// main thread; executePendingBindings runs it at once).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";
  private static final String LAYOUT_TAG_PREFIX = "layout";
  private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
  private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  private ViewDataBinding mContainingBinding;
  private LifecycleOwner mLifecycleOwner;
  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      executePendingBindings();
    }
  };

  /**
   * localFieldCount is ignored. The library keeps a weak listener for each observable field and
   * calls onFieldChange when one changes. This stub watches no fields and never calls
   * onFieldChange itself.
   */
  protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    mBindingComponent = bindingComponent;
    mRoot = root;
  }

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this(checkAndCastToBindingComponent(bindingComponent), root, localFieldCount);
  }

  private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
    if (bindingComponent == null) {
      return null;
    }
    if (!(bindingComponent instanceof DataBindingComponent)) {
      throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent.");
    }
    return (DataBindingComponent) bindingComponent;
  }

  /** Sets the variable with the given BR id; false when this layout has no such variable. */
  public abstract boolean setVariable(int variableId, @Nullable Object value);

  /** Marks every expression dirty and asks for a rebind. */
  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** Puts the dirty expressions' values into the views. */
  protected abstract void executeBindings();

  @NonNull
  @Override
  public View getRoot() {
    return mRoot;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /**
   * Only stores the owner. The library also adds a lifecycle observer, so that a rebind skipped
   * while the owner was not started runs once it starts. Here such a rebind is never run.
   */
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    mLifecycleOwner = lifecycleOwner;
  }

  /** Runs the pending bindings now, from the outermost binding down. */
  public void executePendingBindings() {
    if (mContainingBinding == null) {
      executeBindingsInternal();
    } else {
      mContainingBinding.executePendingBindings();
    }
  }

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  /** Runs an included binding's pending bindings as part of this one's. */
  protected static void executeBindingsOn(ViewDataBinding other) {
    if (other != null) {
      other.executeBindingsInternal();
    }
  }

  protected void setContainedBinding(ViewDataBinding included) {
    if (included != null) {
      included.mContainingBinding = this;
    }
  }

  /** Schedules executePendingBindings on the main thread, once, while the lifecycle owner (if any) is started. */
  protected void requestRebind() {
    // The library posts the rebind as a Choreographer frame callback on Android 4.1 and up. This
    // stub posts it to a main-thread Handler instead.
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    if (mLifecycleOwner != null
        && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    UI_HANDLER.post(mRebindRunnable);
  }

  /**
   * Unlike the library, unbind here only cancels a pending rebind, since there are no field
   * listeners to remove.
   */
  public void unbind() {
    synchronized (this) {
      mPendingRebind = false;
    }
    UI_HANDLER.removeCallbacks(mRebindRunnable);
  }

  protected void setRootTag(View view) {
    BINDINGS.put(view, this);
  }

  protected void setRootTag(View[] views) {
    for (View view : views) {
      BINDINGS.put(view, this);
    }
  }

  /** The binding whose root is view, or null. */
  static ViewDataBinding getBinding(View view) {
    return view == null ? null : BINDINGS.get(view);
  }

  protected static boolean safeUnbox(Boolean boxed) {
    return boxed != null && boxed;
  }

  protected static int safeUnbox(Integer boxed) {
    return boxed == null ? 0 : boxed;
  }

  protected static long safeUnbox(Long boxed) {
    return boxed == null ? 0L : boxed;
  }

  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        checkAndCastToBindingComponent(bindingComponent));
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind(view, layoutId, checkAndCastToBindingComponent(bindingComponent));
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  protected static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes,
      SparseIntArray viewsWithIds) {
    return mapBindings(null, root, numBindings, includes, viewsWithIds);
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) {
      mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      return;
    }
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    int indexInIncludes = -1;
    boolean isBound = false;
    if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
      // The library first checks that the text after the last underscore is numeric and otherwise
      // leaves the root unbound. This stub parses whatever follows that underscore.
      int index = parseTagInt(tag, tag.lastIndexOf('_') + 1);
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      indexInIncludes = includes == null ? -1 : index;
      isBound = true;
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
      int index = parseTagInt(tag, BINDING_TAG_PREFIX.length());
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      indexInIncludes = includes == null ? -1 : index;
      isBound = true;
    }
    if (!isBound && viewsWithIds != null && view.getId() > 0) {
      int index = viewsWithIds.get(view.getId(), -1);
      if (index >= 0 && bindings[index] == null) {
        bindings[index] = view;
      }
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      boolean isInclude = false;
      if (indexInIncludes >= 0 && child.getTag() instanceof String) {
        String childTag = (String) child.getTag();
        if (childTag.endsWith("_0") && childTag.startsWith(LAYOUT_TAG_PREFIX) && childTag.indexOf('/') > 0) {
          String includedName = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
          // Unlike the library, each search starts from the first name, not just past the previous
          // match. An included layout with a merge root that spans several children is not bound
          // as one.
          int k = includes.indexOf(indexInIncludes, includedName);
          if (k >= 0) {
            int index = includes.indexes[indexInIncludes][k];
            if (bindings[index] == null) {
              bindings[index] = DataBindingUtil.bind(child, includes.layoutIds[indexInIncludes][k], bindingComponent);
            }
            isInclude = true;
          }
        }
      }
      if (!isInclude) {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
      }
    }
  }

  private static int parseTagInt(String str, int startIndex) {
    int val = 0;
    for (int i = startIndex; i < str.length(); i++) {
      val = val * 10 + (str.charAt(i) - '0');
    }
    return val;
  }

  /** The data-binding layouts included under each bound view group: their names, binding slots and layout ids. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }

    int indexOf(int index, String layoutName) {
      String[] names = layouts[index];
      if (names == null) {
        return -1;
      }
      for (int k = 0; k < names.length; k++) {
        if (names[k].equals(layoutName)) {
          return k;
        }
      }
      return -1;
    }
  }
}
