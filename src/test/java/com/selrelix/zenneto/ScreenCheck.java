package com.selrelix.zenneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What a user sees of an open, laid-out screen. Every shown view with text, art or a click listener has a
 * size and lies whole in the window (or in a scrolling parent); no two of them overlap unless one holds the other;
 * a touch at the centre of each clickable one in the window is taken by that view or one inside it, as Android
 * hands a touch down its tree (children from the top of the drawing order first, the first clickable one takes it).
 */
public final class ScreenCheck {
    private ScreenCheck() {}

    public static void check(Activity activity) {
        check(activity.getWindow().getDecorView());
    }

    public static void check(Dialog dialog) {
        check(dialog.getWindow().getDecorView());
    }

    public static void check(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        if (root.isLayoutRequested()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        draw(root);
        List<View> seen = new ArrayList<>();
        collect(root, seen);
        List<String> faults = new ArrayList<>();
        List<View> placed = new ArrayList<>();
        for (View v : seen) {
            Rect whole = whole(v);
            Rect visible = new Rect();
            boolean shows = v.getGlobalVisibleRect(visible);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                faults.add(name(v) + " has no size (" + v.getWidth() + "x" + v.getHeight() + ")");
            } else if (!scrolls(v) && !moved(v) && (!shows || !visible.equals(whole))) {
                faults.add(name(v) + " at " + whole.toShortString() + " is not whole in the window (shows "
                        + (shows ? visible.toShortString() : "nothing") + ")");
            } else if (shows) {
                placed.add(v);
            }
        }
        for (int i = 0; i < placed.size(); i++) {
            for (int j = i + 1; j < placed.size(); j++) {
                View a = placed.get(i), b = placed.get(j);
                if (holds(a, b) || holds(b, a)) continue;
                Rect ra = new Rect(), rb = new Rect();
                a.getGlobalVisibleRect(ra);
                b.getGlobalVisibleRect(rb);
                if (Rect.intersects(ra, rb)) {
                    faults.add(name(a) + " " + ra.toShortString() + " overlaps " + name(b) + " " + rb.toShortString());
                }
            }
        }
        for (View v : placed) {
            // A view whose owner set it unclickable after giving it a listener (ExoPlayer's PlayerView does so with its
            // surface, and takes the touch itself) is not a tap target.
            if (!v.hasOnClickListeners() || !v.isClickable()) continue;
            Rect whole = whole(v), visible = new Rect();
            v.getGlobalVisibleRect(visible);
            if (!visible.contains(whole.centerX(), whole.centerY())) continue;
            View taker = hit(root, whole.centerX(), whole.centerY());
            if (taker == null || !(taker == v || holds(v, taker))) {
                faults.add("a tap on " + name(v) + " lands on " + (taker == null ? "nothing" : name(taker)));
            }
        }
        if (!faults.isEmpty()) throw new AssertionError("the screen does not show its views:\n" + String.join("\n", faults));
    }

    /**
     * Draws the laid-out screen once, as a device draws it after each layout (the host draws only when a test does):
     * a view that scrolls its content as it draws (computeScroll, as the older main screen's sliding menu brings its
     * center page in) is where a user sees it only after a draw.
     */
    public static void draw(View root) {
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Shown views with text, art or a click listener (or an input field). */
    private static void collect(View v, List<View> out) {
        if (!v.isShown() || v.getAlpha() == 0f) return;
        // Material's bottom sheet dialog: the backdrop under the sheet that takes the taps outside it.
        if (v.getId() == com.google.android.material.R.id.touch_outside) return;
        // A container that the code collapsed (its size set to 0, as the comment log's input row on its event tab)
        // shows none of its views.
        ViewGroup.LayoutParams size = v.getLayoutParams();
        if (v instanceof ViewGroup && size != null && ((size.width == 0 && v.getWidth() == 0) || (size.height == 0 && v.getHeight() == 0))) return;
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        boolean art = v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        if (text || art || v instanceof EditText || v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!covered(g, i)) collect(g.getChildAt(i), out);
            }
        }
    }

    /** A child that a later, opaque sibling lies whole over (a page added over another) is not seen. */
    private static boolean covered(ViewGroup g, int index) {
        View child = g.getChildAt(index);
        Rect under = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        for (int i = index + 1; i < g.getChildCount(); i++) {
            View over = g.getChildAt(i);
            if (over.getVisibility() != View.VISIBLE || over.getAlpha() < 1f || over.getBackground() == null
                    || over.getBackground().getOpacity() != android.graphics.PixelFormat.OPAQUE) continue;
            if (new Rect(over.getLeft(), over.getTop(), over.getRight(), over.getBottom()).contains(under)) return true;
        }
        return false;
    }

    /** The view that a touch at (x, y) reaches: the topmost clickable one, children before their parent. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !whole(v).contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) children.add(g.getChildAt(i));
            children.sort(Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View taker = hit(children.get(i), x, y);
                if (taker != null) return taker;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static Rect whole(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static boolean holds(View parent, View child) {
        for (Object p = child.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager
                    || ((View) p).getScrollX() != 0 || ((View) p).getScrollY() != 0) {
                return true;
            }
        }
        return false;
    }

    /** A view that the code moves (a marquee's text running through its frame): whole only now and then. */
    private static boolean moved(View v) {
        return v.getTranslationX() != 0f || v.getTranslationY() != 0f;
    }

    private static String name(View v) {
        String name = v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                name += " " + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException unnamed) {
                name += " #" + Integer.toHexString(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String text = ((TextView) v).getText().toString();
            name += " \"" + (text.length() > 20 ? text.substring(0, 20) : text) + "\"";
        }
        return name;
    }
}
