/*
 * Concrete binding for that two-section layout: the constructor maps views by id into a ten-slot
 * array, passes nine of them to the base in its own parameter order and clears the root's tag. The
 * four setters only store their values and set no dirty bit. executeBindings only clears the flag
 * word, so none of the variables is written into a view in this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.search.adapter.PodcastProgramsAdapter;

import com.selrelix.zenneto.ui.search.model.Curation;

public class SearchCurationBindingImpl extends SearchCurationBinding {
  // view id -> index in the bindings array
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is kept for the root. For example, the id mapped to 6 becomes clSearchCurationBottom,
    // because the constructor passes bindings[6] as the first view argument.
    sViewsWithIds.put(2131362085, 1);
    sViewsWithIds.put(2131363472, 2);
    sViewsWithIds.put(2131363471, 3);
    sViewsWithIds.put(2131362902, 4);
    sViewsWithIds.put(2131363211, 5);
    sViewsWithIds.put(2131362083, 6);
    sViewsWithIds.put(2131363467, 7);
    sViewsWithIds.put(2131363466, 8);
    sViewsWithIds.put(2131363210, 9);
  }

  public SearchCurationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 is the root at slot 0 plus nine mapped ids at slots 1 to 9.
    this(bindingComponent, root, mapBindings(root, 10, null, sViewsWithIds));
  }
  private SearchCurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (com.selrelix.zenneto.ui.common.view.NestedScrollableHost) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[9]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[8]
      , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[7]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[3]
      , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[2]
      );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-rebind bit here, and hasPendingBindings stays true until
        // executeBindings zeroes the word.
        mDirtyFlags = 0x10L;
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
    // Each known variable id goes to its setter with a cast, so an argument of the wrong type
    // throws ClassCastException. An unknown id returns false without storing anything.
    if (15 == variableId) {
      setCurationAdapterBottom((PodcastProgramsAdapter) variable);
    }
    else if (16 == variableId) {
      setCurationAdapterTop((PodcastProgramsAdapter) variable);
    }
    else if (17 == variableId) {
      setCurationModel((com.selrelix.zenneto.ui.search.model.Curation) variable);
    }
    else if (11 == variableId) {
      setClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setCurationAdapterBottom(PodcastProgramsAdapter CurationAdapterBottom) {
        // Stores only: no dirty bit is set and no rebind is requested, so the next executeBindings
        // has nothing new to apply.
        this.mCurationAdapterBottom = CurationAdapterBottom;
    }

    @Override
    public void setCurationAdapterTop(PodcastProgramsAdapter CurationAdapterTop) {
        this.mCurationAdapterTop = CurationAdapterTop;
    }

    @Override
    public void setCurationModel(Curation CurationModel) {
        this.mCurationModel = CurationModel;
    }

    @Override
    public void setClick(View.OnClickListener Click) {
        this.mClick = Click;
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
