package com.selrelix.zenneto.models.podcast

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.parcelize.Parcelize

/** The ad server's data block of an ad; no field of it is read by the app. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
class Cmdata : Parcelable
