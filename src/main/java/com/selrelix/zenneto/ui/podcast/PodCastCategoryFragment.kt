/*
 * Shows podcast categories in a two-column grid and handles leaving the screen. onCreateView
 * inflates the binding and records a page view, using the previous page marker in the shared
 * BroadcastStateStore as the source before setting the marker to "3_2". onViewCreated registers
 * the back callback, attaches the adapter and starts a category request whose callback receives
 * that adapter. finish() logs an event, sets the marker to "3" and leaves the screen.
 * onDestroyView undoes the registration and releases the adapter.
 */
package com.selrelix.zenneto.ui.podcast

import podcastui.BackPressCallback
import podcastui.CategoryApiCallback
import podcastui.CategoryItems
import podcastui.Finishable
import app.appbar.GridSpacingDecoration
import com.selrelix.zenneto.ui.podcast.fragments.PodCastCategoryFragment.PodCastCategoryAdapter
import analytics.raas.RaasLogger
import databinding.PodCastCategoryBinding
import app.playlist.AppUtils
import listeners.BackClickListener
import app.radio.data.BroadcastStateStore
import api.PodCastApiProvider
import com.selrelix.zenneto.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

class PodCastCategoryFragment :
    Fragment(),
    Finishable {
    /**
     * Holds a value only from onCreateView until onDestroyView, so every use goes through a safe
     * call.
     */
    @JvmField
    var binding: PodCastCategoryBinding? = null

    @JvmField
    val categoryItems = CategoryItems()

    @JvmField
    val backPressCallback = BackPressCallback(this)

    @JvmField
    val backClickListener = BackClickListener(this, 1)

    override fun finish() {
        try {
            // Any exception from logging is caught, so a logging failure cannot stop the
            // navigation below.
            AppUtils.getAppViewModel(requireActivity().application)?.sendRaasAT(requireActivity().applicationContext, "A2", "", "3_2", "", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Puts back the page marker "3" that onCreateView replaced with "3_2".
        BroadcastStateStore.getInstance().currentPage = "3"
        // 부모 프래그먼트가 있으면 그 백스택에서 pop, 없으면 액티비티 종료
        val parentFragment = parentFragment
        if (parentFragment != null) {
            parentFragment.childFragmentManager.popBackStackImmediate()
        } else {
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = PodCastCategoryBinding.inflate(inflater, container, false)
        binding?.backClickListener = backClickListener
        // The old marker is read before it is overwritten below. Coming from "3" sends sendPV(ctx,
        // "3_2", "3"). With a null marker or no context, no page view is sent.
        BroadcastStateStore.getInstance().currentPage?.let {
            context?.let { ctx ->
                RaasLogger.getInstance().sendPV(ctx, "3_2", it)
            }
        }
        BroadcastStateStore.getInstance().currentPage = "3_2"
        return binding?.root
    }

    override fun onDestroyView() {
        // The callback was added without a lifecycle owner, so it stays until removed here.
        // Without this, each new view would add another callback.
        backPressCallback.remove()
        binding?.let {
            val adapter =
                it.podcastListContent?.adapter as? PodCastCategoryAdapter
            // The adapter is released before the binding is cleared, because the binding is the
            // only way to reach it here.
            adapter?.release()
            binding = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.podcastListTitle?.commonTitleBlackTextTitle?.text = getString(R.string.category)
        requireActivity().onBackPressedDispatcher.addCallback(backPressCallback)
        val podCastCategoryAdapter = PodCastCategoryAdapter(categoryItems, this)
        binding?.podcastListContent?.let {
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.addItemDecoration(GridSpacingDecoration())
            it.adapter = podCastCategoryAdapter
        }
        // A new request is sent each time the view is created. The callback gets the adapter
        // created above.
        PodCastApiProvider
            .createPodCastApi(
                isRetry = true,
            ).getCategories()
            .enqueue(CategoryApiCallback(podCastCategoryAdapter))
        val appViewModel = AppUtils.getAppViewModel(requireActivity().application)
        appViewModel?.sendFAEvent("page_view", "page_view", "view_podcast_category")
    }
}
