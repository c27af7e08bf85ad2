/*
 * Handles a result string only while service.action equals "ACTION_LISTENING_ONAIR": it stores the
 * string as the service's media URI, then stops the session if the URI is empty, or plays the
 * media and signals play.
 */
package app.playback

import kr.co.raltalin.library.player.rev2.ZennetoService
import app.playlist.ResultListener
import logging.Logger
import app.playlist.MessageFormatter

class ZennetoResultHandler constructor( private val service:ZennetoService) :
    ResultListener {
    override fun onResult(jsonString: String?) {

        if (service.action != "ACTION_LISTENING_ONAIR") {
            Logger.warning("     -- [라디오서비스!] 현재 온에어 청취중이 아님.");
            return;
        }

        Logger.debug(MessageFormatter.concat("url:", jsonString))

        service.updateMediaUri(jsonString)

        val mediaUri = service.getMediaUri()

        // Checks the URI read back after updateMediaUri rather than jsonString itself, so whatever
        // updateMediaUri stores decides whether the session stops here.
        if (mediaUri == null || mediaUri.length == 0) {
            service.getSessionCallback().onStop()
            return
        }

        Logger.info(
            MessageFormatter.concat(
                "     ++ [라디오서비스!] 온에어 uri: ",
                service.getMediaUri()
            )
        )

        service.prepareAndPlayMedia()
    if(service.requirePlayback() is AudioPlayback){
            (service.requirePlayback() as AudioPlayback).recoverVolume()
        }

        service.getSessionCallback().onPlay()
    }
}
