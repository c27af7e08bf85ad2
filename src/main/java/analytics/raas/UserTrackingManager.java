/*
 * Keeps the user's tracking profile in Prefs under fixed keys and sends tracking events through
 * TrackingBuilder. The code setters store a value only when it is in the matching static list, and
 * most getters turn a missing value into a fallback. Consent is a stored string: agree() writes
 * today's yyyyMMdd date, or "-1L" when sex, birth, job and region are all at the values setDefault
 * writes, and isAgree reads it back. The event methods check their arguments and a channel
 * predicate, then pass the event to send for type 0 events or to sendListening for type 1
 * durations.
 */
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

public class UserTrackingManager {
    public static final List<String> INFLOW_CODE;
    /**
     * Six job codes accepted by setJob. "NN" is both getJob's fallback and part of the declined
     * pattern.
     */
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
    /**
     * Nineteen accepted region codes: "00" through "16", then "99" and "100". "100" is the value
     * setDefault stores and the one the declined pattern checks for.
     */
    public static final List<String> REGION_CODE;
    private static final String STAT_VIEW = "VW";
    /**
     * Used for every Prefs access and passed to TrackingBuilder and AdUtils.
     */
    public final Context context;

    /**
     * Matches six channel codes, ignoring case. A null channel throws, so callers check
     * NetworkUtil.isEmpty first.
     */
    public static boolean isSpecialChannel(String channel) {
        return channel.equalsIgnoreCase("RA01") || channel.equalsIgnoreCase("RA02") || channel.equalsIgnoreCase("RA11") || channel.equalsIgnoreCase("RA12") || channel.equalsIgnoreCase("RA31") || channel.equalsIgnoreCase("RA32");
    }

    /**
     * Seven codes. RA01 and RA02 also pass isSpecialChannel and isBasicChannel, so events on those
     * two channels pass every channel gate in this class.
     */
    public static boolean isMusicChannel(String channel) {
        return channel.equalsIgnoreCase("RA01") || channel.equalsIgnoreCase("RA02") || channel.equalsIgnoreCase("RA03") || channel.equalsIgnoreCase("RA07") || channel.equalsIgnoreCase("RA41") || channel.equalsIgnoreCase("RA42") || channel.equalsIgnoreCase("RA43");
    }

    /**
     * The narrowest gate, used by the relisten, review and photo events.
     */
    public static boolean isBasicChannel(String channel) {
        return channel.equalsIgnoreCase("RA01") || channel.equalsIgnoreCase("RA02");
    }

    static {
        // Filled once at class load; a setter accepts a code only if it is added here.
        JOB_CODE = new TrackingList();
        JOB_CODE.add("ST");
        JOB_CODE.add("WK");
        JOB_CODE.add("HW");
        JOB_CODE.add("PB");
        JOB_CODE.add("ETC");
        JOB_CODE.add("NN");
        PREFERRED_CODE = new TrackingList();
        PREFERRED_CODE.add("RA02");
        PREFERRED_CODE.add("RA01");
        PREFERRED_CODE.add("RA03");
        PREFERRED_CODE.add("GPOD");
        REGION_CODE = new TrackingList();
        REGION_CODE.add("00");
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
        REGION_CODE.add("100");
        INFLOW_CODE = new TrackingList();
        INFLOW_CODE.add("00");
        INFLOW_CODE.add("01");
        INFLOW_CODE.add("02");
        INFLOW_CODE.add("03");
        INFLOW_CODE.add("99");
    }

