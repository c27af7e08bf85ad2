/*
 * Glide listener for the mini-play background image. When a load fails, it sets the default
 * background resource on ivBackground, but only if the fragment's binding is present. Both
 * callbacks return false, so Glide still goes on to update the target itself.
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
 * 미니플레이시 메인 썸네일 이미지 로드에 대한 콜백
 *
 */
class ProgramMiniBackgroundListener(private val homeFragment: OnairFragment) : RequestListener<Drawable> {

	override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
		homeFragment.binding?.programLayoutMini?.ivBackground?.setImageResource(R.drawable.gonggam_bg) // 방송 미니 플레이 view의 backcground image에 대한 기본 이미지 적용
		return false
	}

	override fun onResourceReady(
		resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
		isFirstResource: Boolean,
	): Boolean {
		return false
	}

}
