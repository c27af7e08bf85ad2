/*
 * Holds one recommended channel entry copied from a map at construction; no field changes
 * afterwards and the getters only return what was copied.
 */
package com.selrelix.zenneto.archive.data;

import java.util.HashMap;

/**
 * 추천 채널 정보를 나타내는 모델클래스.
 */
public class RecommendationChannelInfo {
	private String mId;
	
	private String mTitle;
	private String mName;
	private String mEpisode;
	private String mThumbUrl;
	private String mDate;
	private String mEpisodeUrl;
	private String mFeedUrl;
	
	
	private int mLikeCount, mViewCount;
	
	/**
	 * Each value is cast to String, so a missing key gives a null field and a non-String value
	 * throws ClassCastException. The counts go through Integer.valueOf, where a missing, empty or
	 * non-numeric value throws NumberFormatException and becomes 0; for example "17" gives 17 and
	 * "" gives 0.
	 */
	public RecommendationChannelInfo(HashMap map) {
		this.mId = (String) map.get("pgm_id");
		this.mTitle = (String) map.get("recommend_nm");
		this.mName = (String) map.get("pgm_nm");
		this.mEpisode = (String) map.get("episode_nm");
		this.mThumbUrl = (String) map.get("pgm_img");
		this.mDate = (String) map.get("reg_date");
		this.mEpisodeUrl = (String) map.get("mp3_url");
		this.mFeedUrl = (String) map.get("feed_url");
		try {this.mViewCount = Integer.valueOf((String) map.get("view_cnt"));} catch(NumberFormatException e) {mViewCount = 0;}
		try {this.mLikeCount = Integer.valueOf((String) map.get("like_cnt"));} catch(NumberFormatException e) {mLikeCount = 0;}
	}

	public String getDate() {
		return this.mDate;
	}

	public String getEpisode() {
		return this.mEpisode;
	}

	public String getEpisodeUrl() {
		return this.mEpisodeUrl;
	}

	public String getFeedUrl() {
		return this.mFeedUrl;
	}

	public String getId() {
		return this.mId;
	}

	public int getLikeCount() {
		return this.mLikeCount;
	}

	public String getName() {
		return this.mName;
	}

	public String getThumbnailUrl() {
		return this.mThumbUrl;
	}

	public String getTitle() {
		return this.mTitle;
	}

	public int getViewCount() {
		return this.mViewCount;
	}
}
