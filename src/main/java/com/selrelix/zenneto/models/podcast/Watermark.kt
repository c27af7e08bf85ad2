package com.selrelix.zenneto.models.podcast

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.parcelize.Parcelize

/** The player's watermark setting; no field of it is read by the app. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
class Watermark : Parcelable
