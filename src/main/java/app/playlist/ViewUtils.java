package app.playlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers shared by the screens: unit conversion, inflation, the soft keyboard and size
 * changes.
 */
public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Inflates a layout without a parent, for setContentView or for adding by hand.
     */
    public static View getInflateView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * The height that keeps the ratio width:height across the full screen width, in pixels.
     */
    public static int getHeightRatio(Context context, int width, int height) {
        if (width <= 0) return 0;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth * height / width;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard for the view when show is true, and hides it otherwise.
     */
    public static void showKeyboard(View view, boolean show) {
        if (show) {
            showSoftInput(view.getContext(), view);
        } else {
            hideSoftInput(view.getContext(), view);
        }
    }

    /**
     * Animates the view's width and height to the given size in dp.
     */
    public static void animateViewSizeChange(final View view, int sizeDp) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        int target = dpToPx(view.getContext(), sizeDp);
        int start = params.width > 0 ? params.width : view.getWidth();
        if (start == target) return;
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            params.width = value;
            params.height = value;
            view.setLayoutParams(params);
        });
        animator.start();
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
