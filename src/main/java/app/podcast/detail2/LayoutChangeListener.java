/*
 * Global layout listener whose behaviour depends on kind. Kind 0 adjusts the background video
 * resize mode for a PodcastBackgroundPlayer, kind 1 works out soft-keyboard visibility and height
 * for a KeyboardHeightTracker, and every other kind asks a SelteVikLayout to check its keypad
 * height. Kinds 0 and 1 keep the last measured height on their target and act only when it
 * changes, because global layout fires on every layout pass of the tree.
 */
package app.podcast.detail2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import com.selrelix.zenneto.ui.seltevik.SelteVikLayout;
import app.databinding.PodcastPlayerBinding;
import logging.Logger;
import app.podcast2.AppUtilsKt;
import app.podcast2.ImeVisibilityListener;
import app.podcast2.KeyboardHeightTracker;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout and so decides which class target is cast to.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            // 배경 영역 높이가 바뀌면 화면 비율에 맞춰 배경 플레이어 리사이즈 모드 변경
            case 0:
                // On devices reported as low-end this branch does nothing, so lastCoverHeight is
                // not updated either.
                if (!AppUtilsKt.isLowDevice()) {
                    PodcastBackgroundPlayer player = (PodcastBackgroundPlayer) target;
                    PodcastPlayerBinding binding = player.binding;
                    if (binding != null) {
                        View coverView = binding.podcastPlayerBackground;
                        // lastCoverHeight stores the last seen height, so this runs only when the
                        // height changes. Width-only changes are ignored.
                        if (coverView != null && player.lastCoverHeight != coverView.getHeight()) {
                            player.lastCoverHeight = coverView.getHeight();
                            Logger.info(("changed width: " + coverView.getWidth() + ", height: " + coverView.getHeight()));
                            PodcastPlayerBinding binding2 = player.binding;
                            if (binding2 != null) {
                                PlayerView playerView = binding2.podcastPlayerBackgroundPlayerView;
                                if (playerView != null) {
                                    // 0.5625 is 9/16. For example, 1080x1920 gives 0.5625 and is
                                    // not greater, so it takes fixed height. A wider area takes fixed width.
                                    if ((float) coverView.getWidth() / coverView.getHeight() > 0.5625f) {
                                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                                    } else {
                                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            // 보이는 화면 높이 변화로 키보드 표시 여부와 높이를 계산
            case 1:
                KeyboardHeightTracker tracker = (KeyboardHeightTracker) target;
                // The Rect stays empty when contentView is null, which gives a current height of
                // 0.
                Rect currentFrame = new Rect();
                View content = tracker.contentView;
                if (content != null) {
                    content.getWindowVisibleDisplayFrame(currentFrame);
                }
                int currentHeight = currentFrame.bottom - currentFrame.top;
                if (tracker.lastHeight != currentHeight) {
                    View content2 = tracker.contentView;
                    View root = content2 != null ? content2.getRootView() : null;
                    // Total height comes from the root view and is 0 when there is no content
                    // view.
                    int totalHeight = root != null ? root.getHeight() : 0;
                    int usableHeight = totalHeight - tracker.navigationBarHeight;
                    // Example: root 2400, navigation bar 120, status bar 80 and visible frame 1200
                    // give usable 2280 and a difference of 2280 - 1200 - 80 = 1000. That exceeds
                    // 2280 / 4 = 570, so the keyboard counts as open with height 1000.
                    int heightDiff = (usableHeight - currentHeight) - tracker.statusBarHeight;
                    if (heightDiff > usableHeight / 4) {
                        // 키보드가 열림
                        if (tracker.lastImeHeight < 0) {
                            tracker.lastImeHeight = heightDiff;
                        }
                        tracker.setShowingIme(true);
                        FrameLayout.LayoutParams params = tracker.contentLayoutParams;
                        if (params != null) {
                            // The content is shrunk to the space above the keyboard, 2280 - 1000 =
                            // 1280 in the example.
                            params.height = usableHeight - heightDiff;
                        }
                        ImeVisibilityListener listener = tracker.listener;
                        if (listener != null) {
                            listener.onImeVisibilityChanged(true, heightDiff);
                        }
                    } else {
                        // 키보드가 닫힘
                        tracker.setShowingIme(false);
                        FrameLayout.LayoutParams params = tracker.contentLayoutParams;
                        if (params != null) {
                            // A closed keyboard restores the full usable height and reports a
                            // keyboard height of 0.
                            params.height = usableHeight;
                        }
                        ImeVisibilityListener listener = tracker.listener;
                        if (listener != null) {
                            listener.onImeVisibilityChanged(false, 0);
                        }
                    }
                    View content3 = tracker.contentView;
                    if (content3 != null) {
                        // requestLayout applies the changed params. The layout pass it triggers is
                        // ignored unless the visible frame changes, because lastHeight is updated
                        // right below in this same call.
                        content3.requestLayout();
                    }
                    tracker.lastHeight = currentHeight;
                }
                return;
            default:
                // Any kind other than 0 or 1 expects target to be a SelteVikLayout.
                ((SelteVikLayout) target).checkKeypadHeight();
                return;
        }
    }
}
