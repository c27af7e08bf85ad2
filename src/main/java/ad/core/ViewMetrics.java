package ad.core;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers that take a View, presumably for its context and resources.
 */
public interface ViewMetrics {
    /**
     * dpToPixels returns int, while dpToPixelsFloat keeps the fractional pixel value.
     */
    int dpToPixels(View view, float dp);

    Drawable getDrawable(View view, int resId);

    ViewGroup.MarginLayoutParams getMarginLayoutParams(View view);

    void setSize(View view, int width, int height);

    void setMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params);

    float dpToPixelsFloat(View view, float dp);

    int getColor(View view, int resId);

    DisplayMetrics getDisplayMetrics(View view);

    /**
     * Converts back from pixels to dp.
     */
    float pixelsToDp(View view, float px);

    int getScreenWidth(View view);

    int getDimensionPixelSize(View view, int resId);

    int getScreenHeight(View view);

    int spToPixels(View view, float sp);

    String getString(View view, int resId);

    float getDensity(View view);

    int getDensityDpi(View view);
}
