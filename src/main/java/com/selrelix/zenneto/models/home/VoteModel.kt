/*
 * Holds one vote record read from JSON, made of mostly string fields and an optional array of
 * answer models, and lets it travel between Android components as a Parcelable. Jackson fills the
 * fields by their snake_case keys, skips keys it does not know, and leaves out null or empty
 * values when writing JSON. writeToParcel and the Parcel constructor must walk all sixteen fields
 * in the same order: nine strings, then the answers array, then six strings. CREATOR is what
 * Android calls to rebuild the object.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Arrays

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class VoteModel(
    @JsonProperty("_id")
    var id: String?,
    @JsonProperty("program_id")
    var programId: String?,
    @JsonProperty("vod_id")
    var vodId: String?,
    @JsonProperty("program_title")
    var programTitle: String?,
    @JsonProperty("section")
    var section: String?,
    @JsonProperty("question")
    var question: String?,
    @JsonProperty("broad_date")
    var broadDate: String?,
    @JsonProperty("is_plural")
    var isPlural: String?,
    @JsonProperty("is_service")
    var isService: String?,
    @JsonProperty("answers")
    var answers: Array<VoteAnswerModel>?,
    @JsonProperty("regist_id")
    var registId: String?,
    @JsonProperty("regist_time")
    var registTime: String?,
    @JsonProperty("start_time")
    var startTime: String?,
    @JsonProperty("end_time")
    var endTime: String?,
    @JsonProperty("update_id")
    var updateId: String?,
    @JsonProperty("update_time")
    var updateTime: String?
) : Parcelable {
    /**
     * Rebuilds the model by reading values back in exactly the order writeToParcel wrote them.
     * Adding, removing or reordering a field on only one side shifts every later read onto the
     * wrong field.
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
        // The parcel hands back a plain Parcelable[], so it is copied into a typed array
        parcel.readParcelableArray(VoteAnswerModel::class.java.classLoader)
            ?.let { Arrays.copyOf(it, it.size, Array<VoteAnswerModel>::class.java) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(programId)
        parcel.writeString(vodId)
        parcel.writeString(programTitle)
        parcel.writeString(section)
        parcel.writeString(question)
        parcel.writeString(broadDate)
        parcel.writeString(isPlural)
        parcel.writeString(isService)
        // A null answers array is written as a null marker, so the reader gets null back and the
        // ?.let keeps answers null rather than turning it into an empty array.
        parcel.writeParcelableArray(answers, flags)
        parcel.writeString(registId)
        parcel.writeString(registTime)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(updateId)
        parcel.writeString(updateTime)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR because Android looks up that static field to rebuild single VoteModel
     * instances and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<VoteModel> {
        override fun createFromParcel(parcel: Parcel): VoteModel {
            return VoteModel(parcel)
        }

        override fun newArray(size: Int): Array<VoteModel?> {
            return arrayOfNulls(size)
        }
    }
}
