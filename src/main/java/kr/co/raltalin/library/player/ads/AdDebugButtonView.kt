/*
 * A TextView subclass that adds no behavior; each constructor forwards its arguments unchanged to
 * the matching TextView constructor, so it works from code and XML.
 */
package kr.co.raltalin.library.player.ads

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
class AdDebugButtonView : TextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleRes: Int) : super(
        context,
        attributeSet,
        defStyleRes
    )
}
