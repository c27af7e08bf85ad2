/*
 * Supplies the AudioFocusManager implementation through a static call, passing the context and
 * event handler straight to AudioFocusManagerImpl.
 */
package app.video.ads

import android.content.Context
import android.os.Handler
import com.naver.ads.internal.video.AudioFocusManagerImpl
import kotlin.jvm.JvmStatic

/** Factory for creating the [AudioFocusManager] instance. */
object AudioFocusManagerCompanion {
    @JvmStatic
    fun create(context: Context, eventHandler: Handler): AudioFocusManager {
        return AudioFocusManagerImpl(context, eventHandler)
    }
}
