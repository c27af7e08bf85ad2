/*
 * A Parcelable record of one program entry. Most fields are nullable strings, plus a guest list
 * and an optional ImageProgram. The Parcel constructor and writeToParcel form a pair that must
 * stay in step: the constructor reads back, in the same order, exactly what writeToParcel wrote.
 * toString renders the fields as a hand-built JSON-style object for logging or inspection.
 */
package com.selrelix.zenneto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Program implements Parcelable {
    public String seq = null;
    /**
     * Starts as an empty string while the other string fields start as null; toString prints both
     * cases as "", but a null read from a Parcel stays null.
     */
    public String gonggam_ch_cd = "";
    public String startTime = null;
    public String endTime = null;
    public String title = null;
    public String vodId = null;
    public String pVodId = null;
    public String image = null;
    public String homepage = null;
    public String detail = null;
    public String broadDate = null;
    public String realDate = null;
    public String broadDay = null;
    public String infoUrl = null;
    public String bbsUrl = null;
    public String onairFlag = null;
    public String monairFlag = null;
    public String geoBlockingYN = null;
    public String vodPermitDenied = null;
    public String viewRadio = null;
    public String liveYN = null;
    public String audioMode = null;
    public String allowAge = null;
    public String captionYN = null;
    public String videoType = null;
    public String narationYN = null;
    public String signlangYN = null;
    public String aodUrl = null;
    public String vodUrl = null;
    public String bkImage = null;
    public String musicList = null;
    public String zennetoBoardUrl = null;
    /**
     * Starts as an empty list, so code that reads it on a freshly constructed object sees size 0
     * rather than null.
     */
    public ArrayList<Guest> guests = new ArrayList<Guest>();
    /**
     * May stay null; writeParcelable stores a null marker for it and readParcelable turns that
     * back into null.
     */
    public ImageProgram imageProgram = null;
    public String channelid = null;
    public String programid = null;

    /**
     * Android looks up this static CREATOR field by name to unmarshal Program objects from a
     * Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            // Used by the framework when unmarshalling arrays; the slots start out null.
            return new Program[size];
        }
    };

    /**
     * Leaves every field at its declared default, ready to be filled in field by field.
     */
    public Program() {
    }

    /**
     * Reads values strictly in writeToParcel's order, because a Parcel has no field names; a field
     * added or moved in one method without the same change in the other shifts every later value
     * into the wrong field.
     */
    public Program(Parcel in) {
        this.seq = in.readString();
        this.gonggam_ch_cd = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.title = in.readString();
        this.vodId = in.readString();
        this.pVodId = in.readString();
        this.image = in.readString();
        this.homepage = in.readString();
        this.detail = in.readString();
        this.broadDate = in.readString();
        this.realDate = in.readString();
        this.broadDay = in.readString();
        this.infoUrl = in.readString();
        this.bbsUrl = in.readString();
        this.onairFlag = in.readString();
        this.monairFlag = in.readString();
        this.geoBlockingYN = in.readString();
        this.vodPermitDenied = in.readString();
        this.viewRadio = in.readString();
        this.liveYN = in.readString();
        this.audioMode = in.readString();
        this.allowAge = in.readString();
        this.captionYN = in.readString();
        this.videoType = in.readString();
        this.narationYN = in.readString();
        this.signlangYN = in.readString();
        this.aodUrl = in.readString();
        this.vodUrl = in.readString();
        this.bkImage = in.readString();
        this.musicList = in.readString();
        this.zennetoBoardUrl = in.readString();
        // readTypedList fills an existing list, so a fresh one is created here before each Guest
        // is rebuilt through Guest.CREATOR.
        this.guests = new ArrayList<Guest>();
        in.readTypedList(this.guests, Guest.CREATOR);
        // The ImageProgram class loader lets the Parcel resolve the class name stored by
        // writeParcelable and find that class's CREATOR.
        this.imageProgram = in.readParcelable(ImageProgram.class.getClassLoader());
        this.channelid = in.readString();
        this.programid = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the wire layout; it must match the read order in the Parcel
        // constructor one for one.
        dest.writeString(this.seq);
        dest.writeString(this.gonggam_ch_cd);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.title);
        dest.writeString(this.vodId);
        dest.writeString(this.pVodId);
        dest.writeString(this.image);
        dest.writeString(this.homepage);
        dest.writeString(this.detail);
        dest.writeString(this.broadDate);
        dest.writeString(this.realDate);
        dest.writeString(this.broadDay);
        dest.writeString(this.infoUrl);
        dest.writeString(this.bbsUrl);
        dest.writeString(this.onairFlag);
        dest.writeString(this.monairFlag);
        dest.writeString(this.geoBlockingYN);
        dest.writeString(this.vodPermitDenied);
        dest.writeString(this.viewRadio);
        dest.writeString(this.liveYN);
        dest.writeString(this.audioMode);
        dest.writeString(this.allowAge);
        dest.writeString(this.captionYN);
        dest.writeString(this.videoType);
        dest.writeString(this.narationYN);
        dest.writeString(this.signlangYN);
        dest.writeString(this.aodUrl);
        dest.writeString(this.vodUrl);
        dest.writeString(this.bkImage);
        dest.writeString(this.musicList);
        dest.writeString(this.zennetoBoardUrl);
        // writeTypedList writes the list size and then each Guest's own writeToParcel output,
        // which readTypedList expects in that shape.
        dest.writeTypedList(this.guests);
        // writeParcelable records the concrete class name before the object's contents, so the
        // read side can pick the right CREATOR; flags 0 passes no special write options.
        dest.writeParcelable(this.imageProgram, 0);
        dest.writeString(this.channelid);
        dest.writeString(this.programid);
    }

    @Override
    public String toString() {
        // Builds the text by plain appends with no escaping. Every string field is wrapped in
        // double quotes and a null value is printed as an empty string.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");

        jsonBuilder.append("\"seq\":\"");
        // Example: with seq null and title "News", the output begins {"seq":"", …, "title":"News".
        jsonBuilder.append(this.seq != null ? this.seq : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"gonggam_ch_cd\":\"");
        jsonBuilder.append(this.gonggam_ch_cd != null ? this.gonggam_ch_cd : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"startTime\":\"");
        jsonBuilder.append(this.startTime != null ? this.startTime : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"endTime\":\"");
        jsonBuilder.append(this.endTime != null ? this.endTime : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"title\":\"");
        jsonBuilder.append(this.title != null ? this.title : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"vodId\":\"");
        jsonBuilder.append(this.vodId != null ? this.vodId : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"pVodId\":\"");
        jsonBuilder.append(this.pVodId != null ? this.pVodId : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"image\":\"");
        jsonBuilder.append(this.image != null ? this.image : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"homepage\":\"");
        jsonBuilder.append(this.homepage != null ? this.homepage : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"detail\":\"");
        jsonBuilder.append(this.detail != null ? this.detail : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"broadDate\":\"");
        jsonBuilder.append(this.broadDate != null ? this.broadDate : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"realDate\":\"");
        jsonBuilder.append(this.realDate != null ? this.realDate : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"broadDay\":\"");
        jsonBuilder.append(this.broadDay != null ? this.broadDay : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"infoUrl\":\"");
        jsonBuilder.append(this.infoUrl != null ? this.infoUrl : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"bbsUrl\":\"");
        jsonBuilder.append(this.bbsUrl != null ? this.bbsUrl : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"onairFlag\":\"");
        jsonBuilder.append(this.onairFlag != null ? this.onairFlag : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"monairFlag\":\"");
        jsonBuilder.append(this.monairFlag != null ? this.monairFlag : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"geoBlockingYN\":\"");
        jsonBuilder.append(this.geoBlockingYN != null ? this.geoBlockingYN : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"vodPermitDenied\":\"");
        jsonBuilder.append(this.vodPermitDenied != null ? this.vodPermitDenied : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"viewRadio\":\"");
        jsonBuilder.append(this.viewRadio != null ? this.viewRadio : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"liveYN\":\"");
        jsonBuilder.append(this.liveYN != null ? this.liveYN : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"audioMode\":\"");
        jsonBuilder.append(this.audioMode != null ? this.audioMode : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"allowAge\":\"");
        jsonBuilder.append(this.allowAge != null ? this.allowAge : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"captionYN\":\"");
        jsonBuilder.append(this.captionYN != null ? this.captionYN : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"videoType\":\"");
        jsonBuilder.append(this.videoType != null ? this.videoType : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"narationYN\":\"");
        jsonBuilder.append(this.narationYN != null ? this.narationYN : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"signlangYN\":\"");
        jsonBuilder.append(this.signlangYN != null ? this.signlangYN : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"aodUrl\":\"");
        jsonBuilder.append(this.aodUrl != null ? this.aodUrl : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"vodUrl\":\"");
        jsonBuilder.append(this.vodUrl != null ? this.vodUrl : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"bkImage\":\"");
        jsonBuilder.append(this.bkImage != null ? this.bkImage : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"musicList\":\"");
        jsonBuilder.append(this.musicList != null ? this.musicList : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"zennetoBoardUrl\":\"");
        jsonBuilder.append(this.zennetoBoardUrl != null ? this.zennetoBoardUrl : "");
        jsonBuilder.append("\"");

        // guests is not quoted: the list's own toString supplies the brackets and each Guest's
        // toString, so an empty list prints as "guests":[].
        jsonBuilder.append(", \"guests\":");
        jsonBuilder.append(this.guests != null ? this.guests : "");

        // Also unquoted: this inserts ImageProgram's toString, and a null imageProgram appends
        // nothing after the colon.
        jsonBuilder.append(", \"imageProgram\":");
        jsonBuilder.append(this.imageProgram != null ? this.imageProgram : "");

        jsonBuilder.append(", \"channelid\":\"");
        jsonBuilder.append(this.channelid != null ? this.channelid : "");
        jsonBuilder.append("\"");

        jsonBuilder.append(", \"programid\":\"");
        jsonBuilder.append(this.programid != null ? this.programid : "");
        jsonBuilder.append("\"");

        // Closes the object that was opened with "{" at the start; fields appear in the same order
        // as in writeToParcel.
        jsonBuilder.append('}');
        return jsonBuilder.toString();
    }
}
