package com.selrelix.zenneto.ui.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import ui.behavior.AppBarDragBehavior

/** An app bar that can always be dragged, even when the scrolling list below it is empty or short. */
class ForcedCanDragBehaviorAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppBarLayout(context, attrs), CoordinatorLayout.AttachedBehavior {

    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> =
        AppBarLayout.Behavior().apply { setDragCallback(AppBarDragBehavior()) }
}
