/*
 * Callback through which an ad reports a GfpError.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.GfpError

internal interface AdErrorListener {
    fun onAdError(error: GfpError)
}
