package app.playback

import android.app.Application
import app.appopen.AuincamManager
import app.playlist.Prefs
import kr.co.raltalin.library.player.rev2.ZennetoService

/**
 * Work that the service hands to a background executor, selected by [kind]. Kind 10 fetches the startup
 * (Auincam) ad that the intro enabled and stored (KEY_AUINCAM_YN, _AD_TAG, _ADSYSTEM) and then runs the
 * callback; with the ad off or no tag stored the callback runs at once.
 */
class BackgroundTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                val service = target as ZennetoService
                val callback = argument as () -> Unit
                val adTag = Prefs.getString(Prefs.KEY_AUINCAM_TAG, service)
                if (Prefs.getString(Prefs.KEY_AUINCAM_YN, service) == "Y" && !adTag.isNullOrEmpty()) {
                    val adSystem = Prefs.getString(Prefs.KEY_AUINCAM_ADSYSTEM, service)
                    AuincamManager(service.application as Application, service, adSystem, adTag).fetchAuincamAdTag(callback)
                } else {
                    callback()
                }
            }
        }
    }
}
