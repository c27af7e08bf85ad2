/*
 * Glide listener for GIF loads that limits playback to three loops once the drawable is ready, and
 * leaves failure handling to Glide.
 */
package app.appbar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GifLoopListener implements RequestListener<GifDrawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // The loop count is set before the drawable reaches the target, and returning false in
        // both callbacks lets Glide deliver the resource or the error as usual.
        resource.setLoopCount(3);
        return false;
    }
}
