package analytics.raas;

import app.playlist.NetworkUtil;
import app.playlist.Prefs;
import logging.Logger;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kr.co.raltalin.library.player.ads.AdUtils;

/**
 * Keeps the user's tracking profile in Prefs and sends tracking events through TrackingBuilder.
 * The setters that check a code list drop any value that is not in that list and keep what was
 * stored before.
 */
public class UserTrackingManager {
    public static final List<String> INFLOW_CODE;
    public static final List<String> JOB_CODE;
    private static final String KEY_USERTRACKING_ADID = "KEY_USERTRACKING_ADID";
    private static final String KEY_USERTRACKING_AGREE = "KEY_USERTRACKING_AGREE";
    private static final String KEY_USERTRACKING_INTERESTING = "KEY_USERTRACKING_INTERESTING";
    private static final String KEY_USERTRACKING_MODIFY_DATE = "KEY_USERTRACKING_MODIFY_DATE";
    private static final String KEY_USERTRACKING_USER_BIRTH = "KEY_USERTRACKING_USER_BIRTH";
    private static final String KEY_USERTRACKING_USER_INFLOW = "KEY_USERTRACKING_USER_INFLOW";
    private static final String KEY_USERTRACKING_USER_JOB = "KEY_USERTRACKING_USER_JOB";
    private static final String KEY_USERTRACKING_USER_PREFERRED = "KEY_USERTRACKING_USER_PREFERRED";
    private static final String KEY_USERTRACKING_USER_REGION = "KEY_USERTRACKING_USER_REGION";
    private static final String KEY_USERTRACKING_USER_SEX = "KEY_USERTRACKING_USER_SEX";
    public static final List<String> PREFERRED_CODE;
    public static final String BEHAVIOR_APPLY = "AP";
    public static final String BEHAVIOR_CLICK = "CL";
    private static final String CATEGORY_BORA = "BA";

    private static final String CATEGORY_BORA_PVTH = "BP";
    private static final String CATEGORY_CHATING = "CH";
    public static final String CATEGORY_EVENT = "EV";
    private static final String CATEGORY_INFLOW = "IN";
    private static final String CATEGORY_MUSIC_ALBUM_CLICK = "MC";
    private static final String CATEGORY_ONAIR = "RA";
    private static final String CATEGORY_PHOTO = "PT";
    private static final String CATEGORY_PODCAST = "PD";
    private static final String CATEGORY_RELISTEN = "RL";
    private static final String CATEGORY_REVIEW = "RV";
    private static final String CATEGORY_SEARCH = "SH";
    private static final String CATEGORY_SHARE = "SA";
    public static final List<String> REGION_CODE;
    private static final String STAT_VIEW = "VW";
    public final Context context;

    /**
     * Matches six channel codes, ignoring case. A null str throws, so callers check
     * NetworkUtil.isEmpty first.
     */
    public static boolean isSpecialChannel(String str) {
        return str.equalsIgnoreCase("RA01") || str.equalsIgnoreCase("RA02") || str.equalsIgnoreCase("RA11") || str.equalsIgnoreCase("RA12") || str.equalsIgnoreCase("RA31") || str.equalsIgnoreCase("RA32");
    }

    /**
     * Matches seven channel codes, ignoring case. RA01 and RA02 are also special channels, so chat
     * and on-air events for them pass both checks.
     */
    public static boolean isMusicChannel(String str) {
        return str.equalsIgnoreCase("RA01") || str.equalsIgnoreCase("RA02") || str.equalsIgnoreCase("RA03") || str.equalsIgnoreCase("RA07") || str.equalsIgnoreCase("RA41") || str.equalsIgnoreCase("RA42") || str.equalsIgnoreCase("RA43");
    }

    /**
     * Matches only RA01 and RA02, which also pass isSpecialChannel and isMusicChannel. Relisten,
     * review and photo events are limited to these two.
     */
    public static boolean isBasicChannel(String str) {
        return str.equalsIgnoreCase("RA01") || str.equalsIgnoreCase("RA02");
    }

