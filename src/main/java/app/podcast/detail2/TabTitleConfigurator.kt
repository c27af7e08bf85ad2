/*
 * Sets each tab's text when TabLayoutMediator builds the tabs. It uses the title of the item at
 * the same position, read as a chart tab page for type 0 and as a detail tab model for any other
 * type.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.PodCastChartDetailTabPageModel
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTitleConfigurator(val items: List<*>, val type: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (type) {
            // An item of the wrong model type for the given type fails the cast with a
            // ClassCastException.
            0 -> tab.text = (items[position] as PodCastChartDetailTabPageModel).title
            else -> tab.text = (items[position] as PodCastDetailTabModel).title
        }
    }
}
