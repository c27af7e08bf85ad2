/*
 * Holds a VAST AdParameters value and whether it is XML-encoded.
 */
package com.naver.ads.video.vast.raw


interface AdParameters {
    val xmlEncoded: Boolean?
    val metaData: String?
}
