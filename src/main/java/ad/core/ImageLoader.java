/*
 * Loads an image URL into an ImageView, clears it, or sets a placeholder drawable on it.
 */
package ad.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void clear(ImageView imageView);

    void load(ImageView imageView, String url);

    void setPlaceholder(ImageView imageView, Drawable drawable);
}
