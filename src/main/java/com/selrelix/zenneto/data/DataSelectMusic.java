/*
 * Turns one song metadata map into the display strings of a now-playing entry and carries them
 * through a Parcel. The map constructor fills in defaults: "Untitled" for a missing title, "" for
 * a missing artist and "00:00" for a start time that cannot be parsed. It also logs the resulting
 * values. The Parcel constructor copies the fields back without applying defaults or logging.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import logging.Logger;

/**
 * One now-playing song built from a metadata map.
 */
public class DataSelectMusic implements Parcelable {
    public String songTitle = "";
    public String artistName = "";
    public String startTime = "";
    public String thumbnailUrl = "";
    public String linkUrl = "";

    @SuppressWarnings("unchecked")
    public DataSelectMusic(Object meta) {
        Logger.info(">> DataSelectMusic()");

        // A meta that is not a HashMap throws ClassCastException here. A null meta throws at the
        // get call below.
        HashMap<String, Object> hashMap = (HashMap<String, Object>) meta;
        songTitle = (String) hashMap.get("songTitle");

        if (TextUtils.isEmpty(songTitle)) {
            songTitle = "Untitled";
        }

        // The artist comes from the "displayName" key.
        artistName = (String) hashMap.get("displayName");

        if (TextUtils.isEmpty(artistName)) {
            artistName = "";
        }

        // The pattern expects a 14-digit time stamp. Only its hour and minute survive into
        // startTime, so HH 09 and mm 30 become "09:30".
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;

        try {
            // A missing startTime key or text that does not match the pattern throws, and the
            // catch then stores "00:00".
            date = format.parse((String) hashMap.get("startTime"));

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            // Hour and minute are zero-padded to two digits on a 24-hour clock.
            startTime = String.format(Locale.getDefault(), "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
        catch (Exception e) {
            startTime = "00:00";
        }

        thumbnailUrl = (String) hashMap.get("albumImg");
        // The literal text "null" becomes a real null. A missing albumImg key leaves it null.
        if ("null".equals(thumbnailUrl)) {
            thumbnailUrl = null;
        }

        // The link comes from the "kakaoLink" key and stays null when that key is absent.
        linkUrl = (String) hashMap.get("kakaoLink");

        Logger.info("++ mSongTitle    : " + songTitle);
        Logger.info("++ mArtistName   : " + artistName);
        Logger.info("++ mStartTime    : " + startTime);
        Logger.info("++ mThumbnailUrl : " + thumbnailUrl);
        Logger.info("++ mLinkUrl      : " + linkUrl);
    }

    public String getSongTitle() {
        return songTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String toString() {
        return "{"
                + "\"mSongTitle\":\"" + (songTitle != null ? songTitle : "")
                + "\", \"mArtistName\":\"" + (artistName != null ? artistName : "")
                + "\", \"mStartTime\":\"" + (startTime != null ? startTime : "")
                + "\", \"mThumbnailUrl\":\"" + (thumbnailUrl != null ? thumbnailUrl : "")
                + "\", \"mLinkUrl\":\"" + (linkUrl != null ? linkUrl : "") + "\""
                + '}';
    }

    /**
     * Parcelable
     */
    public static final Creator<DataSelectMusic> CREATOR = new Creator<DataSelectMusic>() {
        @Override
        public DataSelectMusic createFromParcel(Parcel source) {
            return new DataSelectMusic(source);
        }

        @Override
        public DataSelectMusic[] newArray(int size) {
            return new DataSelectMusic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The read order must match DataSelectMusic(Parcel).
        parcel.writeString(songTitle);
        parcel.writeString(artistName);
        parcel.writeString(startTime);
        parcel.writeString(thumbnailUrl);
        parcel.writeString(linkUrl);
    }

    /**
     * Fields read from a Parcel bypass the defaults above, so a null written out comes back as
     * null.
     */
    public DataSelectMusic(Parcel parcel) {
        songTitle = parcel.readString();
        artistName = parcel.readString();
        startTime = parcel.readString();
        thumbnailUrl = parcel.readString();
        linkUrl = parcel.readString();
    }
}
