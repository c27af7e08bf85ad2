/*
 * Hosts one native ad. The binding is inflated once and reused, and the ad is configured and
 * loaded whenever both the binding and placeId exist. If placeId is set before the view is
 * created, onCreateView does the load; if it is set later, the setter loads at once. onDestroyView
 * destroys the ad view but keeps the binding for reuse.
 */
package com.selrelix.zenneto.ui.common.adpopcon

import app.databinding.AdContainerBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selrelix.zenneto.R
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder

import app.share2.ShareFragment

import app.exitpopup.AdCallback

class AdPopconFragment : ShareFragment() {
    var binding: AdContainerBinding? = null
    var placeId: String? = null
        set(value) {
            // Stored first so bindAndLoadAd reads the new id.
            field = value
            // A load starts here only when the view already exists; otherwise onCreateView handles
            // it.
            binding?.let {
                bindAndLoadAd()
            }
        }
    val adCallback = AdCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives onDestroyView, so a recreated view reuses it instead of inflating
        // again.
        if (binding == null) {
            binding = AdContainerBinding.inflate(inflater, container, false)
        }
        placeId?.let {
            bindAndLoadAd()
        }
        return binding?.root
    }

    private fun bindAndLoadAd() {
        // The holder is hidden at the start of every load; nothing in this class makes it visible
        // again.
        binding?.adLayout?.adpopconHolderLayout?.visibility = View.INVISIBLE
        binding?.adLayout?.adpopcornNativeAd?.setPlacementId(placeId)
        // Maps the description, image and title to view ids inside the ad layout, and hides the
        // privacy icon.
        val adPopcornSSPViewBinder =
        AdPopcornSSPViewBinder.Builder(R.id.adpopcorn_native_ad_root_layout, R.layout.ad_popcorn_native_ad)
                .descViewId(R.id.native_ad_desc)
                .mainImageViewId(R.id.native_ad_content_image)
                .titleViewId(R.id.native_ad_title)
                .privacyIconVisibility(false)
                .build();

        binding?.adLayout?.adpopcornNativeAd?.setAdPopcornSSPViewBinder(adPopcornSSPViewBinder)


        val adPopcornSSPNAMViewBinder =
        NAMViewBinder.Builder(R.id.native_ad_call_to_action_btn)
                .build();

        binding?.adLayout?.adpopcornNativeAd?.setNamViewBinder(adPopcornSSPNAMViewBinder);

        binding?.adLayout?.adpopcornNativeAd?.setNativeAdEventCallbackListener(adCallback)
        // Load is requested last so the placement, binders and callback are all in place first.
        binding?.adLayout?.adpopcornNativeAd?.loadAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the ad view is released; binding stays set for the next onCreateView.
        binding?.adLayout?.adpopcornNativeAd?.destroy()
    }
}
