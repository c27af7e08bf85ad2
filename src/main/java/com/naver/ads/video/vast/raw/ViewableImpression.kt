/*
 * URL lists to ping when an ad is viewable, not viewable, or undetermined.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface ViewableImpression : Parcelable {
    val viewable: List<String>
    val notViewable: List<String>
    val viewUndetermined: List<String>
}
