/*
 * Concrete binding for a rank layout that has five groups, each made of a container, a text view
 * and an image. The constructor maps the tree into a 16-slot array and hands the fifteen grouped
 * views to ItemPodcastReviewDistributionBinding. A dirty flag tracks pending rebinds, and
 * executeBindings only resets it, since no variables are bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

public class PodCastRankItemBinding extends ItemPodcastReviewDistributionBinding {

    /**
     * Ids come in threes, container then text then image: power at slots 1 to 3, image at 4 to 6,
     * content at 7 to 9, delivery at 10 to 12, and growth at 13 to 15.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rank_power, 1);
        sViewsWithIds.put(R.id.rank_power_txt, 2);
        sViewsWithIds.put(R.id.rank_power_img, 3);
        sViewsWithIds.put(R.id.rank_image, 4);
        sViewsWithIds.put(R.id.rank_image_txt, 5);
        sViewsWithIds.put(R.id.rank_image_img, 6);
        sViewsWithIds.put(R.id.rank_content, 7);
        sViewsWithIds.put(R.id.rank_content_txt, 8);
        sViewsWithIds.put(R.id.rank_content_img, 9);
        sViewsWithIds.put(R.id.rank_delivery, 10);
        sViewsWithIds.put(R.id.rank_delivery_txt, 11);
        sViewsWithIds.put(R.id.rank_delivery_img, 12);
        sViewsWithIds.put(R.id.rank_growth, 13);
        sViewsWithIds.put(R.id.rank_growth_txt, 14);
        sViewsWithIds.put(R.id.rank_growth_img, 15);
    }

    public PodCastRankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the root at slot 0 plus the fifteen mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 16, null, sViewsWithIds));
    }
    private PodCastRankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For each group the parent wants the container, then the image, then the text, so the
        // indices run 1, 3, 2 and then 4, 6, 5; for example, the growth group passes 13, 15, 14.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // The mDirtyFlags initializer runs before this body, so the flag goes from all ones to 1
        // and a rebind is scheduled.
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
            // Resetting to 0 is all a rebind does here; hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
