/*
 * Glide listener for clip thumbnails that, once a bitmap is ready, passes its width and height as
 * a "width:height" string to a task posted on the image view.
 */
package app.player.listeners

import android.graphics.Bitmap
import android.widget.ImageView
import ads.video.dispatch.PostedTask
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VideoClipImageLoadListener(val imageView: ImageView) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide carry on with its normal failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        // A 1280 by 720 bitmap gives "1280:720".
        val ratio = "${resource.width}:${resource.height}"

        // Posting runs the task on the view's UI queue after this callback returns, and returning
        // false still lets Glide set the bitmap.
        imageView.post(PostedTask(14, imageView, ratio))

        return false
    }
}
