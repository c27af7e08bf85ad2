/*
 * Posts the playback notification and promotes the service to foreground when it is not already in
 * the started state. A notification provider or id that is null skips both steps.
 */
package kr.co.raltalin.library.player.rev2

import android.app.Notification
import android.os.Build
import compat.ForegroundCompat
import logging.Logger
import app.playback.NotificationListener

/**
 * 알림을 게시하고, 아직 foreground 상태가 아니면 서비스를 foreground 로 승격한다.
 */
class ForegroundStartNotifier(
    val service: AudioPlaybackService
) : NotificationListener {
    override fun onGetNotification(notification: Notification) {
        val id = service.notificationProvider?.getNotificationId()
        if (id != null) {
            service.notificationProvider?.notify(id, notification)
        }

        // serviceInStartedState is set only after a successful start, so a failed promotion is
        // tried again with the next notification. From S on, a failure is logged as a warning
        // because starts from the background can be refused.
        if (!service.serviceInStartedState && id != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // SDK 29 이상은 호환 헬퍼를 통해 foreground 를 시작한다.
                    ForegroundCompat.startForeground(service, id, notification)
                } else {
                    service.startForeground(id, notification)
                }
                service.serviceInStartedState = true
            } catch (ex: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Logger.warning("     >> [앱오디오서비스!] startForeground failed (app in background): ${ex.message} <<")
                } else {
                    Logger.error("     >> [앱오디오서비스!] startForeground failed: ${ex.message} <<")
                    ex.printStackTrace()
                }
                // 예외가 발생해도 크래시하지 않음 - 알림은 이미 게시됨
            }
        }
    }
}
