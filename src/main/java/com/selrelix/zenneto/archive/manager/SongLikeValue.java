/*
 * Holds one liked song with its channel and date details and passes it between components as a
 * Parcelable. Nine strings are written and read back in the same order. modeDate and the two
 * selection flags are not written, so a copy rebuilt from a parcel has "" and false for them.
 */
package com.selrelix.zenneto.archive.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class SongLikeValue implements Parcelable {
	public String songurl;
	public String songtitle;
	public String songsinger;
	public String songchannelid;
	public String songchanneltitle;
	public String songtime;
	public String songimage;
	public String songdate;
	public String songclickdate;
	/**
	 * Not included in the parcel or in toString, so it is set again after each parcel round trip.
	 */
	public String modeDate = "";


	public boolean selected = false;
	public boolean selected_old = false;


	public SongLikeValue() {
		super();
	}

	@Override
	public String toString() {
		return "SongLikeValue{" +
				" songurl='" + songurl + '\'' +
				", songtitle='" + songtitle + '\'' +
				", songsinger='" + songsinger + '\'' +
				", songchannelid='" + songchannelid + '\'' +
				", songchanneltitle='" + songchanneltitle + '\'' +
				", songtime='" + songtime + '\'' +
				", songimage='" + songimage + '\'' +
				", songdate='" + songdate + '\'' +
				", songclickdate='" + songclickdate + '\'' +
				'}';
	}

	/** Parcelable 구현 부분 **/

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// songurl is written first and songclickdate last; the Parcel constructor must read in
		// this same order, or titles, singers and dates end up in each other's fields.
		dest.writeString(songurl);
		dest.writeString(songtitle);
		dest.writeString(songsinger);
		dest.writeString(songchannelid);
		dest.writeString(songchanneltitle);
		dest.writeString(songtime);
		dest.writeString(songimage);
		dest.writeString(songdate);
		dest.writeString(songclickdate);
	}

	public static final Creator<SongLikeValue> CREATOR = new Creator<SongLikeValue>() {
		@Override
		public SongLikeValue createFromParcel(Parcel source) {
			return new SongLikeValue(source);
		}

		@Override
		public SongLikeValue[] newArray(int size) {
			return new SongLikeValue[size];
		}
	};

	/**
	 * Reads the nine strings in write order; modeDate and the flags keep their declared defaults.
	 */
	public SongLikeValue(Parcel src) {
		songurl = src.readString();
		songtitle = src.readString();
		songsinger = src.readString();
		songchannelid = src.readString();
		songchanneltitle = src.readString();
		songtime = src.readString();
		songimage = src.readString();
		songdate = src.readString();
		songclickdate = src.readString();
	}
}
