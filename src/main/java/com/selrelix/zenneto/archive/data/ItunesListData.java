/*
 * Holds one feed episode as mutable public fields with empty-string defaults and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one order:
 * eight strings, one int, then one string. isReadmore is not written, so a rebuilt copy has false.
 */
package com.selrelix.zenneto.archive.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ItunesListData implements Parcelable {
    public String title="";
    public String link ="";
    public String description ="";
    public String enclosureUrl ="";
    public String enclosureType ="";
    public String pubDate ="";
    public String image ="";
    public String hashId ="";
    public boolean isReadmore = false;
    public int downloadType = 9;
    public String progress = "0";

    public ItunesListData(){}

    /**
     * Leaves isReadmore, downloadType and progress at their field defaults; a null argument
     * replaces the empty-string default with null.
     */
    public ItunesListData(String title, String link, String description, String enclosureUrl, String enclosureType, String pubDate, String image, String hashId) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.enclosureUrl = enclosureUrl;
        this.enclosureType = enclosureType;
        this.pubDate = pubDate;
        this.image = image;
        this.hashId = hashId;
    }

    /**
     * Must read in the same order writeToParcel writes; isReadmore keeps its false default because
     * the parcel does not carry it.
     */
    public ItunesListData(Parcel in) {
        title =  in.readString();
        link = in.readString();
        description = in.readString();
        enclosureUrl = in.readString();
        enclosureType = in.readString();
        pubDate = in.readString();
        image = in.readString();
        hashId = in.readString();
        downloadType = in.readInt();
        progress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(enclosureUrl);
        dest.writeString(enclosureType);
        dest.writeString(pubDate);
        dest.writeString(image);
        dest.writeString(hashId);
        dest.writeInt(downloadType);
        dest.writeString(progress);
    }

    @Override
    public String toString() {
        // Includes isReadmore, which the parcel does not carry, so a parcelled copy always shows
        // false here.
        return "ItunesListData{" +
                "title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", description='" + description + '\'' +
                ", enclosureUrl='" + enclosureUrl + '\'' +
                ", enclosureType='" + enclosureType + '\'' +
                ", pubDate='" + pubDate + '\'' +
                ", image='" + image + '\'' +
                ", hashId='" + hashId + '\'' +
                ", isReadmore=" + isReadmore +
                ", downloadType=" + downloadType +
                ", progress='" + progress + '\'' +
                '}';
    }

    public static final Parcelable.Creator<ItunesListData> CREATOR = new Parcelable.Creator<ItunesListData>() {
        public ItunesListData createFromParcel(Parcel in) {
            // Rebuilds the object through the Parcel constructor.
            return new ItunesListData(in);
        }
        public ItunesListData[] newArray(int size) {
            return new ItunesListData[size];
        }
    };
}
