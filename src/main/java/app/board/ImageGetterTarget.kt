/*
 * Receives the bitmap Glide loads for one image source, scales it to fit the screen width while
 * keeping its aspect ratio, and installs it in the placeholder already handed to the HTML text.
 */
package app.board

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.Logger

/**
 * Glide 콜백을 처리하는 Target
 */
class ImageGetterTarget(
    private val owner: GlideImageGetter,
    private val placeholder: GlideImageGetter.PlaceholderDrawable,
    private val url: String
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // If the TextView is gone, the bitmap is dropped and the placeholder stays empty.
        val tv = owner.textViewRef.get() ?: return

        Logger.debug("### GlideImageGetter loaded: ${resource.width}x${resource.height}")

        // 이미지 비율 유지하면서 리사이즈
        val drawable = BitmapDrawable(tv.context.resources, resource)
        // For example, a 2000x1000 bitmap on a 1080-pixel screen gives ratio 0.5, width 1080 and
        // height 540. A 500x300 bitmap stays 500x300 because it is never enlarged.
        val ratio = resource.height.toFloat() / resource.width.toFloat()
        val width = minOf(resource.width, owner.screenWidth)
        val height = (width * ratio).toInt()
        drawable.setBounds(0, 0, width, height)
        // The placeholder gets the same bounds because its intrinsic size reads them. Reassigning
        // the text afterwards makes the TextView lay out again with the new size.
        placeholder.setBounds(0, 0, width, height)
        placeholder.drawable = drawable

        // TextView 업데이트
        tv.post { tv.text = tv.text }
    }

    override fun onLoadCleared(placeholderDrawable: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        Logger.debug("### GlideImageGetter load failed: $url")
    }
}
