/*
 * Back-press callback for EpisodeListFragment that logs the press and then signals finishing
 * through the fragment's finishEvent, rather than popping anything itself.
 */
package app.podcast.detail2;

import androidx.activity.OnBackPressedCallback;

// ==========================================================================
// EpisodeListFragment: 뒤로가기 콜백.
// ==========================================================================
public final class BackPressCallback extends OnBackPressedCallback {
    public final EpisodeListFragment controller;

    public BackPressCallback(EpisodeListFragment controller) {
        // Created enabled, so it takes back presses as soon as it is registered with a dispatcher.
        super(true);
        this.controller = controller;
    }

    @Override
    public void handleOnBackPressed() {
        // 뒤로가기 로그 전송 후 종료 이벤트 발행.
        controller.sendBackpressedLog();
        controller.finishEvent.setValue(Boolean.TRUE);
    }
}
