package com.naver.ads.video.player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Displays a captured frame image of the video playback to avoid a black
 * screen when the video playback is temporarily stopped or hidden.
 */
class SavedFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    var frame: Bitmap? = null
        get() = field
        set(frame) {
            field = frame
            setImageBitmap(frame)
            // A null frame hides the view, so clearing it uncovers the texture underneath.
            visibility = if (frame != null) VISIBLE else GONE
        }

    init {
        // MATRIX lets imageMatrix, copied from the texture in captureFrame, position the bitmap.
        scaleType = ScaleType.MATRIX
    }

    fun captureFrame(textureView: ResizableTextureView) {
        // The bitmap is null until the texture's surface is available, which leaves this view
        // hidden.
        frame = textureView.bitmap
        imageMatrix = textureView.getTransform(null)
    }

    fun clearFrame() {
        frame = null
    }
}
