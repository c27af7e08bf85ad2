package com.selrelix.zenneto.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.playlist.JsonHelper;
import app.zenneto.config.ZennetoConstants;
import app.playlist.Prefs;
import app.radio.data.BroadcastStateStore;

/**
 * The older screens' app-wide data: the FM channel and user (kept in the same store as
 * {@link BroadcastStateStore}), each channel's broadcast plan and the program on air now, the
 * main image map, the episode list of the replay player, the exit timer and the bora plan check.
 * Plans and the image map are read from the servers with {@link JsonHelper}.
 */
public class AppInstance {

    public interface OnBroadcastProgramListener {
        void onBroadcastProgram(Program program);

        void onProgramImage(Program program);
    }

    public interface OnBroadcastProgramErrorListener {
        void onBroadcastProgramError(Throwable throwable);
    }

    public interface OnResultListener {
        void onSuccessd(JsonHelper parser);

        void onFailed(JsonHelper parser);
    }

    /** Reads the bora emergency plan every period while set up, and tells its listeners. */
    public class BoraPlanChecker {
        private final ArrayList<BoraPlanChangedListener> listeners = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;
        private final Runnable check = new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                new JsonHelper(getBoraEmergencyPlanUrl(), new ParserAdapter() {
                    @Override
                    public void parserDidEnd(JsonHelper parser, Object data) {
                        DataBroadcastPlan plan = new DataBroadcastPlan();
                        plan.setBoraEmergencyBroadcastPlan(data);
                        notifyPlan(plan, null);
                    }

                    @Override
                    public void parserDidFailWithError(JsonHelper parser) {
                        notifyPlan(null, new java.io.IOException("bora plan: " + parser.url));
                    }
                }).start();
                if (once) running = false;
                else handler.postDelayed(this, boraCheckPeriodSec * 1000L);
            }
        };
        private boolean once;

        void start() {
            start(false);
        }

        /** Checks now, and then every period unless once is set. */
        public void start(boolean once) {
            if (running) return;
            this.once = once;
            running = true;
            handler.post(check);
        }

        /** Stops the checks, so that start begins anew. */
        public void reset() {
            stop();
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(check);
        }

        private void notifyPlan(DataBroadcastPlan plan, Throwable error) {
            for (BoraPlanChangedListener l : new ArrayList<>(listeners)) l.onPlanChanged(plan, error);
        }

        public void addBoraPlanChangedListener(BoraPlanChangedListener l) {
            if (!listeners.contains(l)) listeners.add(l);
        }

        public void removeBoraPlanChangedListener(BoraPlanChangedListener l) {
            listeners.remove(l);
        }
    }

    /** A ParserListener that ignores the start and the end-before-delivery callbacks. */
    abstract static class ParserAdapter implements JsonHelper.ParserListener {
        @Override
        public void parserWillStart(JsonHelper parser) {
        }

        @Override
        public void parserWillEnd(JsonHelper parser, Object data) {
        }
    }

    private static AppInstance instance;

    private Context context;
    private String broadcastPlanPrefix = "https://static.example/radio-api/current/broadplan_";
    private String programImageUrl = "https://static.example/radio-api/current/main_image.json";
    private String boraEmergencyPlanUrl = "";
    private final HashMap<String, DataBroadcastPlan> plans = new HashMap<>();
    private DataMainImageMap mainImageMap = new DataMainImageMap();
    private final ArrayList<OnBroadcastProgramListener> programListeners = new ArrayList<>();
    private final ArrayList<OnBroadcastProgramErrorListener> errorListeners = new ArrayList<>();
    private ArrayList<HashMap<String, String>> epList = new ArrayList<>();
    private String epChId = "";
    private BoraPlanChecker boraPlanChecker;
    private int boraCheckPeriodSec = 60;
    private long serverTimeOffsetMs = 0;

    public String mServerAppVer = "";
    public int musicPoolingTime = 30;
    public Date mExitDate = null;
    public int mExitDelayCount = 0;
    public final ArrayList<String> prohibitList = new ArrayList<>();
    /** The intro's settings of the video radio's pre-roll ad; none until an intro gives them. */
    public app.common.core.data.IntroModel introModel;

    public app.common.core.data.IntroModel getIntroModel() {
        return introModel;
    }

    public static synchronized AppInstance getInstance() {
        if (instance == null) instance = new AppInstance();
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        String saved = Prefs.getString(Prefs.KEY_FM_CHANNEL, this.context);
        if (!TextUtils.isEmpty(saved)) BroadcastStateStore.shared.setFmChannelRaw(saved);
    }

    // ----- channel and user -----

    public String getFmChannel() {
        return BroadcastStateStore.shared.getFmChannel();
    }

    /**
     * Switches the FM channel, keeps it for the next start and announces the program on it; a channel whose plan
     * is not read yet has it read, and is announced again then.
     */
    public void setFmChannel(String channel) {
        BroadcastStateStore.shared.setFmChannelRaw(channel);
        if (context != null) Prefs.putStringValueMultiProcess(Prefs.KEY_FM_CHANNEL, channel, context);
        if (!isExistData()) easySetData(null);
        runOnBroadcastProgramListeners();
    }

    /** The title of the FM channel. */
    public String getFmChannelTitle() {
        return getFmChannelTitle(getFmChannel());
    }

    public String getFmChannelTitle(String channel) {
        return BroadcastStateStore.shared.getFmChannelTitle(channel);
    }

    /** The channel whose program is on air: an event channel while one runs, else the FM channel. */
    public String getCurrentOnAirChannel() {
        return ChannelManager.getInstance().getCurrentChannel();
    }

    /** The bora (visible radio) channel of the FM channel: Love FM's and Power FM's video channels, else the FM channel. */
    public String getBoraChannel() {
        String channel = getFmChannel();
        if (ZennetoConstants.CHANNEL_LOVE_FM.equals(channel)) return ZennetoConstants.CHANNEL_LOVE_BORA;
        if (ZennetoConstants.CHANNEL_POWER_FM.equals(channel)) return ZennetoConstants.CHANNEL_POWER_BORA;
        return channel;
    }

    public String getUserId() {
        String id = BroadcastStateStore.shared.getUserId();
        return id != null ? id : "";
    }

    public void setUserId(String userId) {
        BroadcastStateStore.shared.setUserId(userId);
    }

    // ----- server time -----

    public Date getServerDate() {
        return new Date(System.currentTimeMillis() + serverTimeOffsetMs);
    }

    /** The broadcast date of the FM channel's plan, or the server's date before a plan is read. */
    public String getServerDateString() {
        DataBroadcastPlan plan = plans.get(getFmChannel());
        if (plan != null && !TextUtils.isEmpty(plan.date)) return plan.date;
        return getRealServerSting();
    }

    /** The server's calendar date, "yyyyMMdd". */
    public String getRealServerSting() {
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(getServerDate());
    }

    private String nowHHmm() {
        return new SimpleDateFormat("HHmm", Locale.KOREA).format(getServerDate());
    }

    /** True when now ("HHmm") falls in [start, end); times may carry separators, "2400" ends the day. */
    static boolean isOnAir(String start, String end, String now) {
        String s = digits(start), e = digits(end);
        if (s.length() < 4 || e.length() < 4) return false;
        s = s.substring(0, 4);
        e = e.substring(0, 4);
        if (s.compareTo(e) <= 0) return now.compareTo(s) >= 0 && now.compareTo(e) < 0;
        return now.compareTo(s) >= 0 || now.compareTo(e) < 0;
    }

    private static String digits(String time) {
        return time == null ? "" : time.replaceAll("[^0-9]", "");
    }

    // ----- plans and programs -----

    public void setBroadcastPlanPrefix(String prefix) {
        if (!TextUtils.isEmpty(prefix)) broadcastPlanPrefix = prefix;
    }

    public void setProgramImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) programImageUrl = url;
    }

    public String getBoraEmergencyPlanUrl() {
        return boraEmergencyPlanUrl;
    }

    public boolean isExistData() {
        return plans.containsKey(getFmChannel());
    }

    public DataBroadcastPlan getBroadcastPlanFromChannel(String channel) {
        return plans.get(channel);
    }

    /** The program of the FM channel's plan that is on air now, with its image program. */
    public Program getCurrentProgram() {
        DataBroadcastPlan plan = plans.get(getFmChannel());
        if (plan == null || plan.programs == null) return null;
        return getCurrentProgram(plan.programs);
    }

    /** The program of the given plan that is on air now, with its image program. */
    public Program getCurrentProgram(ArrayList<Program> programs) {
        String now = nowHHmm();
        for (Program p : programs) {
            if (isOnAir(p.startTime, p.endTime, now)) {
                p.imageProgram = getImageProgramFromVodId(p.vodId);
                return p;
            }
        }
        return null;
    }

    /** The emergency bora program on air now out of the given list, or null. */
    public Program getEmergencyBoraProgram(ArrayList<Program> programs) {
        if (programs == null) return null;
        String now = nowHHmm();
        for (Program p : programs) {
            if (isOnAir(p.startTime, p.endTime, now)) return p;
        }
        return null;
    }

    public boolean isProgramChanged(Program current, Program next) {
        if (current == null || next == null) return current != next;
        return !TextUtils.equals(current.vodId, next.vodId) || !TextUtils.equals(current.startTime, next.startTime);
    }

    public boolean isViewRadioChanged(Program current, Program next) {
        if (current == null || next == null) return current != next;
        return !TextUtils.equals(current.viewRadio, next.viewRadio);
    }

    public Program getProgramFromVodId(String vodId) {
        if (TextUtils.isEmpty(vodId)) return null;
        for (DataBroadcastPlan plan : plans.values()) {
            if (plan.programs == null) continue;
            for (Program p : plan.programs) {
                if (vodId.equals(p.vodId) || vodId.equals(p.pVodId)) return p;
            }
        }
        return null;
    }

    public ImageProgram getImageProgramFromVodId(String vodId) {
        return mainImageMap != null ? mainImageMap.getImageProgram(vodId) : null;
    }

    public DataMainImageMap getMainImageMap() {
        return mainImageMap;
    }

    /**
     * Reads the FM channel's plan (also its video channel's); the listener and the program listeners hear the result, the
     * error listeners a failure.
     */
    public void easySetData(final OnResultListener listener) {
        final String channel = getFmChannel();
        final String boraChannel = getBoraChannel();
        new JsonHelper(broadcastPlanPrefix + channel + ".json", new ParserAdapter() {
            @Override
            public void parserDidEnd(JsonHelper parser, Object data) {
                DataBroadcastPlan plan = new DataBroadcastPlan();
                plan.setBroadcastPlan(data);
                plans.put(channel, plan);
                plans.put(boraChannel, plan);
                if (listener != null) listener.onSuccessd(parser);
                runOnBroadcastProgramListeners();
            }

            @Override
            public void parserDidFailWithError(JsonHelper parser) {
                if (listener != null) listener.onFailed(parser);
                Throwable error = new java.io.IOException("broadcast plan: " + parser.url);
                for (OnBroadcastProgramErrorListener l : new ArrayList<>(errorListeners)) l.onBroadcastProgramError(error);
            }
        }).start();
    }

    /** Reads the main image map again, then updates the event channel and the program images. */
    public void resetMainImageMap(final OnResultListener listener) {
        new JsonHelper(programImageUrl, new ParserAdapter() {
            @Override
            public void parserDidEnd(JsonHelper parser, Object data) {
                DataMainImageMap map = new DataMainImageMap();
                map.setData(data);
                mainImageMap = map;
                ChannelManager.getInstance().update(map, nowHHmm());
                if (listener != null) listener.onSuccessd(parser);
                Program program = getCurrentProgram();
                for (OnBroadcastProgramListener l : new ArrayList<>(programListeners)) l.onProgramImage(program);
            }

            @Override
            public void parserDidFailWithError(JsonHelper parser) {
                if (listener != null) listener.onFailed(parser);
            }
        }).start();
    }

    public void addOnBroadcastProgramListener(OnBroadcastProgramListener l) {
        if (!programListeners.contains(l)) programListeners.add(l);
    }

    public void removeOnBroadcastProgramListener(OnBroadcastProgramListener l) {
        programListeners.remove(l);
    }

    public void addOnBroadcastProgramErrorListener(OnBroadcastProgramErrorListener l) {
        if (!errorListeners.contains(l)) errorListeners.add(l);
    }

    public void removeOnBroadcastProgramErrorListener(OnBroadcastProgramErrorListener l) {
        errorListeners.remove(l);
    }

    /** Tells every program listener which program is on air now. */
    public void runOnBroadcastProgramListeners() {
        Program program = getCurrentProgram();
        for (OnBroadcastProgramListener l : new ArrayList<>(programListeners)) l.onBroadcastProgram(program);
    }

    // ----- replay episodes -----

    public void setEpList(ArrayList<HashMap<String, String>> list) {
        epList = list != null ? list : new ArrayList<HashMap<String, String>>();
    }

    public ArrayList<HashMap<String, String>> getEpList() {
        return epList;
    }

    public void setEpChId(String channelId) {
        epChId = channelId;
    }

    public int getEpSize() {
        return epList.size();
    }

    /** The index of the episode with that id, or -1. */
    public int getEpInfoPosition(String episodeId) {
        for (int i = 0; i < epList.size(); i++) {
            if (TextUtils.equals(epList.get(i).get("episodeID"), episodeId)) return i;
        }
        return -1;
    }

    public HashMap<String, String> getEpInfo(int position) {
        return position >= 0 && position < epList.size() ? epList.get(position) : null;
    }

    // ----- exit timer -----

    /** Counts in 10-minute steps from now; 0 turns the timer off. */
    public void setExitTimer(int steps) {
        mExitDelayCount = steps;
        if (steps <= 0) {
            mExitDate = null;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, steps * 10);
            mExitDate = calendar.getTime();
        }
    }

    // ----- bora plan check -----

    public BoraPlanChecker getBoraPlanCheker() {
        if (boraPlanChecker == null) boraPlanChecker = new BoraPlanChecker();
        return boraPlanChecker;
    }

    public void setupBoraPlanChecker() {
        if (!TextUtils.isEmpty(boraEmergencyPlanUrl)) getBoraPlanCheker().start();
    }

    public void destroyBoraPlanChecker() {
        if (boraPlanChecker != null) boraPlanChecker.stop();
    }

    /** Drops the plans, the image map and the episode list; listeners stay. */
    public void close() {
        destroyBoraPlanChecker();
        plans.clear();
        mainImageMap = new DataMainImageMap();
        epList = new ArrayList<>();
    }
}
