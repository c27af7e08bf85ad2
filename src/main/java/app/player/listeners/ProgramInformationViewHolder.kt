/*
 * Fills the program-information header of the podcast detail list. This covers like and subscribe
 * buttons, SNS link buttons, an on-air badge, a subtitle line, a title/description table, an HTML
 * notice, the like count, a native ad, and a promotion pager with page dots.
 * bindProgramInformation does the full bind, while updateLikeButton and updateSubscriptionButton
 * repaint only their toggle after a state change. Promotions come from the app view model's cache
 * when it has some. Otherwise they come from a "program-home" request whose callbacks are handed
 * this holder. showPromotions builds the pager and gives PromotionPageChangeListener this holder
 * together with the same promotions.
 */
package app.player.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.podcast.detail2.PodCastActionFunction
import app.menu.callbacks.PromotionPagerAdapter
import app.podcast2.getAppViewModel
import app.podcast2.getFormattedNumber
import app.podcast2.getOnAirChannelId
import app.databinding.PodcastProgramInformationBinding
import app.databinding.NoticeLabelBinding
import app.databinding.TableRowBinding
import unnamed.GuardedCallbackRouter
import logging.Logger
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.menu.PromotionDto
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder

/**
 * Binds the podcast program-information item: like/subscribe state, SNS links, the notice
 * section, the adpopcorn native ad and the program-home promotion pager.
 */
