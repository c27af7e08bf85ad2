/*
 * Holds one played episode, with its channel details and its download, progress and like state,
 * and passes it between components as a Parcelable. Unlike EpisodeLinkValue, it also writes
 * channelvid, as the fifth of thirteen strings. The selection flags, progress, download_state,
 * download_state_change, modeDate, ID and likeCheck are not written, so a copy rebuilt from a
 * parcel has them at their defaults, such as ID 0 and modeDate "".
 */
package com.selrelix.zenneto.archive.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodePlaiedValue implements Parcelable {
	public String episodeid;
	public String episodetitle;
	public String episodedate;
	public String channelid;
	public String channelvid;
	public String channeltitle;
	public String channelcategory;
	public String channelimage;
	public String readdate;
	public String episodetime;
	public String episodetotal;
	public String episodeurl;
	public String episodetype = "";
	public boolean selected = false;
	public boolean selected_old = false;

	public String progress = "0";
	public int download_state = 0;
	public boolean download_state_change = false;
	public String modeDate = "";
	public int ID = 0;
	public boolean likeCheck = false;


	public EpisodePlaiedValue() {
		super();
	}

	@Override
	public String toString() {
		// channelvid comes last here, while in the parcel it is fifth; the text order has no
		// effect on serialization.
		return "EpisodePlaiedValue{" + "episodeid='" + episodeid + '\'' + ", episodetitle='"
				+ episodetitle + '\'' + ", episodedate=" + episodedate + '\'' + ", channelid='"
				+ channelid + '\'' + ", channeltitle='" + channeltitle + '\'' + ", channelcategory='"
				+ channelcategory + '\'' + ", channelimage='" + channelimage + '\'' + ", readdate='"
				+ readdate + '\'' + ", episodetime='" + episodetime + '\'' + ", episodetotal='"
				+ episodetotal + '\'' + ", episodeurl='" + episodeurl + '\'' + ", episodetype='"
				+ episodetype + '\'' + ", channelvid='" + channelvid + '\'' + '}';
	}

	/**
	 * ** Parcelable 구현 부분 **
	 */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// channelvid sits fifth both here and in the Parcel constructor; moving it on only one
		// side would, for example, put its value into channeltitle and shift every later field by
		// one.
		dest.writeString(episodeid);
		dest.writeString(episodetitle);
		dest.writeString(episodedate);
		dest.writeString(channelid);
		dest.writeString(channelvid);
		dest.writeString(channeltitle);
		dest.writeString(channelcategory);
		dest.writeString(channelimage);
		dest.writeString(readdate);
		dest.writeString(episodetime);
		dest.writeString(episodetotal);
		dest.writeString(episodeurl);
		dest.writeString(episodetype);
	}

	public static final Creator<EpisodePlaiedValue> CREATOR = new Creator<EpisodePlaiedValue>() {
		@Override
		public EpisodePlaiedValue createFromParcel(Parcel source) {
			return new EpisodePlaiedValue(source);
		}

		@Override
		public EpisodePlaiedValue[] newArray(int size) {
			return new EpisodePlaiedValue[size];
		}
	};

	/**
	 * Reads the thirteen strings in write order; any field not read keeps its declared default.
	 */
	public EpisodePlaiedValue(Parcel src) {
		episodeid = src.readString();
		episodetitle = src.readString();
		episodedate = src.readString();
		channelid = src.readString();
		channelvid = src.readString();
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
