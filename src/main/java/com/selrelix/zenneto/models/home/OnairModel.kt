/*
 * Holds one scheduled broadcast program entry, mapped from JSON by Jackson and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same eighteen fields in the same order, because a Parcel has no field names and is read back
 * strictly by position. The three nested models are read through version-specific helpers in the
 * companion. The hand-written equals, hashCode and toString cover every constructor field, so a
 * new field must be added to each of them as well as to the parcel code.
 */
package com.selrelix.zenneto.models.home

import compat.ParcelReaders
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 편성 프로그램 정보
 *
 * - title 프로그램 명
 * - start_time 방송 시작 시간
 * - end_time 방송 끝난 시간
 * - onair_flag 방송 중 여부 (기본값 N)
 * - servertime 서버의 현재 시간
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class OnairModel(
    @JsonProperty("title") var title : String?,
    @JsonProperty("channelid") var channelid : String?,
    @JsonProperty("gonggam_channel_id") var gonggam_channel_id : String?,
    @JsonProperty("programid") var programid : String?,
    @JsonProperty("programcd") var programcd : String?,
    @JsonProperty("vodid") var vodid : String?,
    @JsonProperty("fullprogramid") var fullprogramid : String?,
    @JsonProperty("guest") var guest : String?,
    @JsonProperty("start_time") var start_time : String?,
    @JsonProperty("end_time") var end_time : String?,
    @JsonProperty("onair_flag") var onair_flag : String? = "N",
    @JsonProperty("links") var links : LinkModel?,
    @JsonProperty("view_radio") var viewRadio : ViewRadioModel?,
    @JsonProperty("stream_api") var stream_api : String?,
    @JsonProperty("servertime") var servertime : String?,
    @JsonProperty("app_images") var appImages: AppImageModel?,
    @JsonProperty("view_detail") var enableDetail: Boolean?,
    @JsonProperty("is_broadcast") var isBroadcast: Boolean? = true,
) : Parcelable {
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. The
     * two trailing ints become Booleans through "> 0", so a written 0 reads back as false. A null
     * enableDetail or isBroadcast is written as 0 and therefore returns as false, not null.
     */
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
        readLinkModel(parcel),
        readViewRadio(parcel),
        parcel.readString(),
        parcel.readString(),
        readAppImage(parcel),
        parcel.readInt() > 0,
        parcel.readInt() > 0
    )

    /**
     * Prints each property as name=value in declaration order, with viewRadio and appImages under
     * their Kotlin names rather than their JSON keys. Null values appear as "null".
     */
    override fun toString(): String {
        return "OnairModel(" +
            "title=$title, " +
            "channelid=$channelid, " +
            "gonggam_channel_id=$gonggam_channel_id, " +
            "programid=$programid, " +
            "programcd=$programcd, " +
            "vodid=$vodid, " +
            "fullprogramid=$fullprogramid, " +
            "guest=$guest, " +
            "start_time=$start_time, " +
            "end_time=$end_time, " +
            "onair_flag=$onair_flag, " +
            "links=$links, " +
            "viewRadio=$viewRadio, " +
            "stream_api=$stream_api, " +
            "servertime=$servertime, " +
            "appImages=$appImages, " +
            "enableDetail=$enableDetail, " +
            "isBroadcast=$isBroadcast)"
    }

    /**
     * Writes the strings in declaration order and each nested model with writeParcelable. The two
     * Booleans are stored as ints, where only an exact true becomes 1 and both false and null
     * become 0. Any reordering here must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(channelid)
        parcel.writeString(gonggam_channel_id)
        parcel.writeString(programid)
        parcel.writeString(programcd)
        parcel.writeString(vodid)
        parcel.writeString(fullprogramid)
        parcel.writeString(guest)
        parcel.writeString(start_time)
        parcel.writeString(end_time)
        parcel.writeString(onair_flag)
        parcel.writeParcelable(links, flags)
        parcel.writeParcelable(viewRadio, flags)
        parcel.writeString(stream_api)
        parcel.writeString(servertime)
        parcel.writeParcelable(appImages, flags)
        parcel.writeInt(if(enableDetail == true) 1 else 0)
        parcel.writeInt(if(isBroadcast == true) 1 else 0)
    }

    /**
     * Returns 0 to report that no special contents, such as file descriptors, are flagged for this
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all eighteen properties with Kotlin's null-aware !=, so two null values count as
     * equal. Nested models are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if( this === other ) return true
        if( other !is OnairModel ) return false
        if( title != other.title ) return false
        if( channelid != other.channelid ) return false
        if( gonggam_channel_id != other.gonggam_channel_id ) return false
        if( programid != other.programid ) return false
        if( programcd != other.programcd ) return false
        if( vodid != other.vodid ) return false
        if( fullprogramid != other.fullprogramid ) return false
        if( guest != other.guest ) return false
        if( start_time != other.start_time ) return false
        if( end_time != other.end_time ) return false
        if( onair_flag != other.onair_flag ) return false
        if( links != other.links ) return false
        if( viewRadio != other.viewRadio ) return false
        if( stream_api != other.stream_api ) return false
        if( servertime != other.servertime ) return false
        if( appImages != other.appImages ) return false
        if( enableDetail != other.enableDetail ) return false
        if( isBroadcast != other.isBroadcast ) return false
        return true
    }

    /**
     * Combines the field hashes with the usual 31-multiplier scheme, treating null as 0. For
     * example, if every field is null except isBroadcast = true, whose Boolean hash is 1231, the
     * result is 1231. Each field that is equal under equals contributes the same value, which
     * keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (channelid?.hashCode() ?: 0)
        result = 31 * result + (gonggam_channel_id?.hashCode() ?: 0)
        result = 31 * result + (programid?.hashCode() ?: 0)
        result = 31 * result + (programcd?.hashCode() ?: 0)
        result = 31 * result + (vodid?.hashCode() ?: 0)
        result = 31 * result + (fullprogramid?.hashCode() ?: 0)
        result = 31 * result + (guest?.hashCode() ?: 0)
        result = 31 * result + (start_time?.hashCode() ?: 0)
        result = 31 * result + (end_time?.hashCode() ?: 0)
        result = 31 * result + (onair_flag?.hashCode() ?: 0)
        result = 31 * result + (links?.hashCode() ?: 0)
        result = 31 * result + (viewRadio?.hashCode() ?: 0)
        result = 31 * result + (stream_api?.hashCode() ?: 0)
        result = 31 * result + (servertime?.hashCode() ?: 0)
        result = 31 * result + (appImages?.hashCode() ?: 0)
        result = 31 * result + (enableDetail?.hashCode() ?: 0)
        result = 31 * result + (isBroadcast?.hashCode() ?: 0)
        return result
    }

    /**
     * Named CREATOR because the Android Parcelable contract looks up the creator under that name
     * when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<OnairModel> {
        // API 33 이상에서는 호환 헬퍼로 읽는다
        private fun readLinkModel(parcel: Parcel): LinkModel? {
            // On API 33 and above, the parcel and the model's class loader go to the ParcelReaders
            // helper, and the result is cast to LinkModel?. Older devices use the single-argument
            // readParcelable, which is deprecated from API 33 onward.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ParcelReaders.readLink(parcel, LinkModel::class.java.classLoader) as LinkModel?
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable(LinkModel::class.java.classLoader)
            }
        }

        /**
         * Follows the same SDK split as readLinkModel for the view_radio model. It must be called
         * at the same position where writeToParcel wrote viewRadio.
         */
        private fun readViewRadio(parcel: Parcel): ViewRadioModel? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ParcelReaders.readViewRadio(parcel, ViewRadioModel::class.java.classLoader) as ViewRadioModel?
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable(ViewRadioModel::class.java.classLoader)
            }
        }

        /**
         * Follows the same SDK split for the app_images model, reading the value written between
         * servertime and the two Boolean ints.
         */
        private fun readAppImage(parcel: Parcel): AppImageModel? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ParcelReaders.readAppImages(parcel, AppImageModel::class.java.classLoader) as AppImageModel?
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable(AppImageModel::class.java.classLoader)
            }
        }

        /**
         * Delegates to the secondary constructor, which consumes the parcel from its current read
         * position.
         */
        override fun createFromParcel(parcel: Parcel): OnairModel {
            return OnairModel(parcel)
        }

        /**
         * Gives the framework a correctly typed array of the requested size with every slot null,
         * to be filled during unparcelling.
         */
        override fun newArray(size: Int): Array<OnairModel?> {
            return arrayOfNulls(size)
        }
    }
}
