/*
 * Stand-in for the ad SDK's MRAID view helper (the SDK's MRAID views are not in the project): a
 * callback is handed each of the given views in turn.
 */
package mraid;

import android.view.View;

public final class ViewGroupHelper {
    private ViewGroupHelper() {
    }

    public interface ViewGroupCallback {
        void onView(View view);

        static void dispatch(View[] views, ViewGroupCallback callback) {
            for (View view : views) {
                callback.onView(view);
            }
        }
    }
}
