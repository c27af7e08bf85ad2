package com.selrelix.zenneto.nextplay;

import android.content.Context;

import com.selrelix.zenneto.utils.Mp3PlayerHelper;
import com.selrelix.zenneto.utils.XmlNode;

import java.util.ArrayList;
import java.util.List;

import app.playlist.Prefs;

/**
 * What plays after an episode of the older replay and archive players ends. It holds the episode list of the open
 * screen, the current episode and the player, and applies the next-play setting (0 stop, 1 repeat the episode,
 * 2 play the list through, see NextPlayButton), which is kept in the preferences.
 */
public class NextPlayHelper implements Mp3PlayerHelper.CompletionListener {
    public static final String KEY_NEXT_PLAY_SETTING_MODE = "KEY_NEXT_PLAY_SETTING_MODE";

    private final Context context;
    private final Mp3PlayerHelper mp3PlayerHelper;
    private NextPlayCallback nextPlayCallback;
    private List<XmlNode> xmlEpisodeList = new ArrayList<>();
    private final List<XmlNode> list = new ArrayList<>();
    private int nextPlaySettingMode;
    private String svChannelId;
    private String currentEpisodeId;
    private String archiveType;
    private String archiveDownloadType;
    private String chImagePath;
    private String chTitle;
    private int dependence;

    public NextPlayHelper(Context context) {
        this.context = context.getApplicationContext();
        this.mp3PlayerHelper = new Mp3PlayerHelper(this.context);
        this.mp3PlayerHelper.setCompletionListener(this);
        initNextPlaySettingMode();
    }

    /** Reads the saved next-play setting. */
    public void initNextPlaySettingMode() {
        nextPlaySettingMode = Prefs.getInt(KEY_NEXT_PLAY_SETTING_MODE, context);
    }

    public int getNextPlaySettingMode() {
        return nextPlaySettingMode;
    }

    public void setNextPlaySettingMode(int mode) {
        nextPlaySettingMode = mode;
        Prefs.putInt(KEY_NEXT_PLAY_SETTING_MODE, mode, context);
    }

    public Mp3PlayerHelper getMp3PlayerHelper() {
        return mp3PlayerHelper;
    }

    public void setNextPlayCallback(NextPlayCallback callback) {
        nextPlayCallback = callback;
    }

    public void setXmlEpisodeList(List<XmlNode> episodes) {
        xmlEpisodeList = episodes == null ? new ArrayList<XmlNode>() : episodes;
    }

    /** Takes the episode list last given as the list that plays on. */
    public void resetList() {
        list.clear();
        list.addAll(xmlEpisodeList);
    }

    public List<XmlNode> getList() {
        return list;
    }

    /** The position of the current episode in the list (matched by its "id"), or -1. */
    public int getCurrentEpisodeIndex() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).text("id").equals(currentEpisodeId)) {
                return i;
            }
        }
        return -1;
    }

    /** Puts back the player's episode when a screen comes back to it after it was dropped. */
    public void recoverReplayInfoIfNeeded() {
        mp3PlayerHelper.recoverReplayInfo();
    }

    @Override
    public void onCompletion() {
        NextPlayCallback callback = nextPlayCallback;
        if (callback == null) {
            return;
        }
        switch (nextPlaySettingMode) {
            case 1:
                callback.onPlayNext(1, null);
                break;
            case 2:
                int index = getCurrentEpisodeIndex();
                callback.onPlayNext(2, index >= list.size() - 1 ? "FIRST" : "DOWN");
                break;
            default:
                callback.onPlayNext(0, null);
                break;
        }
    }

    /** Stops listening for the end of episodes and drops the screen's list. */
    public void release() {
        nextPlayCallback = null;
        mp3PlayerHelper.setCompletionListener(null);
        mp3PlayerHelper.closePartially();
        list.clear();
        xmlEpisodeList = new ArrayList<>();
    }

    public void setSvChannelId(String svChannelId) {
        this.svChannelId = svChannelId;
    }

    public void setCurrentEpisodeId(String currentEpisodeId) {
        this.currentEpisodeId = currentEpisodeId;
    }

    public void setArchiveType(String archiveType) {
        this.archiveType = archiveType;
    }

    public void setArchiveDownloadType(String archiveDownloadType) {
        this.archiveDownloadType = archiveDownloadType;
    }

    public void setChImagePath(String chImagePath) {
        this.chImagePath = chImagePath;
    }

    public void setChTitle(String chTitle) {
        this.chTitle = chTitle;
    }

    /** Which screen the helper serves (1 none, 2 listen again, 6 archive). */
    public void setDependence(int dependence) {
        this.dependence = dependence;
    }
}
