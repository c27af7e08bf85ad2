/*
 * Banner ad view on BannerAdViewBase, built with or without an AdMediator; its mutable parameter
 * wraps bannerAdOptions and null.
 */
package ad.config

import ad.core.BannerAdMutableParam
import android.content.Context

class BannerAd : BannerAdViewBase {
    constructor(context: Context, adParam: AdParam) : super(context, adParam)

    constructor(context: Context, adParam: AdParam, adMediator: AdMediator) : super(context, adParam, adMediator)

    override fun getMutableParam(): BannerAdMutableParam = BannerAdMutableParam(bannerAdOptions, null)
}