class ProgramInformationViewHolder(
    binding: PodcastProgramInformationBinding,
    adpopconPlacementId: String,
) : BindingViewHolder(binding) {

    /**
     * The base-class binding is the PodcastProgramInformationBinding given to the constructor, so
     * this cast always matches.
     */
    override fun castViewDataBinding(): PodcastProgramInformationBinding =
        binding as PodcastProgramInformationBinding

    /**
     * Mutable. Each bindProgramInformation call passes the value current at that moment to the
     * native ad.
     */
    var placementId: String = adpopconPlacementId

    /** adpopcorn native-ad event listener. */
    val adEventListener = AdEventCallbackListener(binding, this)

    /**
     * Shows the promotion area, installs a new adapter and draws dots for page 0. The page-change
     * listeners are cleared before adding one, so repeated calls on a recycled holder never leave
     * several listeners updating the dots.
     */
    fun showPromotions(context: Context, promotions: Array<PromotionDto>) {
        val binding = castViewDataBinding()
        binding.sbsMoreLayout.visibility = View.VISIBLE
        binding.vpSbs.adapter = PromotionPagerAdapter(context, promotions)
        updateDots(context, promotions.size, INITIAL_POSITION)
        binding.vpSbs.clearOnPageChangeListeners()
        binding.vpSbs.addOnPageChangeListener(PromotionPageChangeListener(this, context, promotions))
    }

    /**
     * Rebuilds the dot row from scratch on every call: one dot per page, with the current page
     * drawn wider and in the active drawable. A count of zero or one hides the row, because a
     * single page needs no indicator.
     */
    fun updateDots(context: Context, count: Int, current: Int) {
        val dotsLayout = castViewDataBinding().llSbsDots
        dotsLayout.removeAllViews()

        if (count <= 1) {
            dotsLayout.visibility = View.GONE
            return
        }

        dotsLayout.visibility = View.VISIBLE
        // Sizes are dp converted to pixels and truncated. For example, at density 2.625 the margin
        // is 4*2.625=10.5 giving 10 px, a dot is 5*2.625=13.125 giving 13 px, and the active dot
        // is 10*2.625=26.25 giving 26 px wide.
        val density = context.resources.displayMetrics.density
        val dotMargin = (4 * density).toInt()
        val dotSize = (5 * density).toInt()
        val expandedWidth = (10 * density).toInt()

        for (i in 0 until count) {
            val dot = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    if (i == current) expandedWidth else dotSize,
                    dotSize
                ).apply {
                    setMargins(dotMargin, 0, dotMargin, 0)
                }
                setBackgroundResource(
                    if (i == current) R.drawable.promotion_dot_active
                    else R.drawable.promotion_dot_inactive
                )
            }
            dotsLayout.addView(dot)
        }
    }

    @SuppressLint("MissingPermission")
    fun bindProgramInformation(
        item: PodCastItemModel?,
        @Suppress("UNUSED_PARAMETER") position: Int,
        podCastViewModel: PodcastDetailViewModel?,
        host: Fragment?,
    ) {
        val binding = castViewDataBinding()
        binding.setPodcast(item)
        // The third PodCastLikeSubscribeClickListener argument picks the button: 0 for like, 1 for
        // subscription.
        binding.setLikeClick(
            PodCastLikeSubscribeClickListener(
                podCastViewModel,
                item,
                0
            )
        )
        binding.setSubscriptionClick(
            PodCastLikeSubscribeClickListener(
                podCastViewModel,
                item,
                1
            )
        )

        // Each SNS button gets a SnsShareClickListener (0 Facebook, 1 Instagram, 2 home page) only
        // when its URL is non-empty; otherwise the button is hidden. Nothing on this path sets a
        // button back to VISIBLE.
        item?.snsUrl?.facebook?.takeIf { it.isNotEmpty() }?.let {
            binding.setFacebookClick(
                SnsShareClickListener(
                    item,
                    0,
                    host
                )
            )
        } ?: run { binding.itemPodcastDetailProgramInformationSnsFb.visibility = View.GONE }
        item?.snsUrl?.instagram?.takeIf { it.isNotEmpty() }?.let {
            binding.setInstagramClick(
                SnsShareClickListener(
                    item,
                    1,
                    host
                )
            )
        } ?: run { binding.itemPodcastDetailProgramInformationSnsInsta.visibility = View.GONE }

        item?.snsUrl?.homeUrl?.takeIf { it.isNotEmpty() }?.let {
            binding.setSbsClick(
                SnsShareClickListener(
                    item,
                    2,
                    host
                )
            )
        } ?: run { binding.itemPodcastDetailProgramInformationSnsSbs.visibility = View.GONE }

        val badgeView = binding.itemPodcastDetailProgramInformationBadge
        // The badge marks the program now on air: it shows when the current on-air entry for the
        // item's section channel has the item's vodId. If the app view model, the on-air entry or
        // its vodid is missing, the badge keeps its previous visibility.
        getAppViewModel(host?.activity?.application)?.let { appViewModel ->
            appViewModel.getCurrentOnair(getOnAirChannelId(item?.section))?.let { currentOnAir ->
                currentOnAir.vodid?.let {
                    if (item?.vodId != null && item.vodId == it) {
                        badgeView.visibility = View.VISIBLE
                    } else {
                        badgeView.visibility = View.GONE
                    }
                } // end of if vodid != null
            } // end of if currentOnAir
        } // end of if appViewModel

        val subView = binding.itemPodcastDetailProgramInformationSub
        // The subtitle is the first info's dsc when that is non-empty. Otherwise it is the time
        // range, for example "10:00 ~ 12:00", when both times are non-empty. In any other case the
        // text is left unchanged.
        if (item?.infos?.isNotEmpty() == true) {
            if (item.infos?.get(0)?.dsc?.isNotEmpty() == true) {
                subView.text = item.infos?.get(0)?.dsc
            } else if (item.start_time?.isNotEmpty() == true && item.end_time?.isNotEmpty() == true) {
                subView.text = "${item.start_time} ~ ${item.end_time}"
            }
        }

        val infoView = binding.itemPodcastDetailProgramInformationInfo
        // The table is cleared first, so a rebind never duplicates rows. One key/value row is then
        // added per info entry.
        infoView.removeAllViews()
        item?.let { item ->
            item.infos?.let {
                for (i in it.indices) {
                    val info = it[i]
                    val tableRowBinding = TableRowBinding.inflate(
                        LayoutInflater.from(infoView.context),
                        infoView,
                        false
                    )
                    tableRowBinding.tableRowKey.text = info.title
                    tableRowBinding.tableRowValue.text = info.dsc
                    infoView.addView(tableRowBinding.root)
                }
            }
        }

        // The notice counts only if the raw string is non-empty and still has text after HTML
        // parsing. The label, both side images and the content container all share this single
        // visibility.
        val noticeVisibility = if (item?.notice != null && item.notice?.isNotEmpty() == true
            && Html.fromHtml(item.notice ?: "").isNotEmpty()
        ) View.VISIBLE else View.GONE
        binding.itemPodcastDetailProgramInformationNoticeLabel.visibility = noticeVisibility
        binding.itemPodcastDetailProgramInformationNoticeImageLeft.visibility = noticeVisibility
        binding.itemPodcastDetailProgramInformationNoticeImageRight.visibility = noticeVisibility

        val noticeContentView = binding.itemPodcastDetailProgramInformationNoticeContent
        noticeContentView.visibility = noticeVisibility
        noticeContentView.removeAllViews()
        if (noticeVisibility == View.VISIBLE && item != null) {
            item.notice?.let {
                val label =
                    NoticeLabelBinding.inflate(
                        LayoutInflater.from(noticeContentView.context),
                        noticeContentView,
                        false
                    )
                // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the single-argument
                // fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    label.noticeLabel.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    label.noticeLabel.text = Html.fromHtml(it)
                }
                noticeContentView.addView(label.root)
            }
        }

        val likeLabelView = binding.itemPodcastDetailProgramInformationLikeLabel
        item?.let {
            likeLabelView.text = getFormattedNumber(it.like_cnt)
        }

        // Native ad: skipped when there is no placement id or the ad is already loaded.
        val dataBinding = this.binding
        if (dataBinding is PodcastProgramInformationBinding) {
            if (placementId == null) {
                dataBinding.flAd?.visibility = View.GONE
            } else {
                dataBinding.flAd?.visibility = View.VISIBLE
                // A new load starts only when there is no native ad view or it has not loaded yet,
                // so rebinding does not request a second ad. The holder layout is made INVISIBLE,
                // which keeps its space, before loading.
                if (dataBinding.adLayout?.adpopcornNativeAd == null
                    || dataBinding.adLayout.adpopcornNativeAd?.isLoaded == false
                ) {
                    Logger.debug("setupAds() placementId:$placementId")
                    dataBinding.adLayout?.adpopconHolderLayout?.visibility = View.INVISIBLE
                    dataBinding.adLayout?.adpopcornNativeAd?.setPlacementId(placementId)
                    // Maps the description, main image and title views inside view_native_custom
                    // for the ad SDK and hides the privacy icon.
                    val adpopcornSSPViewBinder = AdPopcornSSPViewBinder.Builder(
                        R.id.item_podcast_detail_program_infomation_ad_layout,
                        R.layout.view_native_custom
                    )
                        .descViewId(R.id.description)
                        .mainImageViewId(R.id.main_img)
                        .titleViewId(R.id.title)
                        .privacyIconVisibility(false)
                        .build()
                    dataBinding.adLayout.adpopcornNativeAd.setAdPopcornSSPViewBinder(
                        adpopcornSSPViewBinder
                    )
                    val namViewBinder: NAMViewBinder =
                        NAMViewBinder.Builder(R.id.gfp_native_simple_ad)
                            .build()
                    dataBinding.adLayout?.adpopcornNativeAd?.setNamViewBinder(namViewBinder)
                    // The same adEventListener, created once with this binding and holder,
                    // receives the events for every load.
                    dataBinding.adLayout?.adpopcornNativeAd?.setNativeAdEventCallbackListener(
                        adEventListener
                    )
                    dataBinding.adLayout?.adpopcornNativeAd?.loadAd()
                }
            }
        }

        // 캐시된 program-home 프로모션이 있으면 바로 표시하고, 없으면 서버에 요청.
        dataBinding?.root?.context?.let { context ->
            val app = context.applicationContext as? ZennetoApplication
            // Without the application class, neither the cache nor the API helper is reachable, so
            // the promotion area is left as it was.
            if (app == null) return@let
            val viewModel = app.getAppViewModel()
            val cached = viewModel?.cachedProgramHomePromotions
            // A non-empty cache is shown at once and no request is sent.
            if (!cached.isNullOrEmpty()) {
                showPromotions(context, cached)
                return@let
            }

            try {
                // The success callback is a PodCastActionFunction built with code 2 and the error
                // callback a GuardedCallbackRouter built with code 12. Both are given this holder.
                app.apiHelper.requestPromotion(
                    app.baseContext,
                    "program-home",
                    PodCastActionFunction(app, this, context, 2)::invoke,
                    GuardedCallbackRouter(this, 12)::invoke
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Only an exception thrown synchronously by the request call lands here, and it
                // hides the promotion area.
                castViewDataBinding().sbsMoreLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the like button's selected state, background and icon. The label is refilled from
     * item.like_cnt as it stands, and a null item leaves the label unchanged.
     */
    fun updateLikeButton(item: PodCastItemModel?, isLiked: Boolean){
        val binding = castViewDataBinding()
        binding.itemPodcastDetailProgramInformationLike.let {
            it.isSelected = isLiked
            it.setBackgroundResource(
                if (isLiked) R.drawable.shape_podcast_program_info_like_button_selected
                else R.drawable.shape_podcast_program_info_like_button
            )
        }
        binding.itemPodcastDetailProgramInformationLikeIcon.setImageResource(
            if (isLiked) R.drawable.ic_like_selected else R.drawable.ic_like_normal
        )
        binding.itemPodcastDetailProgramInformationLikeLabel.let { view ->
            item?.let {
                view.text = getFormattedNumber(it.like_cnt)
            }
        }
    }

    /**
     * Sets the subscription button's selected state, background, icon and label text. No count is
     * shown for subscriptions.
     */
    fun updateSubscriptionButton(isSubscribed:Boolean){
        val binding = castViewDataBinding()
        binding.itemPodcastDetailProgramInformationSubscription.let {
            it.isSelected = isSubscribed
            it.setBackgroundResource(
                if (isSubscribed) R.drawable.shape_podcast_program_info_like_button_selected
                else R.drawable.shape_podcast_program_info_like_button
            )
        }

        binding.itemPodcastDetailProgramInformationSubscriptionIcon.setImageResource(
            if (isSubscribed) R.drawable.ic_subscribe_selected else R.drawable.ic_subscribe_normal
        )

        binding.itemPodcastDetailProgramInformationSubscriptionLabel.let {
            it.setText(
                if (isSubscribed) R.string.label_podcast_program_info_subscribed
                else R.string.label_podcast_program_info_subscription
            )
        }
    }

    companion object {
        /** 프로모션 페이저의 첫 페이지. */
        const val INITIAL_POSITION = 0
    }
}
