// Stand-in for the Kakao SDK's share client (a sharing service, not rebuilt): KakaoTalk is never installed here,
// so sharing through it is never available and a share request answers a failure.
package com.kakao.sdk.share

import android.content.Context
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.FeedTemplate

class ShareClient private constructor() {

    fun isKakaoTalkSharingAvailable(context: Context): Boolean = false

    fun shareDefault(context: Context, template: FeedTemplate, callback: (SharingResult?, Throwable?) -> Unit) {
        callback(null, ClientError(ClientErrorCause.NotSupported, "KakaoTalk sharing is not available"))
    }

    companion object {
        @JvmStatic
        val instance: ShareClient by lazy { ShareClient() }
    }
}
