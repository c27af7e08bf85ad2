/*
 * Holds the metadata and state of one downloadable media item in public mutable fields, and moves
 * it between Android components through Parcelable. writeToParcel and the Parcel constructor must
 * stay in lockstep, because values are written and read back by position in the same order. The
 * framework rebuilds instances through CREATOR.
 */
package com.selrelix.zenneto.download.dependency.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadValue implements Parcelable {
	public String	media_type = "";												// 미디어 타입
	public String	archive_type = "";							// 아카이브 타입
	public String	url = "";
	public String	path = "";
	public int		download_state = 9;		// 다운로드 상태
	public boolean	download_state_change = false;				// 다운로드 상태 변경 유무
	public String		info = "";
	public String		date = "";
	public String		vodId = "";
	public String		title = "";
	public String		image = "";
	public String		programTitle = "";
	public String		itemId = "";
	/**
	 * Kept as text rather than a number and parcelled with writeString.
	 */
	public String		progress = "0";
	public boolean		viewed = false;				// 보았는가?
	public boolean		noData = false;
	public boolean		initCached = false;	
	public boolean		selected = false;
	public boolean      selected_old = false;
	public long			bytes = 0;
	public int			times = 0;
	public boolean likeCheck = false;

	public static final String MEDIA_AUDIO = "audio";

	public static final String ARVHICE_SBS_REPLAY = "sbs_replay";
	public static final String ARVHICE_ITUENS = "itunes_archive";



	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("DownloadValue{");
		sb.append("url='").append(url).append('\'');
		sb.append(", path='").append(path).append('\'');
		sb.append(", download_state=").append(download_state);
		sb.append(", info='").append(info).append('\'');
		sb.append(", date='").append(date).append('\'');
		sb.append(", vodId='").append(vodId).append('\'');
		sb.append(", title='").append(title).append('\'');
		sb.append(", image='").append(image).append('\'');
		sb.append(", programTitle='").append(programTitle).append('\'');
		sb.append(", itemId='").append(itemId).append('\'');
		sb.append(", progress='").append(progress).append('\'');
		sb.append(", viewed=").append(viewed);
		sb.append(", noData=").append(noData);
		sb.append(", bytes=").append(bytes);
		sb.append(", times=").append(times);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes fifteen values in a fixed order, with booleans as 1 or 0. media_type, archive_type,
	 * download_state_change, initCached, selected, selected_old and likeCheck are not written, so
	 * a copy rebuilt from the parcel holds their initial values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(path);
		dest.writeInt(download_state);
		dest.writeString(info);
		dest.writeString(date);
		dest.writeString(vodId);
		dest.writeString(title);
		dest.writeString(image);
		dest.writeString(programTitle);
		dest.writeString(itemId);
		dest.writeString(progress);
		dest.writeInt(viewed?1:0);
		dest.writeInt(noData?1:0);
		dest.writeLong(bytes);
		dest.writeInt(times);
	}

	/**
	 * Leaves every field at its initializer: empty strings, progress "0", download_state 9, false
	 * for the flags and 0 for the counters.
	 */
	public DownloadValue() {
		
	}
	
	/**
	 * Reads in exactly the order writeToParcel wrote. If a field is added or moved on one side
	 * only, every later value is read from the wrong position.
	 */
	public DownloadValue(Parcel p) {
		url = p.readString();
		path = p.readString();
		download_state = p.readInt();
		info = p.readString();
		date = p.readString();
		vodId = p.readString();
		title = p.readString();
		image = p.readString();
		programTitle = p.readString();
		itemId = p.readString();
		progress = p.readString();
		// Only 1 maps to true, and writeToParcel writes nothing but 1 or 0 here.
		viewed = (p.readInt() == 1);
		noData = (p.readInt() == 1);
		bytes = p.readLong();
		times = p.readInt();
	}
	
	/**
	 * The framework calls this to rebuild instances through the Parcel constructor and to allocate
	 * typed arrays.
	 */
	public static final Parcelable.Creator<DownloadValue> CREATOR = new Parcelable.Creator<DownloadValue>() {

		@Override
		public DownloadValue createFromParcel(Parcel source) {
			return new DownloadValue(source);
		}

		@Override
		public DownloadValue[] newArray(int size) {
			return new DownloadValue[size];
		}
	};
}
