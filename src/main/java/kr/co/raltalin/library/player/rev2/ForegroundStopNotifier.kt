/*
 * Posts the notification update and, if the service is in foreground, leaves foreground with
 * stopForeground(false) so the notification stays visible. Clearing serviceInStartedState lets
 * ForegroundStartNotifier promote the service again later.
 */
package kr.co.raltalin.library.player.rev2

import android.app.Notification
import app.playback.NotificationListener

/**
 * 알림을 갱신하고, foreground 상태이면 알림은 그대로 유지한 채 foreground 를 해제한다.
 */
class ForegroundStopNotifier(
    val service: AudioPlaybackService
) : NotificationListener {
    override fun onGetNotification(notification: Notification) {
        val id = service.notificationProvider?.getNotificationId()
        if (id != null) {
            service.notificationProvider?.notify(id, notification)
        }

        if (service.serviceInStartedState) {
            service.stopForeground(false)
            service.serviceInStartedState = false
        }
    }
}
