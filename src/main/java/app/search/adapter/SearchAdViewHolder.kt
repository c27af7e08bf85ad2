package app.search.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdPopcornNativeAdBinding

/**
 * One native ad row of the search results: a placement loads its ad into the row; a row without
 * one stays hidden.
 */
class SearchAdViewHolder(val binding: AdPopcornNativeAdBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindPlacementId(placementId: String?) {
        binding.root.visibility = if (placementId == null) View.GONE else View.VISIBLE
        if (placementId != null) {
            binding.adpopcornNativeAd.placementId = placementId
            binding.adpopcornNativeAd.loadAd()
        }
    }
}
