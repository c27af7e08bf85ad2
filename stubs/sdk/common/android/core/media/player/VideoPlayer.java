/*
 * Stand-in for the content video player of the maker's media SDK (not served). The video radio screen
 * (BoraAt) plays its live stream through it; here it is a small working wrapper around ExoPlayer that
 * shows the picture in the PlayerView the screen names by id, with only the members the app calls.
 */
package sdk.common.android.core.media.player;

import android.app.Activity;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

public class VideoPlayer {
    private final Activity activity;
    private final int playerViewId;
    private final ArrayList<Player.EventListener> listeners = new ArrayList<>();
    private SimpleExoPlayer player;
    private View playerView;
    private float savedVolume = 1f;
    private boolean muted;

    public VideoPlayer(Activity activity, int playerViewId) {
        this.activity = activity;
        this.playerViewId = playerViewId;
    }

    /** Creates the player once and shows it in the screen's player view, with or without its controls. */
    public void initialize(boolean useController) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(activity).build();
            for (Player.EventListener l : listeners) player.addListener(l);
        }
        playerView = activity.findViewById(playerViewId);
        if (playerView instanceof PlayerView) {
            ((PlayerView) playerView).setUseController(useController);
            ((PlayerView) playerView).setPlayer(player);
        }
    }

    /** Plays the stream at url from its start (live streams from their live edge). */
    public void play(String url) {
        if (player == null) initialize(false);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void addEventListener(Player.EventListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        if (player != null) player.addListener(listener);
    }

    public void removeEventListener(Player.EventListener listener) {
        listeners.remove(listener);
        if (player != null) player.removeListener(listener);
    }

    /** Silences the player and keeps its volume for recoverVolume. */
    public void mute() {
        if (player == null || muted) return;
        savedVolume = player.getVolume();
        player.setVolume(0f);
        muted = true;
    }

    public void recoverVolume() {
        if (player == null || !muted) return;
        player.setVolume(savedVolume);
        muted = false;
    }

    public void stop() {
        if (player != null) player.stop();
    }

    public void onPause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public void onResume() {
        if (player != null) player.setPlayWhenReady(true);
    }

    public void release() {
        if (playerView instanceof PlayerView) ((PlayerView) playerView).setPlayer(null);
        if (player != null) {
            for (Player.EventListener l : listeners) player.removeListener(l);
            player.release();
            player = null;
        }
    }

    public View getVideoPlayerView() {
        return playerView;
    }
}
