/*
 * Puts the service into the foreground with a built notification, under the id its notification
 * provider reports, then sets showNoti. On Q and later the call goes through ForegroundCompat;
 * below Q it goes straight to Service.startForeground.
 */
package app.playback

import android.app.Notification
import android.os.Build
import logging.Logger
import compat.ForegroundCompat
import kr.co.raltalin.library.player.rev2.ZennetoService

class ForegroundNotificationListener(
    private val service: ZennetoService // Service to put into the foreground
) : NotificationListener {

    override fun onGetNotification(notification: Notification) {
        val notificationId = service.notificationProvider?.getNotificationId()

        try {
            val notificationString = notification.extras.getString("")
            Logger.debug("### onGetNotification()j notificationId:$notificationId, $notificationString")

            // With no provider the foreground call is skipped, but showNoti is still set. If an
            // exception is caught, showNoti stays unchanged.
            if (notificationId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundCompat.startForeground(service, notificationId, notification)
                } else {
                    service.startForeground(notificationId, notification)
                }
            }

            service.showNoti = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
