/*
 * Wraps a resolved ad and its non-linear creative as a parcelable selected ad. Only ad and
 * creative go into the parcel; every other property is marked ignored and recomputed from the
 * creative whenever an instance is built, including after unparcelling.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedNonLinear
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.concurrent.Preconditions

@Parcelize
internal class ParcelableNonLinearAd(
    val ad: ResolvedAd,
    override val creative: ResolvedNonLinear,
) : BaseSelectedAd.TypedSelectedAd<ResolvedNonLinear>(ad) {
    @IgnoredOnParcel
    override val linearBitrate: Int = 0

    @IgnoredOnParcel
    override val linearWidth: Int = 0

    @IgnoredOnParcel
    override val linearHeight: Int = 0

    @IgnoredOnParcel
    override val isLinear: Boolean = false

    /**
     * A creative without a width or height reports 0.
     */
    @IgnoredOnParcel
    override val nonLinearWidth: Int = creative.width ?: 0

    @IgnoredOnParcel
    override val nonLinearHeight: Int = creative.height ?: 0

    /**
     * The creative's tracker is checked for null as the object is built, so a non-linear ad cannot
     * exist without one.
     */
    @IgnoredOnParcel
    override val tracker = Preconditions.checkNotNull(
        getCreativeTracker(creative),
        "Tracker of Non Linear creative is required.",
    )
}
