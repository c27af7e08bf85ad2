/*
 * Holds one program entry as typed fields and passes it between Android components as a
 * Parcelable. Instances come from a string-keyed map, from explicit values, or from a Parcel. The
 * map constructor copies text fields by key and parses the three counters, using 0 when parsing
 * fails. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR uses
 * that constructor to rebuild instances.
 */
package com.selrelix.zenneto.archive.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 채널 정보를 담기 위한 클래스 입니다.
 */
public class ChannelInfo implements Parcelable {
    /**
     * 베스트 ID
     */
    public static final String BEST = "best";
    /**
     * 다시듣기 ID
     */
    public static final String RELISTEN = "relisten";
    /**
     * 팟캐스트 ID
     */
    public static final String PODCAST = "podcast";
    /**
     * 타입
     */
    public String type;
    /**
     * 제목
     */
    public String title;
    /**
     * ID
     */
    public String id;
    /**
     * 썸네일 URL
     */
    public String thumbnailUrl;
    /**
     * 방송날짜
     */
    public String date;
    /**
     * 피드 URL
     */
    public String feedUrl;
    /**
     * 다시듣기 URL
     */
    public String episodeUrl;
    /**
     * 시청수.
     */
    public int viewCount;
    /**
     * 좋아요
     */
    public int likeCount;

    /**
     * 랭킹
     */
    public int ranking;

    /**
     * The caller supplies type instead of the map, and episodeUrl is never set here, so it stays
     * null.
     */
    public ChannelInfo(String type, HashMap objectHashMap){
        this.type = type;
        // These casts sit outside any try block, so a non-String value throws ClassCastException
        // to the caller; a missing key leaves the field null.
        this.title = (String) objectHashMap.get("pgm_nm");
        this.id = (String) objectHashMap.get("pgm_id");
        this.thumbnailUrl = (String) objectHashMap.get("pgm_img");
        this.date = (String) objectHashMap.get("reg_date");
        this.feedUrl = (String) objectHashMap.get("feed_url");
        try{
            // A missing key, non-numeric text or a non-String value all reach the catch and give
            // 0. For example, "12" gives 12, while "abc" or null gives 0.
            this.viewCount = Integer.valueOf((String)objectHashMap.get("view_cnt"));
        } catch(Exception e){
            this.viewCount = 0;
        }
        try {
            this.likeCount = Integer.valueOf((String)objectHashMap.get("like_cnt"));
        } catch(Exception e){
            this.likeCount = 0;
        }
        try {
            this.ranking = Integer.valueOf((String)objectHashMap.get("rank"));
        } catch(Exception e){
            this.ranking = 0;
        }
    }

    /**
     * Reads seven strings and then three ints in exactly the order writeToParcel writes them;
     * reordering either side mixes up the values.
     */
    public ChannelInfo(Parcel in){
        type = in.readString();
        title = in.readString();
        id = in.readString();
        thumbnailUrl = in.readString();
        date = in.readString();
        feedUrl = in.readString();
        episodeUrl = in.readString();
        viewCount = in.readInt();
        likeCount = in.readInt();
        ranking = in.readInt();
    }
    /**
     * 타입.
     *
     * @return 타입
     */
    public String getType() {
        return type;
    }

    /**
     * 제목을 리턴합니다.
     *
     * @return 제목
     */
    public String getTitle() {
        return title;
    }

    /**
     * 방송 ID
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * 썸네일 URL
     *
     * @return URL
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * 방송날짜
     *
     * @return
     */
    public String getDate() {
        return date;
    }

    /**
     * 피드 URL
     *
     * @return
     */
    public String getFeedUrl() {
        return feedUrl;
    }

    /**
     * 다시듣기 URL
     *
     * @return
     */
    public String getEpisodeUrl() {
        return episodeUrl;
    }

    /**
     * 방송 시청수
     *
     * @return
     */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * 좋아요수
     *
     * @return
     */
    public int getLikeCount() {
        return likeCount;
    }

    /**
     * 랭킹
     *
     * @return
     */
    public int getRanking() {
        return ranking;
    }

    /**
     * 방송 채널정보를 담아 새로운 객체를 생성합니다.
     *
     * @param type         타입
     * @param id           ID
     * @param title        제목
     * @param thumbnailUrl 썸네일 URL
     * @param feedUrl      피드 URL
     * @param episodeUrl   다시듣기 URL
     * @param viewCount    시청수.
     * @param likeCount    좋아요
     */
    public ChannelInfo(String type, String id, String title, String thumbnailUrl, String feedUrl, String episodeUrl, int viewCount, int likeCount) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        // This constructor takes no date or ranking, so both get fixed defaults.
        this.date = "19700101";
        this.feedUrl = feedUrl;
        this.episodeUrl = episodeUrl;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.ranking = 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(title);
        out.writeString(id);
        out.writeString(thumbnailUrl);
        out.writeString(date);
        out.writeString(feedUrl);
        out.writeString(episodeUrl);
        out.writeInt(viewCount);
        out.writeInt(likeCount);
        out.writeInt(ranking);
    }

    public static final Parcelable.Creator<ChannelInfo> CREATOR = new Parcelable.Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the fields in write order.
            return new ChannelInfo(parcel);
        }
        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
