/*
 * Holds one listen-again entry as public fields and has no logic beyond output and transport.
 * toString renders the fields as a JSON-like string. writeToParcel and the Parcel constructor move
 * the fields through an Android Parcel, and both must handle the fields in the same order.
 * Booleans travel as the ints 1 and 0.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataListenAgain implements Parcelable {
    public boolean isReadmore = false;
    public String aodId = null;
    public String subTitle = null;
    public String source = null;
    public String broadDate = null;
    public String image = null;
    public boolean isBest = false;
    public String bestTitle = null;
    public String bestVodId = null;
    /**
     * Starts at 9 and keeps that value until a caller assigns one or a Parcel supplies one.
     */
    public int downloadType = 9;
    /**
     * Progress is kept as text and starts as "0", not as a number.
     */
    public String progress = "0";

    @Override
    public String toString() {
        // A null string prints as an empty quoted value. The booleans and downloadType print
        // unquoted, and values go in without escaping.
        return "{"
                + "\"isReadmore\":" + isReadmore
                + ", \"aodId\":\"" + (aodId != null ? aodId : "")
                + "\", \"subTitle\":\"" + (subTitle != null ? subTitle : "")
                + "\", \"source\":\"" + (source != null ? source : "")
                + "\", \"broadDate\":\"" + (broadDate != null ? broadDate : "")
                + "\", \"image\":\"" + (image != null ? image : "")
                + "\", \"isBest\":" + isBest
                + ", \"bestTitle\":\"" + (bestTitle != null ? bestTitle : "")
                + "\", \"bestVodId\":\"" + (bestVodId != null ? bestVodId : "")
                + "\", \"downloadType\":" + downloadType
                + ", \"progress\":\"" + (progress != null ? progress : "") + "\""
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these ints back with == 1, so any value other than 1 turns into
        // false.
        dest.writeInt(isReadmore ? 1 : 0);
        dest.writeString(aodId);
        dest.writeString(subTitle);
        dest.writeString(source);
        dest.writeString(broadDate);
        dest.writeString(image);
        dest.writeInt(isBest ? 1 : 0);
        dest.writeString(bestTitle);
        dest.writeString(bestVodId);
        dest.writeInt(downloadType);
        dest.writeString(progress);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods in step.
     */
    public DataListenAgain(Parcel in) {
        isReadmore = (in.readInt() == 1);
        aodId = in.readString();
        subTitle = in.readString();
        source = in.readString();
        broadDate = in.readString();
        image = in.readString();
        isBest = (in.readInt() == 1);
        bestTitle = in.readString();
        bestVodId = in.readString();
        downloadType = in.readInt();
        progress = in.readString();
    }

    public DataListenAgain() {

    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<DataListenAgain> CREATOR = new Creator<DataListenAgain>() {
        @Override
        public DataListenAgain createFromParcel(Parcel in) {
            return new DataListenAgain(in);
        }

        @Override
        public DataListenAgain[] newArray(int size) {
            return new DataListenAgain[size];
        }
    };
}
