/*
 * Handles the result of the DJ image load in OnairFragment. A failed load puts the bundled default
 * DJ drawable into ivDj, and a successful one is left to Glide.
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
 * DJ 이미지 Glide 로드 리스너. 실패 시 기본 DJ 이미지로 대체한다.
 */
class DjImageLoadListener(private val home: OnairFragment) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide deliver the drawable to its target as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Nothing is set when the fragment's binding is null.
        home.binding?.ivDj?.setImageResource(R.drawable.img_dj_default)
        return false
    }
}
