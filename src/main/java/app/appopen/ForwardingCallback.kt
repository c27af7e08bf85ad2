package app.appopen

import logging.Logger
import android.os.Bundle
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import retrofit2.Call

/**
 * One class serves several callbacks, chosen by kind; arl and arr hold the captured values whose
 * types depend on kind.
 */
class ForwardingCallback(private val kind: Int, private val arl: Any?, private val arr: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Kind 0: a failed request goes to the manager's error log with the code ERR-AC-999, and an
            // empty message when the throwable has none.
            0 -> {
                val call = p1 as Call<*>
                val t = p2 as Throwable?
                Logger.error("### fetchImadAd() failed: ${t?.message}")
                val errMsg = t?.message ?: ""
                val onDone = arr as () -> Unit
                (arl as AuincamManager).onSEND_ERROR_LOG("ERR-AC-999", errMsg, onComplete = onDone)
            }
            // Kind 1: arl is the context array and arr the index holder used by the fold; each
            // element goes into the next slot.
            1 -> {
                val acc = arl as Array<CoroutineContext?>
                val c = p2 as CoroutineContext.Element
                acc[(arr as Ref.IntRef).element++] = c
            }
            else -> {
                // Any other kind: the POSITION from the bundle is stored in arl and the pager
                // moves there without animation.
                val tag = p1 as String
                val b = p2 as Bundle
                val pos = b.getInt("POSITION")
                (arl as Ref.IntRef).element = pos
                (arr as MenuMyZennetoFragment).binding?.vpMenuMyZenneto?.setCurrentItem(pos, false)
            }
        }
        // Kinds 0 and the last branch have no result of their own and return Unit.
        return Unit
    }
}
