/*
 * Predicates over a list-like object's current position and item count, either comparing the two
 * directly or passing a computed index to its boolean a(int) method.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.cf;

public abstract class PositionChecks {


    public static boolean isLastPosition(cf listView) {
        int a = listView.a();
        // With 3 items, position 2 gives true; an empty list gives false even at position -1,
        // which equals a - 1.
        return listView.getPosition() == a - 1 && a != 0;
    }


    public static boolean canAdvance(cf listView) {
        return listView.a(listView.getPosition() + 1);
    }


    public static boolean canRewindToStart(cf listView) {
        return listView.a(0);
    }

    public static boolean isAtStartOrUnset(cf listView) {
        int itemCount = listView.a();
        boolean result = true;
        // An empty list counts as true at any position; otherwise only position -1 does.
        if (itemCount == 0) {
            return true;
        }
        if (listView.getPosition() != -1) {
            result = false;
        }
        return result;
    }

    public static boolean isAtStart(cf listView) {
        return listView.getPosition() == 0 && listView.a() != 0;
    }

    public static boolean canRewind(cf listView) {
        return listView.a(listView.getPosition() - 1);
    }

    public static boolean isAtEnd(cf listView) {
        int itemCount = listView.a();
        boolean result = true;
        if (itemCount == 0) {
            return true;
        }
        // Compares with the count itself: with 3 items, only position 3 gives true.
        if (listView.getPosition() != listView.a()) {
            result = false;
        }
        return result;
    }

    public static boolean canSeekToEnd(cf listView) {
        return listView.a(listView.a() - 1);
    }
}
