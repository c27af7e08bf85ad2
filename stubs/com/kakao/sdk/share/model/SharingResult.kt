// Stand-in for the Kakao SDK's sharing result (a sharing service, not rebuilt): the intent that would open KakaoTalk,
// with the warnings and argument notes the SDK reports (none here).
package com.kakao.sdk.share.model

import android.content.Intent

class SharingResult(
    val intent: Intent,
    val warningMsg: Map<String, String> = emptyMap(),
    val argumentMsg: Map<String, String> = emptyMap()
)
