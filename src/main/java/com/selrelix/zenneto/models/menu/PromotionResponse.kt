/*
 * Wraps the "data" array of a promotions JSON response and makes it Parcelable so it can travel
 * between Android components. Each PromotionDto is written with writeParcelableArray and read back
 * through that class's class loader, using the typed read on newer API levels. equals, hashCode
 * and toString are overridden because the data-class versions would compare and print the array by
 * reference, not by its elements.
 */
package com.selrelix.zenneto.models.menu

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PromotionResponse(@JsonProperty("data") var promotions: Array<PromotionDto>? = null) : Parcelable {
    /**
     * Starts from the no-argument call, which leaves promotions null, then fills the array; a null
     * array written by writeToParcel reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        promotions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The overload that takes a class exists only from API 33 (TIRAMISU), hence the
            // version check.
            parcel.readParcelableArray(PromotionDto::class.java.classLoader, PromotionDto::class.java)
        } else{
            // the platform returns a Parcelable[], so the elements are copied into a typed array
            parcel.readParcelableArray(
                PromotionDto::class.java.classLoader
            )?.map { it as PromotionDto }?.toTypedArray()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PromotionResponse
        // contentEquals compares the arrays element by element through PromotionDto.equals, and
        // two null arrays count as equal.
        if (!promotions.contentEquals(other.promotions)) return false
        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0; otherwise the hash is built from the elements, so it agrees
        // with equals.
        return promotions?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        return "PromotionResponse(promotions=${promotions.contentToString()})"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each element is written with its class name before its own fields, which the read side
        // resolves with PromotionDto's class loader.
        parcel.writeParcelableArray(promotions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionResponse> {
        override fun createFromParcel(parcel: Parcel): PromotionResponse {
            return PromotionResponse(parcel)
        }

        override fun newArray(size: Int): Array<PromotionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
