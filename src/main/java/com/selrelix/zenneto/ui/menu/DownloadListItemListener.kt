/*
 * Handles taps and long presses on rows of the fragment's download list. A tap on the play icon
 * logs an event and opens the podcast player. A tap on the select icon or the row content toggles
 * that row's checked flag, then recomputes the fragment's allDeleteSelected and selectAllToggled
 * flags and their icons and label. A long press also toggles the row, first clicking the
 * fragment's select icon when mIsChecked is false, but it updates only allDeleteSelected and the
 * delete icon. All state lives on the fragment and is indexed by adapter position.
 */
package com.selrelix.zenneto.ui.menu

import android.view.View
import app.download.DownloadTask
import app.download.list.DownloadDetailListener
import app.podcast2.runPodCastPlayerFragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import androidx.core.content.ContextCompat
import logging.Logger

internal class DownloadListItemListener(private val fragment: MyZennetoDownloadDetailFragment) : DownloadDetailListener {
    override fun onItemClick(view: View, data: DownloadTask, adapterPosition: Int) {
        // Only view ids are compared, and they come from the adapter's single viewHolder binding,
        // so a matching id from any row takes this branch.
        if (view.id == fragment.mAdapter?.viewHolder?.binding?.ivMyZennetoDownloadDetailListItemPlay?.id) {
            fragment.requireActivity().run {
                val app = application as ZennetoApplication?
                app?.appViewModel?.sendRaasAT(
                    app.applicationContext, "B4", "", "9_1",
                    "${data.programId}${data.id}", data.programId
                )
                runPodCastPlayerFragment(data.programId, data.id)
            }
            // The return keeps a play tap from falling through to the checkbox toggle below.
            return
        }
        if (
            (view.id == fragment.mAdapter?.viewHolder?.binding?.ivMyZennetoDownloadDetailListItemSelect?.id)
            || (view.id == fragment.mAdapter?.viewHolder?.binding?.clMyZennetoDownloadDetailListItemContent?.id)
        ) {
            // adapterPosition indexes mDownloadList directly, so the list must stay in adapter
            // order. A null list throws here.
            fragment.mDownloadList!![adapterPosition].checked = !fragment.mDownloadList!![adapterPosition].checked
            fragment.mAdapter?.notifyItemChanged(adapterPosition)

            // The delete button is active as soon as one item is checked.
            for (i in 0 until fragment.mDownloadList!!.size) {
                // The scan stops at the first checked item. allDeleteSelected therefore ends true
                // when any item is checked and false when none is, and the _on image is left
                // showing only in the none case. For example, flags [false, true, false] give
                // false at i=0, then true at i=1 and a break. An empty list leaves the flag and
                // the image unchanged.
                if (!fragment.mDownloadList!![i].checked) {
                    fragment.binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(
                        R.drawable.btn_myrealra_dn_allselect_on)
                    fragment.allDeleteSelected = false
                    continue
                } else {
                    fragment.binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(
                        R.drawable.btn_myrealra_dn_allselect)
                    fragment.allDeleteSelected = true
                    break
                }
            }

            // Tracks whether every item is checked.
            for (i in 0 until fragment.mDownloadList!!.size) {
                // selectAllToggled becomes true only after every item passes, and the first
                // unchecked item sets it false and breaks; for example, [true, false] gives false.
                // An empty list keeps the previous value.
                if (!fragment.mDownloadList!![i].checked) {
                    fragment.selectAllToggled = false
                    break
                }

                fragment.selectAllToggled = true
            }

            // Brings the select-all control's background, icon and text in line with the result of
            // the scan above.
            if (fragment.selectAllToggled) {
                fragment.binding?.rlMenuMyZennetoDownloadAllDelete?.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_checkbox_round_checked)
                fragment.binding?.ivMenuMyZennetoDownloadDetailAllDelete?.setImageResource(R.drawable.btn_circle_c_delete_on)
                fragment.binding?.tvMenuMyZennetoDownloadDetailAllDelete?.text = "전체선택 해제"
            } else {
                fragment.binding?.rlMenuMyZennetoDownloadAllDelete?.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_checkbox_round)
                fragment.binding?.ivMenuMyZennetoDownloadDetailAllDelete?.setImageResource(R.drawable.btn_circle_c_delete_off)
                fragment.binding?.tvMenuMyZennetoDownloadDetailAllDelete?.text = "전체선택"
            }
        }
    }

    override fun onItemLongClick(view: View, data: DownloadTask, adapterPosition: Int) {
        Logger.info("isDeleteModeOn : ${fragment.mIsChecked}")

        // In this branch the row toggles without touching selectAllToggled or the select-all
        // control, unlike a tap.
        if (fragment.mIsChecked) {
            fragment.mDownloadList!![adapterPosition].checked = !fragment.mDownloadList!![adapterPosition].checked
            // mAdapter is dereferenced with !! here, so a null adapter throws instead of being
            // skipped as in onItemClick.
            fragment.mAdapter!!.notifyItemChanged(adapterPosition)
            // Runs the same any-checked scan as onItemClick, with the same result for
            // allDeleteSelected.
            for (i in 0 until fragment.mDownloadList!!.size) {
                if (!fragment.mDownloadList!![i].checked) {
                    fragment.binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(
                        R.drawable.btn_myrealra_dn_allselect_on)
                    fragment.allDeleteSelected = false
                    continue
                } else {
                    fragment.binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(
                        R.drawable.btn_myrealra_dn_allselect)
                    fragment.allDeleteSelected = true
                    break
                }
            }

        } else {
            // The select icon's click handler runs before the toggle, so whatever it changes on
            // the fragment is in place first.
            fragment.binding?.ivMenuMyZennetoDownloadDetailSelect?.performClick()
            fragment.mDownloadList!![adapterPosition].checked = !fragment.mDownloadList!![adapterPosition].checked
            fragment.mAdapter!!.notifyItemChanged(adapterPosition)
            for (i in 0 until fragment.mDownloadList!!.size) {
                if (!fragment.mDownloadList!![i].checked) {
                    fragment.binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(
                        R.drawable.btn_myrealra_dn_allselect_on)
                    fragment.allDeleteSelected = false
                    continue
                } else {
                    fragment.binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(
                        R.drawable.btn_myrealra_dn_allselect)
                    fragment.allDeleteSelected = true
                    break
                }
            }
        }
    }
}
