/*
 * A podcast home row that shows a native ad instead of content. inflate creates the binding.
 * loadAd then configures the ad view inside it with a placement id from resources, an event
 * listener and a view binder, and starts loading. destroy releases the ad and the binding. setData
 * and getApiUrl do nothing, and the item count is -1.
 */
package app.appbar

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.databinding.AdHolderBinding
import app.network.AdLogger
import com.selrelix.zenneto.R
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import androidx.fragment.app.Fragment

class PodcastAdItem(fragment: Fragment?) : PodcastMainItem(fragment) {
    internal var binding: AdHolderBinding? = null

    /**
     * Receives the ad view's event callbacks, holding a reference back to this item.
     */
    private val adListener = PodcastAdRowListener(this)

    override fun destroy() {
        // The base class clears the fragment first, so sendAdLog does nothing after destroy.
        super.destroy()

        if (binding != null) {
            val adContainer = binding?.adpopconLayout
            if(adContainer!=null) {
                adContainer.adpopcornNativeAd?.destroy()
            }
        }

        if (binding != null) binding = null
    }

    override fun inflate(inflater: LayoutInflater): View? {
        binding = AdHolderBinding.inflate(inflater)
        return binding?.root
    }

    override fun setData() {

    }

    override fun getApiUrl(): String {
        return ""
    }

    override fun getItemCount(): Int = -1

    fun loadAd() {
        // Before inflate or after destroy the binding is null, and no ad is loaded.
        val adContainer = binding?.adpopconLayout
        if(adContainer!=null) {
            adContainer.adpopcornNativeAd?.let { ad ->
                ad.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                val nativeAdView =
                    ad.findViewById<AdPopcornSSPNativeAd>(R.id.AdPopcornSSPNativeAd)
                nativeAdView?.setPlacementId(
                    ad.context?.getString(R.string.ADPOPCORN_NATIVE_AD_KEY)
                )
                nativeAdView?.setNativeAdEventCallbackListener(adListener)
                val namViewBinder: com.igaworks.ssp.part.nativead.binder.NAMViewBinder =
                    com.igaworks.ssp.part.nativead.binder.NAMViewBinder.Builder(R.id.adpopcorn_native_01)
                        .build()
                nativeAdView?.setNamViewBinder(namViewBinder)
                nativeAdView?.loadAd()
            }
        }
    }

    fun sendAdLog(type: String, place: String, category: String, adInvType: String?) {
        // A log is sent only when there are both a fragment and its context. The native ad key
        // resource is passed as the last argument.
        fragment?.let { f->
            f.context?.let { context ->
                AdLogger.getInstance().sendLog(
                    context,
                    type,
                    place,
                    category,
                    adInvType,
                    context.getString(R.string.ADPOPCORN_NATIVE_AD_KEY)
                )
            }
        }
    }
}
