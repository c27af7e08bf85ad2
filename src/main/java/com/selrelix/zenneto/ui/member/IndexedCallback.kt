package com.selrelix.zenneto.ui.member

import retrofit2.Call

/**
 * A failed attendance (index 5) or login request (6 with attendance, 7 login only) handed on to
 * the caller's stop: a message as it is, a failed call as its address.
 */
class IndexedCallback(private val index: Int, private val stop: (String) -> Unit) : (Any?) -> Unit {
    override fun invoke(failure: Any?) {
        stop(if (failure is Call<*>) failure.request().url.toString() else failure?.toString() ?: "")
    }
}
