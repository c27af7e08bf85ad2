/*
 * Holds one banner popup's image URLs, link, check type and message, id and a y/n service flag,
 * filled from a string map, from a BannerPopupInfo or from a Parcel. valid(Map) checks only that
 * every required key is present. valid(BannerPopupData) decides whether a built instance can be
 * shown. popup_img_file_path is set only by the two converting constructors, and only when
 * service_yn is "y", so it separates a showable instance from a merely parsed one.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

import app.playlist.NetworkUtil;

public class BannerPopupData implements Parcelable {

    /**
     * Fields start as "", except popup_img_file_path, which starts null; TextUtils.isEmpty treats
     * both as empty in valid(BannerPopupData).
     */
    public String popup_img_url_android = "";
    public String popup_img_url_ios = "";
    public String popup_link_url = "";
    public String popup_check_type = "";
    public String popup_check_msg = "";
    public String popup_id = "";
    public String popup_img_file_path = null;
    public String service_yn = "";

    public BannerPopupData() {
    }

    /**
     * Checks key presence only: a key mapped to "" or to null still passes, so judging the values
     * is left to valid(BannerPopupData).
     */
    public static boolean valid(Map<String, String> _aps) {

        return (
                        _aps.containsKey("popup_img_url_android")
                        && _aps.containsKey("popup_img_url_ios")
                        && _aps.containsKey("popup_link_url")
                        && _aps.containsKey("popup_check_type")
                        && _aps.containsKey("popup_check_msg")
                        && _aps.containsKey("popup_id")
                        && _aps.containsKey("service_yn")
        );
    }

    /**
     * Returns null when any required key is missing; otherwise copies the seven values unchanged
     * and leaves popup_img_file_path null, so this result alone never passes
     * valid(BannerPopupData).
     */
    public static BannerPopupData getDataFromMap(Map<String, String> _aps) {

        BannerPopupData data = null;

        if(valid(_aps)) {
            data = new BannerPopupData();
            data.popup_img_url_android = _aps.get("popup_img_url_android");
            data.popup_img_url_ios = _aps.get("popup_img_url_ios");
            data.popup_link_url = _aps.get("popup_link_url");
            data.popup_check_type = _aps.get("popup_check_type");
            data.popup_check_msg = _aps.get("popup_check_msg");
            data.popup_id = _aps.get("popup_id");
            data.service_yn = _aps.get("service_yn");
        }
        return data;
    }

    /**
     * Example: with every URL set and service_yn "n", the final equals check fails; with
     * service_yn "y" but built only by getDataFromMap, popup_img_file_path is null and the check
     * fails earlier. The comparison is case-sensitive.
     */
    public static boolean valid(BannerPopupData _data) {

        return (    !TextUtils.isEmpty(_data.popup_img_url_android)
                    && !TextUtils.isEmpty(_data.popup_img_url_ios)
                    && !TextUtils.isEmpty(_data.popup_link_url)
                    && !TextUtils.isEmpty(_data.popup_check_type)
                    && !TextUtils.isEmpty(_data.popup_check_msg)
                    && !TextUtils.isEmpty(_data.popup_id)
                    && !TextUtils.isEmpty(_data.popup_img_file_path)
                    && !TextUtils.isEmpty(_data.service_yn)

                    // service_yn이 n이면 팝업 미노출 처리
                    && _data.service_yn.equals("y")
                );
    }

    /**
     * Copies the fields of the map-parsed instance, so the required-key rule of valid(Map) applies
     * here too: a map missing a key leaves the defaults, which valid(BannerPopupData) rejects.
     */
    public BannerPopupData(Map<String, String> _aps) {

        BannerPopupData apsMsg = getDataFromMap(_aps);
        if (apsMsg == null) return;

        popup_img_url_android = apsMsg.popup_img_url_android;
        popup_img_url_ios = apsMsg.popup_img_url_ios;
        popup_link_url = apsMsg.popup_link_url;
        popup_check_type = apsMsg.popup_check_type;
        popup_check_msg = apsMsg.popup_check_msg;
        popup_id = apsMsg.popup_id;
        service_yn = apsMsg.service_yn;

        // Only an exact lowercase "y" fills popup_img_file_path, and it is filled with the Android
        // image URL itself.
        if ("y".equals(apsMsg.service_yn)) {

            // 팝업 이미지
            if(!NetworkUtil.isEmpty(apsMsg.popup_img_url_android)) {
                popup_img_file_path = apsMsg.popup_img_url_android;
            }
        }
    }

    /**
     * Copies the BannerPopupInfo values without any key check; popup_img_file_path follows the
     * same "y" rule as the map constructor.
     */
    public BannerPopupData(BannerPopupInfo _data) {

        popup_img_url_android = _data.popupImageUrlAndroid;
        popup_img_url_ios = _data.popupImageUrlIOS;
        popup_link_url = _data.popupLinkUrl;
        popup_check_type = _data.popupCheckType;
        popup_check_msg = _data.popupCheckMessage;
        popup_id = _data.popupId;
        service_yn = _data.serviceYN;

        if ("y".equals(_data.serviceYN)) {

            // 팝업 이미지
            if(!NetworkUtil.isEmpty(_data.popupImageUrlAndroid)) {
                popup_img_file_path = _data.popupImageUrlAndroid;
            }
        }
    }

    /**
     * Reads the eight strings in the same order that writeToParcel writes them; changing one side
     * alone shifts every later field.
     */
    public BannerPopupData(Parcel _in) {
        popup_img_url_android = _in.readString();
        popup_img_url_ios = _in.readString();
        popup_link_url = _in.readString();
        popup_check_type = _in.readString();
        popup_check_msg = _in.readString();
        popup_id = _in.readString();
        popup_img_file_path = _in.readString();
        service_yn = _in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(popup_img_url_android);
        dest.writeString(popup_img_url_ios);
        dest.writeString(popup_link_url);
        dest.writeString(popup_check_type);
        dest.writeString(popup_check_msg);
        dest.writeString(popup_id);
        dest.writeString(popup_img_file_path);
        dest.writeString(service_yn);
    }

    public static final Creator<BannerPopupData> CREATOR = new Creator<BannerPopupData>() {
        @Override
        public BannerPopupData createFromParcel(Parcel in) {
            return new BannerPopupData(in);
        }

        @Override
        public BannerPopupData[] newArray(int size) {
            return new BannerPopupData[size];
        }
    };
}
