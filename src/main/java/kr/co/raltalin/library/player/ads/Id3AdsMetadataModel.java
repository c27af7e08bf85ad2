/*
 * Holds one ad timing tag read from JSON, keeping each of mediaTime, startTime and stopTime next
 * to its parsed Date, plus a sectionType string. parse builds an instance from raw JSON. update
 * rebuilds the Dates from the strings and turns null strings into empty ones. The is* predicates
 * read both forms to decide whether the tag is an ad tag, a periodic tag or a cancel tag, and
 * whether its start and stop times hold. Only the four strings cross a Parcel; the Dates and
 * mState are rebuilt on read.
 */
package kr.co.raltalin.library.player.ads;

import logging.Logger;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

public class Id3AdsMetadataModel implements Parcelable {
    /**
     * Parcel factory; each instance is rebuilt through the Parcel constructor, which reads the
     * strings in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Id3AdsMetadataModel> CREATOR = new Creator<Id3AdsMetadataModel>() {

        @Override
        public Id3AdsMetadataModel createFromParcel(Parcel source) {
            return new Id3AdsMetadataModel(source);
        }

        @Override
        public Id3AdsMetadataModel[] newArray(int size) {
            return new Id3AdsMetadataModel[size];
        }
    };
    /**
     * Set by update from the matching string through AdUtils.parseTimeToKoreaDate, or null when
     * that string was null.
     */
    public Date dMediaTime;
    public Date dStartTime;
    public Date dStopTime;
    /**
     * Ad state; resetIfNeeded sets it to AdHelper's idle value.
     */
    public int mState;
    public String mediaTime;
    public String sectionType;
    public String startTime;
    public String stopTime;

    /**
     * All fields start null, so resetIfNeeded leaves the strings empty, the Dates null and the
     * state idle.
     */
    public Id3AdsMetadataModel() {
        resetIfNeeded();
    }

