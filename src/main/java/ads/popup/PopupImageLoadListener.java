/*
 * Lets a failed popup image load close the sheet by calling ResearchPopupView's listener's
 * onCanceled; both callbacks return false, so Glide still handles the target itself.
 */
package ads.popup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PopupImageLoadListener implements RequestListener {

    public final ResearchPopupView view;

    public PopupImageLoadListener(ResearchPopupView view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if(view.listener != null) {
            view.listener.onCanceled();
        }

        // When ResearchPopupSheet is the listener, this cancel also stores the don't-show date if
        // that box is checked.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
