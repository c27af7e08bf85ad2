/*
 * Holds one program entry from the image map data: its channel code, title, vodId, times, dateDiv,
 * service flag, four text flags, image list and SNS and homepage links. DataMainImageMap.setData
 * fills these fields, and getEventPopupKey joins channelCd, startTime, endTime and dateDiv into a
 * key. writeToParcel and the Parcel constructor must handle the fields in the same order, with
 * imgs written as a typed list between the flags and the links.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageProgram implements Parcelable {
    /**
     * 채널 ID
     */
    public String channelCd = "";
    /**
     * 프로그램 이름
     */
    public String title = "";
    /**
     * 채널 VOD ID
     */
    public String vodId = "";
    /**
     * 채널 썸네일
     */
    public String thumbImg = "";
    /**
     * 시작 시간
     */
    public String startTime = "";
    /**
     * 종료 시간
     */
    public String endTime = "";
    /**
     * 방송 요일
     */
    public String dateDiv = "00000000";
    /**
     * 청취 지원 서비스
     */
    public boolean isService = false;

    /**
     * These flags start as "N". setData replaces a missing or empty value with "invalid" instead.
     */
    public String re_listen = "N";
    public String re_view = "N";
    public String photo_room = "N";
    public String re_playlist = "N";
    /**
     * 프로그램 메인 이미지
     */
    public ArrayList<ImageMap> imgs = new ArrayList<ImageMap>();
    /**
     * The SNS and homepage fields start as "", and setData also stores "" when a value is missing.
     */
    public String sns_first_type = "";
    public String sns_first_url = "";
    public String sns_second_type = "";
    public String sns_second_url = "";
    public String homepage_url = "";

    @Override
    public String toString() {
        // imgs is printed last, unlike its position in the Parcel order. Null strings print as
        // empty quoted values.
        return "{"
                + "\"channelCd\":\"" + (channelCd != null ? channelCd : "")
                + "\", \"title\":\"" + (title != null ? title : "")
                + "\", \"vodId\":\"" + (vodId != null ? vodId : "")
                + "\", \"thumbImg\":\"" + (thumbImg != null ? thumbImg : "")
                + "\", \"startTime\":\"" + (startTime != null ? startTime : "")
                + "\", \"endTime\":\"" + (endTime != null ? endTime : "")
                + "\", \"dateDiv\":\"" + (dateDiv != null ? dateDiv : "")
                + "\", \"isService\":" + isService
                + ", \"re_listen\":\"" + (re_listen != null ? re_listen : "")
                + "\", \"re_view\":\"" + (re_view != null ? re_view : "")
                + "\", \"photo_room\":\"" + (photo_room != null ? photo_room : "")
                + "\", \"re_playlist\":\"" + (re_playlist != null ? re_playlist : "")
                + "\", \"sns_first_type\":\"" + (sns_first_type != null ? sns_first_type : "")
                + "\", \"sns_first_url\":\"" + (sns_first_url != null ? sns_first_url : "")
                + "\", \"sns_second_type\":\"" + (sns_second_type != null ? sns_second_type : "")
                + "\", \"sns_second_url\":\"" + (sns_second_url != null ? sns_second_url : "")
                + "\", \"homepage_url\":\"" + (homepage_url != null ? homepage_url : "")
                + "\", \"imgs\":" + (imgs != null ? imgs : "") + "}";
    }

    /**
     * Parcelable
     */
    public static final Parcelable.Creator<ImageProgram> CREATOR = new Parcelable.Creator<ImageProgram>() {
        @Override
        public ImageProgram createFromParcel(Parcel source) {
            return new ImageProgram(source);
        }

        @Override
        public ImageProgram[] newArray(int size) {
            return new ImageProgram[size];
        }
    };

    public ImageProgram() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(channelCd);
        parcel.writeString(title);
        parcel.writeString(vodId);
        parcel.writeString(thumbImg);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(dateDiv);
        // isService travels as 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(isService ? 1 : 0);
        parcel.writeString(re_listen);
        parcel.writeString(re_view);
        parcel.writeString(photo_room);
        parcel.writeString(re_playlist);
        // imgs goes in the middle of the stream, so the reader must take it after re_playlist and
        // before sns_first_type.
        parcel.writeTypedList(imgs);
        parcel.writeString(sns_first_type);
        parcel.writeString(sns_first_url);
        parcel.writeString(sns_second_type);
        parcel.writeString(sns_second_url);
        parcel.writeString(homepage_url);
    }

    public ImageProgram(Parcel parcel) {
        channelCd = parcel.readString();
        title = parcel.readString();
        vodId = parcel.readString();
        thumbImg = parcel.readString();
        startTime = parcel.readString();
        endTime = parcel.readString();
        dateDiv = parcel.readString();
        isService = (parcel.readInt() == 1 ? true : false);
        re_listen = parcel.readString();
        re_view = parcel.readString();
        photo_room = parcel.readString();
        re_playlist = parcel.readString();

        // A fresh list is created before readTypedList fills it, so the parcelled images replace
        // the default list.
        imgs = new ArrayList<ImageMap>();
        parcel.readTypedList(imgs, ImageMap.CREATOR);

        sns_first_type = parcel.readString();
        sns_first_url = parcel.readString();
        sns_second_type = parcel.readString();
        sns_second_url = parcel.readString();
        homepage_url = parcel.readString();
    }
}