    static {
        // The setters test membership in these lists, so a code must be added here before setJob,
        // setRegion, setInfow or setPreferred will store it.
        TrackingList trackingList = new TrackingList();
        JOB_CODE = trackingList;
        trackingList.add("ST");
        JOB_CODE.add("WK");
        JOB_CODE.add("HW");
        JOB_CODE.add("PB");
        JOB_CODE.add("ETC");
        JOB_CODE.add("NN");
        TrackingList trackingList2 = new TrackingList();
        PREFERRED_CODE = trackingList2;
        trackingList2.add("RA02");
        PREFERRED_CODE.add("RA01");
        PREFERRED_CODE.add("RA03");
        PREFERRED_CODE.add("GPOD");
        TrackingList trackingList3 = new TrackingList();
        REGION_CODE = trackingList3;
        trackingList3.add("00");
        REGION_CODE.add("01");
        REGION_CODE.add("02");
        REGION_CODE.add("03");
        REGION_CODE.add("04");
        REGION_CODE.add("05");
        REGION_CODE.add("06");
        REGION_CODE.add("07");
        REGION_CODE.add("08");
        REGION_CODE.add("09");
        REGION_CODE.add("10");
        REGION_CODE.add("11");
        REGION_CODE.add("12");
        REGION_CODE.add("13");
        REGION_CODE.add("14");
        REGION_CODE.add("15");
        REGION_CODE.add("16");
        REGION_CODE.add("99");
        // setDefault writes "100", and isAgree and agree compare against it to spot an all-default
        // profile.
        REGION_CODE.add("100");
        TrackingList trackingList4 = new TrackingList();
        INFLOW_CODE = trackingList4;
        trackingList4.add("00");
        INFLOW_CODE.add("01");
        INFLOW_CODE.add("02");
        INFLOW_CODE.add("03");
        INFLOW_CODE.add("99");
    }

