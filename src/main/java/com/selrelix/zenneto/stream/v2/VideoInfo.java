/*
 * Holds the archive type, URL, title and thumbnail of one video and parcels them as four strings.
 * writeToParcel and the Parcel constructor share one fixed order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.selrelix.zenneto.stream.v2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringBuilders;
public class VideoInfo implements Parcelable {
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel src) {
            return new VideoInfo(src);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
    public static final String ARCHIVE_SBS_VIDEO = "ARCHIVE_SBS_VIDEO";
    public static final String ARCHIVE_YOUTUBE = "ARCHIVE_YOUTUBE";
    /**
     * When built with no arguments, the value is an empty string rather than one of the ARCHIVE_
     * constants.
     */
    public String archive_type = "";
    public String thumb;
    public String title;
    public String url;

    public VideoInfo() {
    }

    public VideoInfo(Parcel src) {
        // Reads must follow the write order of writeToParcel: archive_type, url, title, thumb.
        this.archive_type = src.readString();
        this.url = src.readString();
        this.title = src.readString();
        this.thumb = src.readString();
    }

    @Override
    public String toString() {
        // Each appendAll call writes a value, its closing quote and the next label, so thumb is
        // closed by hand.
        StringBuilder sb = StringBuilders.newBuilderOf("VideoInfo{", "archive_type='");
        StringBuilders.appendAll(sb, this.archive_type, '\'', ", url='");
        StringBuilders.appendAll(sb, this.url, '\'', ", title='");
        StringBuilders.appendAll(sb, this.title, '\'', ", thumb='");
        sb.append(this.thumb);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.archive_type);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
    }
}
