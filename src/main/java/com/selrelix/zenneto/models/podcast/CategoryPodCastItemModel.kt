/*
 * Describes one podcast category entry with a category title, title, English title and two image
 * URLs, bound by Jackson to JSON keys that ignore unknown fields and omit null or empty values on
 * output. The category field is filled from the JSON key category_title, not category. Instances
 * travel as Parcelables: writeToParcel and the Parcel constructor use the same positional field
 * order, and CREATOR rebuilds objects through that constructor.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class CategoryPodCastItemModel(
    @JsonProperty("category_title")
    var category: String? = null,
    @JsonProperty("title")
    var title: String? = null,
    @JsonProperty("eng_title")
    var eng_title: String? = null,
    @JsonProperty("image_url")
    var image_url: String? = null,
    @JsonProperty("mobile_image_url")
    var mobile_image_url: String? = null
) : Parcelable {
    /**
     * Positional reads must mirror writeToParcel: category, title, eng_title, image_url, then
     * mobile_image_url.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Builds a JSON-like string in which each null field becomes an empty string, so title=null
     * yields "title":"".
     */
    override fun toString(): String {
        return """{"category":"${category ?: ""}", "title":"${title ?: ""}", "eng_title":"${eng_title ?: ""}", "image_url":"${image_url ?: ""}", "mobile_image_url":"${mobile_image_url ?: ""}"}"""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(title)
        parcel.writeString(eng_title)
        parcel.writeString(image_url)
        parcel.writeString(mobile_image_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all five fields, so two entries are equal only when every field matches, with nulls
     * matching nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryPodCastItemModel) return false

        if (category != other.category) return false
        if (title != other.title) return false
        if (eng_title != other.eng_title) return false
        if (image_url != other.image_url) return false
        if (mobile_image_url != other.mobile_image_url) return false

        return true
    }

    /**
     * Combines fields in declaration order with factor 31, and null fields count as 0; because the
     * fields are var, the hash follows their current values.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (eng_title?.hashCode() ?: 0)
        result = 31 * result + (image_url?.hashCode() ?: 0)
        result = 31 * result + (mobile_image_url?.hashCode() ?: 0)
        return result
    }

    /**
     * Named CREATOR so Android can find it when reading this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CategoryPodCastItemModel> {
        override fun createFromParcel(parcel: Parcel): CategoryPodCastItemModel {
            return CategoryPodCastItemModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryPodCastItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
