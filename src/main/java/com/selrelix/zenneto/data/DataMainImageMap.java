/*
 * Builds lists of background images and programs from a nested map and answers lookups over them.
 * setData walks root, then background.image into backgroundImgs, then channels.program into
 * programs, with parseImageMap turning each image map into an ImageMap. It finally reads update
 * from root. The query methods read the shared programs list, and clear resets all three fields.
 * The Parcel path writes update and both lists, and the Parcel constructor reads them back in the
 * same order through the ImageMap and ImageProgram creators.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.playlist.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class DataMainImageMap implements Parcelable {
    /**
     * Joins channelCd, startTime, endTime and dateDiv with underscores. For example, "ER1",
     * "0900", "1000" and "00000000" give "ER1_0900_1000_00000000". A null field is appended as the
     * text "null". A null program throws inside the try, which logs the error and returns null.
     */
    public static String getEventPopupKey(ImageProgram ch) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(ch.channelCd).append("_");
            builder.append(ch.startTime).append("_");
            builder.append(ch.endTime).append("_");
            builder.append(ch.dateDiv);
            return builder.toString();
        }
        catch(Exception e) {
            Logger.error(e);
            return null;
        }
    }

    public String update = null;
    public ArrayList<ImageMap> backgroundImgs = new ArrayList<ImageMap>();
    public ArrayList<ImageProgram> programs = new ArrayList<ImageProgram>();

    /**
     * The result holds only programs whose channelCd starts with "ER", keyed by getEventPopupKey.
     * It is null, not an empty map, when programs is null, programs is empty or no program
     * matches. Two programs with the same key leave only the later one in the map.
     */
    public Map<String, ImageProgram> getEventImageProgramMap() {
        Map<String, ImageProgram> eventMap = null;

        if (programs == null || programs.size() == 0) {
            return null;
        }

        for (int i = 0, n = programs.size(); i < n; ++i) {
            ImageProgram ch = programs.get(i);

            if (ch != null) {
                String code = ch.channelCd;

                if (! TextUtils.isEmpty(code) && code.startsWith("ER")) {
                    if (eventMap == null) {
                        eventMap = new HashMap<String, ImageProgram>();
                    }

                    eventMap.put(getEventPopupKey(ch), ch);
                }
            }
        }

        return eventMap;
    }

    /**
     * Scans programs in order and returns the first one whose vodId has the same characters as the
     * argument. It returns null when no program matches.
     */
    public ImageProgram getImageProgram(String vodId) {
        ImageProgram imageProgram;
        ImageProgram result = null;

        for (int i = 0; i < programs.size(); i++) {
            imageProgram = programs.get(i);

            if (imageProgram.vodId.contentEquals(vodId)) {
                result = imageProgram;
                break;
            }
        }
        return result;
    }

    public ArrayList<ImageProgram> getImagePrograms() {
        return programs;
    }

    /**
     * True only when both lists hold at least one entry. Programs alone or images alone give
     * false.
     */
    public boolean hasData() {
        return (! backgroundImgs.isEmpty() && ! programs.isEmpty());
    }

    @SuppressWarnings("unchecked")
    public void setData(Object result) {
        ImageMap map;
        ImageProgram imageProgram;
        HashMap<String, Object> hashMap;
        HashMap<String, Object> root;
        HashMap<String, Object> channel;
        String value;

        // Any input that is not a HashMap with a "root" key empties both lists and returns at
        // once. In that case update keeps its old value.
        if (result instanceof HashMap<?, ?> && ((HashMap<String, Object>) result).containsKey("root")) {
            hashMap = (HashMap<String, Object>) result;
        }
        else {
            backgroundImgs.clear();
            programs.clear();
            return;
        }

        // These casts expect root and background to be maps themselves.
        root = (HashMap<String, Object>) hashMap.get("root");
        hashMap = (HashMap<String, Object>) root.get("background");
        ArrayList<Object> bgList = JsonHelper.getItemArray(hashMap, "image");

        // Parsed entries are appended to whatever the lists already hold. Only the invalid-input
        // branch above empties the lists.
        for (int i = 0; i < bgList.size(); ++i) {
            map = parseImageMap(bgList.get(i));
            backgroundImgs.add(map);
        }

        ArrayList<Object> imgList = JsonHelper.getItemArray(root.get("channels"), "program");

        for (int i = 0; i < imgList.size(); ++i) {
            channel = (HashMap<String, Object>) imgList.get(i);

            imageProgram = new ImageProgram();

            // A key is copied only when its value is non-null, so a missing key keeps the
            // ImageProgram default: "" for most fields and "00000000" for dateDiv.
            if (channel.get("channel_cd") != null) {
                imageProgram.channelCd = (String) channel.get("channel_cd");
            }

            if (channel.get("title") != null) {
                imageProgram.title = (String) channel.get("title");
            }

            if (channel.get("vodid") != null) {
                imageProgram.vodId = (String) channel.get("vodid");
            }

            if (channel.get("thumb_image") != null) {
                imageProgram.thumbImg = (String) channel.get("thumb_image");
            }

            if (channel.get("start_time") != null) {
                imageProgram.startTime = (String) channel.get("start_time");
            }

            if (channel.get("end_time") != null) {
                imageProgram.endTime = (String) channel.get("end_time");
            }

            if (channel.get("date_div") != null) {
                imageProgram.dateDiv = (String) channel.get("date_div");
            }

            value = (String) channel.get("service_yn");

            // "y" and "Y" both give true. A missing value or any other text gives false.
            imageProgram.isService = (value != null && value.toLowerCase().contentEquals("y"));

            value = (String) channel.get("re_listen");
            // A missing or empty flag is stored as "invalid", which replaces the "N" default that
            // ImageProgram starts with.
            if (TextUtils.isEmpty(value)) value = "invalid";
            imageProgram.re_listen = value;

            value = (String) channel.get("re_view");
            if (TextUtils.isEmpty(value)) value = "invalid";
            imageProgram.re_view = value;

            value = (String) channel.get("photo_room");
            if (TextUtils.isEmpty(value)) value = "invalid";
            imageProgram.photo_room = value;

            value = (String) channel.get("re_playlist");
            if (TextUtils.isEmpty(value)) value = "invalid";
            imageProgram.re_playlist = value;

            ArrayList<Object> mainImgList = JsonHelper.getItemArray(channel.get("main_images"), "image");

            for (int j = 0; j < mainImgList.size(); ++j) {
                map = parseImageMap(mainImgList.get(j));
                imageProgram.imgs.add(map);
            }

            value = (String) channel.get("sns_first_type");
            // A missing or empty SNS or homepage value becomes "".
            if (TextUtils.isEmpty(value)) value = "";
            imageProgram.sns_first_type = value;

            value = (String) channel.get("sns_first_url");
            if (TextUtils.isEmpty(value)) value = "";
            imageProgram.sns_first_url = value;

            value = (String) channel.get("sns_second_type");
            if (TextUtils.isEmpty(value)) value = "";
            imageProgram.sns_second_type = value;

            value = (String) channel.get("sns_second_url");
            if (TextUtils.isEmpty(value)) value = "";
            imageProgram.sns_second_url = value;

            value = (String) channel.get("homepage_url");
            if (TextUtils.isEmpty(value)) value = "";
            imageProgram.homepage_url = value;

            programs.add(imageProgram);
        }

        // update is read after both lists are filled and is null when root has no "update" key.
        update = (String) root.get("update");
    }

    /**
     * Copies size and source only when they are present, otherwise the ImageMap defaults of ""
     * stay. The argument is cast to a map.
     */
    public final ImageMap parseImageMap(Object obj) {
        ImageMap map = new ImageMap();
        HashMap<String, Object> object = (HashMap<String, Object>) obj;

        if (object.get("size") != null) {
            map.size = (String) object.get("size");
    }

        if (object.get("source") != null) {
            map.source = (String) object.get("source");
        }

        return map;
    }

    @Override
    public String toString() {
        // The lists print through the toString methods of ImageMap and ImageProgram.
        return "{"
                + "\"update\":\"" + (update != null ? update : "")
                + "\", \"backgroundImgs\":" + (backgroundImgs != null ? backgroundImgs : "")
                + ", \"programs\":" + (programs != null ? programs : "")
                + '}';
    }

    /**
     * Returns true only if at least one program each has channelCd "RA01", "RA02" and "RA03", and
     * that program also has a non-null vodId and a non-empty imgs. For example, if RA01 and RA02
     * qualify but every RA03 has empty imgs, the result is false. Any exception is logged and also
     * gives false.
     */
    public boolean valid() {
        boolean result = false;
        try {
            ArrayList<ImageProgram> imagePrograms = this.getImagePrograms();
            ImageProgram imageProgram;

            if (imagePrograms != null && !imagePrograms.isEmpty()) {
                ArrayList<ImageProgram> ra01 = new ArrayList<ImageProgram>();
                ArrayList<ImageProgram> ra02 = new ArrayList<ImageProgram>();
                ArrayList<ImageProgram> ra03 = new ArrayList<ImageProgram>();

                for (int i = 0; i < imagePrograms.size(); i++) {
                    imageProgram = imagePrograms.get(i);

                    if (imageProgram != null && imageProgram.channelCd != null && imageProgram.vodId != null && imageProgram.imgs != null && !imageProgram.imgs.isEmpty()) {
                        if (imageProgram.channelCd.equals("RA01")) {
                            ra01.add(imageProgram);
                        } else if (imageProgram.channelCd.equals("RA02")) {
                            ra02.add(imageProgram);
                        } else if (imageProgram.channelCd.equals("RA03")) {
                            ra03.add(imageProgram);
                        }
                    }
                }

                if (!ra01.isEmpty() && !ra02.isEmpty() && !ra03.isEmpty()) {
                    result = true;
                }
            }
        }
        catch(Exception e) {
            Logger.error(e);
        }
        return result;
    }

    public void clear() {
        update = null;
        backgroundImgs.clear();
        programs.clear();
    }

    /**
     * Parcelable
     */
    public static final Parcelable.Creator<DataMainImageMap> CREATOR = new Parcelable.Creator<DataMainImageMap>() {
        @Override
        public DataMainImageMap createFromParcel(Parcel source) {
            return new DataMainImageMap(source);
        }

        @Override
        public DataMainImageMap[] newArray(int size) {
            return new DataMainImageMap[size];
        }
    };

    public DataMainImageMap() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(update);
        parcel.writeTypedList(backgroundImgs);
        parcel.writeTypedList(programs);
    }

    /**
     * Creates fresh lists before readTypedList fills them. The reads follow the write order in
     * writeToParcel.
     */
    public DataMainImageMap(Parcel parcel) {
        update = parcel.readString();

        backgroundImgs = new ArrayList<ImageMap>();
        parcel.readTypedList(backgroundImgs, ImageMap.CREATOR);

        programs = new ArrayList<ImageProgram>();
        parcel.readTypedList(programs, ImageProgram.CREATOR);
    }
}
