/*
 * Stand-in for the pre-roll video ad helper of the maker's media SDK (an ad engine, not served). No ad
 * is ever loaded here: preparing or releasing the ad ends it at once, and the listener's onStop starts
 * the content, as the screen does when its ads are off. Only the members the app calls.
 */
package sdk.common.android.core.media.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import sdk.common.android.core.media.player.VideoPlayer;

public class VideoHelper {

    /** The ad's events: an API request of the ad (its log), the ad playing, the ad over. */
    public interface Listener {
        void onRequestApi(String requestApiType);

        void onPlay();

        void onStop();
    }

    public static class ListenerAdapter implements Listener {
        @Override
        public void onRequestApi(String requestApiType) {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onStop() {
        }
    }

    /** The ids of the ad's controls in the host layout. */
    public interface ResourceIdProvider {
        int getDurationResId();

        int getCurrentPositionResId();

        int getMediaSeekBarResId();

        int getInfoMoreResId();

        int getInfoTotalCountResId();

        int getInfoSkipResId();

        int getInfoCurrentCountResId();

        int getInfoCountSlashResId();

        int getRotationResId();
    }

    private Activity activity;
    private ResourceIdProvider resourceIds;
    private Listener listener;
    private View.OnClickListener rotationClickListener;
    private final ArrayList<View> contentViews = new ArrayList<>();
    private boolean adLoading;
    private boolean adPlaying;
    private boolean adCompleted;

    public void initialize(Activity activity, int movingContainerId, int adPlayerViewId, int statusViewId,
                           ResourceIdProvider resourceIds) {
        this.activity = activity;
        this.resourceIds = resourceIds;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A view of the content that the ad covers while it plays. */
    public void addContentView(View view) {
        if (view != null && !contentViews.contains(view)) contentViews.add(view);
    }

    public void setRotationClickEvent(View.OnClickListener listener) {
        rotationClickListener = listener;
    }

    /** Requests the pre-roll ad; no ad is served here, so the ad ends at once. */
    public void prepareAds(Context context, String adTag, String adMedia, String adSite, String adCustomKeyword,
                           String adChannel, Object adProgram) {
        adCompleted = false;
        releaseAd(false);
    }

    /** Ends the ad: its content views come back and the listener's onStop runs. */
    public void releaseAd(boolean userCancelled) {
        adLoading = false;
        adPlaying = false;
        adCompleted = true;
        for (View v : contentViews) v.setVisibility(View.VISIBLE);
        if (listener != null) listener.onStop();
    }

    /** Releases the ad player (there is none here); the listener and views stay. */
    public void release() {
        adLoading = false;
        adPlaying = false;
    }

    public void pauseAd(boolean byUser) {
        if (adLoading) adPlaying = false;
    }

    public void resumeAd(boolean byUser) {
        if (adLoading) adPlaying = true;
    }

    public void toggleAd() {
        if (adLoading) adPlaying = !adPlaying;
    }

    public boolean isAdLoading() {
        return adLoading;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public boolean isAdCompleted() {
        return adCompleted;
    }

    /** The ad's own player; none here. */
    public VideoPlayer getVideoPlayer() {
        return null;
    }

    /** Sends the ad's exposure log; with no ad shown there is nothing to log. */
    public void sendSrmLog(Context context, String logUrl, String media, String site, String channel, Object program) {
    }
}
