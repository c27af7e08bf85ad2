/*
 * Video listener for the clip player. It reveals the video surface once the first frame is drawn.
 * It records every new video size on the clip player and also publishes it as a fresh Rect through
 * the view model.
 */
package com.selrelix.zenneto.viewmodels;

import app.databinding.VideoPlayerControllerBinding;

import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.video.VideoListener;

public final class VideoSizeListener implements VideoListener {
    public final VideoPlayerControllerBinding binding;
    public final ClipPlayerViewModel.ClipPlayer player;
    public final ClipPlayerViewModel viewModel;

    public VideoSizeListener(VideoPlayerControllerBinding videoPlayerControllerBinding, ClipPlayerViewModel.ClipPlayer clipPlayer, ClipPlayerViewModel clipPlayerViewModel) {
        this.binding = videoPlayerControllerBinding;
        this.player = clipPlayer;
        this.viewModel = clipPlayerViewModel;
    }

    @Override // com.google.android.exoplayer2.video.VideoListener
    public void onRenderedFirstFrame() {
        // The cover hides the surface until a frame is actually drawn.
        this.binding.videoPlayerSurfaceCover.setVisibility(View.GONE);
    }

    @Override // com.google.android.exoplayer2.video.VideoListener
    public final void onSurfaceSizeChanged(int width, int height) {
        // This only forwards to the interface default, so surface size changes are not acted on
        // here.
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override // com.google.android.exoplayer2.video.VideoListener
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        // Updates the player's shared rect in place, keeping only width and height; rotation and
        // pixel ratio are not stored.
        this.player.videoFrameSize.set(0, 0, width, height);
        ClipPlayerViewModel clipPlayerViewModel = this.viewModel;
        // With no view model, the size is still stored on the player but nothing is published.
        if (clipPlayerViewModel != null) {
            MutableLiveData videoSizeChangeData = clipPlayerViewModel.getVideoSizeChangeData();
            if (videoSizeChangeData != null) {
                // A new Rect is published rather than the shared one, so later size changes do not
                // alter what observers already hold. For example, 1920 by 1080 gives Rect(0, 0,
                // 1920, 1080). setValue must be called on the main thread.
                videoSizeChangeData.setValue(new Rect(0, 0, width, height));
            }
        }
    }
}
