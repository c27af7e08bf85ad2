/*
 * Handles taps and long presses on rows of the download list. While check mode is on, a tap on one
 * of four thumbnail or container views toggles the row's checked flag; otherwise it sends an event
 * and opens the podcast player for the row's program. A long press always toggles the row, and it
 * first clicks the parent's select control if download check mode is off. After every toggle, the
 * delete icon and fragment.deleteMode are recomputed from all rows.
 */
package app.menu.recentplay

import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import app.download.DownloadTask
import app.download.list.OnDownloadItemClickListener
import logging.Logger
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment

class DownloadItemClickListener(val fragment: DownloadFragment) : OnDownloadItemClickListener {
    override fun onItemClick(viewId: Int, item: ArrayList<DownloadTask>, position: Int) {
        // item must be non-empty, because item[0] is read here and again below for the title and
        // program id.
        Logger.info("item : ${item[0].programTitle}")
        val holder = fragment.adapter?.viewHolder?.binding
        // viewId is matched against view ids from the adapter's stored viewHolder binding. If the
        // adapter or holder is null, no branch matches and the click does nothing.
        when (viewId) {
            holder?.cvMyZennetoDownloadThumbnailBG?.id,
            holder?.clMyZennetoDownloadThumbnail?.id,
            holder?.clMyZennetoDownloadContainer?.id,
            holder?.clMyZennetoDownloadThumbnailDim?.id
            -> {
                if (fragment.viewModel.isChecked.value == true) {
                    fragment.items!![position].checked = !fragment.items!![position].checked
                    fragment.adapter?.notifyItemChanged(position)
                    // The loop leaves deleteMode true if any row is checked and false if none is.
                    // For example, rows [unchecked, checked] set false, then true, then break.
                    // With no rows neither branch runs, so the icon and flag stay as they were.
                    for (i in 0 until fragment.items!!.size) {
                        if (fragment.items!![i].checked) {
                            fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231574)
                            fragment.deleteMode = true
                            break
                        } else {
                            fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231575)
                            fragment.deleteMode = false
                        }
                    }
                } else {
                    ((fragment.requireActivity().application as ZennetoApplication).appViewModel)?.sendRaasAT(
                        (fragment.requireActivity().application as ZennetoApplication).applicationContext,
                        "A7",
                        "",
                        "9","41","")

                    val navigatorExtras = FragmentNavigator.Extras.Builder().build()
                    val bundle = Bundle().apply {
                        putString("title", item[0].programTitle)
                        putString("programid",item[0].programId)
                    }

                    // 메뉴 화면 위의 백스택을 정리한 뒤 이동
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.nav_menu, false)
                        .build()

                    // The back stack is popped to nav_menu, which is kept, both directly and
                    // through navOptions, so nav_podcast_player opens right above the menu.
                    val navController = NavHostFragment.findNavController(fragment)
                    navController.popBackStack(R.id.nav_menu, false)
                    navController.navigate(R.id.nav_podcast_player, bundle, navOptions, navigatorExtras)
                }
            }
        }
    }

    override fun onItemLongClick(viewId: Int, item: ArrayList<DownloadTask>, position: Int) {
        Logger.info("long click item : ${item[0].programTitle}")
        // Assumes the parent fragment is MenuMyZennetoFragment; any other parent throws
        // ClassCastException.
        if ((fragment.parentFragment as MenuMyZennetoFragment).mIsChecked_Download) {
            fragment.items!![position].checked = !fragment.items!![position].checked
            fragment.adapter?.notifyItemChanged(position)
            for (i in 0 until fragment.items!!.size) {
                if (fragment.items!![i].checked) {
                    fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231574)
                    fragment.deleteMode = true
                    break
                } else {
                    fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231575)
                    fragment.deleteMode = false
                }
            }
        } else {
            (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoDownloadSelect?.performClick()
            fragment.items!![position].checked = !fragment.items!![position].checked
            fragment.adapter?.notifyItemChanged(position)
            for (i in 0 until fragment.items!!.size) {
                if (fragment.items!![i].checked) {
                    fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231574)
                    fragment.deleteMode = true
                    break
                } else {
                    fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231575)
                    fragment.deleteMode = false
                }
            }
        }
    }
}