    /**
     * Returns null for null or non-JSON input. It also returns null when none of the four keys is
     * present or every present one failed, because the model is only created after a field is read
     * successfully. A new model starts from the constructor's empty strings, so {"startTime":"x"}
     * yields mediaTime and sectionType equal to "".
     */
    public static Id3AdsMetadataModel parse(String rawData) {
        Id3AdsMetadataModel adsModel = null;
        if (rawData == null) {
            return null;
        }
        JSONObject jsonObjs = null;
        try {
            // A malformed string is logged and leaves jsonObjs null, so the method returns null.
            jsonObjs = new JSONObject(rawData);
        } catch (Exception e) {
            Logger.error(e);
        }
        if (jsonObjs == null) {
            return null;
        }
        try {
            Date d;
            // each field is read on its own; a bad field is logged and skipped
            if (jsonObjs.has("mediaTime")) {
                try {
                    String strTime = jsonObjs.getString("mediaTime");
                    d = AdUtils.parseTimeToKoreaDate(strTime);
                    // The model is created only after both the read and the date parse succeed, so
                    // a failing mediaTime leaves adsModel null for a later field to create.
                    adsModel = new Id3AdsMetadataModel();
                    adsModel.mediaTime = strTime;
                    adsModel.dMediaTime = d;
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            if (jsonObjs.has("startTime")) {
                try {
                    String strStartTime = jsonObjs.getString("startTime");
                    d = AdUtils.parseTimeToKoreaDate(strStartTime);
                    if (adsModel == null) {
                        adsModel = new Id3AdsMetadataModel();
                    }
                    adsModel.startTime = strStartTime;
                    adsModel.dStartTime = d;
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            if (jsonObjs.has("stopTime")) {
                try {
                    String strStopTime = jsonObjs.getString("stopTime");
                    d = AdUtils.parseTimeToKoreaDate(strStopTime);
                    if (adsModel == null) {
                        adsModel = new Id3AdsMetadataModel();
                    }
                    adsModel.stopTime = strStopTime;
                    adsModel.dStopTime = d;
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            if (jsonObjs.has("sectionType")) {
                try {
                    String strSectionType = jsonObjs.getString("sectionType");
                    if (adsModel == null) {
                        adsModel = new Id3AdsMetadataModel();
                    }
                    adsModel.sectionType = strSectionType;
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            return adsModel;
        } catch (Exception e) {
            Logger.error(e);
            return adsModel;
        }
    }

    /**
     * resetIfNeeded rebuilds the Dates from the strings just read and resets mState, since neither
     * is written to the Parcel.
     */
    private void readFromParcel(Parcel in) {
        this.mediaTime = in.readString();
        this.startTime = in.readString();
        this.stopTime = in.readString();
        this.sectionType = in.readString();
        resetIfNeeded();
    }

    /**
     * True only when all three time strings are non-empty with parsed Dates and sectionType is
     * empty; any section type, including cancel, makes it false.
     */
    public boolean isAdTag() {
        boolean adTag = false;
        if (TextUtils.isEmpty(this.mediaTime)) {
            return false;
        }
        if (this.dMediaTime == null) {
            return false;
        }
        if (TextUtils.isEmpty(this.startTime)) {
            return false;
        }
        if (this.dStartTime == null) {
            return false;
        }
        if (TextUtils.isEmpty(this.stopTime)) {
            return false;
        }
        if (this.dStopTime == null) {
            return false;
        }
        if (TextUtils.isEmpty(this.sectionType)) {
            adTag = true;
        }
        return adTag;
    }

    public boolean isCancelTag() {
        // Compares against cancel after lowercasing, so "CANCEL" also counts.
        return !TextUtils.isEmpty(this.sectionType) && this.sectionType.toLowerCase().equals("cancel");
    }

    /**
     * A cancel tag is never invalid; otherwise the start is invalid exactly when dStartTime is
     * null.
     */
    public boolean isInvalidNormalStartTime() {
        boolean invalid = true;
        if (isCancelTag()) {
            return false;
        }
        if (this.dStartTime != null) {
            invalid = false;
        }
        return invalid;
    }

    public boolean isInvalidNormalStopTime() {
        if (isCancelTag()) {
            return false;
        }
        // compareTo(...) < 1 means the stop is not after the start, so equal start and stop times
        // also count as invalid.
        if (this.dStartTime == null || this.dStopTime == null || this.dStopTime.compareTo(this.dStartTime) < 1) {
            return true;
        }
        return false;
    }

    public boolean isPeriodicTag() {
        // The concatenation is empty only when all three strings are empty, because a null field
        // would add the text "null". A tag with only a parsed mediaTime is therefore periodic.
        return !TextUtils.isEmpty(this.mediaTime) && this.dMediaTime != null && TextUtils.isEmpty((this.sectionType + this.startTime) + this.stopTime) && this.dStartTime == null && this.dStopTime == null;
    }

    public boolean isValidAdStopTime() {
        // Cancel tags fail here even though they pass both validity checks. For other tags, those
        // checks have already proved both Dates non-null before compareTo, and the stop must be
        // strictly after the start.
        return isValidStartTime() && isValidStopTime() && !isCancelTag() && this.dStopTime.compareTo(this.dStartTime) > 0;
    }

    public boolean isValidMediaTime() {
        return (TextUtils.isEmpty(this.mediaTime) || this.dMediaTime == null) ? false : true;
    }

    /**
     * A cancel tag counts as valid; otherwise sectionType must be empty and the start string and
     * its Date present. isValidStopTime applies the same rule to the stop fields.
     */
    public boolean isValidStartTime() {
        if (isCancelTag()) {
            return true;
        }
        return TextUtils.isEmpty(this.sectionType) && !TextUtils.isEmpty(this.startTime) && this.dStartTime != null;
    }

    public boolean isValidStopTime() {
        if (isCancelTag()) {
            return true;
        }
        return TextUtils.isEmpty(this.sectionType) && !TextUtils.isEmpty(this.stopTime) && this.dStopTime != null;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The constructors rely on this to normalise the strings, rebuild the Dates and put mState
     * back to idle.
     */
    public void resetIfNeeded() {
        update();
        this.mState = AdHelper.getSTATE_AD_IDLE();
    }

    public String toString() {
        // Null fields print as empty text, and the Dates print through Date.toString.
        return "{\"mediaTime\":\"" + (this.mediaTime == null ? "" : this.mediaTime) + "\", \"startTime\":\"" + (this.startTime == null ? "" : this.startTime) + "\", \"stopTime\":\"" + (this.stopTime == null ? "" : this.stopTime) + "\", \"sectionType\":\"" + (this.sectionType == null ? "" : this.sectionType) + "\", \"dMediaTime\":\"" + (this.dMediaTime == null ? "" : this.dMediaTime) + "\", \"dStartTime\":\"" + (this.dStartTime == null ? "" : this.dStartTime) + "\", \"dStopTime\":\"" + (this.dStopTime == null ? "" : this.dStopTime) + "\"}";
    }

    /**
     * A null string becomes empty with a null Date, while a non-null string, including an empty
     * one, is passed to parseTimeToKoreaDate. sectionType has no Date and is only normalised.
     */
    public void update() {
        if (this.mediaTime == null) {
            this.mediaTime = "";
            this.dMediaTime = null;
        } else {
            this.dMediaTime = AdUtils.parseTimeToKoreaDate(this.mediaTime);
        }
        if (this.startTime == null) {
            this.startTime = "";
            this.dStartTime = null;
        } else {
            this.dStartTime = AdUtils.parseTimeToKoreaDate(this.startTime);
        }
        if (this.stopTime == null) {
            this.stopTime = "";
            this.dStopTime = null;
        } else {
            this.dStopTime = AdUtils.parseTimeToKoreaDate(this.stopTime);
        }
        if (this.sectionType == null) {
            this.sectionType = "";
        }
    }

    /**
     * Copies only the three time strings and rebuilds their Dates; sectionType and mState are
     * kept, so a cancel tag stays a cancel tag. A null src changes nothing.
     */
    public void updateTag(Id3AdsMetadataModel src) {
        if (src != null) {
            this.mediaTime = src.mediaTime;
            this.startTime = src.startTime;
            this.stopTime = src.stopTime;
            update();
        }
    }

    /**
     * Writes only the four strings, in the order readFromParcel reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mediaTime);
        dest.writeString(this.startTime);
        dest.writeString(this.stopTime);
        dest.writeString(this.sectionType);
    }

    public Id3AdsMetadataModel(Parcel in) {
        readFromParcel(in);
    }
}
