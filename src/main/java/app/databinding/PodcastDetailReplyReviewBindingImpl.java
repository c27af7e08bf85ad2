/*
 * Concrete binding that locates the eleven views of its layout once, through sViewsWithIds, and
 * passes them to the PodcastDetailReplyReviewBinding constructor. No variables are bound:
 * setVariable accepts any id without storing it, and executeBindings only clears mDirtyFlags. Each
 * method touches those flags under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.common.view.PodCastReviewScoreBar;
import com.selrelix.zenneto.ui.common.view.ReplyReviewDistributionChartView;

public class PodcastDetailReplyReviewBindingImpl extends PodcastDetailReplyReviewBinding {

  /**
   * Keys are view ids, and values are their slot in the array that mapBindings returns; slot 0 is
   * left for the root.
   */
  public static final SparseIntArray sViewsWithIds;

  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362535, 1);
    sViewsWithIds.put(2131362560, 2);
    sViewsWithIds.put(2131362557, 3);
    sViewsWithIds.put(2131362556, 4);
    sViewsWithIds.put(2131362552, 5);
    sViewsWithIds.put(2131362536, 6);
    sViewsWithIds.put(2131362558, 7);
    sViewsWithIds.put(2131362559, 8);
    sViewsWithIds.put(2131362553, 9);
    sViewsWithIds.put(2131362554, 10);
    sViewsWithIds.put(2131362555, 11);
  }

  public long mDirtyFlags = -1L;

  public PodcastDetailReplyReviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots: the root plus the eleven mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 12, null, sViewsWithIds));
  }

  private PodcastDetailReplyReviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in constructor order, not map order. For example, the first parameter gets
    // slot 1 and the divider frame gets slot 6, so a swap between same-typed views would compile
    // but bind the wrong widget.
    super(bindingComponent, root
        , (ConstraintLayout) bindings[1]
        , (FrameLayout) bindings[6]
        , (ReplyReviewDistributionChartView) bindings[5]
        , (ConstraintLayout) bindings[9]
        , (PodCastReviewScoreBar) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[4]
        , (RatingBar) bindings[3]
        , (RatingBar) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
    );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting the flag first means hasPendingBindings already returns true when the rebind
      // request is made.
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
