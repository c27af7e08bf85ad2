package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NativeData

import com.naver.ads.video.vast.ResolvedVast

/**
 * A video asset of a native ad under its key ("main_video"): the VAST document resolved into the ads the video
 * renderer plays, with the link a click on it opens.
 */
data class VideoResource(
    override val key: String,
    override val link: NativeData.Link?,
    val vastData: ResolvedVast,
) : NativeAsset
