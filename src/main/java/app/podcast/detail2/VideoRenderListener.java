/*
 * Video listener for PodcastBackgroundPlayer's background video. It hides the cover image once the
 * first frame is drawn, and it switches the player view to fixed-width resizing when the video is
 * relatively taller than its view. Both callbacks read the controller's binding at call time and
 * do nothing once it is gone.
 */
package app.podcast.detail2;

import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;

import app.databinding.PodcastPlayerBinding;

/**
 * 배경 플레이어 영상 리스너: 첫 프레임이 그려지면 커버를 숨기고,
 * 영상 비율이 뷰보다 세로로 길면 리사이즈 모드를 바꾼다.
 */
public final class VideoRenderListener implements VideoListener {
    public final PodcastBackgroundPlayer controller;
    public final PlayerView playerView;

    public VideoRenderListener(PodcastBackgroundPlayer controller, PlayerView playerView) {
        this.controller = controller;
        this.playerView = playerView;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        // Only the interface's default behaviour runs here.
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {
        PodcastPlayerBinding binding = controller.binding;
        if (binding != null) {
            ImageView imageView = binding.podcastPlayerBackgroundPlayerCover;
            if (imageView != null) {
                // GONE also frees the cover's layout space.
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        PodcastPlayerBinding binding = controller.binding;
        if (binding != null) {
            View playerViewWrapper = binding.podcastPlayerBackgroundPlayerView;
            if (playerViewWrapper != null) {
                int wrapperWidth = playerViewWrapper.getMeasuredWidth();
                int wrapperHeight = playerViewWrapper.getMeasuredHeight();
                // Both ratios are height over width, so a larger value means relatively taller.
                // The wrapper uses its measured size from the latest measure pass.
                float videoAspectRatio = (float) height / width;
                float wrapperAspectRatio = (float) wrapperHeight / wrapperWidth;
                // Example: a 1080x1920 video gives 1.78. In a 1080x1080 wrapper (1.0) it switches
                // to fixed width. The mode is never reset back here.
                if (videoAspectRatio > wrapperAspectRatio) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                }
            }
        }
    }
}
