/*
 * Holds one image as a size string and a source string, both "" by default. Instances are filled
 * by DataMainImageMap.parseImageMap and travel inside lists through Parcels. writeToParcel and the
 * Parcel constructor both handle size first, then source.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageMap implements Parcelable {
    public String size = "";
    public String source = "";

    @Override
    public String toString() {
        // A null field prints as an empty quoted value.
        return "{"
                + "\"size\":\"" + (size != null ? size : "")
                + "\", \"source\":\"" + (source != null ? source : "") + "\""
                + '}';
    }

    /**
     * Parcelable
     */
    public static final Creator<ImageMap> CREATOR = new Creator<ImageMap>() {
        @Override
        public ImageMap createFromParcel(Parcel source) {
            return new ImageMap(source);
        }

        @Override
        public ImageMap[] newArray(int size) {
            return new ImageMap[size];
        }
    };

    public ImageMap() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(size);
        parcel.writeString(source);
    }

    public ImageMap(Parcel parcel) {
        size = parcel.readString();
        source = parcel.readString();
    }
}
