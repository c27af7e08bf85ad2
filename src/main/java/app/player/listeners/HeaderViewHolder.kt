/*
 * Binds the header row of a podcast detail list and hosts a native ad inside it. bindHeader maps
 * the model's type string to a Korean section title and decides whether the sort control and the
 * total count are hidden. It then wires the sort click, shows the selected sort title and calls
 * setupAds. setupAds hides the ad frame when no placement id was given. Otherwise it maps the id
 * to an AdLogger type and, if the native ad view has not loaded yet, sets its view binders and
 * listener and starts loadAd. onDestory destroys that ad view.
 */
package app.player.listeners

import android.view.View
import androidx.collection.ArrayMap
import logging.Logger
import app.network.AdLogger
import app.ui.click.ClickHandler
import com.selrelix.zenneto.R
import app.databinding.PodcastDetailHeaderBinding
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.viewmodels.HeaderSortModel
import com.selrelix.zenneto.viewmodels.SortOptionViewModel
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder

class HeaderViewHolder(binding: PodcastDetailHeaderBinding, placementId: String?) : BindingViewHolder(binding) {
    /**
     * Set only in setupAds, when placementId matches one of six string resources, and never
     * cleared, so an unmatched id keeps the previous value (null at first).
     */
    var type: String? = null
    var placementId : String? = null

    /**
     * One listener per holder, built from the binding and this holder and reused for every ad
     * load.
     */
    private val adEventListener = NativeAdEventListener(binding, this)

    init {
        this.placementId = placementId
    }

    fun bindHeader(model: PodCastDetailListHeaderModel?,
                   position: Int, sortViewModel: SortOptionViewModel?) {
        val headerBinding = castViewDataBinding()
        // A null model or a null type becomes an empty string, which falls to the else branch
        // below.
        val type = model?.type?: ""
        // For example "clip_list" gives "전체 방송", while an unknown type such as "news" gives "전체
        // 에피소드"; an empty type gives "전체 프로그램" only on the category program list header view type.
        val title = when (type) {
            "program_list" -> {
                "전체 프로그램"
            }
            "clip_list" -> {
                "전체 방송"
            }
            "reply_list" -> {
                "청취자 후기"
            }
            "chart_programs" -> {
                "전체 프로그램"
            }
            "recommendation_programs" -> {
                "고릴라가 당신에게 추천하는 TOP10"
            }
            "chart_episodes" -> {
                "전체 에피소드"
            }
            "category_programs" -> {
                "전체 프로그램"
            }
            "category_programs_onair" -> {
                "전체 프로그램"
            }
            "search_programs" -> {
                "전체 프로그램"
            }
            "instagram" -> {
                "인별로그"
            }
            "instagram_list" -> {
                "인별로그"
            }
            "video_clips" -> {
                "전체 방송"
            }
            else -> {
                // Without a type, the category program list header falls back on the view type
                if(type.isEmpty() && itemViewType == PodCastViewTypes.VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER) {
                    "전체 프로그램"
                } else {
                    "전체 에피소드"
                }
            }
        }
        val totalCount = model?.totalCount?: 0
        // Sorting is hidden for reply_list, chart_programs, chart_episodes and
        // recommendation_programs; the count is hidden for the last three only, so reply_list
        // still shows its total.
        var sortHiden = false
        if(type.equals("reply_list") || type.equals("chart_programs")
                || type.equals("chart_episodes") || type.equals("recommendation_programs")) {
            sortHiden = true
        }
        headerBinding.type = type
        headerBinding.title = title
        headerBinding.totalCount = totalCount.toString()
        headerBinding.sortHidden = sortHiden
        headerBinding.totalCountHidden = (type.equals("chart_programs")
                || type.equals("chart_episodes") || type.equals("recommendation_programs"))
        // Without a sort view model, the click handler and the sort title are not touched, so they
        // keep whatever an earlier bind set on this binding.
        if(sortViewModel != null) {
            headerBinding.sortClick = ClickHandler(sortViewModel, 25)
            val sortTitleText = headerBinding.itemPodcastDetailHeaderSortTitle
            val list = sortViewModel.sortMapData.value as ArrayMap<Int, HeaderSortModel>?
            list?.let {
                val selectedIndex = sortViewModel.getSelectedSortIndex()
                val title = "---"
                var temp = title
                // ArrayMap.get looks up by key, not by position. With entries under keys 0, 1 and
                // 2 and a selected index of 2, the title of key 2 is shown. An index of 3 or more,
                // a missing key or a null title shows "---".
                if(it.size > selectedIndex) {
                    val item = it.get(selectedIndex)
                    temp = item?.title?: title
                }
                sortTitleText.text = temp
            }
        }

        // Runs on every bind; the isLoaded check in setupAds keeps an already loaded ad from being
        // requested again.
        setupAds()
    }

