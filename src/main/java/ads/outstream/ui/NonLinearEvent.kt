/*
 * Lifecycle events for a non-linear ad: start, pause, resume, completion, skip, mute, unmute,
 * error and close, each carrying the resolved non-linear ad it refers to. Being sealed, the
 * hierarchy lets a when over these events be exhaustive. Only the error event carries extra data,
 * an error code; the others differ by type alone.
 */
package ads.outstream.ui

import app.video.ads.ErrorCode
import com.naver.ads.video.vast.ResolvedNonLinear

sealed class NonLinearEvent(val resolvedNonLinear: ResolvedNonLinear) : AdEventProvider {

    class NonLinearStarted(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

    class NonLinearPaused(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

    class NonLinearResumed(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

    class NonLinearCompleted(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

    class NonLinearSkipped(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

    class NonLinearMuted(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

    class NonLinearUnmuted(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

    class NonLinearError(resolvedNonLinear: ResolvedNonLinear, val errorCode: ErrorCode) : NonLinearEvent(resolvedNonLinear)

    class NonLinearClosed(resolvedNonLinear: ResolvedNonLinear) : NonLinearEvent(resolvedNonLinear)

}
