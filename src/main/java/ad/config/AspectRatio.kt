package ad.config

import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import kotlin.math.abs

/**
 * 광고의 화면 비율을 정의하기 위한 열거형입니다.
 *
 * @property ratio float 형태의 비율 값(width / height)입니다.
 *                 - 예: 16:9는 (16.0f / 9.0f),
 *                 - 9:16는 (9.0f / 16.0f),
 *                 - 1:1은 (1.0f / 1.0f)입니다.
 *
 */
enum class AspectRatio(val ratio: Float) {
    RATIO_16_9(16f / 9f),
    RATIO_9_16(9f / 16f),
    RATIO_1_1(1f / 1f),
    /**
     * The -1 ratio is never within TOLERANCE of a real positive ratio, so fromRatio never returns
     * this entry by matching. It is returned only as the fallback.
     */
    RATIO_UNKNOWN(-1f);

    companion object {

        /**
         * Absolute tolerance on width/height. 1.7 still matches 16:9, but 1.67 does not.
         */
        const val TOLERANCE = 0.1f

        /**
         * VAST 광고를 기반으로 광고의 화면 비율을 추출하고, 유도합니다.
         *
         * 광고 내의 첫 번째 미디어 파일(MediaFile)에 존재하는 width 및 height 속성을 이용하여
         * 비율을 계산합니다. 비율이 기준 범위 내에서 일치하면 AspectRatio 중 하나를 반환하고,
         * 일치하지 않으면 주어진 기본값을 반환합니다.
         *
         *
         * @param vast [ResolvedVast] 파싱된 VAST 응답 객체입니다.
         * @param defaultRatio 일치하는 비율을 찾지 못했을 때 사용할 기본 AspectRatio 값입니다.
         * @return [AspectRatio] 추출된 비율 또는 기본값
         */
        @JvmStatic
        fun fromVast(vast: ResolvedVast, defaultRatio: AspectRatio = RATIO_16_9): AspectRatio {
            // Only the first media file of the first linear creative across all ads is measured.
            // Later files are ignored even if their ratio differs.
            val foundAspectRatio = vast.resolvedAds
                .flatMap { it.creatives }
                .filterIsInstance<ResolvedLinear>()
                .flatMap { it.mediaFiles }
                .firstOrNull()
                ?.let { file ->
                    val actualRatio = file.width.toFloat() / file.height.toFloat()
                    // A 1920x1080 file gives 1.777 and maps to RATIO_16_9. A height of 0 gives
                    // Infinity or NaN, which matches nothing and becomes RATIO_UNKNOWN.
                    fromRatio(actualRatio)
                }

            // Both a null result (no linear media file) and RATIO_UNKNOWN fall back to
            // defaultRatio, so this never returns UNKNOWN unless defaultRatio is UNKNOWN.
            return if (foundAspectRatio != RATIO_UNKNOWN && foundAspectRatio != null) foundAspectRatio else defaultRatio
        }

        /**
         * 주어진 비율 값과 가장 유사한 AspectRatio를 반환합니다.
         *
         * 이 함수는 부동소수점 오차를 고려하여 ±[TOLERANCE] (0.1f) 범위 내에서
         * 사전 정의된 AspectRatio 값들과 비교해 유사한 값을 찾아냅니다.
         * 일치하는 값이 없다면 RATIO_UNKNOWN을 반환합니다.
         *
         * @param ratio 비교할 실제 비율 값입니다.
         * @return 가장 유사한 [AspectRatio] 또는 RATIO_UNKNOWN
         */
        fun fromRatio(ratio: Float): AspectRatio {
            // Values are checked in declaration order and the first within TOLERANCE wins. With a
            // tolerance of 0.1 the presets never overlap (1.78, 0.5625, 1.0), so order does not
            // change the result.
            return values().firstOrNull { abs(it.ratio - ratio) < TOLERANCE } ?: RATIO_UNKNOWN
        }

        /**
         * 주어진 비율에 대응하는 [AspectRatio] 값을 안전하게 반환합니다.
         *
         * @param ratio 비교할 화면 비율 값 (단위: float)
         * @return 가장 유사한 [AspectRatio] 또는 null인 경우 RATIO_UNKNOWN
         *
         * @sample
         * ```
         * val aspect = of(1.78f) // RATIO_16_9 반환
         * ```
         */
        fun of(ratio: Float?): AspectRatio {
            return ratio?.let { fromRatio(it) } ?: RATIO_UNKNOWN
        }
    }
}
