/*
 * Holds an array of PlaylistModel entries for each of the keys lovefm, powerfm, gorealram and
 * pick, read from JSON by Jackson and moved between components as a Parcelable. Because the
 * properties are arrays, the equals, hashCode and toString a data class generates would use array
 * identity. All three are overridden here to compare, hash and print the array contents with
 * java.util.Arrays. Writing to and reading from a Parcel use the same field order: lovefm,
 * powerfm, gorealram, pick.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Arrays

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class PlaylistsModel(
        @JsonProperty("lovefm") var lovefm:Array<PlaylistModel>?,
        @JsonProperty("powerfm") var powerfm:Array<PlaylistModel>?,
        @JsonProperty("gorealram") var gorealram:Array<PlaylistModel>?,
        @JsonProperty("pick") var pick:Array<PlaylistModel>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PlaylistsModel> {
        override fun createFromParcel(parcel: Parcel): PlaylistsModel {
            return PlaylistsModel(parcel)
        }

        override fun newArray(size: Int): Array<PlaylistsModel?> {
            return arrayOfNulls(size)
        }
    }

    // readParcelableArray returns a Parcelable[], so each one is copied into a typed array
    constructor(parcel: Parcel) : this(
            parcel.readParcelableArray(PlaylistModel::class.java.classLoader)?.let { Arrays.copyOf(it, it.size, Array<PlaylistModel>::class.java) },
            parcel.readParcelableArray(PlaylistModel::class.java.classLoader)?.let { Arrays.copyOf(it, it.size, Array<PlaylistModel>::class.java) },
            parcel.readParcelableArray(PlaylistModel::class.java.classLoader)?.let { Arrays.copyOf(it, it.size, Array<PlaylistModel>::class.java) },
            parcel.readParcelableArray(PlaylistModel::class.java.classLoader)?.let { Arrays.copyOf(it, it.size, Array<PlaylistModel>::class.java) }){}
    /**
     * The order here must match the Parcel constructor. A null array is written as a null marker
     * and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelableArray(lovefm, flags)
        parcel.writeParcelableArray(powerfm, flags)
        parcel.writeParcelableArray(gorealram, flags)
        parcel.writeParcelableArray(pick, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal when each field is either null in both or holds arrays of the same
     * length whose elements are equal pair by pair under their own equals. For example, two lovefm
     * arrays with equal items compare true even though they are different array objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (javaClass != other?.javaClass) {
            return false
        } else if (other !is PlaylistsModel) {
            return false
        } else {
            if (lovefm != null) {
                if (other.lovefm == null) {
                    return false
                } else if (!Arrays.equals(lovefm , other.lovefm)) {
                    return false
                }
            } else if (other.lovefm != null) {
                return false
            }
            if (powerfm != null) {
                if (other.powerfm == null) {
                    return false
                } else if (!Arrays.equals(powerfm , other.powerfm)) {
                    return false
                }
            } else if (other.powerfm != null) {
                return false
            }
            if (gorealram != null) {
                if (other.gorealram == null) {
                    return false
                } else if (!Arrays.equals(gorealram , other.gorealram)) {
                    return false
                }
            } else if (other.gorealram != null) {
                return false
            }
            if (pick != null) {
                if (other.pick == null) {
                    return false
                } else if (!Arrays.equals(pick , other.pick)) {
                    return false
                }
            } else if (other.pick != null) {
                return false
            }
        }
        return true
    }

    /**
     * Folds each field's content hash into the result with the factor 31, starting from 0 and
     * using 0 for a null field, so instances that are equal under equals get the same hash. For
     * example, with all four fields null, each step gives 31 * 0 + 0, so the result is 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + if(lovefm != null) Arrays.hashCode(lovefm!!) else 0
        result = 31 * result + if(powerfm != null) Arrays.hashCode(powerfm!!) else 0
        result = 31 * result + if(gorealram != null) Arrays.hashCode(gorealram!!) else 0
        result = 31 * result + if(pick != null) Arrays.hashCode(pick!!) else 0

        return result
    }

    /**
     * Arrays.toString prints each element, and prints "null" for a null array.
     */
    override fun toString(): String {
        return "PlaylistsModel(lovefm=${Arrays.toString(lovefm)}, powerfm=${Arrays.toString(powerfm)}, gorealram=${Arrays.toString(gorealram)}, pick=${Arrays.toString(pick)})"
    }
}
