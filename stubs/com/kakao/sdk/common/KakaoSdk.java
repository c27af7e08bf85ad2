// Stand-in for the Kakao SDK's KakaoSdk (not served by any reachable registry): a sign-in and sharing service that
// is not rebuilt here; init only keeps the keys it is given.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    public static String appKey;
    public static String customScheme;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey, String customScheme) {
        KakaoSdk.appKey = appKey;
        KakaoSdk.customScheme = customScheme;
    }
}
