/*
 * Holds one episode, with its channel details and its download and playback state, and passes it
 * between components as a Parcelable. Twelve strings are written and then read back in the same
 * order. channelvid, the selection flags, download_state, download_state_change, progress, re_time
 * and likeCheck are not written, so a copy rebuilt from a parcel has them at their defaults, e.g.
 * progress "0" and re_time 0.
 */
package com.selrelix.zenneto.archive.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeLinkValue implements Parcelable {
	public String episodeid;
	public String episodetitle;
	public String episodedate;
	public String channelid;
	public String channeltitle;
	public String channelcategory;
	public String channelimage;
	public String readdate;
	public String episodetime;
	public String episodetotal;
	public String episodeurl;
	public String channelvid;
	/**
	 * Starts as "" rather than null, but after a parcel round trip it holds whatever was written,
	 * which is null if a caller had set it to null.
	 */
	public String episodetype = "";

	public boolean selected = false;
	public boolean selected_old = false;

	public int download_state = 0;
	public boolean download_state_change = false;
	/**
	 * Held as text starting at "0" rather than as a number, and it is lost in a parcel round trip.
	 */
	public String progress = "0";
	public int re_time = 0;
	public boolean likeCheck = false;


	public EpisodeLinkValue() {
		super();
	}

	@Override
	public String toString() {
		return "EpisodeLinkValue{" +
				"episodeid='" + episodeid + '\'' +
				", episodetitle='" + episodetitle + '\'' +
				", episodedate=" + episodedate + '\'' +
				", channelid='" + channelid + '\'' +
				", channeltitle='" + channeltitle + '\'' +
				", channelcategory='" + channelcategory + '\'' +
				", channelimage='" + channelimage + '\'' +
				", readdate='" + readdate + '\'' +
				", episodetime='" + episodetime + '\'' +
				", episodetotal='" + episodetotal + '\'' +
				", episodeurl='" + episodeurl + '\'' +
				", episodetype='" + episodetype + '\'' +
				'}';
	}

	/** Parcelable 구현 부분 **/

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// episodetype is written last and read last; any new field must take the same position
		// here and in the Parcel constructor.
		dest.writeString(episodeid);
		dest.writeString(episodetitle);
		dest.writeString(episodedate);
		dest.writeString(channelid);
		dest.writeString(channeltitle);
		dest.writeString(channelcategory);
		dest.writeString(channelimage);
		dest.writeString(readdate);
		dest.writeString(episodetime);
		dest.writeString(episodetotal);
		dest.writeString(episodeurl);
		dest.writeString(episodetype);
	}

	public static final Creator<EpisodeLinkValue> CREATOR = new Creator<EpisodeLinkValue>() {
		@Override
		public EpisodeLinkValue createFromParcel(Parcel source) {
			return new EpisodeLinkValue(source);
		}

		@Override
		public EpisodeLinkValue[] newArray(int size) {
			return new EpisodeLinkValue[size];
		}
	};

	/**
	 * Mirrors writeToParcel field by field; fields it does not read keep their declared defaults.
	 */
	public EpisodeLinkValue(Parcel src) {
		episodeid = src.readString();
		episodetitle = src.readString();
		episodedate = src.readString();
		channelid = src.readString();
		channeltitle = src.readString();
		channelcategory = src.readString();
		channelimage = src.readString();
		readdate = src.readString();
		episodetime = src.readString();
		episodetotal = src.readString();
		episodeurl = src.readString();
		episodetype = src.readString();
	}
}
