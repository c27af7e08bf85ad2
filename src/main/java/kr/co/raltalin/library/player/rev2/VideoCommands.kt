package kr.co.raltalin.library.player.rev2

import android.os.Bundle
import android.os.ResultReceiver
import app.playback.CommandHandler

/** COMMAND_WATCH_ONAIR_VIDEO: the landscape video screen took over the on-air stream. */
class WatchVideoCommand(private val service: ZennetoService) : CommandHandler {
    override fun handle(extras: Bundle?, resultReceiver: ResultReceiver?) {
        service.handleVideoCommand("ACTION_WATCHING_ONAIR_VIDEO", AudioServiceBase.ONAIR_TYPE_VIDEO)
    }
}

/** COMMAND_STOP_ONAIR_VIDEO: the landscape video screen gave the stream back. */
class StopVideoCommand(private val service: ZennetoService) : CommandHandler {
    override fun handle(extras: Bundle?, resultReceiver: ResultReceiver?) {
        service.handleStopVideoCommand(AudioServiceBase.ONAIR_TYPE_VIDEO)
    }
}

/** COMMAND_WATCH_ONAIR_PORT_VIDEO: the portrait video screen took over the on-air stream. */
class WatchPortVideoCommand(private val service: ZennetoService) : CommandHandler {
    override fun handle(extras: Bundle?, resultReceiver: ResultReceiver?) {
        service.handleVideoCommand("ACTION_WATCHING_ONAIR_VIDEO", AudioServiceBase.ONAIR_TYPE_VIDEO_PORT)
    }
}

/** COMMAND_STOP_ONAIR_PORT_VIDEO: the portrait video screen gave the stream back. */
class StopPortVideoCommand(private val service: ZennetoService) : CommandHandler {
    override fun handle(extras: Bundle?, resultReceiver: ResultReceiver?) {
        service.handleStopVideoCommand(AudioServiceBase.ONAIR_TYPE_VIDEO_PORT)
    }
}
