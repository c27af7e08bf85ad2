/*
 * Carries one play record of 23 nullable strings and one integer, mapped to lowercase JSON keys
 * for Jackson and flattened into an Android Parcel so it can be passed between components. A
 * Parcel stores no field names, so writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same sequence, and CREATOR exposes that constructor to Android's Parcelable
 * machinery.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When reading JSON, keys that match no property are skipped instead of failing. When writing
 * JSON, null and empty-string properties are left out of the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PlayLog(
    // 재생 일자
    @JsonProperty("playdate") val playdate: String? = null,
    // 플레이어 종류
    @JsonProperty("playertype") val playertype: String? = null,
    // 성별
    @JsonProperty("gender") val gender: String? = null,
    // 운영체제
    @JsonProperty("os") val os: String? = null,
    // 광고클릭여부
    @JsonProperty("adlink") val adlink: String? = null,
    // 선호도
    @JsonProperty("like") val like: Int = 0,
    // cp 아이디
    @JsonProperty("cpid") val cpid: String? = null,
    // IP
    @JsonProperty("ip") val ip: String? = null,
    // 섹션
    @JsonProperty("section") val section: String? = null,
    // 매체
    @JsonProperty("media") val media: String? = null,
    // 앱버전
    @JsonProperty("version") val version: String? = null,
    // 모바일 고유 아이디
    @JsonProperty("uuid") val uuid: String? = null,
    // temporary id
    @JsonProperty("tid") val tid: String? = null,
    // 플랫폼
    @JsonProperty("platform") val platform: String? = null,
    @JsonProperty("referrer") val referrer: String? = null,
    // 사이트
    @JsonProperty("site") val site: String? = null,
    // 트랙킹 포인트
    @JsonProperty("trackpoint") val trackpoint: String? = null,
    // 통신사
    @JsonProperty("telco") val telco: String? = null,
    // 클립 아이디
    @JsonProperty("clipid") val clipid: String? = null,
    // 카테고리
    @JsonProperty("category") val category: String? = null,
    // 나이
    @JsonProperty("age") val age: String? = null,
    // 채널 아이디
    @JsonProperty("channelid") val channelid: String? = null,
    // 프로그램 아이디
    @JsonProperty("programid") val programid: String? = null,
    // 디바이스 모델
    @JsonProperty("devicemodel") val devicemodel: String? = null
) : Parcelable {

    /**
     * Reads values back in the order writeToParcel wrote them. The sixth value is readInt for
     * like, and every other value is readString, which returns null where null was written. If a
     * field is added, moved or retyped on only one side, every later value lands in the wrong
     * property.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes all 24 properties and ignores flags. The sequence must stay identical to the
     * readString and readInt calls in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playdate)
        parcel.writeString(playertype)
        parcel.writeString(gender)
        parcel.writeString(os)
        parcel.writeString(adlink)
        // This is the only non-string field, so the Parcel constructor must use readInt at this
        // same position.
        parcel.writeInt(like)
        parcel.writeString(cpid)
        parcel.writeString(ip)
        parcel.writeString(section)
        parcel.writeString(media)
        parcel.writeString(version)
        parcel.writeString(uuid)
        parcel.writeString(tid)
        parcel.writeString(platform)
        parcel.writeString(referrer)
        parcel.writeString(site)
        parcel.writeString(trackpoint)
        parcel.writeString(telco)
        parcel.writeString(clipid)
        parcel.writeString(category)
        parcel.writeString(age)
        parcel.writeString(channelid)
        parcel.writeString(programid)
        parcel.writeString(devicemodel)
    }

    /**
     * Returns 0 because the record holds only strings and an Int and carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds a PlayLog, for example
     * from a Bundle or Intent extra.
     */
    companion object CREATOR : Parcelable.Creator<PlayLog> {
        override fun createFromParcel(parcel: Parcel): PlayLog {
            return PlayLog(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which Android then populates
         * as it reads elements.
         */
        override fun newArray(size: Int): Array<PlayLog?> {
            return arrayOfNulls(size)
        }
    }

}
