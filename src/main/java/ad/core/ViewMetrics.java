/*
 * Supplies default helpers for converting dp and sp to pixels and for reading resources, colors,
 * screen size and density. Every method reads display metrics or resources through the view it is
 * given, so results follow that view's configuration.
 */
package ad.core;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public interface ViewMetrics {
    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which Math.round makes 28.
     */
    default int dpToPixels(View view, float dp) {
        return Math.round(dpToPixelsFloat(view, dp));
    }

    default Drawable getDrawable(View view, int resId) {
        return ContextCompat.getDrawable(view.getContext(), resId);
    }

    /**
     * Casts without checking, so layout params of another kind throw ClassCastException.
     */
    default ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    /**
     * Writes into the view's existing params and sets them back so the change takes effect. A view
     * with no layout params throws NullPointerException.
     */
    default void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    default void setMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params) {
        view.setLayoutParams(params);
    }

    default float dpToPixelsFloat(View view, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(view));
    }

    default int getColor(View view, int resId) {
        return ContextCompat.getColor(view.getContext(), resId);
    }

    default DisplayMetrics getDisplayMetrics(View view) {
        return view.getResources().getDisplayMetrics();
    }

    /**
     * Inverse of dpToPixelsFloat with no rounding: 28 px at density 2.75 gives about 10.18 dp.
     */
    default float pixelsToDp(View view, float px) {
        return px / getDensity(view);
    }

    default int getScreenWidth(View view) {
        return getDisplayMetrics(view).widthPixels;
    }

    default int getDimensionPixelSize(View view, int resId) {
        return view.getResources().getDimensionPixelSize(resId);
    }

    default int getScreenHeight(View view) {
        return getDisplayMetrics(view).heightPixels;
    }

    /**
     * Uses the scaled density, so the font-size setting changes the result, unlike dpToPixels.
     */
    default int spToPixels(View view, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(view)));
    }

    default String getString(View view, int resId) {
        return view.getResources().getString(resId);
    }

    default float getDensity(View view) {
        return getDisplayMetrics(view).density;
    }

    default int getDensityDpi(View view) {
        return getDisplayMetrics(view).densityDpi;
    }
}
