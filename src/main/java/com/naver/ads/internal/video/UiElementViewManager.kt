/*
 * Collects the progress listeners and nested ad hosts found in an attached view tree. It fans
 * player progress out to those listeners and routes ad events upward. attachView and detachView
 * walk the tree through traverseViews, registering or removing listeners and linking each nested
 * host's manager to this host. dispatchEvent climbs through parent managers until it reaches one
 * without a parent, which runs its own block.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import app.video.ads.PlayerState
import app.video.ads.VideoProgressUpdate
import ads.outstream.ui.AdEventProvider
import ads.outstream.ui.AdViewHost
import ads.outstream.ui.PlayerProgressListener
import ads.outstream.ui.UiElementChild

class UiElementViewManager(
    private val viewHost: AdViewHost<*>,
    private val block: (AdEventProvider) -> Unit,
) : UiElement() {

    /**
     * These are sets, so attaching the same view twice still registers each listener only once.
     */
    private val updatables = mutableSetOf<PlayerProgressListener>()
    private val dispatchables = mutableSetOf<UiElementChild>()

    override fun dispatchEvent(eventProvider: AdEventProvider) {
        // Forwarding to the parent means that events from nested hosts reach the outermost
        // manager's block.
        val viewManager = parentUiElementViewGroup?.uiElementViewManager
        if (viewManager != null) {
            viewManager.dispatchEvent(eventProvider)
        } else {
            block(eventProvider)
        }
    }

    fun update(state: PlayerState, adProgress: VideoProgressUpdate, muted: Boolean) {
        updatables.forEach { it.update(state, adProgress, muted) }
    }

    fun attachView(view: View) {
        traverseViews(
            view,
            { updatables += it },
            { it.parentUiElementViewGroup = viewHost; dispatchables += it })
    }

    fun detachView(view: View) {
        traverseViews(
            view,
            { updatables -= it },
            { it.parentUiElementViewGroup = null; dispatchables -= it })
    }

    fun reset() {
        updatables.clear()
        dispatchables.forEach { it.parentUiElementViewGroup = null }
    }

    fun traverseViews(
        view: View,
        updatableBlock: (PlayerProgressListener) -> Unit,
        dispatchableBlock: (UiElementChild) -> Unit,
    ) {
        if (view is PlayerProgressListener) {
            updatableBlock(view)
        }
        // Recursion stops at a nested host because its subtree is handled by that host's own
        // manager. Only the host's manager is linked here, although the host itself may already
        // have been registered as a listener above.
        if (view is AdViewHost<*>) {
            dispatchableBlock(view.uiElementViewManager)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                traverseViews(view.getChildAt(i), updatableBlock, dispatchableBlock)
            }
        }
    }
}
