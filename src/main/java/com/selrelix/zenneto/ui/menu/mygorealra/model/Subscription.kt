/*
 * Models a subscription response: a list of programs with a total count, a status and a message,
 * plus the fields of a single subscription record. Jackson fills it from JSON and Parcelable
 * carries it between components. When it is parceled, the nested ProgramsItem list is written and
 * read through ProgramsItem's own CREATOR.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Subscription(

    @JsonProperty(value = "programs")
    val programs: List<ProgramsItem> ? = null,
    @JsonProperty(value = "totalCount")
    val totalCount: Int ? = null,
    @JsonProperty(value = "status")
    val status: Int = 0,
    @JsonProperty(value = "lastinsertid")
    val lastinsertid: String? = null,
    @JsonProperty(value = "message")
    val message: String? = null,
    @JsonProperty(value = "_id")
    val _id: String? = null,
    @JsonProperty(value = "user_no")
    val user_no: String? = null,
    @JsonProperty(value = "user_id")
    val user_id: String? = null,
    @JsonProperty(value = "vod_id")
    val vod_id: String? = null,
    @JsonProperty(value = "subscribe_date")
    val subscribe_date: String? = null

) : Parcelable {
    /**
     * Android looks up this companion by the name CREATOR when it unparcels a Subscription.
     */
    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * createTypedArrayList rebuilds each item with ProgramsItem.CREATOR. totalCount goes through
     * readValue so that a null stays null instead of becoming 0. status is non-null, so a plain
     * readInt is enough.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ProgramsItem),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written with a length marker, and createTypedArrayList returns null for
        // it.
        parcel.writeTypedList(programs)
        // writeValue tags the type, so a null count and a count of 0 stay distinct.
        parcel.writeValue(totalCount)
        parcel.writeInt(status)
        parcel.writeString(lastinsertid)
        parcel.writeString(message)
        parcel.writeString(_id)
        parcel.writeString(user_no)
        parcel.writeString(user_id)
        parcel.writeString(vod_id)
        parcel.writeString(subscribe_date)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
