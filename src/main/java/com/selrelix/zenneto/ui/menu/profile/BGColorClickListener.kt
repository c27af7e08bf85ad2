/*
 * Handles a tap on a background colour in the profile editor. It marks only the tapped item as
 * checked in the fragment's list, redraws every row so the old check disappears, and then asks the
 * fragment to apply that colour to the preview view.
 */
package com.selrelix.zenneto.ui.menu.profile

import logging.Logger

class BGColorClickListener(val fragment: MenuProfileFragment) : ColorItemClickListener {
    override fun onItemClick(position: Int) {
        Logger.info("marr bg pos : ${MenuProfileFragment.mColorBGList[position]}")

        for (i in 0 until fragment.bgItemList!!.size) {
            (fragment.bgItemList!![i] as MenuProfileFragment.BackgroundColorItem).checked = false

            if (i == position) (fragment.bgItemList!![i] as MenuProfileFragment.BackgroundColorItem).checked = true
        }

        // The whole range is refreshed because the row that was checked before is not tracked.
        if (fragment.backgroundAdapter != null) fragment.backgroundAdapter!!.notifyItemRangeChanged(
            0,
            fragment.bgItemList!!.size
        )

        fragment.changeBackground(
            fragment.binding!!.vMenuProfileModifyBG!!,
            position
        )
    }
}
