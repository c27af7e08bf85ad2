/*
 * A broadcast receiver that stops playback when the home key is pressed. It acts only while the
 * view model's homeStopEnabled flag is on, and only for a close-system-dialogs broadcast whose
 * reason extra is "homekey". It then stops the audio service and sends a finish signal to the
 * activities.
 */
package com.selrelix.zenneto.viewmodels

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.podcast2.sendFinishActivities
import app.podcast2.stopAudioService

/**
 * home 버튼이 눌리면 오디오 service 를 중지하고 activity 를 종료하기 위한 receiver
 */
class HomeKeyReceiver(
    private val viewModel: HomeViewModel
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (viewModel.homeStopEnabled) {
            if (intent?.action == "android.intent.action.CLOSE_SYSTEM_DIALOGS") {
                val reason: String? = intent?.getStringExtra("reason")
                // Other reasons for closing system dialogs are ignored.
                if (reason != null && reason == "homekey") {
                    stopAudioService(viewModel.application)
                    sendFinishActivities(viewModel.application?.applicationContext)
                }
            }
        }
    }
}
