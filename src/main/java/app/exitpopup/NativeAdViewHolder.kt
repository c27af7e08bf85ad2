/*
 * Shows one AdPopcorn SSP native ad inside a RecyclerView row. bind() calls setupAds() only while
 * the ad view reports it has not loaded. setupAds maps the placement id to an adplace label, hides
 * the holder layout, attaches the view binders and the shared NativeAdListener, then starts the
 * load. The listener reads adplace and placementId from this holder as events fire, and on success
 * or failure switches between the ad layout and the no-ad view. Exceptions thrown during setup are
 * printed and not rethrown.
 */
package app.exitpopup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import app.databinding.AdPopcornNativeAdBinding
import app.network.AdLogger
import logging.Logger
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder

class NativeAdViewHolder(context: Context
                      , val binding: AdPopcornNativeAdBinding
                      , private val placeId : String) : RecyclerView.ViewHolder(binding.root) {
                        val mContext: Context = context
                        /**
                         * Default label, kept when placeId matches none of the four placement
                         * strings checked in setupAds.
                         */
                        var adplace: String = AdLogger.MYGOREALRA_RECENT
                        val placementId: String
                            get() = placeId

    /**
     * Created once per holder and reused by every later setupAds call.
     */
    private val listener = NativeAdListener(binding, context, this)

    fun setupAds() {
        Logger.debug(">>> setupAds() placementId:$placeId ")
        // an unmatched placement keeps the current adplace
        binding.root.context.let {c->
                    when {  placeId == c.getString(R.string.INSTREAM)     -> adplace = AdLogger.MYGOREALRA_RECENT
                            placeId == c.getString(R.string.DOWN_BACK)    -> adplace = AdLogger.MYGOREALRA_DOWN
                            placeId == c.getString(R.string.DOWN_CLOSE)   -> adplace = AdLogger.MYGOREALRA_SUBS
                            placeId == c.getString(R.string.FLOATING)     -> adplace = AdLogger.MYGOREALRA_LIKE
                        }
              }

        //setup Ad params
        binding.adpopconHolderLayout.visibility = View.INVISIBLE
        binding.adpopcornNativeAd.placementId = placeId
        // Maps the title, description and main image views of ad_layout into adpopconHolderLayout.
        val ssb = AdPopcornSSPViewBinder.Builder(R.id.adpopconHolderLayout, R.layout.ad_layout)
                    .descViewId(R.id.adpopconDescriptionTextView)
                    .mainImageViewId(R.id.adpopconMainImageView)
                    .titleViewId(R.id.adpopconTitleTextView)
                    .privacyIconVisibility(false)
                    .build()
        binding.adpopcornNativeAd.adPopcornSSPViewBinder = ssb

        val bn = NAMViewBinder.Builder(R.id.adpopcorn_native_ad)
            .build()
        binding.adpopcornNativeAd?.setNamViewBinder(bn)

        binding.adpopcornNativeAd?.setNativeAdEventCallbackListener(listener)
        // Called after the binders and listener are set, so the load starts with them in place.
        binding.adpopcornNativeAd?.loadAd()
    }

    fun bind() {
        binding?.let {
            it.adpopcornNativeAd?.apply {
                // A row that already holds a loaded ad is not set up again when it is rebound.
                if(!isLoaded) {
                    try {
                        setupAds()
                    } catch (e:Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
