/*
 * A base for podcast home rows. A fragment and a fragment manager are attached through chainable
 * setters. initialize builds and attaches the view, then calls layout, setData and animate in that
 * order. destroy drops both references.
 */
package app.appbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import logging.Logger

abstract class PodcastMainItem {
    var fragmentManager: FragmentManager? = null
    var fragment: Fragment? = null
    fun withFragmentManager(fm: FragmentManager?): PodcastMainItem {
        fragmentManager = fm
        return this
    }

    fun withFragment(fragment: Fragment?): PodcastMainItem {
        this.fragment = fragment
        return this
    }

    open fun initialize(inflater: LayoutInflater, parent: ViewGroup?): PodcastMainItem {
        // With no manager set, falls back to the fragment's child manager; both may stay null.
        if (fragmentManager==null) {
            withFragmentManager(fragment?.childFragmentManager)
        }

        // A null parent leaves the inflated view unattached, but the later steps still run.
        parent?.addView(inflate(inflater))
        layout()
        setData()
        animate()

        return this
    }

    constructor(fragment: Fragment?) {
        withFragment(fragment)
    }

    constructor()

    open fun layout() {
    }

    open fun animate() {
    }

    abstract fun getItemCount(): Int
    abstract fun getApiUrl(): String
    abstract fun inflate(inflater: LayoutInflater): View?
    abstract fun setData()
    open fun destroy() {
        Logger.debug("destroy podcast main fragment item: $this")
        if (fragmentManager != null) fragmentManager = null
        if (fragment != null) fragment = null
    }

    open fun resetData() {
    }
}
