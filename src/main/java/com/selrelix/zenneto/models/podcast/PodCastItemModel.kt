/*
 * PodCastItemModel is one podcast or program entry as the server sends it in JSON, read by Jackson
 * with unknown keys ignored. It also moves between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel form a pair: they must read and write the same fields in the same
 * order with the same kinds of call, or every field after the first mismatch is read wrongly. The
 * notice field keeps raw JSON text, which getNoticeModel parses on demand. toString turns the
 * whole object back into JSON.
 */
package com.selrelix.zenneto.models.podcast

import compat.ParcelListCompat
import app.podcast2.JsonStringDeserializer
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 *  팟캐스트 정보
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastItemModel (
    @JsonProperty("program_id") var programId: String?  = null,                     // 프로그램 코드 값
    @JsonProperty("vod_id") var vodId: String?          = null,                     // Vod 코드 값
    @JsonProperty("rss_url") var rssUrl: String?        = null,                     // RSS 주소
    @JsonProperty("homepage_url") var homepageUrl: String?= null,                   // RSS에 대한 홈페이지 주소
    @JsonProperty("section") var section: String?       = null,                     // 섹션
    @JsonProperty("podcast_url") var podcastUrl: String?= null,                     // 팟캐스트 주소
    @JsonProperty("podcast_desc") var podcastDesc: String?= null,                   // 팟캐스트 설명
    @JsonProperty("podcast_main_image") var podcastMainImage: String?= null,        // 팟캐스트 이미지
    @JsonProperty("podcast_subtitle") var podcastSubtitle: String?= null,           // 팟캐스트 부제목
    @JsonProperty("podcast_stream_cnt") var podcastStreamCnt: Long = 0L,            // 팟캐스트 재생 회수
    @JsonProperty("itunes_image") var itunesImage: String?      = null,             // iTunes에 등록된 팟캐스트 대표이미지
    @JsonProperty("podcast_subscribe_cnt") var podcastSubscribeCnt: Long = 0,       // 팟캐스트 구독 회수
    @JsonProperty("itunes_language") var itunesLanguage: String?= null,             // 설정된 언어
    @JsonProperty("podcast_app_image") var podcastAppImage: String?= null,          // 팟캐스드 리스트를 위한 작은 이미지
    @JsonProperty("rss_episode_count") var rssEpisodeCount: String?= null,          // RSS에서 제공되는 에피소드 개수
    @JsonProperty("itunes_author") var itunesAuthor: String?    = null,             // iTunes 상에서 제작한 사람들의 이름
    @JsonProperty("podcast_view_cnt") var podcastViewCnt: Long = 0,                 // 팟캐스트 조회 회수
    @JsonProperty("service_yn") var serviceYn: String?  = null,                     // 서비스 사용여부
    @JsonProperty("itunes_url") var itunesUrl: String?         = null,             // iTunes에 등록된 팟캐스트 경로
    @JsonProperty("reg_date") var regDate: String?             = null,             // 팟캐스트 등록일
    @JsonProperty("podcast_title") var podcastTitle: String?= null,                 // 팟캐스트 제목
    @JsonProperty("full_program_id") var fullProgramId: String?= null,              // 서브 프로그램이 있을 경우 상급프로그램 ID + '-'+ 서브 프로그램 ID 로 표시
    @JsonProperty("itunes_copyright") var itunesCopyright: String?= null,           // iTunes에 등록된 프로그램의 저작권
    @JsonProperty("podcast_msg") var podcastMsg: String?        = null,             // 팟캐스트 메시지
    @JsonProperty("program_title") var programTitle: String?    = null,             // 라디오 프로그램 제목
    @JsonProperty("_id") var id: String?                        = null,
    @JsonProperty("broad_start_time") var broadStartTime: String?= null,            // 프로그램 시작시간
    @JsonProperty("itunes_category") var itunesCategory: String?= null,             // iTunes에 지정한 카테고리 값
    @JsonProperty("pc_image_url") var pc_image_url: String?     = null,             // 회차 정보 이미지
    @JsonProperty("pgm_sct") var pgm_sct: String?               = null,             // 프로그램 구분
    @JsonProperty("view_cnt") var view_cnt: Long                =0,                  // 조회수
    @JsonProperty("like_cnt") var like_cnt: Long                =0,                  // 좋아요
    @JsonProperty("title") var title: String?                   = null,             // 제목
    @JsonProperty("description") var description: String?       = null,             // 설명
    @JsonProperty("image_url") var image_url: String?           = null,             // 이미지
    @JsonProperty("view_count") var view_count: Long            = 0,                 // 조회수
    @JsonProperty("subscribe_count") var subscribe_count: Long  = 0,                 // 구독수
    @JsonProperty("recomment_count") var recomment_count: Long  = 0,                 // 추천수
    @JsonProperty("dj") var dj: String?                         = null,             // DJ 정보 ([ 작가, 연출, DJ, 게스트, 성우 ])
    @JsonProperty("rank") var rank: String?                     = null,             // 순위
    @JsonProperty("notice") @JsonDeserialize(using = JsonStringDeserializer::class) var notice: String?              = null,             // 알림 설정 정보 (JSON Data)
    @JsonProperty("category") var category: CategoryPodCastItemModel?             = null,
    @JsonProperty("start_time") var start_time: String?         = null,             // 프로그램 시작시간
    @JsonProperty("end_time") var end_time: String?             = null,             // 프로그램 종료시간
    @JsonProperty("infos") var infos: ArrayList<PodCastProgramInfoModel>?         = null,
    @JsonProperty("podcast") var podcast: PodCastDetailApiModel?         = null,
    @JsonProperty("vod") var vod: PodCastDetailApiModel?                = null,
    @JsonProperty("instagram") var instagram: PodCastDetailApiModel?     = null,
    @JsonProperty("board_code") var board_code: String?         = null,                 // 공감 게시판 코드
    @JsonProperty("channelid") var onairChannelId: String?      = null,                 // OnAir 채널 Id
    @JsonProperty("vodid") var onairVodId: String?              = null,                 // OnAir Vod Id
    @JsonProperty("subscribe_cnt") var subscribe_cnt: Long      = 0,                     // 구독 수
    @JsonProperty("image") var image: String?                   = null,                 // 이미지
    @JsonProperty("like_count") var like_count: Long            = 0,                     // 공감 하기 카운트
    @JsonProperty("user_id") var userId: String?                = null,                 // user_id
    @JsonProperty("user_no") var userNo: String?                = null,                 // user_no
    @JsonProperty("subscribe_date")var subscribeDate: String?   = null,                 // 구독 시간
    @JsonProperty("view_detail")var viewDetail: Boolean         = false,                 //Detail View 처리 Flag , 기본값:false
    @JsonProperty("message") var message: String?               = null,
    @JsonProperty("sns_url")
    var snsUrl: PodCastSnsUrlModel?                             = null,                 // 팟캐스트 SNS URL
    @JsonProperty("story_guide")
    var storyGuide: PodcastStoreyGuideModel?                    = null,                 // 사연보내기 관련
    ): IPodCastDetailListItemModel, Parcelable {

    // Returns null when notice is null and also when parsing fails, so callers cannot tell a
    // missing notice from a malformed one; for example notice = "abc" gives null instead of an
    // exception.
    fun getNoticeModel(): PodCastNoticeModel?{
        var noticeModel:PodCastNoticeModel?  = null
        try{
            // notice holds a JSON string (it is deserialized through JsonStringDeserializer), so it is parsed
            // again here on every call; callers that use it often should keep the result.
            noticeModel = notice?.let {
                // A new ObjectMapper is built on each call; how unknown or missing keys are
                // handled depends on the annotations of PodCastNoticeModel.
                ObjectMapper().readValue(it, PodCastNoticeModel::class.java)
            }
        }catch (e: Exception){
            noticeModel = null
        }
        return noticeModel
    }

    // Serializes with a fresh default ObjectMapper, so @JsonProperty names are used and the
    // NON_EMPTY rule leaves out null and empty values; Jackson also treats the public
    // getNoticeModel() as a property, so the output can contain a parsed noticeModel object.
    // Serialization errors propagate to the caller.
    override fun toString(): String = ObjectMapper().writeValueAsString(this) ?: "{}"
    // Reads values positionally in the primary constructor's parameter order, which mirrors
    // writeToParcel: readString for String? fields, readLong for Long counters, readParcelable for
    // nested models and one byte for viewDetail. Reordering, adding or removing a field without
    // the same change in writeToParcel misaligns every later value.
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
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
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
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CategoryPodCastItemModel::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        ArrayList<PodCastProgramInfoModel>().apply {
            // The SDK check must choose the same branch as the one in writeToParcel, because the
            // two list formats are not interchangeable; writer and reader on one device see the
            // same SDK level, so they stay consistent. Because the ArrayList is created here and
            // passed in, infos is never null after unparceling, even if it was null when written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelListCompat.readParcelableList(parcel, this, PodCastProgramInfoModel::class.java.classLoader)
            }else {
                // readList is deprecated from Q, which is why it is used only on older versions
                // and its warning is suppressed.
                @Suppress("DEPRECATION")
                parcel.readList(this, PodCastProgramInfoModel::class.java.classLoader)
            }
        },
        parcel.readParcelable(PodCastDetailApiModel::class.java.classLoader),
        parcel.readParcelable(PodCastDetailApiModel::class.java.classLoader),
        parcel.readParcelable(PodCastDetailApiModel::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readParcelable(PodCastSnsUrlModel::class.java.classLoader),
        parcel.readParcelable(PodcastStoreyGuideModel::class.java.classLoader)
    ) {
    }

    // Writes fields in exactly the order the Parcel constructor reads them. flags is not passed
    // on; nested objects are written with flags 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programId)
        parcel.writeString(vodId)
        parcel.writeString(rssUrl)
        parcel.writeString(homepageUrl)
        parcel.writeString(section)
        parcel.writeString(podcastUrl)
        parcel.writeString(podcastDesc)
        parcel.writeString(podcastMainImage)
        parcel.writeString(podcastSubtitle)
        // Counters are non-null Long, so they go through writeLong and readLong with no null
        // marker; nullable fields use writeString, which round-trips null.
        parcel.writeLong(podcastStreamCnt)
        parcel.writeString(itunesImage)
        parcel.writeLong(podcastSubscribeCnt)
        parcel.writeString(itunesLanguage)
        parcel.writeString(podcastAppImage)
        parcel.writeString(rssEpisodeCount)
        parcel.writeString(itunesAuthor)
        parcel.writeLong(podcastViewCnt)
        parcel.writeString(serviceYn)
        parcel.writeString(itunesUrl)
        parcel.writeString(regDate)
        parcel.writeString(podcastTitle)
        parcel.writeString(fullProgramId)
        parcel.writeString(itunesCopyright)
        parcel.writeString(podcastMsg)
        parcel.writeString(programTitle)
        parcel.writeString(id)
        parcel.writeString(broadStartTime)
        parcel.writeString(itunesCategory)
        parcel.writeString(pc_image_url)
        parcel.writeString(pgm_sct)
        parcel.writeLong(view_cnt)
        parcel.writeLong(like_cnt)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image_url)
        parcel.writeLong(view_count)
        parcel.writeLong(subscribe_count)
        parcel.writeLong(recomment_count)
        parcel.writeString(dj)
        parcel.writeString(rank)
        parcel.writeString(notice)
        // writeParcelable records the concrete class and allows null, so category, podcast, vod,
        // instagram, snsUrl and storyGuide can be absent; the reader needs the matching class
        // loader to rebuild them.
        parcel.writeParcelable(category, 0)
        parcel.writeString(start_time)
        parcel.writeString(end_time)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ParcelListCompat.writeParcelableList(parcel, infos)
        } else {
            // must match the readList() call in the Parcel constructor
            parcel.writeList(infos)
        }
        parcel.writeParcelable(podcast, 0)
        parcel.writeParcelable(vod, 0)
        parcel.writeParcelable(instagram, 0)
        parcel.writeString(board_code)
        parcel.writeString(onairChannelId)
        parcel.writeString(onairVodId)
        parcel.writeLong(subscribe_cnt)
        parcel.writeString(image)
        parcel.writeLong(like_count)
        parcel.writeString(userId)
        parcel.writeString(userNo)
        parcel.writeString(subscribeDate)
        // Boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (viewDetail) 1 else 0)
        parcel.writeString(message)
        parcel.writeParcelable(snsUrl, 0)
        parcel.writeParcelable(storyGuide, 0)
    }

    // No file descriptors are written, so no special content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // rebuild Parcelable instances.
    companion object CREATOR : Parcelable.Creator<PodCastItemModel> {
        /**
         * Every field takes its default: all String and object fields are null, every counter is 0
         * and viewDetail is false.
         */
        fun emptyPodCast(): PodCastItemModel = PodCastItemModel()

        /**
         * Delegates to the secondary constructor, which consumes this object's fields from the
         * parcel's current position.
         */
        override fun createFromParcel(parcel: Parcel): PodCastItemModel {
            return PodCastItemModel(parcel)
        }

        /**
         * Gives an array of the requested size filled with nulls, as Parcelable.Creator requires
         * for typed arrays.
         */
        override fun newArray(size: Int): Array<PodCastItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
