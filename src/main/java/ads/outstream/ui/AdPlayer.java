package ads.outstream.ui;

import ad.media.ResolvedAdMediaInfo;
import app.video.ads.VideoProgressUpdate;
import com.naver.ads.video.vast.ResolvedAdPodInfo;

/**
 * The player that a {@link VideoAdDisplayContainer} hands to the ads presenter: it loads, plays, pauses,
 * seeks, mutes and stops the ad media and reports to its {@link PlaybackListener}s.
 */
public interface AdPlayer {
    void addListener(PlaybackListener listener);

    void removeListener(PlaybackListener listener);

    VideoProgressUpdate getAdProgress();

    int getVolume();

    boolean isEnded();

    boolean isMuted();

    void loadAd(ResolvedAdMediaInfo adMediaInfo, ResolvedAdPodInfo adPodInfo);

    void playAd(ResolvedAdMediaInfo adMediaInfo);

    void pauseAd(ResolvedAdMediaInfo adMediaInfo);

    void stopAd(ResolvedAdMediaInfo adMediaInfo);

    void seekTo(ResolvedAdMediaInfo adMediaInfo, long seekTimeMs);

    void mute(boolean mute);

    void release();
}
