/*
 * ViewPager2 callback on the chart screen that records tab selections. Pages 0 and 1 each map to
 * an FA event name, and later selections of those pages also send a RaaS event with code C5 or C6.
 */
package app.podcast.detail2

import app.podcast2.getAppViewModel
import androidx.viewpager2.widget.ViewPager2

import com.selrelix.zenneto.ZennetoApplication

class PageSelectListener constructor(val fragment: PodCastChartDetailFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val name: String? = when(position){
            0 -> {
                "chart_program_click"
            }
            1 -> {
                "chart_episode_click"
            }
            else -> {
                null
            }
        }
        // The first selection only clears firstSelect and sends no RaaS event.
        if(!fragment.firstSelect){
            fragment.activity?.let { activity ->
                (activity.application as ZennetoApplication).appViewModel?.let {
                    if(position == 0){
                        it.sendRaasAT(activity.applicationContext, "A5", "C5", "3_3", "", "")
                    }else if(position == 1){
                        it.sendRaasAT(activity.applicationContext, "A5", "C6", "3_3", "", "")
                    }

                }
            }
        }else{
            fragment.firstSelect = false
        }

        // Positions above 1 have no name, so they send no FA event.
        if(!name.isNullOrEmpty()){
            getAppViewModel(fragment.requireActivity().application)?.sendFAEvent("podcast_list","podcast_list",name)
        }

    }
}
