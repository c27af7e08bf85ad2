package app.podcast.detail2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel

/**
 * Page factory of the podcast detail tab pager: each tab is a PodCastDetailFragment4, which reads
 * its tab model from the "tab" argument.
 */
object BannerParam {

    @JvmStatic
    fun newTabPageInstance(position: Int, model: PodCastDetailTabModel?): Fragment {
        return PodCastDetailFragment4().apply {
            arguments = bundleOf("tab" to model, "position" to position)
        }
    }
}
