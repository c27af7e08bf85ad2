// Stand-in for the Kakao SDK's web sharer (a sharing service, not rebuilt): there is no sharer page here, so the
// address it makes is empty and opening it fails.
package com.kakao.sdk.share

import android.net.Uri
import com.kakao.sdk.template.model.FeedTemplate

class WebSharerClient private constructor() {

    fun makeDefaultUrl(template: FeedTemplate): Uri = Uri.EMPTY

    companion object {
        @JvmStatic
        val instance: WebSharerClient by lazy { WebSharerClient() }
    }
}
