/*
 * Routes one callback value by the index fixed at construction, so one class can serve as several
 * different callbacks.
 */
package kr.co.raltalin.library.player.ads

import com.google.firebase.auth.AuthResult
import logging.Logger
import retrofit2.Call

class CallbackRouter(@JvmField val index: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (index) {
        0 -> AdUtils.onAdLogFailed(value as Call<*>)

        1 -> {
            Logger.debug("### fail!!!!")
            null
        }

        // Callbacks that only acknowledge the result
        2 -> Unit

        3 -> Unit

        4 -> Unit

        5 -> Unit

        6 -> Unit

        7 -> Unit

        8 -> Unit

        9 -> Unit

        else -> {
            // Any index outside 0..9, negatives included, lands here, and a value that is not an
            // AuthResult makes the cast throw.
            Logger.debug("checkPending:onSuccess:" + (value as AuthResult))
            Unit
        }
    }
}
