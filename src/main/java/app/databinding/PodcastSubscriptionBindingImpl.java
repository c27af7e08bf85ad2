/*
 * Concrete binding that maps its layout's five views into slots at construction and passes them to
 * PodcastSubscriptionBinding in that class's own argument order. It binds no variables, and
 * executeBindings only clears mDirtyFlags. Every method uses those flags under the instance
 * monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class PodcastSubscriptionBindingImpl extends PodcastSubscriptionBinding {

  public static final SparseIntArray sViewsWithIds;

  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362796, 1);
    sViewsWithIds.put(2131362792, 2);
    sViewsWithIds.put(2131362793, 3);
    sViewsWithIds.put(2131362794, 4);
    sViewsWithIds.put(2131362795, 5);
  }

  public long mDirtyFlags = -1L;

  public PodcastSubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root at 0 and the five ids of sViewsWithIds at 1 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 6, null, sViewsWithIds));
  }

  private PodcastSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass order: slot 3 is the arrow, slot 4 the all-title text, slot
    // 1 the title text and slot 2 the ConstraintLayout. The component comes next, then slot 5, the
    // RecyclerView.
    super(root
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[2]
        , bindingComponent
        , (RecyclerView) bindings[5]
    );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is reported as set; nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
