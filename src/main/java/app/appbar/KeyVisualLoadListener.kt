/*
 * Handles the key visual load for OnairFragment's program layout. It puts either the loaded
 * drawable or a bundled fallback into ivKeyVisual, then invalidates blurringView so it redraws
 * from the new image. Only a successful load is stored in viewModel.keyVisual.
 */
package app.appbar

import android.graphics.drawable.Drawable
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.home.OnairFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * KeyVisual 이미지 로드 리스너.
 * 실패 시 `defaulthomealt` 대체 후 blur 갱신, 성공 시 이미지 설정과 viewModel 반영 후 blur 갱신.
 */
class KeyVisualLoadListener(private val home: OnairFragment) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        home.binding?.programLayout?.ivKeyVisual?.setImageDrawable(resource)
        home.viewModel.keyVisual.value = resource
        // Invalidated after the image is set so the redraw uses the new drawable.
        home.binding?.programLayout?.blurringView?.invalidate()
        // Returning false also lets Glide pass the result to its target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        home.binding?.programLayout?.ivKeyVisual?.setImageResource(R.drawable.defaulthomealt)
        home.binding?.programLayout?.blurringView?.invalidate()
        return false
    }
}
