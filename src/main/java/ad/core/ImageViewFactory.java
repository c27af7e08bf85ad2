/*
 * Builds an ImageView for an AdImage, given a context and an ImageLoader to fill it.
 */
package ad.core;

import ad.config.AdImage;

import android.content.Context;
import android.widget.ImageView;

public interface ImageViewFactory {
    ImageView create(Context context, AdImage image, ImageLoader imageLoader);
}
