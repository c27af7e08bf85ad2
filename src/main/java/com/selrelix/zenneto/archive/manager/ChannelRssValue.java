/*
 * Holds one channel's feed details and passes them between components as a Parcelable. Only the
 * five strings go into the parcel. selected, selected_old and channellastdate are left out, so a
 * copy rebuilt from a parcel has false, false and "".
 */
package com.selrelix.zenneto.archive.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelRssValue implements Parcelable {
	public String channelid;
	public String channeltitle;
	public String channelcategory;
	public String channelimage;
	public String channelrssdate;
	public boolean selected = false;
	public boolean selected_old = false;
	public String channellastdate = "";

	public ChannelRssValue() {
		super();
	}

	@Override
	public String toString() {
		return "ChannelRssValue{" +
				", channelid='" + channelid + '\'' +
				", channeltitle='" + channeltitle + '\'' +
				", channelcategory='" + channelcategory + '\'' +
				", channelimage='" + channelimage + '\'' +
				", channelrssdate=" + channelrssdate + '\'' +
				'}';
	}

	/** Parcelable 구현 부분 **/

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor; a new field has to
		// be added to both at the same position, or every later value shifts into the wrong field.
		dest.writeString(channelid);
		dest.writeString(channeltitle);
		dest.writeString(channelcategory);
		dest.writeString(channelimage);
		dest.writeString(channelrssdate);
	}

	/**
	 * The platform uses this to rebuild objects and arrays from a parcel.
	 */
	public static final Creator<ChannelRssValue> CREATOR = new Creator<ChannelRssValue>() {
		@Override
		public ChannelRssValue createFromParcel(Parcel source) {
			return new ChannelRssValue(source);
		}

		@Override
		public ChannelRssValue[] newArray(int size) {
			return new ChannelRssValue[size];
		}
	};

	public ChannelRssValue(Parcel src) {
		channelid = src.readString();
		channeltitle = src.readString();
		channelcategory = src.readString();
		channelimage = src.readString();
		channelrssdate = src.readString();
	}
}
