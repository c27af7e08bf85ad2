/*
 * Glide listener for the mini-play thumbnail. When a load fails, it sets the default rounded
 * thumbnail on ivProgramMini, but only if the fragment's binding exists. Both callbacks return
 * false, so Glide still carries on with its normal handling of the target.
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
 * 미니플레이시 썸네일 이미지 로드에 대한 콜백
 */
class ProgramMiniThumbnailListener(private val homeFragment: OnairFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        homeFragment.binding?.programLayoutMini?.ivProgramMini?.setImageResource(R.drawable.img_thumb_round_default) // 방송 미니 플레이 view의 썸네일 이미지에 대한 기본 이미지 적용
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

}
