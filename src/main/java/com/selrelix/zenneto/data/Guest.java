package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A guest of a broadcast program (the program's guestlist in the broadcast plan). */
public class Guest implements Parcelable {
    public static final Parcelable.Creator<Guest> CREATOR = new Parcelable.Creator<Guest>() {
        @Override
        public Guest createFromParcel(Parcel in) {
            Guest guest = new Guest();
            guest.name = in.readString();
            return guest;
        }

        @Override
        public Guest[] newArray(int size) {
            return new Guest[size];
        }
    };

    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    /** The same JSON form as Program's toString, which lists its guests with it. */
    @Override
    public String toString() {
        return "{\"name\":\"" + (name == null ? "" : name) + "\"}";
    }
}
