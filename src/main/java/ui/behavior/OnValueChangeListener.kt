package ui.behavior

import com.selrelix.zenneto.ui.common.view.NumberPickerView

/**
 * Told when a number picker's selected value changes.
 */
interface OnValueChangeListener {
    fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int)
}
