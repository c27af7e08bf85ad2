package app.podcast.detail2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel

/**
 * Page factory of the podcast detail tab pager: each tab is a PodCastDetailTabFragment, which reads
 * its tab model from the "tab" argument.
 */
object TabPageFactory {

    @JvmStatic
    fun newTabPageInstance(position: Int, model: PodCastDetailTabModel?): Fragment {
        return PodCastDetailTabFragment().apply {
            arguments = bundleOf("tab" to model, "position" to position)
        }
    }
}
