/*
 * Click listener bound to one banner and one action code, fixed at construction. It either hides
 * that banner or calls its a() method on every click.
 */
package app.banner

import android.view.View
import com.navercorp.nid.oauth.view.DownloadBanner

class DownloadBannerClickListener(val banner: DownloadBanner, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        // 0 hides the banner, any other action triggers it
        when(action) {
            0 -> {
                banner.setVisibility(View.GONE)
            }
            1 -> {
                banner.a()
            }
            else -> {
                banner.a()
            }
        }

    }
}
