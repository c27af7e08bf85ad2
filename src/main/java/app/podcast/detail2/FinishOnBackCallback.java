/*
 * Back-press callback that always delegates to PodCastListFragment.finish. It is created enabled,
 * so it takes every back press while registered.
 */
package app.podcast.detail2;

import androidx.activity.OnBackPressedCallback;

// ==========================================================================
// PodCastListFragment 뒤로가기 콜백 → 화면 종료.
// ==========================================================================
public final class FinishOnBackCallback extends OnBackPressedCallback {
    public final PodCastListFragment fragment;

    public FinishOnBackCallback(PodCastListFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.finish();
    }
}
