/*
 * Defines the closed set of companion ad events, each carrying the companion it concerns. Only the
 * error event allows a null companion, and it also carries an ErrorCode.
 */
package ads.outstream.ui

import app.video.ads.ErrorCode
import com.naver.ads.video.vast.ResolvedCompanion

sealed class AdEvent : AdEventProvider {
    class DisplayedEvent(
        val resolvedCompanion: ResolvedCompanion,
    ) : AdEvent()

    class ClickedEvent(
        val resolvedCompanion: ResolvedCompanion,
    ) : AdEvent()

    class LoadedEvent(
        val resolvedCompanion: ResolvedCompanion,
    ) : AdEvent()

    class ClosedEvent(
        val resolvedCompanion: ResolvedCompanion,
    ) : AdEvent()

    class ErrorEvent(
        val resolvedCompanion: ResolvedCompanion?,
        val errorCode: ErrorCode,
    ) : AdEvent()
}
