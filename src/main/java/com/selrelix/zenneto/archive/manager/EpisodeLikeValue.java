/*
 * Carries a liked channel's id, title, category and image between components as a Parcelable,
 * along with two selection flags that exist only in memory.
 */
package com.selrelix.zenneto.archive.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeLikeValue implements Parcelable {
	public String channelid;
	public String channeltitle;
	public String channelcategory;
	public String channelimage;

	public boolean selected = false;
	public boolean selected_old = false;


	public EpisodeLikeValue() {
		super();
	}

	@Override
	public String toString() {
		return "EpisodeLikeValue{" +
				" channelid='" + channelid + '\'' +
				", channeltitle='" + channeltitle + '\'' +
				", channelcategory='" + channelcategory + '\'' +
				", channelimage='" + channelimage + '\'' +
				'}';
	}

	/** Parcelable 구현 부분 **/

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The four strings are written in the order the Parcel constructor reads them; the flags
		// are left out, so a rebuilt copy has both set to false.
		dest.writeString(channelid);
		dest.writeString(channeltitle);
		dest.writeString(channelcategory);
		dest.writeString(channelimage);
	}

	public static final Creator<EpisodeLikeValue> CREATOR = new Creator<EpisodeLikeValue>() {
		@Override
		public EpisodeLikeValue createFromParcel(Parcel source) {
			return new EpisodeLikeValue(source);
		}

		@Override
		public EpisodeLikeValue[] newArray(int size) {
			return new EpisodeLikeValue[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote; if the two differ, every later value lands
	 * in the wrong field.
	 */
	public EpisodeLikeValue(Parcel src) {
		channelid = src.readString();
		channeltitle = src.readString();
		channelcategory = src.readString();
		channelimage = src.readString();
	}
}
