// Stand-in for the Kakao SDK's custom tabs helper (a sharing service, not rebuilt): no browser is known here, so
// both ways of opening a page fail as the SDK's callers expect them to fail.
package com.kakao.sdk.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri

object KakaoCustomTabsClient {

    fun openWithDefault(context: Context, uri: Uri) {
        throw UnsupportedOperationException("no custom tabs browser for $uri")
    }

    fun open(context: Context, uri: Uri) {
        throw ActivityNotFoundException("no browser for $uri")
    }
}
