/*
 * Marks any parsed VAST extension, such as an XmlElement tree, parcelable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface Extension : Parcelable
