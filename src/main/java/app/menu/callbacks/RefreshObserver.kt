package app.menu.callbacks

import androidx.lifecycle.Observer
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.menu.MyZennetoDownloadDetailFragment

/**
 * Kind 0 expects a Boolean and refreshes every row of fragment.mDownloadList; any other kind expects a
 * PodCastEpisodeItemModel or null and refreshes every adapter row.
 */
class RefreshObserver(private val fragment: MyZennetoDownloadDetailFragment, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the value's type and throws ClassCastException on a
                // mismatch; the value itself is not used.
                t as Boolean
                fragment.mAdapter?.notifyItemRangeChanged(0, fragment.mDownloadList!!.size)
            }
            else -> {
                t as PodCastEpisodeItemModel?
                fragment.mAdapter?.notifyItemRangeChanged(0, fragment.mAdapter!!.itemCount)
            }
        }
    }
}
