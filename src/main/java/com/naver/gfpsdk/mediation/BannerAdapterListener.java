package com.naver.gfpsdk.mediation;

import com.naver.gfpsdk.internal.AdSize;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

import java.util.Map;

/**
 * {@link GfpBannerAdAdapter}의 상태 변화를 전달받는 리스너입니다.
 */
@MainThread
public interface BannerAdapterListener {
    /**
     * {@link GfpBannerAdAdapter}의 광고 준비 성공을 전달받습니다.
     * @param adapter 광고를 준비한 어댑터
     * @param bannerAdView 광고 배너가 렌더링된 뷰
     * @param adSize 렌더링된 광고 배너의 {@link AdSize}
     */
    void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View bannerAdView, @NonNull AdSize adSize);

    /**
     * {@link GfpBannerAdAdapter}의 광고 준비 실패를 전달받습니다.
     * @param adapter 광고를 준비한 어댑터
     * @param error 광고 로딩 실패 에러
     */
    void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error);

    /**
     * {@link GfpBannerAdAdapter}의 광고 시작 실패를 전달받습니다.
     * 광고의 로딩이 성공한 이후, 광고가 시작된 이후의 시점에서 호출될 수 있습니다.
     * @param adapter 광고를 준비한 어댑터
     * @param error 광고 시작 실패 에러
     */
    void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error);

    /**
     * {@link GfpBannerAdAdapter}의 광고 클릭 이벤트를 전달받습니다.
     * @param adapter 광고를 준비한 어댑터
     */
    void onAdClicked(@NonNull GfpBannerAdAdapter adapter);

    /**
     * {@link GfpBannerAdAdapter}의 광고 impression 이벤트를 전달받습니다.
     */
    void onAdImpression(@NonNull GfpBannerAdAdapter adapter);

    /**
     * {@link GfpBannerAdAdapter}의 광고의 Muted 상태 여부 변화 이벤트를 전달받습니다.
     */
    void onAdMuted(@NonNull GfpBannerAdAdapter adapter);

    /**
     * 배너 광고의 사이즈 변화 이벤트를 전달받습니다.
     */
    void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull AdSize adSize);

    /**
     * 배너 광고 메타 변화 이벤트를 전달받습니다.
     */
    void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> meta);
}
