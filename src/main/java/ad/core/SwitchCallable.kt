/*
 * Runs one of several jobs on an untyped payload, chosen by taskId, so one Callable type can be
 * submitted to an executor for different work. Each branch casts the payload to the type it
 * expects, so a payload that doesn't match its taskId throws ClassCastException.
 */
package ad.core

import android.content.Context
import app.device.RequestTask
import com.naver.gfpsdk.internal.b_2
import com.naver.gfpsdk.internal.z0_2
import installations.FidException
import installations.FidManager
import kr.co.raltalin.library.player.ads.AdUtils
import work.AlarmHolder
import work.AlarmIdGenerator
import java.io.IOException
import java.util.concurrent.Callable

class SwitchCallable(val payload: Any, val taskId: Int) : Callable<Any> {

    @Throws(IOException::class, FidException::class)
    override fun call(): Any? = when (taskId) {

        0 -> b_2.a(payload as z0_2)
        1 -> RequestTask.execute(payload as RequestTask)
        2 -> AdUtils.fetchAdId(payload as Context)

        // Clears the listener first. A registered installation is then deleted on the server with
        // the app's API key and project id. An unregistered one skips the delete. In both cases
        // the registration is stored with its generated FID dropped, and the branch returns null.
        3 -> {
            val fidManager = payload as FidManager
            fidManager.setListener(null)
            val registration = fidManager.getRegistration()
            if (registration.isRegistered) {
                val firebaseApp = fidManager.firebaseApp
                val apiKey = firebaseApp.getOptions().getApiKey()
                val firebaseInstallationId = registration.getFirebaseInstallationId()
                val projectId = firebaseApp.getOptions().getProjectId()
                val refreshToken = registration.getRefreshToken()
                fidManager.installationsClient
                    .deleteFirebaseInstallation(apiKey, firebaseInstallationId, projectId,
                        refreshToken)
            }
            fidManager.updateRegistration(registration.withNoGeneratedFid())
            null // VOID
        }

        else -> AlarmIdGenerator.nextId((payload as AlarmHolder).store, "next_alarm_manager_id")
    }
}
