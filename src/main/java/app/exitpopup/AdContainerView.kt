/*
 * A ConstraintLayout that inflates ad_container into itself when built, giving ExitPopupDialog a
 * reusable holder that carries the native ad view.
 */
package app.exitpopup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrelix.zenneto.R

class AdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    init {
        inflate(getContext(), R.layout.ad_container, this)
        init(context)
    }

    fun init(context: Context) {
    }
}
