/*
 * Carries the fields of one replay or archive item and moves them through Android parcels.
 * writeToParcel and the Parcel constructor handle the nine strings in the same fixed order,
 * archive_type first and mdaID last, and CREATOR builds instances through that constructor. The
 * no-argument constructor defaults archive_type to REPLAY_SBS, and toString lists every field in
 * single quotes.
 */
package com.selrelix.zenneto.stream.v2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringBuilders;
public class ReplayInfo implements Parcelable {
    public static final Parcelable.Creator<ReplayInfo> CREATOR = new Parcelable.Creator<ReplayInfo>() {
        @Override
        public ReplayInfo createFromParcel(Parcel src) {
            return new ReplayInfo(src);
        }

        @Override
        public ReplayInfo[] newArray(int size) {
            return new ReplayInfo[size];
        }
    };
    /**
     * These are the possible archive_type values; only REPLAY_SBS is used as a default in this
     * class.
     */
    public static final String ARCHIVE_ITUNES = "ARCHIVE_ITUNES";
    public static final String ARCHIVE_SBS = "ARCHIVE_SBS";
    public static final String ARCHIVE_SBS_VIDEO = "ARCHIVE_SBS_VIDEO";
    public static final String ARCHIVE_YOUTUBE = "ARCHIVE_YOUTUBE";
    public static final String REPLAY_SBS = "REPLAY_SBS";
    public static final String REPLAY_SBS_VIDEO = "REPLAY_SBS_VIDEO";
    public String archive_type;
    public String episodeID;
    public String image;
    public String mdaID;
    public String pgmID;
    public String subtitle;
    public String thumb;
    public String title;
    public String url;

    public ReplayInfo() {
        this.archive_type = REPLAY_SBS;
    }

    @Override
    public String toString() {
        // Each appendAll call adds one field's value, its closing quote and the next field's
        // label, so the last field, mdaID, is closed by hand below.
        StringBuilder sb = StringBuilders.newBuilderOf("ReplayInfo{", "archive_type='");
        StringBuilders.appendAll(sb, this.archive_type, '\'', ", url='");
        StringBuilders.appendAll(sb, this.url, '\'', ", title='");
        StringBuilders.appendAll(sb, this.title, '\'', ", subtitle='");
        StringBuilders.appendAll(sb, this.subtitle, '\'', ", thumb='");
        StringBuilders.appendAll(sb, this.thumb, '\'', ", image='");
        StringBuilders.appendAll(sb, this.image, '\'', ", episodeID='");
        StringBuilders.appendAll(sb, this.episodeID, '\'', ", pgmID='");
        StringBuilders.appendAll(sb, this.pgmID, '\'', ", mdaID='");
        sb.append(this.mdaID);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in ReplayInfo(Parcel); a new field has to be added at
        // the same position in both methods.
        dest.writeString(this.archive_type);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.thumb);
        dest.writeString(this.image);
        dest.writeString(this.episodeID);
        dest.writeString(this.pgmID);
        dest.writeString(this.mdaID);
    }

    public ReplayInfo(Parcel src) {
        this.archive_type = REPLAY_SBS;
        // A null that was written for archive_type is read back as null and replaces the default
        // set just above.
        this.archive_type = src.readString();
        this.url = src.readString();
        this.title = src.readString();
        this.subtitle = src.readString();
        this.thumb = src.readString();
        this.image = src.readString();
        this.episodeID = src.readString();
        this.pgmID = src.readString();
        this.mdaID = src.readString();
    }
}
