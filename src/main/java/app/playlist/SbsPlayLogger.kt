/*
 * Logs a NORMAL click through EventTracker's shared instance. The parameter is wrapped in a
 * ParameterModel only when NetworkUtil.isNotEmpty accepts it; otherwise only the name is logged.
 */
package app.playlist

import analytics.EventTracker
import kr.co.raltalin.eventanalytics.model.ClickType
import kr.co.raltalin.eventanalytics.model.ParameterModel

object SbsPlayLogger {

    fun sendSBSPlayLaunchLog(name: String, parameter: String? = null) {

        val clickType = ClickType.NORMAL
        if (NetworkUtil.isNotEmpty(parameter)) {
            EventTracker.getInstance().logClick(name, clickType, ParameterModel(parameter!!))
        } else {
            EventTracker.getInstance().logClick(name, clickType)
        }
    }
}
