/*
 * Builds the home screen's horizontal row of recommended podcasts as a PodcastMainItem. inflate
 * creates the binding, and layout sets a horizontal layout manager, the spacing and the
 * more-button dispatcher. setData attaches a PodCastAdapter and calls resetData, which requests
 * the weekly list and lets PodCastWeeklyCallback fill the adapter. Every step reads the nullable
 * binding, so calls made before inflate or after destroy do nothing. destroy drops the fragment
 * reference held by the adapter and then the binding.
 */
package com.selrelix.zenneto.ui.home

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import app.databinding.PodcastRecommendationBinding
import app.databinding.MainPodcastRecommendationBinding
import app.player.listeners.BindingViewHolder
import app.appbar.ClickDispatcher
import app.appbar.PodCastDiffCallback
import app.appbar.PodcastMainItem
import app.ui.events.ClickListener
import app.network.createPodCastApi
import app.podcast2.getDimenSizeFromPixel

class RecommendationPodCast(fragment: Fragment): PodcastMainItem(fragment) {

    /**
     * Spaces items horizontally. Each laid-out item gets a right gap of 16 (converted through
     * getDimenSizeFromPixel), the last item gets 4 more, and the first item gets a left gap of 20.
     * With one item, position 0 is both first and last, so it gets 20 on each side.
     */
    class SpacingItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With no adapter this is -1, so no position matches last.
            val lastItemPosition: Int = (parent.adapter?.itemCount ?: 0) - 1
            val currentItemPosition = parent.getChildLayoutPosition(view)
            val resource = view.resources

            // A view without a layout position, which RecyclerView reports as -1, gets only the
            // leading gap.
            if (currentItemPosition < 0) {
                outRect.left += resource.getDimenSizeFromPixel(20f)
                return
            }

            outRect.right = resource.getDimenSizeFromPixel(16f)

            if (currentItemPosition == lastItemPosition) {
                outRect.right += resource.getDimenSizeFromPixel(4f)
            }

            if (currentItemPosition == 0) {
                outRect.left += resource.getDimenSizeFromPixel(20f)
            }
        }
    }

    class PodCastViewHolder(binding: PodcastRecommendationBinding):
        BindingViewHolder(binding) {
        companion object {
            const val VIEW_TYPE = 0
        }

        override fun castViewDataBinding(): PodcastRecommendationBinding {
            return binding as PodcastRecommendationBinding
        }

        /**
         * A null model, or one with an empty vodId, renders the error layout at screen width minus
         * 40. That width matches the 20 left gap plus the 16 + 4 right gap the decoration gives a
         * lone first-and-last item. Otherwise the thumbnail card is shown at a fixed width of 314.
         */
        fun bind(model: PodCastItemModel?, position: Int, fragment: Fragment?) {
            val podcastBinding = castViewDataBinding()
            if (model?.vodId.isNullOrEmpty()) {
                podcastBinding.itemPodcastRecommendationThumbnail.visibility = View.GONE
                podcastBinding.itemPodcastRecommendationContainer.run {
                    // layoutParams may be null, in which case the width stays as inflated.
                    layoutParams?.apply {
                        width = resources.displayMetrics.widthPixels -
                                resources.getDimenSizeFromPixel(40f)
                    }
                }
                val errorView = podcastBinding.itemPodcastRecommendationError
                errorView.root.visibility = View.VISIBLE
                val titleText = errorView.root.context.getString(R.string.label_podcast_error_recommendation)
                errorView.podcastErrorTitle.text = titleText
            } else {
                podcastBinding.itemPodcastRecommendationThumbnail.visibility = View.VISIBLE
                podcastBinding.itemPodcastRecommendationContainer.run {
                    layoutParams?.apply {
                        width = resources.getDimenSizeFromPixel(314f)
                    }
                }
                podcastBinding.itemPodcastRecommendationError.root.visibility = View.GONE
                podcastBinding.item = model
                podcastBinding.itemClick = ClickListener(podcastBinding, 7, fragment, model)
            }
        }
    }

    class PodCastAdapter(callback: DiffUtil.ItemCallback<PodCastItemModel>, fragment: Fragment?) :
        ListAdapter<PodCastItemModel, PodCastViewHolder>(callback) {
        /**
         * Held so that clicks can reach the fragment. release sets it to null, after which bound
         * items get a null fragment.
         */
        private var fragment:Fragment? = fragment

        fun release() {
            fragment?.let {
                fragment = null
            }
        }

        override fun onBindViewHolder(holder: PodCastViewHolder, position: Int) {
            val currentPosition = holder.bindingAdapterPosition
            holder.bind(getItem(currentPosition), currentPosition, fragment)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodCastViewHolder {
            val binding = PodcastRecommendationBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            return PodCastViewHolder(binding)
        }
    }

    private val listCallback = PodCastDiffCallback()

    private var binding: MainPodcastRecommendationBinding? = null


    /**
     * Returns -1 when the binding or its adapter is absent, which differs from an empty list's 0.
     */
    override fun getItemCount(): Int {
        return binding?.mainPodcastRecommendationContent?.adapter?.itemCount ?: -1
    }

    override fun getApiUrl(): String {
        return "https://apis.broadcaster.example/radio-api/zenneto/1.0/podcast/formation/top10"
    }

    override fun inflate(inflater: LayoutInflater): View? {
        binding = MainPodcastRecommendationBinding.inflate(inflater)
        return binding?.root
    }

    override fun layout() {
        binding?.mainPodcastRecommendationContent?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(RecommendationPodCast.SpacingItemDecoration())
        }
        binding?.moreClick = ClickDispatcher(this, 1)
    }

    /**
     * Creates a fresh adapter on each call. The previous one and its fragment reference are
     * replaced without release.
     */
    override fun setData() {
        val adapter = RecommendationPodCast.PodCastAdapter(listCallback, fragment)
        binding?.mainPodcastRecommendationContent?.adapter = adapter
        resetData()
    }

    /**
     * Does nothing until setData has attached a PodCastAdapter. Each call enqueues a new request,
     * and the callback replaces the rows when it answers.
     */
    override fun resetData() {
        (binding?.mainPodcastRecommendationContent?.adapter as? PodCastAdapter)?.apply {
            val api = createPodCastApi(addHeader = true)
            api.getPodCastWeeklyList().enqueue(PodCastWeeklyCallback(this))
        }
    }

    /**
     * The adapter is released before binding is nulled, because the adapter is only reachable
     * through the binding.
     */
    override fun destroy() {
        super.destroy()
        (binding?.mainPodcastRecommendationContent?.adapter as? PodCastAdapter)?.release()
        binding = null
    }

    @Deprecated("not used. should remove.")
    data class RecommendationPodCastItemModel(var thumb: String?, var title: String?): Parcelable {
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(thumb)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Renders a JSON-like string with null fields shown as empty strings.
         */
        override fun toString(): String {
            return "{\"thumb\":\"${thumb ?: ""}\", \"title\":\"${title ?: ""}\"}"
        }

        companion object CREATOR : Parcelable.Creator<RecommendationPodCastItemModel> {
            override fun createFromParcel(parcel: Parcel): RecommendationPodCastItemModel {
                return RecommendationPodCastItemModel(parcel)
            }

            override fun newArray(size: Int): Array<RecommendationPodCastItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
