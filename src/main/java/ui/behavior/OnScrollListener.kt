package ui.behavior

import com.selrelix.zenneto.ui.common.view.NumberPickerView

/**
 * Told when a number picker starts, flings or stops scrolling.
 */
interface OnScrollListener {
    fun onScrollStateChange(view: NumberPickerView, scrollState: Int)
}
