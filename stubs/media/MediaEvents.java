/*
 * Stand-in for the IAB Open Measurement SDK's media events (not served by any registry): each video
 * event of a started session is recorded as the last event; nothing is measured or reported.
 */
package media;

import adsession.AdSession;

/**
 * Each event method ignores its arguments, such as duration, volume and player state, and only
 * saves its own name, which getLastEvent returns; the real SDK passes those values on.
 */
public final class MediaEvents {
    private final AdSession adSession;
    private String lastEvent;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession must be given");
        }
        return new MediaEvents(adSession);
    }

    private void record(String event) {
        if (adSession.isStarted()) {
            lastEvent = event;
        }
    }

    public String getLastEvent() {
        return lastEvent;
    }

    public void start(float duration, float mediaPlayerVolume) {
        record("start");
    }

    public void firstQuartile() {
        record("firstQuartile");
    }

    public void midpoint() {
        record("midpoint");
    }

    public void thirdQuartile() {
        record("thirdQuartile");
    }

    public void complete() {
        record("complete");
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    public void bufferStart() {
        record("bufferStart");
    }

    public void bufferFinish() {
        record("bufferFinish");
    }

    public void skipped() {
        record("skipped");
    }

    public void volumeChange(float mediaPlayerVolume) {
        record("volumeChange");
    }

    public void playerStateChange(PlayerState playerState) {
        record("playerStateChange");
    }

    public void adUserInteraction(InteractionType interactionType) {
        record("adUserInteraction");
    }
}
