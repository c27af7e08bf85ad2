/*
 * Toggles the program image in OnairFragment's program layout by load outcome. ivProgram becomes
 * visible on success and GONE on failure, so it takes no space when no image could be loaded.
 */
package app.appbar

import android.graphics.drawable.Drawable
import android.view.View
import com.selrelix.zenneto.ui.home.OnairFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 프로그램 이미지 Glide 로드 리스너. 성공 시 이미지를 보이고, 실패 시 숨긴다.
 */
class ProgramImageLoadListener(private val home: OnairFragment) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        home.binding?.programLayout?.ivProgram?.visibility = View.VISIBLE
        // Returning false leaves drawing the image to Glide's target; this listener only changes
        // visibility.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        home.binding?.programLayout?.ivProgram?.visibility = View.GONE
        return false
    }
}
