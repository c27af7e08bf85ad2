package app.board

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import logging.Logger
import java.lang.ref.WeakReference

/**
 * ImageGetter 구현 - Placeholder를 먼저 반환하고 Glide로 비동기 로드
 * 이미지 크기를 자동 계산하여 정확한 비율로 표시
 */
class GlideImageGetter(textView: TextView) : Html.ImageGetter {

    internal val textViewRef: WeakReference<TextView> = WeakReference(textView)
    internal val screenWidth: Int = textView.context.resources.displayMetrics.widthPixels

    override fun getDrawable(source: String?): Drawable {
        val placeholder = PlaceholderDrawable()
        // The placeholder spans the full screen width but is one pixel tall, so it takes almost no
        // space until the bitmap arrives.
        placeholder.setBounds(0, 0, screenWidth, 1) // 로딩 전 최소 높이

        val imageUrl = source?.let {
            if (it.startsWith("//")) "https:$it" else it
        } ?: return placeholder

        Logger.debug("### GlideImageGetter loading: $imageUrl")

        val textView = textViewRef.get() ?: return placeholder

        Glide.with(textView.context.applicationContext)
            .asBitmap()
            .load(imageUrl)
            .into(ImageGetterTarget(this, placeholder, imageUrl))

        return placeholder
    }

    /**
     * 비동기 로딩을 위한 Placeholder Drawable
     */
    class PlaceholderDrawable : Drawable() {
        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            drawable?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            drawable?.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int {
            return drawable?.opacity ?: PixelFormat.TRANSPARENT
        }

        /**
         * The intrinsic size follows the bounds, so after the target resizes them, the span
         * reports the loaded image's size.
         */
        override fun getIntrinsicWidth(): Int = bounds.width()
        override fun getIntrinsicHeight(): Int = bounds.height()
    }
}
