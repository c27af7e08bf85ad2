package com.selrelix.zenneto.ad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that loads its picture from a URL once it is placed in a layout.
 */
public class AsyncImage extends ImageView {

    public final String imageUrl;
    public boolean useGlide = false;

    public AsyncImage(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        setScaleType(ScaleType.FIT_XY);
    }

    public AsyncImage setUseGlide(boolean useGlide) {
        this.useGlide = useGlide;
        return this;
    }

    /** Loads the URL through Glide; does nothing when Glide is off or there is no URL. */
    public void loadGlide() {
        if (useGlide && imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(getContext()).load(imageUrl).into(this);
        }
    }
}
