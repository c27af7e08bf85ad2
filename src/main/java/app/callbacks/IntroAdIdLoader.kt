/*
 * Fetches the advertising ID, stores it on IntroAct.pendingLabel, then passes it to
 * AdvertIdCoroutine on the main dispatcher. If any exception occurs, it sends msgRunIntro instead
 * so the intro continues.
 */
package app.callbacks

import com.selrelix.zenneto.ui.activities.IntroAct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.raltalin.library.player.ads.AdUtils

class IntroAdIdLoader(private val act: IntroAct) {

    suspend fun load() {
        try {
            val adId = AdUtils.getAdIdByCurrentThread(act)
            act.pendingLabel = adId
            withContext(Dispatchers.Main) { AdvertIdCoroutine(adId, act).invokeSuspend() }
        } catch (e: Exception) {
            e.printStackTrace()
            act.sendHandlerMessage(act.msgRunIntro)
        }
    }
}
