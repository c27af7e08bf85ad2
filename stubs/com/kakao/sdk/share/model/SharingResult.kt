// Stand-in for the Kakao SDK's sharing result (a sharing service, not rebuilt): the intent that would open KakaoTalk.
package com.kakao.sdk.share.model

import android.content.Intent

class SharingResult(val intent: Intent)