    public UserTrackingManager(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Sends an action event as TrackingBuilder type 0, with behavior as its tracking data.
     * Category and behavior must be non-empty; channel, program, remark and parameter may be
     * empty. Any exception while building or sending is printed and dropped, so callers never see
     * a failure.
     */
    public final void send(String category, String channel, String program, String behavior, String remark, String parameter) {
        if (!NetworkUtil.isEmpty(category) && !NetworkUtil.isEmpty(behavior)) {
            try {
                new TrackingBuilder(0, this.context).setProgram(category, channel, program, remark, parameter).setTrackingData(behavior).build().send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 1 variant that carries a duration as the tracking data, with remark and parameter
     * empty. All four arguments must be non-empty, and exceptions are dropped without being
     * printed.
     */
    public final void sendListening(String category, String channel, String program, String duration) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(program) && !TextUtils.isEmpty(duration)) {
            try {
                new TrackingBuilder(1, this.context).setProgram(category, channel, program, "", "").setTrackingData(duration).build().send();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The consent value is read before the pattern check, so the method returns true for any
     * non-empty stored value, "-1L" included. When a stored consent sits alongside an all-default
     * profile, the stored value is rewritten to "-1L".
     */
    public boolean isAgree() {
        String agreeDate = Prefs.getString(KEY_USERTRACKING_AGREE, this.context);
        String sex = getSex();
        String birth = getBirth();
        String job = getJob();
        String region = getRegion();
        boolean agreed = false;
        // all values still at their defaults means the user declined
        boolean allDefaults = sex != null && birth != null && job != null && region != null && sex.equals("E") && TextUtils.isEmpty(birth) && job.equals("NN") && region.equals("100");
        if (!TextUtils.isEmpty(agreeDate) && allDefaults) {
            Prefs.putString(KEY_USERTRACKING_AGREE, "-1L", this.context);
        }
        if (TextUtils.isEmpty(agreeDate)) {
            return false;
        }
        agreed = true;
        return agreed;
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
    public void setSex(boolean male) {
        Prefs.putString(KEY_USERTRACKING_USER_SEX, male ? "M" : "F", this.context);
    }

    public String getSex() {
        return Prefs.getString(KEY_USERTRACKING_USER_SEX, this.context);
    }

    /**
     * An empty or null birth clears the stored value. Otherwise only a string that parses as an
     * integer is stored, so "1990" is kept and "19x0" leaves the earlier value in place.
     */
    public void setBirth(String birth) {
        try {
            if (TextUtils.isEmpty(birth)) {
                Prefs.putString(KEY_USERTRACKING_USER_BIRTH, "", this.context);
                return;
            }
            // parsing rejects values that are not numbers
            Integer birthYear = Integer.valueOf(birth);
            Integer currentYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())));
            Prefs.putString(KEY_USERTRACKING_USER_BIRTH, birth, this.context);
        } catch (NumberFormatException unused) {
        }
    }

    public String getBirth() {
        String birth = Prefs.getString(KEY_USERTRACKING_USER_BIRTH, this.context);
        // An unset birth reads as "1900", not as empty, so a profile that never went through
        // setBirth("") does not match the default pattern in agree() and isAgree().
        if (birth == null) {
            return "1900";
        }
        return birth;
    }

    public void setJob(String job) {
        // Codes outside JOB_CODE are ignored, and the previously stored job stays.
        if (JOB_CODE.contains(job)) {
            Prefs.putString(KEY_USERTRACKING_USER_JOB, job, this.context);
        }
    }

    public String getJob() {
        String job = Prefs.getString(KEY_USERTRACKING_USER_JOB, this.context);
        if (job == null) {
            return "NN";
        }
        return job;
    }

    public void setRegion(String region) {
        if (REGION_CODE.contains(region)) {
            Prefs.putString(KEY_USERTRACKING_USER_REGION, region, this.context);
        }
    }

    public String getRegion() {
        String region = Prefs.getString(KEY_USERTRACKING_USER_REGION, this.context);
        // An unset region reads as "", which does not equal the default "100", so the declined
        // pattern needs the default to have been stored.
        return region == null ? "" : region;
    }

    public void setInterestings(String interestings) {
        Prefs.putString(KEY_USERTRACKING_INTERESTING, interestings, this.context);
    }

    public String getInterestings() {
        String interestings = Prefs.getString(KEY_USERTRACKING_INTERESTING, this.context);
        return interestings == null ? "" : interestings;
    }

    /**
     * Only the five INFLOW_CODE entries are stored; anything else is ignored.
     */
    public void setInfow(String inflow) {
        if (INFLOW_CODE.contains(inflow)) {
            Prefs.putString(KEY_USERTRACKING_USER_INFLOW, inflow, this.context);
        }
    }

    public String getInflow() {
        String inflow = Prefs.getString(KEY_USERTRACKING_USER_INFLOW, this.context);
        return inflow == null ? "" : inflow;
    }

    public void setPreferred(String preferred) {
        if (PREFERRED_CODE.contains(preferred)) {
            Prefs.putString(KEY_USERTRACKING_USER_PREFERRED, preferred, this.context);
        }
    }

    public String getPreferred() {
        String preferred = Prefs.getString(KEY_USERTRACKING_USER_PREFERRED, this.context);
        return preferred == null ? "" : preferred;
    }

    public void setModifyDate(String date) {
        // Null and empty input both end up as "" in Prefs.
        if (TextUtils.isEmpty(date)) {
            Prefs.putString(KEY_USERTRACKING_MODIFY_DATE, "", this.context);
        } else {
            Prefs.putString(KEY_USERTRACKING_MODIFY_DATE, date, this.context);
        }
    }

    public String getModifyDate() {
        String date = Prefs.getString(KEY_USERTRACKING_MODIFY_DATE, this.context);
        return date == null ? "" : date;
    }

    /**
     * Returns the raw stored consent: a yyyyMMdd date, "-1L", or whatever Prefs gives when nothing
     * was stored, with no fallback applied.
     */
    public String getAgreeDate() {
        return Prefs.getString(KEY_USERTRACKING_AGREE, this.context);
    }

    /**
     * Writes the unanswered profile and only then records consent, so agree() sees sex "E", birth
     * "", job "NN" and region "100" and stores "-1L". setPreferred("") and setInfow("") store
     * nothing, because "" is not in their code lists, so those two keep any earlier value;
     * interests are cleared.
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

    public void setSex(int sex) {
        // -1 gives "E", 0 gives "M", and any other value gives "F", so both 1 and 2 store "F". "E"
        // is the sex part of the default pattern.
        String code = sex == -1 ? "E" : sex == 0 ? "M" : "F";
        Prefs.putString(KEY_USERTRACKING_USER_SEX, code, this.context);
    }

    public void agree() {
        // Example: sex "M" with the other three at their defaults breaks the pattern, so the
        // current date in yyyyMMdd form is stored. With sex "E" as well, "-1L" is stored instead.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        String sex = getSex();
        String birth = getBirth();
        String job = getJob();
        String region = getRegion();
        boolean declined = true;
        boolean allDefaults = sex != null && birth != null && job != null && region != null && sex.equals("E") && TextUtils.isEmpty(birth) && job.equals("NN") && region.equals("100");
        String agreeValue = "-1L";
        if (!allDefaults) {
            declined = false;
        }
        if (!declined) {
            agreeValue = today;
        }
        Prefs.putString(KEY_USERTRACKING_AGREE, agreeValue, this.context);
    }

    public String getAdId() {
        String adId = Prefs.getString(KEY_USERTRACKING_ADID, this.context);
        return adId == null ? "" : adId;
    }

    public String getUUID() {
        String uuid = AdUtils.getUUIDForAds(this.context);
        return uuid == null ? "" : uuid;
    }

    /**
     * The keyword travels as the remark with a click behavior; channel and program are passed
     * through even when empty.
     */
    public void sendSearch(String keyword, String channel, String program) {
        if (!NetworkUtil.isEmpty(keyword)) {
            send(CATEGORY_SEARCH, channel, program, "CL", keyword, "");
        }
    }

    /**
     * All three values are required. vodId is sent in the program slot and extra as the parameter.
     */
    public void sendShare(String channel, String vodId, String extra) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(vodId) && !NetworkUtil.isEmpty(extra)) {
            send(CATEGORY_SHARE, channel, vodId, "CL", "", extra);
        }
    }

    public void sendChating(String channel, String program) {
        // Accepts a channel that is either a music or a special channel, eleven codes in all, and
        // sends it with behavior "WR".
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && (isMusicChannel(channel) || isSpecialChannel(channel))) {
            send(CATEGORY_CHATING, channel, program, "WR", "", "");
        }
    }

