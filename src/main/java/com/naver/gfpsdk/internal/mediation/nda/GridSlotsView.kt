/*
 * Slot container that inflates a shared slots layout into itself and hands its recycler view and
 * grid layout to the SlotsView base as the required properties. The nested factory is how callers
 * obtain one, and it ignores the theme it receives.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.Theme
import app.playlist.ViewUtils
import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.internal.mediation.nda.SlotsView.SlotsViewFactory
import com.naver.gfpsdk.mediation.nda.R

class GridSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotsView(context, attrs, defStyleAttr), ViewUtils {

    override val recyclerView: RecyclerView
    override val gridLayout: GridLayout

    /**
     * Inflation must come first because both lookups search the children it has just attached to
     * this view.
     */
    init {
        inflate(context, R.layout.gfp__ad__slots_view, this)
        this.recyclerView = findViewById(R.id.recycler_view)
        this.gridLayout = findViewById(R.id.gfp_ad__ad_slot_grid_view)
    }

    class GridSlotsViewFactory : SlotsViewFactory {
        override fun create(
            context: Context,
            resolvedTheme: Theme
        ): SlotsView = GridSlotsView(context)
    }
}
