/*
 * Holds an ad response (a status string, an error code and a list of ads) that Jackson fills from
 * JSON and Android moves between components as a Parcel. Each ad nests optional tracking URLs, a
 * skip setting and a remind banner, each its own Parcelable class with the same pattern. Every
 * class writes its fields to the Parcel in one fixed order, and its Parcel constructor reads them
 * back in that same order, so the two must change together. Each class also overrides equals,
 * hashCode and toString by hand over the same fields the data class declares.
 */
package kr.co.raltalin.library.player.ads

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys that have no matching property are skipped instead of failing the parse. Every
 * parameter has a default, so Kotlin also emits a no-argument constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SMRModel(
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("response")
    var response: String? = "",

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("error")
    var error: Int = -1,

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("ads")
    var ads: ArrayList<Ad>? = null

) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel wrote them: string, int, then list; any
     * reordering would shift every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.run {
            // A fresh list is always passed to readList, so ads is never null after a Parcel round
            // trip, even when it was null before writing.
            val list = arrayListOf<Ad>()
            // The Ad class loader is needed so the list's elements can be rebuilt through
            // Ad.CREATOR.
            readList(list, Ad::class.java.classLoader)
            list
        }) {
    }

    /**
     * Produces a JSON-like string in which every value, even the int error and the nested ads
     * list, is wrapped in quotes, and null shows as empty. For example, error = -1 with null
     * fields gives {"response":"", "error":"-1", "ads":""}.
     */
    override fun toString(): String {
        return "{\"response\":\"${response ?: ""}\", \"error\":\"${error}\", \"ads\":\"${ads ?: ""}\"}"
    }

    /**
     * Must stay in step with the Parcel constructor. A null ads is written as an empty list, so a
     * model with ads = null reads back with an empty list and no longer equals the original.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(response)
        parcel.writeInt(error)
        parcel.writeList(ads ?: emptyList<Ad>())
    }

    /**
     * Zero means no file descriptors are carried in the Parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares the same three fields as the generated data class equality, with identity as a fast
     * path.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SMRModel) return false

        if (response != other.response) return false
        if (error != other.error) return false
        if (ads != other.ads) return false

        return true
    }

    /**
     * Standard 31-multiplier hash with null fields counted as 0. For response = null, error = -1,
     * ads = null: 0, then 31*0 + (-1) = -1, then 31*(-1) + 0 = -31.
     */
    override fun hashCode(): Int {
        var result = (response?.hashCode() ?: 0)
        result = 31 * result + error
        result = 31 * result + (ads?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion CREATOR gives it the static CREATOR field Android looks up when it
     * rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SMRModel> {
        override fun createFromParcel(parcel: Parcel): SMRModel {
            return SMRModel(parcel)
        }

        /**
         * Returns an array of nulls of the asked size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<SMRModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Describes one ad: its content URL, duration, house value, and three optional nested objects.
     * All of the nested objects default to null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Ad(
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("content_url")
        var content_url: String? = "",
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("duration")
        var duration: Long = 0,
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("house")
        var house: Int = 0,
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("tracking_url")
        var tracking_url: TrackingUrl? = null,
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("skip")
        var skip: Skip? = null,
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("remind_banner")
        var remind_banner: RemindBanner? = null

    ) : Parcelable {
        /**
         * Read order is string, long, int, then three nested Parcelables, mirroring writeToParcel.
         * Each nested read uses that class's own loader so its CREATOR can be found.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readParcelable(TrackingUrl::class.java.classLoader),
            parcel.readParcelable(Skip::class.java.classLoader),
            parcel.readParcelable(RemindBanner::class.java.classLoader)
        ) {
        }

        /**
         * Long duration goes through hashCode() to fold its 64 bits into an Int, while house is an
         * Int and is added directly.
         */
        override fun hashCode(): Int {
            var result = (content_url?.hashCode() ?: 0)
            result = 31 * result + duration.hashCode()
            result = 31 * result + house
            result = 31 * result + (tracking_url?.hashCode() ?: 0)
            result = 31 * result + (skip?.hashCode() ?: 0)
            result = 31 * result + (remind_banner?.hashCode() ?: 0)
            return result
        }

        /**
         * Nested objects are rendered through their own toString inside quotes, and a null nested
         * object shows as an empty value.
         */
        override fun toString(): String {
            return "{" +
                    "\"content_url\":\"${content_url ?: ""}\", " +
                    "\"duration\":\"${duration}\", " +
                    "\"house\":\"${house}\", " +
                    "\"tracking_url\":\"${tracking_url ?: ""}\", " +
                    "\"skip\":\"${skip ?: ""}\", " +
                    "\"remind_banner\":\"${remind_banner ?: ""}\"" +
                    "}"
        }

        /**
         * Null nested objects are written with writeParcelable's null marker, so they come back as
         * null rather than as empty objects.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(content_url)
            parcel.writeLong(duration)
            parcel.writeInt(house)
            parcel.writeParcelable(tracking_url, flags)
            parcel.writeParcelable(skip, flags)
            parcel.writeParcelable(remind_banner, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * Field-by-field equality, and the nested objects are compared through their own equals
         * overrides.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ad) return false

            if (content_url != other.content_url) return false
            if (duration != other.duration) return false
            if (house != other.house) return false
            if (tracking_url != other.tracking_url) return false
            if (skip != other.skip) return false
            if (remind_banner != other.remind_banner) return false

            return true
        }

        /**
         * Static CREATOR that both the Ad list in SMRModel and direct Parcel reads rely on.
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

    /**
     * Holds nine optional URL strings keyed by playback or interaction events. Each one defaults
     * to an empty string but may be null after parsing or unparceling.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class TrackingUrl(
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("start")
        var start: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("firstQuartile")
        var firstQuartile: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("mid_point")
        var mid_point: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("thirdQuartile")
        var thirdQuartile: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("complete")
        var complete: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("skip")
        var skip: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("click")
        var click: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("fifteenSeconds")
        var fifteenSeconds: String? = "",

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("thirtySeconds")
        var thirtySeconds: String? = ""

    ) : Parcelable {

        /**
         * Reads nine strings positionally. The order must match writeToParcel exactly, because the
         * Parcel holds no field names.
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
            parcel.readString()
        )

        /**
         * Each null field is printed as an empty quoted value, so a null and an empty string look
         * the same here even though equals tells them apart.
         */
        override fun toString(): String {
            return "{" +
                    "\"start\":" + "\"" + (if (start == null) "" else start) + "\", " +
                    "\"firstQuartile\":" + "\"" + (if (firstQuartile == null) "" else firstQuartile) + "\", " +
                    "\"mid_point\":" + "\"" + (if (mid_point == null) "" else mid_point) + "\", " +
                    "\"thirdQuartile\":" + "\"" + (if (thirdQuartile == null) "" else thirdQuartile) + "\", " +
                    "\"complete\":" + "\"" + (if (complete == null) "" else complete) + "\", " +
                    "\"skip\":" + "\"" + (if (skip == null) "" else skip) + "\", " +
                    "\"click\":" + "\"" + (if (click == null) "" else click) + "\", " +
                    "\"fifteenSeconds\":" + "\"" + (if (fifteenSeconds == null) "" else fifteenSeconds) + "\", " +
                    "\"thirtySeconds\":" + "\"" + (if (thirtySeconds == null) "" else thirtySeconds) + "\"" +
                    "}"
        }

        /**
         * Writes the nine strings in declaration order, which the Parcel constructor assumes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.start)
            dest.writeString(this.firstQuartile)
            dest.writeString(this.mid_point)
            dest.writeString(this.thirdQuartile)
            dest.writeString(this.complete)
            dest.writeString(this.skip)
            dest.writeString(this.click)
            dest.writeString(this.fifteenSeconds)
            dest.writeString(this.thirtySeconds)
        }

        /**
         * No file descriptors, so zero.
         */
        override fun describeContents(): Int = 0

        /**
         * Null and empty string are different here: start = null does not equal start = "".
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrackingUrl) return false

            if (start != other.start) return false
            if (firstQuartile != other.firstQuartile) return false
            if (mid_point != other.mid_point) return false
            if (thirdQuartile != other.thirdQuartile) return false
            if (complete != other.complete) return false
            if (skip != other.skip) return false
            if (click != other.click) return false
            if (fifteenSeconds != other.fifteenSeconds) return false
            if (thirtySeconds != other.thirtySeconds) return false

            return true
        }

        /**
         * Same 31-multiplier pattern over all nine strings in declaration order, with null counted
         * as 0.
         */
        override fun hashCode(): Int {
            var result = (start?.hashCode() ?: 0)
            result = 31 * result + (firstQuartile?.hashCode() ?: 0)
            result = 31 * result + (mid_point?.hashCode() ?: 0)
            result = 31 * result + (thirdQuartile?.hashCode() ?: 0)
            result = 31 * result + (complete?.hashCode() ?: 0)
            result = 31 * result + (skip?.hashCode() ?: 0)
            result = 31 * result + (click?.hashCode() ?: 0)
            result = 31 * result + (fifteenSeconds?.hashCode() ?: 0)
            result = 31 * result + (thirtySeconds?.hashCode() ?: 0)
            return result
        }

        /**
         * Static CREATOR used by Ad when it reads its tracking_url.
         */
        companion object CREATOR : Parcelable.Creator<TrackingUrl> {
            override fun createFromParcel(parcel: Parcel): TrackingUrl {
                return TrackingUrl(parcel)
            }

            override fun newArray(size: Int): Array<TrackingUrl?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Holds a single optional offset string.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Skip(
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("offset")
        var offset: String? = ""
    ) : Parcelable {
        /**
         * Reads back the single string that writeToParcel wrote.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        /**
         * Renders {"offset":""} when offset is null or empty.
         */
        override fun toString(): String {
            return "{" +
                    "\"offset\":" + "\"" + (if (offset == null) "" else offset) + "\"" +
                    "}"
        }

        /**
         * A null offset is written as a null string and reads back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.offset)
        }

        override fun describeContents(): Int = 0


        /**
         * Two Skip objects are equal exactly when their offsets are equal, nulls included.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Skip) return false

            if (offset != other.offset) return false

            return true
        }

        /**
         * Hash of offset, or 0 when it is null, in step with equals.
         */
        override fun hashCode(): Int {
            return offset?.hashCode() ?: 0
        }

        /**
         * Static CREATOR used by Ad when it reads its skip field.
         */
        companion object CREATOR : Parcelable.Creator<Skip> {
            override fun createFromParcel(parcel: Parcel): Skip {
                return Skip(parcel)
            }

            override fun newArray(size: Int): Array<Skip?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Holds banner settings: a usable flag, three URL strings, a display duration and a display
     * percentage. The numbers default to 0 and the strings to an empty string.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class RemindBanner(
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("usable")
        var usable: Int = 0,

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("banner_url")
        var banner_url: String? = "",// 리마인드 번너 이미지 URL

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("imp")
        var imp: String? = "",// 상품이 노출될때 사용되는 Imp 주소

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("click")
        var click: String? = "",// 상품 클릭 로그 주소

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("duration")
        var duration: Long = 0,// 리마인드 번너 노출 후에 사라지는시간(밀리)

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("display_per")
        var display_per: Int = 0 // 리마인드 번너가 노출되는 시간을 동영상 광고 시간 대비 백분율로 표시

    ) : Parcelable {

        /**
         * Read order is int, three strings, long, int, the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt()
        )

        /**
         * Starts from usable instead of 0, then folds in the remaining five fields with the 31
         * multiplier. Duration is hashed as a Long.
         */
        override fun hashCode(): Int {
            var result = usable
            result = 31 * result + (banner_url?.hashCode() ?: 0)
            result = 31 * result + (imp?.hashCode() ?: 0)
            result = 31 * result + (click?.hashCode() ?: 0)
            result = 31 * result + duration.hashCode()
            result = 31 * result + display_per
            return result
        }

        /**
         * Numbers are quoted like the strings, and null strings show as empty values.
         */
        override fun toString(): String {
            return "{" +
                    "\"usable\":" + "\"" + usable + "\", " +
                    "\"banner_url\":" + "\"" + (if (banner_url == null) "" else banner_url) + "\", " +
                    "\"imp\":" + "\"" + (if (imp == null) "" else imp) + "\", " +
                    "\"click\":" + "\"" + (if (click == null) "" else click) + "\", " +
                    "\"duration\":" + "\"" + duration + "\", " +
                    "\"display_per\":" + "\"" + display_per + "\"" +
                    "}"
        }

        /**
         * Must mirror the Parcel constructor's types and order, because a mismatch would misread
         * every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.usable)
            dest.writeString(this.banner_url)
            dest.writeString(this.imp)
            dest.writeString(this.click)
            dest.writeLong(this.duration)
            dest.writeInt(this.display_per)
        }

        /**
         * No file descriptors, so zero.
         */
        override fun describeContents(): Int = 0


        /**
         * Static CREATOR used by Ad when it reads its remind_banner field.
         */
        companion object CREATOR : Parcelable.Creator<RemindBanner> {
            override fun createFromParcel(parcel: Parcel): RemindBanner {
                return RemindBanner(parcel)
            }

            override fun newArray(size: Int): Array<RemindBanner?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Compares all six fields, the same ones that hashCode folds in, so equal banners hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemindBanner) return false

            if (usable != other.usable) return false
            if (banner_url != other.banner_url) return false
            if (imp != other.imp) return false
            if (click != other.click) return false
            if (duration != other.duration) return false
            if (display_per != other.display_per) return false

            return true
        }

    }

}
