/*
 * Holds a configuration document with fourteen nullable properties: version data, several ad
 * settings, popups, research popups, events, a movie info block, raas log rules, two string flags
 * and an icon alias. Jackson fills the primary constructor from the JSON keys named in the
 * annotations. The Parcel constructor and writeToParcel move the same properties through a Parcel
 * in one fixed order, so the object can pass between Android components. equals and hashCode are
 * written by hand so the three array properties take part by content. The two isHide properties
 * derive their value from the string flags each time they are read.
 */
package com.selrelix.zenneto.models.intro

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.home.Event
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When serialized, properties that are null or empty are left out of the JSON, and when read, JSON
 * keys this class does not declare are skipped instead of causing a failure.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class IntroModelV2(
    @JsonProperty("version")
    var versions: VersionsModel?,
    @JsonProperty("app_open_ad")
    var appOpenAd: AppOpenAd?,
    @JsonProperty("startup_ad")
    var startupAd: StartupAd?,
    @JsonProperty("alternative_ad")
    var alternativeAd: AlternativeAd?,
    @JsonProperty("ad_spread_user_access")
    var adSpreadUserAccess: AdSpreadUserAccess?,
    @JsonProperty("dormantIdCheck")
    var dormantIdCheck: String?,
    @JsonProperty("popup")
    var popups: Array<IntroPopup>?,
    @JsonProperty("research_popup")
    var researchPopups: Array<ResearchPopupModel>?,

    @JsonProperty("popular_program")
    var isShowingPopularProgramTotal: String? = null,

    @JsonProperty("popular_episode")
    var isShowingPopularEpisodeTotal: String? = null,

    @JsonProperty("intro_mov_info")
    var movModel: IntroMovInfo? = null,

    @JsonProperty("raas_log")
    var raasLog: RaasLog? = RaasLog(
        RaasLogRuleSet(false, 0),
        RaasLogRuleSet(false, 1)
    ),

    @JsonProperty("event")
    var events: Array<Event>? = null,

    @JsonProperty("icon_alias")
    var iconAlias: String? = null

) : Parcelable {
    /**
     * True only for the exact string "false"; null, "true", "False" or an empty string all give
     * false, so a missing flag never hides the total.
     */
    val isHidePopularProgramTotal: Boolean
        get() = this.isShowingPopularProgramTotal == "false"

    /**
     * Same rule as above for the episode flag: only "false" gives true, and anything else, null
     * included, gives false.
     */
    val isHidePopularEpisodeTotal: Boolean
        get() = this.isShowingPopularEpisodeTotal == "false"

    /**
     * Fields are read in exactly the order writeToParcel writes them, so both methods must be
     * changed together. Only raasLog is force-unwrapped here, so a null written for it makes
     * unparcelling throw.
     */
    constructor(parcel: Parcel) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used, which checks the object read from the parcel
            // against the given class.
            parcel.readParcelable(VersionsModel::class.java.classLoader, VersionsModel::class.java)
        } else {
            parcel.readParcelable(VersionsModel::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(AppOpenAd::class.java.classLoader, AppOpenAd::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(AppOpenAd::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(StartupAd::class.java.classLoader, StartupAd::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(StartupAd::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(AlternativeAd::class.java.classLoader, AlternativeAd::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(AlternativeAd::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(AdSpreadUserAccess::class.java.classLoader, AdSpreadUserAccess::class.java)
        } else {
            parcel.readParcelable(AdSpreadUserAccess::class.java.classLoader)
        },
        parcel.readString(),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelableArray(IntroPopup::class.java.classLoader, IntroPopup::class.java)
        } else {
            // Before API 33 the array comes back with Parcelable elements, and each element is
            // cast to IntroPopup, so a different type in the parcel throws ClassCastException; a
            // null array stays null.
            parcel.readParcelableArray(IntroPopup::class.java.classLoader)?.map { it as IntroPopup }?.toTypedArray()
        } as Array<IntroPopup>?,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelableArray(ResearchPopupModel::class.java.classLoader, ResearchPopupModel::class.java)
        } else {
            // Same element cast as for popups, with ResearchPopupModel as the target type.
            parcel.readParcelableArray(ResearchPopupModel::class.java.classLoader)?.map { it as ResearchPopupModel }?.toTypedArray()
        } as Array<ResearchPopupModel>?,
        parcel.readString(),
        parcel.readString(),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(IntroMovInfo::class.java.classLoader, IntroMovInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(IntroMovInfo::class.java.classLoader)
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(RaasLog::class.java.classLoader, RaasLog::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(RaasLog::class.java.classLoader)!!
        },
        parcel.createTypedArray(Event.CREATOR),
        parcel.readString()
    ) {
    }

    /**
     * Builds a placeholder with empty sub-models, an empty dormantIdCheck and empty popup arrays.
     * The six trailing properties take their defaults, so raasLog gets its default rule sets and
     * the rest are null, which leaves both isHide properties false.
     */
    constructor() : this(
        VersionsModel(),
        AppOpenAd(),
        StartupAd(),
        AlternativeAd(),
        AdSpreadUserAccess(0, 0),
        "",
        arrayOf(),
        arrayOf()
    )

    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as IntroModelV2
        if (versions != other.versions) return false
        if (appOpenAd != other.appOpenAd) return false
        if (startupAd != other.startupAd) return false
        if (alternativeAd != other.alternativeAd) return false
        if (adSpreadUserAccess != other.adSpreadUserAccess) return false
        if (dormantIdCheck != other.dormantIdCheck) return false
        // Two null arrays are equal, but a null array and an empty one are not; elements are
        // compared with their own equals.
        if (!popups.contentEquals(other.popups)) return false
        if (!researchPopups.contentEquals(other.researchPopups)) return false
        if (isShowingPopularProgramTotal != other.isShowingPopularProgramTotal) return false
        if (isShowingPopularEpisodeTotal != other.isShowingPopularEpisodeTotal) return false
        if (movModel != other.movModel) return false
        if (raasLog != other.raasLog) return false
        if (!events.contentEquals(other.events)) return false
        if (iconAlias != other.iconAlias) return false
        return true
    }

    /**
     * Combines the same fourteen properties as equals, so equal objects hash alike. Each step is
     * result = 31 * result + part, with a null part counting as 0 and Int overflow wrapping
     * silently. Arrays use contentHashCode, so a null array adds 0 while an empty one adds 1,
     * which matches equals treating the two as different.
     */
    override fun hashCode(): Int {
        var result = versions?.hashCode() ?: 0
        result = 31 * result + (appOpenAd?.hashCode() ?: 0)
        result = 31 * result + (startupAd?.hashCode() ?: 0)
        result = 31 * result + (alternativeAd?.hashCode() ?: 0)
        result = 31 * result + (adSpreadUserAccess?.hashCode() ?: 0)
        result = 31 * result + (dormantIdCheck?.hashCode() ?: 0)
        result = 31 * result + (popups?.contentHashCode() ?: 0)
        result = 31 * result + (researchPopups?.contentHashCode() ?: 0)
        result = 31 * result + (isShowingPopularProgramTotal?.hashCode() ?: 0)
        result = 31 * result + (isShowingPopularEpisodeTotal?.hashCode() ?: 0)
        result = 31 * result + (movModel?.hashCode() ?: 0)
        result = 31 * result + (raasLog?.hashCode() ?: 0)
        result = 31 * result + (events?.contentHashCode() ?: 0)
        result = 31 * result + (iconAlias?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes in the order the Parcel constructor reads. A null sub-model or array is written as a
     * null marker and read back as null.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeParcelable(versions, flags)
        parcel.writeParcelable(appOpenAd, flags)
        parcel.writeParcelable(startupAd, flags)
        parcel.writeParcelable(alternativeAd, flags)
        parcel.writeParcelable(adSpreadUserAccess, flags)
        parcel.writeString(dormantIdCheck)
        // writeParcelableArray records each element's class name, so readParcelableArray can
        // rebuild the elements with the given class loader.
        parcel.writeParcelableArray(popups, flags)
        parcel.writeParcelableArray(researchPopups, flags)
        parcel.writeString(isShowingPopularProgramTotal)
        parcel.writeString(isShowingPopularEpisodeTotal)
        parcel.writeParcelable(movModel, flags)
        parcel.writeParcelable(raasLog, flags)
        // writeTypedArray stores no class names, so it must be paired with createTypedArray and
        // the Event CREATOR, as the Parcel constructor does.
        parcel.writeTypedArray(events, flags)
        parcel.writeString(iconAlias)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it appear as the static CREATOR field that Android looks
     * up to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<IntroModelV2> {
        override fun createFromParcel(parcel: Parcel): IntroModelV2 {
            return IntroModelV2(parcel)
        }

        override fun newArray(size: Int): Array<IntroModelV2?> {
            // Returns an array of the requested size with every slot null, ready for the framework
            // to fill.
            return arrayOfNulls(size)
        }
    }
}
