package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** A VAST `Category` element: the category code and the authority whose taxonomy it is from. */
interface Category : Parcelable {
    val authority: String?
    val code: String?
}
