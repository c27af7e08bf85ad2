/*
 * Glide target that places the loaded event logo in the home fragment's ivEventLogo view, and
 * starts playback when the drawable is animatable.
 */
package app.appbar

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.selrelix.zenneto.ui.home.HomeFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class EventLogoTarget(private val homeFragment: HomeFragment) : CustomTarget<Drawable>() {

    /**
     * Clears the fragment's gifDrawable reference and swaps the image view's drawable for the placeholder.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        homeFragment.gifDrawable = null
        homeFragment.binding.ivEventLogo.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        homeFragment.binding.ivEventLogo.setImageDrawable(resource)
        // An animatable drawable does not play on its own once set, so it is started here; a
        // static drawable is simply shown.
        if (resource is Animatable) {
            resource.start()
        }
    }
}
