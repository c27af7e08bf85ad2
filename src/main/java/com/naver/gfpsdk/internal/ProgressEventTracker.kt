package com.naver.gfpsdk.internal

import android.os.Parcelable
import ad.core.MediaResource
import kotlinx.parcelize.Parcelize

/**
 * offset is carried alongside the shared resource fields; fired and postfixPath stay mutable so
 * tracking state can change after creation.
 */
@Parcelize
data class ProgressEventTracker @JvmOverloads internal constructor(
    override val uri: String,
    override val oneTime: Boolean,
    val offset: Long,
    override var fired: Boolean = false,
    override var postfixPath: String = ""
) :
    MediaResource(),
    Parcelable
