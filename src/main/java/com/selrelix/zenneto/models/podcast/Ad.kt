package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 광고 요청& 통계 관련 정보를 담고 있는 오브젝트
 *
 * @property prerollAdRepeat 프리롤 광고 반복 재생 여부
 * @property prerollAdSequence 프리롤 광고 순서와 정보
 * @property midrollAdRepeat 미드롤 광고 반복 재생 여부
 * @property postrollAdSequence 포스트롤 광고 순서와 정보
 * @property midrollAdSequence 미드롤 광고 순서와 정보
 * @property prerollplusAdRepeat 프리롤+ 광고 반복 재생 여부
 * @property smrAdVersion SMR 광고 버전
 * @property postrollAdRepeat 포스트롤 광고 반복 재생 여부
 * @property smrMediaLogVersion SMR 미디어 로그 버전
 * @property connectionTimeOut 연결 타임아웃
 * @property midrollAdRepeatTime 미드롤 광고 반복 재생 시간
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Ad(
        @JsonProperty("preroll_ad_repeat")
        val prerollAdRepeat: String? = null,

        @JsonProperty("preroll_ad_sequence")
        val prerollAdSequence: List<Sequence>? = null,

        @JsonProperty("midroll_ad_repeat")
        val midrollAdRepeat: String? = null,

        @JsonProperty("postroll_ad_sequence")
        val postrollAdSequence: List<Sequence>? = null,

        @JsonProperty("midroll_ad_sequence")
        val midrollAdSequence: List<Sequence>? = null,

        @JsonProperty("prerollplus_ad_repeat")
        val prerollplusAdRepeat: String? = null,

        @JsonProperty("smr_ad_version")
        val smrAdVersion: String? = null,

        @JsonProperty("postroll_ad_repeat")
        val postrollAdRepeat: String? = null,

        @JsonProperty("smr_media_log_version")
        val smrMediaLogVersion: String? = null,

        @JsonProperty("connection_time_out")
        val connectionTimeOut: Int = 0,

        @JsonProperty("midroll_ad_repeat_time")
        val midrollAdRepeatTime: Int = 0

) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side, or
     * adding a field to one only, shifts every later value. The three ad lists share the Sequence
     * type, so a mismatch there would not fail but would swap preroll, postroll and midroll data.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArrayList(Sequence.CREATOR),
            parcel.readString(),
            parcel.createTypedArrayList(Sequence.CREATOR),
            parcel.createTypedArrayList(Sequence.CREATOR),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * Order matters: the two sequences postrollAdSequence and midrollAdSequence are written in
     * declaration order, not preroll/midroll/postroll order. The parcel constructor must mirror
     * this exactly. A null list is written as a marker and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prerollAdRepeat)
        parcel.writeTypedList(prerollAdSequence)
        parcel.writeString(midrollAdRepeat)
        parcel.writeTypedList(postrollAdSequence)
        parcel.writeTypedList(midrollAdSequence)
        parcel.writeString(prerollplusAdRepeat)
        parcel.writeString(smrAdVersion)
        parcel.writeString(postrollAdRepeat)
        parcel.writeString(smrMediaLogVersion)
        // The Int fields default to 0 when JSON omits them, so 0 travels through the parcel the
        // same as a real zero.
        parcel.writeInt(connectionTimeOut)
        parcel.writeInt(midrollAdRepeatTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static Parcelable creator field; renaming the
     * companion breaks unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Ad> {
        override fun createFromParcel(parcel: Parcel): Ad {
            return Ad(parcel)
        }

        override fun newArray(size: Int): Array<Ad?> {
            return arrayOfNulls(size)
        }
    }

}