    private fun setupAds() {
        // This guard keeps castViewDataBinding below from failing on another binding type.
        if (binding !is PodcastDetailHeaderBinding) {
            return
        }
        Logger.debug("### setupAds() placementId:" + placementId)


        val headerBinding = castViewDataBinding()
        // No placement id hides the ad frame and leaves the ad view untouched.
        if (placementId == null) {
            headerBinding.flAd.visibility = View.GONE
            return
        } else {
            headerBinding.flAd.visibility = View.VISIBLE
            // The first matching resource sets type; no match leaves type as it was, and the ad is
            // still loaded.
            if (placementId == headerBinding.root.context.getString(R.string.ad_popcon_placement_id_native_podcast_pods)) {
                type = AdLogger.PODCAST_PODS
            } else if (placementId == headerBinding.root.context.getString(R.string.ad_popcon_placement_id_native_podcast_reply)) {
                type = AdLogger.PODCAST_REPLY
            } else if (placementId == headerBinding.root.context.getString(R.string.ad_popcon_placement_id_native_program_info)) {
                type = AdLogger.PROGRAM_INFO
            } else if (placementId == headerBinding.root.context.getString(R.string.ad_popcon_placement_id_native_program_pods)) {
                type = AdLogger.PROGRAM_PODS
            } else if (placementId == headerBinding.root.context.getString(R.string.ad_popcon_placement_id_native_program_clips)) {
                type = AdLogger.PROGRAM_CLIPS
            } else if (placementId == headerBinding.root.context.getString(R.string.ad_popcon_placement_id_native_program_instar)) {
                type = AdLogger.PROGRAM_INSTAR
            }
        }

        if (!headerBinding.adLayout.adpopcornNativeAd.isLoaded) {

            // INVISIBLE keeps the holder's space while the ad loads.
            headerBinding.adLayout.adpopconHolderLayout.visibility = View.INVISIBLE

            headerBinding.adLayout.adpopcornNativeAd.placementId = placementId

            // adpopcornNativeAd AdPopcornSSPViewBinder Start
            headerBinding.adLayout.adpopcornNativeAd.adPopcornSSPViewBinder
            // Maps the ad's description, cover image and title onto views in ad_autofit_layout,
            // with the privacy icon turned off.
            val adPopcornSSPViewBinder: AdPopcornSSPViewBinder = AdPopcornSSPViewBinder.Builder(R.id.ad_layout, R.layout.ad_autofit_layout)
                .descViewId(R.id.ad_desc)
                .mainImageViewId(R.id.ad_cover_image)
                .titleViewId(R.id.ad_title)
                .privacyIconVisibility(false).build()
            headerBinding.adLayout.adpopcornNativeAd.adPopcornSSPViewBinder = adPopcornSSPViewBinder
            // adpopcornNativeAd NAMViewBinder
            val namViewBinder: NAMViewBinder = NAMViewBinder.Builder(R.id.middle_ads).build()
            headerBinding.adLayout.adpopcornNativeAd.namViewBinder = namViewBinder

            // AdEventCallback
            headerBinding.adLayout.adpopcornNativeAd.nativeAdEventCallbackListener = adEventListener


            // Called last, after the placement id, both binders and the listener are set on the ad
            // view.
            headerBinding.adLayout.adpopcornNativeAd.loadAd()
        }
    }

    /**
     * Destroys the native ad view; without the matching binding type it does nothing.
     */
    fun onDestory() {
        if (binding !is PodcastDetailHeaderBinding) {
            return
        }
        Logger.debug("##!## onDestory() called")
        val headerBinding = castViewDataBinding()
        headerBinding.adLayout.adpopcornNativeAd.destroy()
    }

    override fun castViewDataBinding(): PodcastDetailHeaderBinding {
        return binding as PodcastDetailHeaderBinding
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
