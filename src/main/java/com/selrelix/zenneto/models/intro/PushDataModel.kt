/*
 * Carries a push notification's text, timing, link and target fields as ten nullable strings, and
 * lets them travel between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two lists must stay aligned.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable

data class PushDataModel (
    var title: String?,   //제목
    var message: String?,   //메시지
    var startTime: String?,     //시작 시간
    var endTime: String?,   //종료 시간
    var type: String?,      //푸시 타입
    var vodId: String?,     //다시보기 아이디
    var link_type: String?, //링크 타입
    var link_data: String?, //링크 데이터
    var channelId: String?, //채널 아이디
    var tab: String?        //탭 아이디
):Parcelable{
    /**
     * Each readString call takes the next string that writeToParcel wrote, and a null written
     * there comes back as null, which the nullable properties accept.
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
        parcel.readString()
    ) {
    }

    /**
     * Adding, removing or reordering a property needs the same change here and in the Parcel
     * constructor, or later fields are read into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(type)
        parcel.writeString(vodId)
        parcel.writeString(link_type)
        parcel.writeString(link_data)
        parcel.writeString(channelId)
        parcel.writeString(tab)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushDataModel> {
        override fun createFromParcel(parcel: Parcel): PushDataModel {
            return PushDataModel(parcel)
        }

        override fun newArray(size: Int): Array<PushDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
