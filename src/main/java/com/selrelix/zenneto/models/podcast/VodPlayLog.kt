/*
 * Holds one immutable record of 26 optional string fields and one integer, each mapped to a JSON
 * key of the same name. Jackson builds it from JSON through the annotated primary constructor and
 * writes it back out the same way. It can also be passed between Android components as a
 * Parcelable. In that case writeToParcel flattens the fields, and CREATOR.createFromParcel
 * rebuilds them through the Parcel constructor, which must read them in the same order. Because
 * every property is a val, a changed record means a new instance, for example through the data
 * class copy method.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing deserialization. When serializing, NON_EMPTY
 * leaves out any property that is null or an empty string, so a default-built instance writes few
 * or no string keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class VodPlayLog(
        @JsonProperty("ispay") val ispay: String? = null,
        @JsonProperty("gender") val gender: String? = null,
        @JsonProperty("vodtype") val vodtype: String? = null,
        @JsonProperty("section") val section: String? = null,
        @JsonProperty("media") val media: String? = null,
        @JsonProperty("uuid") val uuid: String? = null,
        @JsonProperty("tid") val tid: String? = null,
        @JsonProperty("platform") val platform: String? = null,
        @JsonProperty("telco") val telco: String? = null,
        @JsonProperty("programid") val programid: String? = null,
        @JsonProperty("firstplay") val firstplay: String? = null,
        @JsonProperty("devicemodel") val devicemodel: String? = null,
        @JsonProperty("playdate") val playdate: String? = null,
        @JsonProperty("playertype") val playertype: String? = null,
        @JsonProperty("os") val os: String? = null,
        @JsonProperty("adlink") val adlink: String? = null,
        @JsonProperty("like") val like: Int = 0,
        @JsonProperty("cpid") val cpid: String? = null,
        @JsonProperty("ip") val ip: String? = null,
        @JsonProperty("version") val version: String? = null,
        @JsonProperty("referrer") val referrer: String? = null,
        @JsonProperty("site") val site: String? = null,
        @JsonProperty("trackpoint") val trackpoint: String? = null,
        @JsonProperty("clipid") val clipid: String? = null,
        @JsonProperty("category") val category: String? = null,
        @JsonProperty("age") val age: String? = null,
        @JsonProperty("channelid") val channelid: String? = null
) : Parcelable {

    // Reads values in exactly the order writeToParcel writes them, with one readInt in the 17th
    // position for like. Adding, removing or reordering a field on only one side shifts every
    // later value into the wrong property, or misreads the int slot.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    // Fields are written in primary-constructor order. A null string is written as a null marker,
    // so the Parcel constructor reads it back as null rather than as an empty string.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ispay)
        parcel.writeString(gender)
        parcel.writeString(vodtype)
        parcel.writeString(section)
        parcel.writeString(media)
        parcel.writeString(uuid)
        parcel.writeString(tid)
        parcel.writeString(platform)
        parcel.writeString(telco)
        parcel.writeString(programid)
        parcel.writeString(firstplay)
        parcel.writeString(devicemodel)
        parcel.writeString(playdate)
        parcel.writeString(playertype)
        parcel.writeString(os)
        parcel.writeString(adlink)
        parcel.writeInt(like)
        parcel.writeString(cpid)
        parcel.writeString(ip)
        parcel.writeString(version)
        parcel.writeString(referrer)
        parcel.writeString(site)
        parcel.writeString(trackpoint)
        parcel.writeString(clipid)
        parcel.writeString(category)
        parcel.writeString(age)
        parcel.writeString(channelid)
    }

    // Returns 0 because no field is a file descriptor or other special object needing a flag.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up a static field named CREATOR to unparcel this type, and naming the
    // companion object CREATOR provides that field.
    companion object CREATOR : Parcelable.Creator<VodPlayLog> {
        /**
         * Delegates to the Parcel constructor, which consumes the values in the order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): VodPlayLog {
            return VodPlayLog(parcel)
        }

        /**
         * Returns an array of the requested length whose slots are all null, for example 3 gives
         * [null, null, null].
         */
        override fun newArray(size: Int): Array<VodPlayLog?> {
            return arrayOfNulls(size)
        }
    }

    // Replaces the data class default with the same name=value layout for all 27 properties in
    // constructor order. A null property appears as the text null, for example "ispay=null".
    override fun toString(): String {
        return ("VodPlayLog("
                + "ispay=" + ispay
                + ", gender=" + gender
                + ", vodtype=" + vodtype
                + ", section=" + section
                + ", media=" + media
                + ", uuid=" + uuid
                + ", tid=" + tid
                + ", platform=" + platform
                + ", telco=" + telco
                + ", programid=" + programid
                + ", firstplay=" + firstplay
                + ", devicemodel=" + devicemodel
                + ", playdate=" + playdate
                + ", playertype=" + playertype
                + ", os=" + os
                + ", adlink=" + adlink
                + ", like=" + like
                + ", cpid=" + cpid
                + ", ip=" + ip
                + ", version=" + version
                + ", referrer=" + referrer
                + ", site=" + site
                + ", trackpoint=" + trackpoint
                + ", clipid=" + clipid
                + ", category=" + category
                + ", age=" + age
                + ", channelid=" + channelid
                + ")")
    }
}
