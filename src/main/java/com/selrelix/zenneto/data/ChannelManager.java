package com.selrelix.zenneto.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Which channel the on-air screens show: the listened FM channel, or an event channel (ER01,
 * ER02) while the main image map lists an event program for it. Listeners hear when the event,
 * its program or its visibility changes.
 */
public class ChannelManager {

    public interface EventChangedListener {
        void onEventChanged(String channel, ImageProgram imageProgram);
    }

    public interface EventVisibilityListener {
        void onEventChannelChanged(boolean visible);
    }

    public interface EventChannelChangedListener extends EventVisibilityListener {
    }

    public interface EventProgramListener {
        void onEventProgramChanged(ImageProgram imageProgram);
    }

    public interface EventProgramChangedListener extends EventProgramListener {
    }

    private static ChannelManager instance;

    private final ArrayList<EventChangedListener> changedListeners = new ArrayList<>();
    private final ArrayList<EventVisibilityListener> visibilityListeners = new ArrayList<>();
    private final ArrayList<EventProgramListener> programListeners = new ArrayList<>();
    private String eventChannel = null;
    private ImageProgram currentItem = null;

    public static synchronized ChannelManager getInstance() {
        if (instance == null) instance = new ChannelManager();
        return instance;
    }

    /** The event channel while one is on, else the FM channel. */
    public String getCurrentChannel() {
        return eventChannel != null ? eventChannel : AppInstance.getInstance().getFmChannel();
    }

    /** The event program that is on, or null. */
    public ImageProgram getCurrentItem() {
        return currentItem;
    }

    /** The broadcast program of the event item, found by its vod id in the plans. */
    public static Program getProgram(ImageProgram item) {
        if (item == null) return null;
        Program program = AppInstance.getInstance().getProgramFromVodId(item.vodId);
        if (program == null) {
            program = new Program();
            program.vodId = item.vodId;
            program.title = item.title;
            program.startTime = item.startTime;
            program.endTime = item.endTime;
            program.image = item.thumbImg;
        }
        program.imageProgram = item;
        return program;
    }

    /**
     * Picks the event whose time span holds now ("HHmm", as the plans write it) out of the main
     * image map, and tells the listeners what changed.
     */
    public void update(DataMainImageMap imageMap, String nowHHmm) {
        ImageProgram found = null;
        String foundChannel = null;
        if (imageMap != null) {
            Map<String, ImageProgram> events = imageMap.getEventImageProgramMap();
            if (events != null) {
                for (Map.Entry<String, ImageProgram> e : events.entrySet()) {
                    ImageProgram p = e.getValue();
                    if (p != null && AppInstance.isOnAir(p.startTime, p.endTime, nowHHmm)) {
                        found = p;
                        foundChannel = TextUtils.isEmpty(p.channelCd) ? e.getKey() : p.channelCd;
                        break;
                    }
                }
            }
        }
        boolean visibilityChanged = (found != null) != (currentItem != null);
        boolean itemChanged = found != currentItem;
        eventChannel = foundChannel;
        currentItem = found;
        if (itemChanged) {
            for (EventChangedListener l : new ArrayList<>(changedListeners)) l.onEventChanged(getCurrentChannel(), found);
            for (EventProgramListener l : new ArrayList<>(programListeners)) l.onEventProgramChanged(found);
        }
        if (visibilityChanged) {
            for (EventVisibilityListener l : new ArrayList<>(visibilityListeners)) l.onEventChannelChanged(found != null);
        }
    }

    public void addOnEventChangedListener(EventChangedListener l) {
        if (!changedListeners.contains(l)) changedListeners.add(l);
    }

    public void removeOnEventChangedListener(EventChangedListener l) {
        changedListeners.remove(l);
    }

    public void addOnEventVisibilityChangedListener(EventVisibilityListener l) {
        if (!visibilityListeners.contains(l)) visibilityListeners.add(l);
    }

    public void removeOnEventVisibilityChangedListener(EventVisibilityListener l) {
        visibilityListeners.remove(l);
    }

    public void addOnEventProgramChangedListener(EventProgramListener l) {
        if (!programListeners.contains(l)) programListeners.add(l);
    }

    public void removeOnEventProgramChangedListener(EventProgramListener l) {
        programListeners.remove(l);
    }

    /** Forgets the event and every listener. */
    public void release() {
        changedListeners.clear();
        visibilityListeners.clear();
        programListeners.clear();
        eventChannel = null;
        currentItem = null;
    }
}
