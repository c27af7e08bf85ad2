/*
 * Marks a parsed VAST pricing value, such as PricingImpl, as parcelable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface Pricing : Parcelable
