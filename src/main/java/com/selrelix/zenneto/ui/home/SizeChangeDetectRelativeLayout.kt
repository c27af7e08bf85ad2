/*
 * A RelativeLayout that forwards each size change to one optional SizeChangeListener after the
 * base handling runs. Setting a listener replaces the previous one. The override is final, so
 * subclasses cannot alter the forwarding.
 */
package com.selrelix.zenneto.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SizeChangeDetectRelativeLayout @JvmOverloads constructor(context: Context, attr:
AttributeSet? = null):RelativeLayout(context,attr) {
    abstract class SizeChangeListener{
        abstract fun onSizeChanged(w: Int, h :Int, oldW: Int, oldH: Int)
    }

    private var sizeChangeListener:SizeChangeListener? = null

    @JvmName("setSizeChangedListener")
    fun setSizeChangedListener(listener: SizeChangeListener) {
        sizeChangeListener = listener
    }

    override final fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeChangeListener?.run{
            onSizeChanged(w,h,oldw,oldh)
        }
    }
}
