/*
 * Reposts the notification under the provider's id without changing foreground state. When the
 * provider or its id is null, nothing is posted.
 */
package kr.co.raltalin.library.player.rev2

import android.app.Notification
import app.playback.NotificationListener

/**
 * 알림을 새로 게시한다.
 */
class NotificationRefresher(
    val service: AudioPlaybackService
) : NotificationListener {
    override fun onGetNotification(notification: Notification) {
        val id = service.notificationProvider?.getNotificationId()
        if (id != null) {
            service.notificationProvider?.notify(id, notification)
        }
    }
}