    /**
     * The first argument gates the send but is not part of the event, and neither is gonggamChannelId. Only
     * the behavior code and position are sent.
     */
    public void sendEventBehavior(String channel, String gonggamChannelId, String behavior, String position) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(behavior)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendBoraListening() position:");
            sb.append(position);
            sb.append(", behavior:");
            sb.append(behavior);
            Logger.error(sb.toString());
            // The position goes in the parameter slot of send.
            send(CATEGORY_EVENT, "", "", behavior, "", position);
        }
    }

    public void sendBora(String channel, String program) {
        // Same gate as sendBoraPort; the two differ only in category, BA here and BP there.
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isSpecialChannel(channel)) {
            send(CATEGORY_BORA, channel, program, "ON", "", "");
        }
    }

    public void sendBoraListening(String channel, String program, String duration) {
        // All three values must be non-empty and the channel must be special. The log line is
        // written only when the event is actually sent.
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && !NetworkUtil.isEmpty(duration) && isSpecialChannel(channel)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendBoraListening() channel:");
            sb.append(channel);
            sb.append(", duration:");
            sb.append(duration);
            Logger.error(sb.toString());
            sendListening(CATEGORY_BORA, channel, program, duration);
        }
    }

    public void sendBoraPort(String channel, String program) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isSpecialChannel(channel)) {
            send(CATEGORY_BORA_PVTH, channel, program, "ON", "", "");
        }
    }

    public void sendBoraPortListening(String channel, String program, String duration) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && !NetworkUtil.isEmpty(duration) && isSpecialChannel(channel)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendBoraPortListening() channel:");
            sb.append(channel);
            sb.append(", duration:");
            sb.append(duration);
            Logger.error(sb.toString());
            sendListening(CATEGORY_BORA_PVTH, channel, program, duration);
        }
    }

    public void sendOnAir(String channel, String program) {
        // Gated on isMusicChannel, so for example RA03 passes here but not in sendBora.
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isMusicChannel(channel)) {
            send(CATEGORY_ONAIR, channel, program, "ON", "", "");
        }
    }

    public void sendOnairListening(String channel, String program, String duration) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && !NetworkUtil.isEmpty(duration) && isMusicChannel(channel)) {
            StringBuilder sb = new StringBuilder();
            sb.append("### sendOnairListening() channel:");
            sb.append(channel);
            sb.append(", duration:");
            sb.append(duration);
            Logger.error(sb.toString());
            sendListening(CATEGORY_ONAIR, channel, program, duration);
        }
    }

    /**
     * The parameter is program joined directly to episodeId, so "P1" and "E5" give "P1E5".
     */
    /** The older screens log a listen-again stream by channel and program alone. */
    public void sendRelistenStreaming(String channel, String program) {
        sendRelistenStreaming(channel, program, "");
    }

    public void sendRelistenStreaming(String channel, String program, String episodeId) {
        // Restricted to RA01 and RA02. With the two-argument overload episodeId is "", so the
        // parameter equals program alone.
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isBasicChannel(channel)) {
            send(CATEGORY_RELISTEN, channel, program, "ST", "", program + episodeId);
        }
    }

    public void sendRelistenDownload(String channel, String program, String episodeId) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isBasicChannel(channel)) {
            send(CATEGORY_RELISTEN, channel, program, "DL", "", program + episodeId);
        }
    }

    /** The older podcast screens log a stream by its program alone. */
    public void sendPodcastStreaming(String program) {
        sendPodcastStreaming(program, "");
    }

    public void sendPodcastStreaming(String program, String episodeId) {
        // Needs only a non-empty program. episodeId may be empty, as the one-argument overload
        // passes it.
        if (!NetworkUtil.isEmpty(program)) {
            // The program code is always "GPOD". The parameter is program joined to episodeId.
            send(CATEGORY_PODCAST, "GPOD", program, "ST", "", program + episodeId);
        }
    }

    /** The older podcast screens log a download by its program alone. */
    public void sendPodcastDownloading(String program) {
        sendPodcastDownloading(program, "");
    }

    public void sendPodcastDownloading(String program, String episodeId) {
        // Same shape as the streaming event, with behavior "DL" instead of "ST".
        if (!NetworkUtil.isEmpty(program)) {
            send(CATEGORY_PODCAST, "GPOD", program, "DL", "", program + episodeId);
        }
    }

    public void sendPV(String str, String str2) {
    }

    public void sendReferrerInfo(String referrer) {
        // Sent under the inflow category with the referrer as the parameter and no channel or
        // program.
        if (!NetworkUtil.isEmpty(referrer)) {
            send(CATEGORY_INFLOW, "", "", "CL", "", referrer);
        }
    }

    public void sendMusicLogClick(String channel, String program) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isMusicChannel(channel)) {
            send(CATEGORY_MUSIC_ALBUM_CLICK, channel, program, "CL", "", "");
        }
    }

    public void sendReviewViewing(String channel, String program) {
        // Review and photo views share the basic-channel gate and the STAT_VIEW behavior, and
        // differ only in category.
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isBasicChannel(channel)) {
            send(CATEGORY_REVIEW, channel, program, STAT_VIEW, "", "");
        }
    }

    public void sendPhotoViewing(String channel, String program) {
        if (!NetworkUtil.isEmpty(channel) && !NetworkUtil.isEmpty(program) && isBasicChannel(channel)) {
            send(CATEGORY_PHOTO, channel, program, STAT_VIEW, "", "");
        }
    }
}
