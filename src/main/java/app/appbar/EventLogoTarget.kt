package app.appbar

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.selrelix.zenneto.ui.home.HomeFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class EventLogoTarget(private val homeFragment: HomeFragment) : CustomTarget<Drawable>() {

    /**
     * Clears only the fragment's gifDrawable reference; the image view keeps its drawable.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        homeFragment.gifDrawable = null
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        homeFragment.binding.ivEventLogo.setImageDrawable(resource)
        // Animated drawables such as GIFs do not play by themselves once set, so they are started
        // here.
        if (resource is Animatable) {
            resource.start()
        }
    }
}
