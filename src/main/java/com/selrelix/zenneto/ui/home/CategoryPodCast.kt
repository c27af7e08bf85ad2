/*
 * Builds one section of the podcast home from a horizontal RecyclerView whose ListAdapter holds
 * category items. The host calls it in order: inflate creates the binding, layout sets the
 * horizontal layout manager and the all-categories click, and setData attaches a new adapter and
 * calls resetData. resetData requests the categories and hands the adapter to
 * CategoryPodCastCallback. Every step goes through the nullable binding, so calls made before
 * inflate or after destroy do nothing.
 */
package com.selrelix.zenneto.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.appbar.CategoryPodCastDiffCallback
import app.appbar.PodcastMainItem
import app.databinding.MainPodcastCategoryBinding
import app.databinding.PodcastCategoryItemBinding
import app.network.createPodCastApi
import app.player.listeners.BindingViewHolder
import app.ui.click.ClickHandler
import app.ui.events.ClickAction
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel

/**
 * The podcast tab's category section: the categories from the server as cards, each opening its
 * program list, and a link to the page of every category.
 */
class CategoryPodCast(fragment: Fragment) : PodcastMainItem(fragment) {

    private var binding: MainPodcastCategoryBinding? = null

    override fun getItemCount(): Int {
        // Returns -1 when there is no binding, list or adapter yet, which is distinct from 0 for
        // an attached but empty adapter.
        return binding?.mainPodcastCategoryContent?.adapter?.itemCount ?: -1
    }

    override fun getApiUrl(): String {
        return ""
    }

    override fun inflate(inflater: LayoutInflater): View? {
        binding = MainPodcastCategoryBinding.inflate(inflater)
        return binding?.root
    }

    override fun layout() {
        binding?.mainPodcastCategoryContent?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        binding?.allCategoriesClick = ClickHandler(this, 0x1A)
    }

    override fun setData() {
        binding?.mainPodcastCategoryContent?.adapter = Adapter(fragment)
        resetData()
    }

    override fun resetData() {
        (binding?.mainPodcastCategoryContent?.adapter as? Adapter)?.let {
            createPodCastApi(addHeader = true).getCategories().enqueue(CategoryPodCastCallback(it, this))
        }
    }

    /** A failed load shows one card in its error state. */
    fun setErrorList() {
        (binding?.mainPodcastCategoryContent?.adapter as? Adapter)?.submitList(listOf(CategoryPodCastItemModel()))
    }

    override fun destroy() {
        super.destroy()
        // Cleared after the base cleanup so the views are not held past destroy; later calls find
        // no binding and return.
        binding = null
    }

    class ViewHolder(binding: PodcastCategoryItemBinding) : BindingViewHolder(binding) {
        override fun castViewDataBinding(): PodcastCategoryItemBinding {
            return binding as PodcastCategoryItemBinding
        }

        fun bind(item: CategoryPodCastItemModel?, position: Int, fragment: Fragment?) {
            val b = castViewDataBinding()
            // An item with a null or empty category, such as the default model that setErrorList
            // submits, shows the error view instead of the card and gets no click action.
            val failed = item?.category.isNullOrEmpty()
            b.itemPodcastCategoryError.visibility = if (failed) View.VISIBLE else View.GONE
            b.itemPodcastCategoryContainer.visibility = if (failed) View.GONE else View.VISIBLE
            b.item = item
            b.itemClick = if (failed) null else ClickAction(fragment, b, position, 3)
        }
    }

    class Adapter(private val fragment: Fragment?) :
        ListAdapter<CategoryPodCastItemModel, ViewHolder>(CategoryPodCastDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(PodcastCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position), position, fragment)
        }
    }
}
