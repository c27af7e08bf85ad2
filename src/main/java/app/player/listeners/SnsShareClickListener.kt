/*
 * Click listener that shares one of a podcast's URLs from the given fragment through runShare,
 * always with the item's title and "homepage". shareType 1 shares the Instagram URL and 0 the
 * Facebook URL; any other value shares the home URL. Type 1 and the other values first send
 * sendRaasAT through the app view model; the two calls differ only in the fifth argument.
 */
package app.player.listeners

import androidx.fragment.app.Fragment
import android.view.View
import app.podcast2.getAppViewModel
import app.podcast2.runShare
import com.selrelix.zenneto.models.podcast.PodCastItemModel

class SnsShareClickListener(
    podcastItem: PodCastItemModel?,
    shareType: Int,
    fragment: Fragment?
) : View.OnClickListener {

    private val podcastItem = podcastItem
    private val shareType = shareType;
    private val fragment = fragment

    override fun onClick(v: View?) {
        var url: String?

        when(shareType) {
            1 -> {
                // A null fragment or activity only skips this report; the share below still runs.
                fragment?.activity?.apply {
                    getAppViewModel(application)?.sendRaasAT(
                        applicationContext,
                        "BG",
                        "",
                        "1_1",
                        "2",
                        ""
                    )
                }
                url = podcastItem?.snsUrl?.instagram
                fragment.runShare(url, podcastItem?.title, "homepage", null)
            }

            0 -> {
                url = podcastItem?.snsUrl?.facebook
                fragment.runShare(url, podcastItem?.title, "homepage", null)
            }

            else -> {
                fragment?.activity?.apply {
                    getAppViewModel(application)?.sendRaasAT(
                        applicationContext,
                        "BG",
                        "",
                        "1_1",
                        "1",
                        ""
                    )
                }
                // Unlike the other branches, a null podcastItem throws NullPointerException here.
                url = podcastItem!!.snsUrl?.homeUrl

                fragment.runShare(url, podcastItem.title, "homepage", null)
            }
        }
    }
}