    public UserTrackingManager(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Nothing is sent unless both the category and the behavior code are non-empty. Builder type 0
     * is used. A failure is printed and dropped, never thrown to the caller.
     */
    public final void send2(String str, String str2, String str3, String str4, String remark, String parameter) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str4)) {
            try {
                new TrackingBuilder(0, this.context).setProgram(str, str2, str3, remark, parameter).setTrackingData(str4).build().send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All four values are required. Builder type 1 is used with an empty remark and parameter, and
     * any exception is swallowed without logging.
     */
    public final void sendListening(String str, String str2, String str3, String str4) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
            try {
                String str5 = "";
                new TrackingBuilder(1, this.context).setProgram(str, str2, str3, str5, str5).setTrackingData(str4).build().send();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns true only when an agree value is stored. If that value is set and the profile is
     * still all defaults, it is first rewritten to "-1L".
     */
    public boolean isAgree() {
        Context context2 = this.context;
        String str = Prefs.getString(KEY_USERTRACKING_AGREE, context2);
        String sex = getSex();
        String birth = getBirth();
        String job = getJob();
        String region = getRegion();
        boolean z = false;
        // all values still at their defaults means the user declined
        boolean z2 = sex != null && birth != null && job != null && region != null && sex.equals("E") && TextUtils.isEmpty(birth) && job.equals("NN") && region.equals("100");
        if (!TextUtils.isEmpty(str) && z2) {
            Prefs.putString(KEY_USERTRACKING_AGREE, "-1L", context2);
        }
        if (TextUtils.isEmpty(str) && (!z2 || !str.equals("-1L"))) {
            return false;
        }
        z = true;
        return z;
    }

    public String getIPAddress(Context context2, boolean z) {
        String str = "";
        try {
            return AdUtils.getRandomString(12);
        } catch (Exception unused) {
            return str;
        }
    }

    @Deprecated
    public void setSex(boolean z) {
        Prefs.putString(KEY_USERTRACKING_USER_SEX, z ? "M" : "F", this.context);
    }

    /**
     * Unlike the other getters this has no fallback, so it returns whatever Prefs gives for a
     * missing key. The all-defaults checks test it for null.
     */
    public String getSex() {
        return Prefs.getString(KEY_USERTRACKING_USER_SEX, this.context);
    }

    /**
     * An empty value clears the stored birth year. A non-numeric value such as "19x0" is ignored
     * and the old value is kept. A numeric value is stored as given, for example "1990".
     */
    public void setBirth(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                Prefs.putString(KEY_USERTRACKING_USER_BIRTH, "", this.context);
                return;
            }
            // parsing rejects values that are not numbers
            Integer num = Integer.valueOf(str);
            Integer num2 = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())));
            Prefs.putString(KEY_USERTRACKING_USER_BIRTH, str, this.context);
        } catch (NumberFormatException unused) {
        }
    }

    /**
     * Falls back to "1900" only when nothing is stored. The all-defaults check needs an empty
     * string, which only setBirth("") writes.
     */
    public String getBirth() {
        String string = Prefs.getString(KEY_USERTRACKING_USER_BIRTH, this.context);
        if (string == null) {
            return "1900";
        }
        return string;
    }

    /**
     * Values outside JOB_CODE are ignored, and getJob falls back to "NN".
     */
    public void setJob(String str) {
        if (JOB_CODE.contains(str)) {
            Prefs.putString(KEY_USERTRACKING_USER_JOB, str, this.context);
        }
    }

    public String getJob() {
        String string = Prefs.getString(KEY_USERTRACKING_USER_JOB, this.context);
        if (string == null) {
            return "NN";
        }
        return string;
    }

    /**
     * Values outside REGION_CODE are ignored, and getRegion falls back to "".
     */
    public void setRegion(String str) {
        if (REGION_CODE.contains(str)) {
            Prefs.putString(KEY_USERTRACKING_USER_REGION, str, this.context);
        }
    }

    public String getRegion() {
        String string = Prefs.getString(KEY_USERTRACKING_USER_REGION, this.context);
        return string == null ? "" : string;
    }

    /**
     * Stored as given with no check, so an empty value is kept as "".
     */
    public void setInterestings(String str) {
        Prefs.putString(KEY_USERTRACKING_INTERESTING, str, this.context);
    }

    public String getInterestings() {
        String string = Prefs.getString(KEY_USERTRACKING_INTERESTING, this.context);
        return string == null ? "" : string;
    }

    /**
     * Values outside INFLOW_CODE are ignored, so the empty value passed by setDefault leaves the
     * stored inflow unchanged.
     */
    public void setInfow(String str) {
        if (INFLOW_CODE.contains(str)) {
            Prefs.putString(KEY_USERTRACKING_USER_INFLOW, str, this.context);
        }
    }

    public String getInflow() {
        String string = Prefs.getString(KEY_USERTRACKING_USER_INFLOW, this.context);
        return string == null ? "" : string;
    }

    /**
     * Values outside PREFERRED_CODE are ignored, so setDefault's "" does not clear a stored
     * preference.
     */
    public void setPreferred(String str) {
        if (PREFERRED_CODE.contains(str)) {
            Prefs.putString(KEY_USERTRACKING_USER_PREFERRED, str, this.context);
        }
    }

    public String getPreferred() {
        String string = Prefs.getString(KEY_USERTRACKING_USER_PREFERRED, this.context);
        return string == null ? "" : string;
    }

    /**
     * An empty value is stored as "" so that getModifyDate never returns an empty-but-stored null.
     */
    public void setModifyDate(String str) {
        if (TextUtils.isEmpty(str)) {
            Prefs.putString(KEY_USERTRACKING_MODIFY_DATE, "", this.context);
        } else {
            Prefs.putString(KEY_USERTRACKING_MODIFY_DATE, str, this.context);
        }
    }

    public String getModifyDate() {
        String string = Prefs.getString(KEY_USERTRACKING_MODIFY_DATE, this.context);
        return string == null ? "" : string;
    }

    public String getAgreeDate() {
        return Prefs.getString(KEY_USERTRACKING_AGREE, this.context);
    }

    /**
     * Writes the all-default profile (sex "E", empty birth, job "NN", region "100") and then calls
     * agree. Because every checked field is at its default, agree stores "-1L" rather than a date.
     * This step must come after the setters, because agree reads their values back.
     */
    public void setDefault() {
        setSex(-1);
        setBirth("");
        setJob("NN");
        setRegion("100");
        setPreferred("");
        setInfow("");
        setInterestings("");
        agree();
    }

    /**
     * Maps -1 to "E" and 0 to "M". Every other value maps to "F", so both 1 and 5 store "F".
     */
    public void setSex(int i) {
        String str = i == -1 ? "E" : i == 0 ? "M" : "F";
        Prefs.putString(KEY_USERTRACKING_USER_SEX, str, this.context);
    }

    /**
     * Stores today's date as eight digits (yyyyMMdd), or "-1L" when sex, birth, job and region are
     * all at their defaults.
     */
    public void agree() {
        String format = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        String sex = getSex();
        String birth = getBirth();
        String job = getJob();
        String region = getRegion();
        boolean z = true;
        boolean z2 = sex != null && birth != null && job != null && region != null && sex.equals("E") && TextUtils.isEmpty(birth) && job.equals("NN") && region.equals("100");
        String str = "-1L";
        Context context2 = this.context;
        if (!z2) {
            z = false;
        }
        if (!z) {
            str = format;
        }
        Prefs.putString(KEY_USERTRACKING_AGREE, str, context2);
    }

    public String getAdId() {
        String string = Prefs.getString(KEY_USERTRACKING_ADID, this.context);
        return string == null ? "" : string;
    }

    public String getUUID() {
        String uUIDForAds = AdUtils.getUUIDForAds(this.context);
        return uUIDForAds == null ? "" : uUIDForAds;
    }

    /**
     * Sent only with a non-empty keyword, which travels as the remark.
     */
    public void sendSearch(String str, String str2, String str3) {
        if (!NetworkUtil.isEmpty(str)) {
            send2(CATEGORY_SEARCH, str2, str3, "CL", str, "");
        }
    }

    /**
     * All three values are required. The third one travels as the parameter.
     */
    public void sendShare(String str, String str2, String str3) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && !NetworkUtil.isEmpty(str3)) {
            send2(CATEGORY_SHARE, str, str2, "CL", "", str3);
        }
    }

    public void sendChating(String str, String str2) {
        // Sent only for music or special channels, with behavior "WR".
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && (isMusicChannel(str) || isSpecialChannel(str))) {
            send2(CATEGORY_CHATING, str, str2, "WR", "", "");
        }
    }

    /**
     * The first argument gates the send but is not part of the event, and neither is str2. Only
     * the behavior code and str4 are sent.
     */
    public void sendEventBehavior(String str, String str2, String str3, String str4) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str3)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendBoraListening() position:");
            sb.append(str4);
            sb.append(", behavior:");
            sb.append(str3);
            Logger.error(sb.toString());
            send2(CATEGORY_EVENT, "", "", str3, "", str4);
        }
    }

    public void sendBora(String str, String str2) {
        // Sent only for special channels. sendBoraPort does the same under category "BP".
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isSpecialChannel(str)) {
            send2(CATEGORY_BORA, str, str2, "ON", "", "");
        }
    }

    public void sendBoraListening(String str, String str2, String str3) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && !NetworkUtil.isEmpty(str3) && isSpecialChannel(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendBoraListening() channel:");
            sb.append(str);
            sb.append(", duration:");
            sb.append(str3);
            Logger.error(sb.toString());
            // The duration becomes the tracking data for a type-1 send.
            sendListening(CATEGORY_BORA, str, str2, str3);
        }
    }

    public void sendBoraPort(String str, String str2) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isSpecialChannel(str)) {
            send2(CATEGORY_BORA_PVTH, str, str2, "ON", "", "");
        }
    }

    public void sendBoraPortListening(String str, String str2, String str3) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && !NetworkUtil.isEmpty(str3) && isSpecialChannel(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendBoraPortListening() channel:");
            sb.append(str);
            sb.append(", duration:");
            sb.append(str3);
            Logger.error(sb.toString());
            sendListening(CATEGORY_BORA_PVTH, str, str2, str3);
        }
    }

    public void sendOnAir(String str, String str2) {
        // Sent only for music channels.
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isMusicChannel(str)) {
            send2(CATEGORY_ONAIR, str, str2, "ON", "", "");
        }
    }

    public void sendOnairListening(String str, String str2, String str3) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && !NetworkUtil.isEmpty(str3) && isMusicChannel(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendOnairListening() channel:");
            sb.append(str);
            sb.append(", duration:");
            sb.append(str3);
            Logger.error(sb.toString());
            sendListening(CATEGORY_ONAIR, str, str2, str3);
        }
    }

    /**
     * The parameter is str2 joined directly to str3, so "P1" and "E5" give "P1E5".
     */
    /** The older screens log a listen-again stream by channel and program alone. */
    public void sendRelistenStreaming(String str, String str2) {
        sendRelistenStreaming(str, str2, "");
    }

    public void sendRelistenStreaming(String str, String str2, String str3) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isBasicChannel(str)) {
            send2(CATEGORY_RELISTEN, str, str2, "ST", "", str2 + str3);
        }
    }

    public void sendRelistenDownload(String str, String str2, String str3) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isBasicChannel(str)) {
            send2(CATEGORY_RELISTEN, str, str2, "DL", "", str2 + str3);
        }
    }

    /** The older podcast screens log a stream by its program alone. */
    public void sendPodcastStreaming(String str) {
        sendPodcastStreaming(str, "");
    }

    public void sendPodcastStreaming(String str, String str2) {
        if (!NetworkUtil.isEmpty(str)) {
            // The program code is always "GPOD". The parameter is str joined to str2.
            send2(CATEGORY_PODCAST, "GPOD", str, "ST", "", str + str2);
        }
    }

    /** The older podcast screens log a download by its program alone. */
    public void sendPodcastDownloading(String str) {
        sendPodcastDownloading(str, "");
    }

    public void sendPodcastDownloading(String str, String str2) {
        if (!NetworkUtil.isEmpty(str)) {
            send2(CATEGORY_PODCAST, "GPOD", str, "DL", "", str + str2);
        }
    }

    /**
     * Intentionally does nothing. Page views are not sent.
     */
    public void sendPV(String str, String str2) {
    }

    /**
     * The referrer travels as the parameter under the inflow category.
     */
    public void sendReferrerInfo(String str) {
        if (!NetworkUtil.isEmpty(str)) {
            send2(CATEGORY_INFLOW, "", "", "CL", "", str);
        }
    }

    public void sendMusicLogClick(String str, String str2) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isMusicChannel(str)) {
            send2(CATEGORY_MUSIC_ALBUM_CLICK, str, str2, "CL", "", "");
        }
    }

    public void sendReviewViewing(String str, String str2) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isBasicChannel(str)) {
            send2(CATEGORY_REVIEW, str, str2, STAT_VIEW, "", "");
        }
    }

    public void sendPhotoViewing(String str, String str2) {
        if (!NetworkUtil.isEmpty(str) && !NetworkUtil.isEmpty(str2) && isBasicChannel(str)) {
            send2(CATEGORY_PHOTO, str, str2, STAT_VIEW, "", "");
        }
    }
}
