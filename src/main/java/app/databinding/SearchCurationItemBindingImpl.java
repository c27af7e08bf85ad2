/*
 * Implements the search curation item binding by tracking three dirty bits and running only the
 * affected updates in executeBindings. Setting itemClick or curationModel stores the value, ORs in
 * its bit, notifies the property change and requests a rebind. executeBindings then takes and
 * clears the bits under the lock, reads the model's image URL, dj, title and category title
 * null-safely, and pushes them to the views through helpers in app.podcast2.ViewBindingsKt.
 * invalidateAll sets only the whole-layout bit, which every update branch tests.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.search.model.PodcastProgramsItem;

@SuppressWarnings("deprecation")
public class SearchCurationItemBindingImpl extends SearchCurationItemBinding  {

    /**
     * Only the thumbnail card needs an id lookup; slots 0 to 4 are filled without entries here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cv_search_curation_thumbnail, 5);
    }

    // Dirty bits: 0x1 itemClick, 0x2 curationModel, 0x4 whole layout.
    public long dirtyFlags = -1L;

    public SearchCurationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 covers slots 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 6, null, sViewsWithIds));
    }
    // Receives the mapped views so they can be handed to the base constructor.
    private SearchCurationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional: slot 1 is the image, 2 the category, 3 the title and 4 the
        // cast text, matching the base constructor's parameter order.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (CardView) bindings[5]
            , (ImageView) bindings[1]
            , (PretendardMediumTextView) bindings[4]
            , (PretendardBoldTextView) bindings[2]
            , (PretendardBoldTextView) bindings[3]
            );
        // Tags on the bound views are cleared before setRootTag stores this binding on the root.
        this.clSearchCurationContent.setTag(null);
        this.ivSearchCurationThumbnail.setTag(null);
        this.tvSearchCurationCast.setTag(null);
        this.tvSearchCurationCategory.setTag(null);
        this.tvSearchCurationTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: after this only bit 0x4 is set, yet both masks below, 0x5
            // and 0x6, contain it, so every update runs.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35 and 17 are the same ids that the matching setters pass to notifyPropertyChanged; any
        // other id leaves both fields untouched and returns false.
        if (35 == variableId) {
            setItemClick((View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            // A value of the wrong type throws ClassCastException here rather than returning
            // false.
            setCurationModel((PodcastProgramsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClick(@Nullable View.OnClickListener itemClick) {
        this.itemClick = itemClick;
        synchronized(this) {
            // ORing keeps bits that are already pending, so two setter calls before one rebind
            // still update both groups.
            dirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(35);
        requestRebind();
    }
    @Override
    public void setCurationModel(@Nullable PodcastProgramsItem curationModel) {
        this.curationModel = curationModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so a setter that runs during the updates
        // below sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the fields into locals once, so every update in this pass uses the same pair of
        // values.
        View.OnClickListener itemClick = this.itemClick;
        PodcastProgramsItem curationModel = this.curationModel;
        String curationModelGetImageUrl = null;
        String curationModelGetDj = null;
        String curationModelGetTitle = null;
        String curationModelCategoryGetTitle = null;
        CategoryPodCastItemModel curationModelCategory = null;

        // The model is read only if the model bit (0x2) or the whole-layout bit (0x4) is set; the
        // mask 0x6 catches either.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves all four strings null, and the views still receive those
                // nulls rather than being skipped.
                if (curationModel != null) {
                    // read curationModel.imageUrl
                    curationModelGetImageUrl = curationModel.getImageUrl();
                    // read curationModel.dj
                    curationModelGetDj = curationModel.getDj();
                    // read curationModel.category
                    curationModelCategory = curationModel.getCategory();
                    // read curationModel.title
                    curationModelGetTitle = curationModel.getTitle();
                }


                // A model without a category yields a null category title, while the other three
                // strings are kept.
                if (curationModelCategory != null) {
                    // read curationModel.category.title
                    curationModelCategoryGetTitle = curationModelCategory.getTitle();
                }
        }
        // Example: after only setItemClick, dirtyFlags is 0x1; 0x1 & 0x5 is non-zero, so the
        // listener is set, while 0x1 & 0x6 is 0, so no text or image is touched.
        if ((dirtyFlags & 0x5L) != 0) {

            this.clSearchCurationContent.setOnClickListener(itemClick);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the URL and a drawable resolved from the image view's context to
            // imageWithGlide on each pass where this branch runs.
            app.podcast2.ViewBindingsKt.imageWithGlide(this.ivSearchCurationThumbnail, curationModelGetImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivSearchCurationThumbnail.getContext(), 2131230896));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each text view receives the same string for both text arguments of textByLanguage.
            app.podcast2.ViewBindingsKt.textByLanguage(this.tvSearchCurationCast, curationModelGetDj, curationModelGetDj);
            app.podcast2.ViewBindingsKt.textByLanguage(this.tvSearchCurationCategory, curationModelCategoryGetTitle, curationModelCategoryGetTitle);
            app.podcast2.ViewBindingsKt.textByLanguage(this.tvSearchCurationTitle, curationModelGetTitle, curationModelGetTitle);
        }
    }
}
