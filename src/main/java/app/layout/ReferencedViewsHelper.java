/*
 * A ConstraintLayout helper base that pushes its own visibility and elevation onto the views it
 * references. init only records whether android:visibility or android:elevation was given in the
 * layout attributes, not their values. onAttachedToWindow then copies the helper's visibility to
 * each referenced view found in the parent ConstraintLayout and adds its elevation to that view's
 * translation Z. Later setVisibility and setElevation calls go through the base class's
 * applyLayoutFeatures.
 */
package app.layout;

import androidx.constraintlayout.solver.widgets.VirtualLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public abstract class ReferencedViewsHelper extends ConstraintHelper {
    /**
     * Set to true in init when android:visibility appears in the attributes; nothing shown here
     * resets it.
     */
    public boolean hasVisibility;
    /**
     * Set to true in init when android:elevation appears in the attributes; like hasVisibility, it
     * gates the work in onAttachedToWindow.
     */
    public boolean hasElevation;

    public ReferencedViewsHelper(Context context) {
        super(context);
    }

    public ReferencedViewsHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferencedViewsHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);

        // Views created from code pass no attributes, so both flags stay false and
        // onAttachedToWindow changes nothing.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.ConstraintLayout_Layout_android_visibility) {
                    hasVisibility = true;
                } else if (attr == R.styleable.ConstraintLayout_Layout_android_elevation) {
                    hasElevation = true;
                }
            }
            // The TypedArray must be recycled once the loop has read its indices.
            a.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hasVisibility || hasElevation) {
            ViewParent parent = getParent();
            // Referenced views are looked up by id in the parent, so a helper placed outside a
            // ConstraintLayout leaves them untouched.
            if (parent != null && parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // mIds and mCount come from ConstraintHelper and hold the referenced view ids; an
                // id with no matching view is skipped.
                for (int i = 0; i < mCount; i++) {
                    int id = mIds[i];
                    View view = container.getViewById(id);
                    if (view != null) {
                        if (hasVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation is added to the view's current translation Z rather than
                        // replacing it: with translation Z 2 and elevation 4, the view ends at 6.
                        // An elevation of zero or less changes nothing.
                        if (hasElevation && elevation > 0) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Re-applies layout features through the base class so that the new visibility can reach
        // the referenced views.
        applyLayoutFeatures();
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        applyLayoutFeatures();
    }

    /**
     * Empty, so a call has no effect unless a subclass overrides it.
     */
    public void onMeasure(VirtualLayout m, int widthMeasureSpec, int heightMeasureSpec) {
    }
}
