/*
 * Builds the podcast home tab by stacking six page items into one content container, with
 * pull-to-refresh handled by a SwitchingCallback. onCreateView either inflates a new binding or
 * reuses the one it kept, then recreates and initializes the pages in a fixed order. Setting
 * current to true asks each ad page to load its ad. onDestroyView keeps the binding and pages
 * through an ordinary view teardown and releases them only when there is no activity or the
 * activity is finishing.
 */
package com.selrelix.zenneto.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.appbar.ChartRecommendationPodCastPage
import app.appbar.HomeTabPage
import app.appbar.PodCastTabPage
import app.appbar.PodcastAdItem
import app.appbar.PodcastMainItem
import app.databinding.MainPodcastBinding
import app.dispatch2.SwitchingCallback
import app.playlist.Prefs
import app.share2.ShareFragment

class PodCastFragment: ShareFragment(), HomeTabPage {

    var binding: MainPodcastBinding? = null
    /**
     * Only setting the value to true has an effect: each PodcastAdItem in pages loads its ad.
     * Before the first onCreateView the list is empty, so nothing loads.
     */
    override var current: Boolean = false
        set(value) {
            field = value
            if (value) {
                if(pages.size > 0) {
                    for(item in pages) {
                        if(item is PodcastAdItem) {
                            item.loadAd()
                        }
                    }
                }
            }
        }
    val pages: ArrayList<PodcastMainItem> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is reused unless onDestroyView has cleared it, which only happens when the
        // activity is gone or finishing.
        if (null == binding || null == binding?.root) {
            binding = MainPodcastBinding.inflate(inflater, container, false)
        } else {
            // A kept binding still holds the old pages' views; the old pages are destroyed and
            // their views removed before the pages are rebuilt.
            for (item in pages) {
                item.destroy()
            }
            binding?.mainPodcastContent?.removeAllViews()
        }

        // Pages are rebuilt on each view creation, so their observers follow the new view.
        pages.clear()
        pages.add(RecommendationPodCast(this))
        pages.add(SubscriptionPodCast(this))
        pages.add(CategoryPodCast(this))
        pages.add(PodcastAdItem(this))
        pages.add(ChartRecommendationPodCastPage(this))
        pages.add(PodCastTabPage(this))


        // Each page receives the same inflater and the shared content container, in the order the
        // pages were added above.
        for (item in pages) {
            item.initialize(inflater, binding?.mainPodcastContent)
        }

        binding?.mainPodcastRefresh?.let { refresh ->
            refresh.setOnRefreshListener(SwitchingCallback(27, refresh, this))
        }

        // 팟캐스트 화면 생성 시 반복재생 설정값 초기화
        Prefs.putInt("KEY_PODCAST_PLAYER_LOOP", 0, context)


        return binding?.root
    }

    override fun onDestroyView() {
        // The null check comes first so that requireActivity, which throws when detached, is never
        // reached without an activity. While the activity lives, the binding and pages survive,
        // which is what makes the reuse branch in onCreateView reachable.
        if(activity == null || requireActivity().isFinishing) {
            for (item in pages) {
                item.destroy()
            }
            pages.clear()
            binding = null
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * The arguments hold the given id and a fixed "title" string. Nothing in this class reads
         * them.
         */
        fun newInstance(id: Int): PodCastFragment {
            return PodCastFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", id)
                    putString("title", "title")
                }
            }
        }
    }
}
