/*
 * Logs advertId, stores the intro activity's non-empty pendingLabel on the application as the ad
 * id, then posts msgRunIntro to its handler.
 */
package app.callbacks

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.activities.IntroAct
import logging.Logger

class AdvertIdCoroutine(val advertId: String?, private val activity: IntroAct)  {
    suspend fun invokeSuspend() {
        Logger.debug("### advertId:$advertId")
        activity.run {
            if (pendingLabel != null && pendingLabel!!.isNotEmpty()) (application as ZennetoApplication).setAdId( pendingLabel)
            sendHandlerMessage( msgRunIntro)
        }
    }
}
