package com.naver.ads.video

import android.os.Parcelable

/**
 * Where a video ad request takes its ad from (VastRequestSource: a VAST document or its address);
 * parcelable, as the request that holds it is.
 */
abstract class VideoAdsRequestSource : Parcelable
