/*
 * Supplies a PodcastMainItem page that inflates a generic layout and returns its root view. It
 * keeps the binding until destroy releases it, and its other overrides return fixed values and
 * load nothing.
 */
package app.appbar

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.GenericLayoutBinding

class PodCastTabPage(fragment: Fragment) : PodcastMainItem(fragment) {

    private var binding: GenericLayoutBinding? = null

    override fun inflate(inflater: LayoutInflater): View? {
        binding = GenericLayoutBinding.inflate(inflater)
        return binding?.root
    }

    override fun getItemCount(): Int {
        return -1
    }

    override fun getApiUrl(): String {
        return ""
    }

    override fun setData() {
    }

    override fun destroy() {
        super.destroy()
        if (binding != null) {
            binding = null
        }
    }
}
