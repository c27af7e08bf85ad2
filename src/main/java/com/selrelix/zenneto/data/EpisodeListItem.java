/*
 * Holds one episode's title, date, weekday and playing time in minutes, and turns them into an
 * Android Parcel and back, so an item can be passed wherever a Parcelable is accepted.
 */
package com.selrelix.zenneto.data;


import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeListItem implements Parcelable
{
    public String             title; // 에피소드 제목
    public String             date; // 날짜
    public String             weekday; // 요일
    public int                playtimeMinute; // 분

    // *
    // ****************************************************************************************************
    // * Ctor

    public EpisodeListItem()
    {

    }

    // *
    // ****************************************************************************************************
    // * Parcelable implements

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void readFromParcel(Parcel parcel)
    {
        // Fields are read in exactly the order writeToParcel writes them: three strings, then one
        // int. Reordering either method without the other would shift every value into the wrong
        // field.
        this.title = parcel.readString();
        this.date = parcel.readString();
        this.weekday = parcel.readString();
        this.playtimeMinute = parcel.readInt();


    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(this.title);
        parcel.writeString(this.date);
        parcel.writeString(this.weekday);
        parcel.writeInt(this.playtimeMinute);
    }

    public static final Creator<EpisodeListItem> CREATOR = new EpisodeListItemCreator();

    public EpisodeListItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }
}
