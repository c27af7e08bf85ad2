/*
 * Groups the home sections parsed from JSON (on-air, playlist, vote, DJ message and an Event
 * array) and moves them through a Parcel. The Parcel constructor reads the five fields in exactly
 * the order writeToParcel writes them. Each nested model is itself Parcelable and restores its own
 * fields. This is a plain class, not a data class, so equals compares identity.
 */
package com.selrelix.zenneto.models.home

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class HomeDataModel (
    @JsonProperty("onair")
    var onairs : OnairsModel?,
    @JsonProperty("playlist")
    var playlistsModel : PlaylistsModel?,
    @JsonProperty("vote")
    var votes : VotesModel?,
    @JsonProperty("djmessage")
    var djmessages : DJMessagesModel?,
    @JsonProperty("event")
    var events : Array<Event>?
) : Parcelable {
    /**
     * From Android 13 (TIRAMISU) on, the typed readParcelable overload is used, which checks the
     * class. Older versions fall back to the untyped call, which is deprecated on newer APIs. Both
     * return null when null was written.
     */
    constructor(parcel: Parcel) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(OnairsModel::class.java.classLoader, OnairsModel::class.java)
        } else {
            parcel.readParcelable(OnairsModel::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(PlaylistsModel::class.java.classLoader, PlaylistsModel::class.java)
        } else {
            parcel.readParcelable(PlaylistsModel::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(VotesModel::class.java.classLoader, VotesModel::class.java)
        } else {
            parcel.readParcelable(VotesModel::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(DJMessagesModel::class.java.classLoader, DJMessagesModel::class.java)
        } else {
            parcel.readParcelable(DJMessagesModel::class.java.classLoader)
        },
        parcel.createTypedArray(Event)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(onairs,flags)
        parcel.writeParcelable(playlistsModel, flags)
        parcel.writeParcelable(votes,flags)
        parcel.writeParcelable(djmessages,flags)
        // The events array goes last, matching the last argument of the Parcel constructor.
        parcel.writeTypedArray(events,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeDataModel> {
        override fun createFromParcel(parcel: Parcel): HomeDataModel {
            return HomeDataModel(parcel)
        }

        override fun newArray(size: Int): Array<HomeDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
