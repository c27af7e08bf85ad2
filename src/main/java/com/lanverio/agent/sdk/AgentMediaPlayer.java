/*
 * MediaPlayer subclass that reports state changes to a Connector: each report sets playerState and
 * sends message 1000003 with an Intent holding the state, position, buffer percent, duration, seek
 * position and error code. The constructor installs private forwarder listeners on the superclass,
 * and each public setter stores the caller's listener and reinstalls the forwarder; where a
 * forwarder reports, it does so before calling the caller's listener. Playback stalls are detected
 * on the given Handler: start() arms a position poll, an unchanged position arms a timeout that
 * reports BUFFER_UPDATED, and pause, stop, release and completion cancel both.
 */
package com.lanverio.agent.sdk;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;

import com.lanverio.agent.sdk.Types.AgentPlayerState;

import java.io.IOException;

/**
 * A MediaPlayer that overrides some of its methods in order to report
 * its current state through a Connector.
 */
public final class AgentMediaPlayer extends MediaPlayer {
	/**
	 * An unchanged position means playback has not advanced, so the stall timeout is armed; a
	 * moved one, e.g. baseline 5000 and now 7000, clears the poll and reschedules it 200 ms later
	 * with 7000 as the new baseline.
	 */
	private class BufferPollTask implements Runnable {
		@Override
		public void run() {
			int position = getCurrentPosition();
			if (position == pollPosition) {
				scheduleBufferTimeout();
			} else {
				resetBufferPoll();
				startBufferPoll(position, 200);
			}
		}
	}

	/**
	 * Fires 3000 ms after a poll saw no movement and then restarts polling after 2000 ms, so a
	 * continuing stall is reported about every 5 seconds, but only while isPlaying() is true.
	 */
	private class BufferTimeoutTask implements Runnable {
		@Override
		public void run() {
			if (isPlaying()) {
				notifyState(Types.AgentPlayerState.BUFFER_UPDATED);
			}
			// The baseline comes from the last reported state; if that state yields -1, the next
			// poll sees movement and rebaselines after 200 ms.
			startBufferPoll(getPositionFor(playerState), 2000);
		}
	}
	
	private class BufferingUpdateForwarder implements MediaPlayer.OnBufferingUpdateListener {
		@Override
		public void onBufferingUpdate(MediaPlayer player, int percent) {
			// Stored before forwarding so later state reports carry the latest percent.
			bufferLevel = percent;
			if (bufferingUpdateListener != null) {
				bufferingUpdateListener.onBufferingUpdate(player, percent);
			}
		}

	}

	private final class CompletionForwarder implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer player) {
			// Stall detection stops before COMPLETED is reported, so no timeout reports
			// BUFFER_UPDATED afterwards.
			resetBufferPoll();
			cancelBufferTimeout();
			notifyState(Types.AgentPlayerState.COMPLETED);
			if (completionListener != null) {
				completionListener.onCompletion(player);
			}
		}
	}

	private class ErrorForwarder implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer player, int what, int extra) {
			// Returning false, when no caller listener is set or it declines, makes MediaPlayer
			// invoke the completion callback next, which reports COMPLETED.
			return errorListener != null ? errorListener.onError(player, what, extra) : false;
		}

	}

	private class InfoForwarder implements MediaPlayer.OnInfoListener {
		@Override
		public boolean onInfo(MediaPlayer player, int what, int extra) {
			return handleInfo(player, what, extra);
		}
	}

	private final class PreparedForwarder implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer player) {
			notifyState(Types.AgentPlayerState.PREPARED);
			if (preparedListener != null) {
				preparedListener.onPrepared(player);
			}
		}
	}
	
	private final class SeekCompleteForwarder implements MediaPlayer.OnSeekCompleteListener {
		@Override
		public void onSeekComplete(MediaPlayer player) {
			notifyState(Types.AgentPlayerState.SEEK_DONE);
			if (seekCompleteListener != null) {
				seekCompleteListener.onSeekComplete(player);
			}
		}
	}

	/**
	 * Registered on the superclass only once setOnVideoSizeChangedListener is called, since the
	 * constructor does not install it; it reports no state.
	 */
	private class VideoSizeForwarder implements MediaPlayer.OnVideoSizeChangedListener {
		@Override
		public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
			if (videoSizeListener != null) {
				videoSizeListener.onVideoSizeChanged(player, width, height);
			}
		}
	}

	/**
	 * Starts at 0 and is sent with every state report.
	 */
	int bufferLevel;
	private Runnable bufferPollTask = new BufferPollTask();
	private Runnable bufferTimeoutTask = new BufferTimeoutTask();
	/**
	 * When null, no reports are sent and no tasks are posted or removed.
	 */
	private final Connector connector;

	MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateForwarder = new BufferingUpdateForwarder();
	MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnCompletionListener completionForwarder = new CompletionForwarder();
	MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnErrorListener errorForwarder = new ErrorForwarder();
	MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnInfoListener infoForwarder = new InfoForwarder();
	boolean isBuffering;
	MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnPreparedListener preparedForwarder = new PreparedForwarder();
	volatile int pollPosition;
	/**
	 * Set before each message is built, so position and duration are read for the new state.
	 */
	AgentPlayerState playerState;
	private final Handler handler;
	/**
	 * False by default, so start() arms no poll until setCheckPlayerBuffering(true).
	 */
	boolean checkBuffering;
	MediaPlayer.OnSeekCompleteListener seekCompleteListener;
	private MediaPlayer.OnSeekCompleteListener seekCompleteForwarder = new SeekCompleteForwarder();
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
	private MediaPlayer.OnVideoSizeChangedListener videoSizeForwarder = new VideoSizeForwarder();

	/**
	 * connector and handler are assigned before the CREATED report, which therefore goes out with
	 * position -1 and duration 0.
	 */
	public AgentMediaPlayer(Connector connector, Handler handler) {
		this.connector = connector;
		this.handler = handler;
		notifyState(Types.AgentPlayerState.CREATED);
		
		// Installing through the overrides would store each forwarder as its own caller listener
		// and make it call itself.
		super.setOnPreparedListener(preparedForwarder);
		super.setOnBufferingUpdateListener(bufferingUpdateForwarder);
		super.setOnSeekCompleteListener(seekCompleteForwarder);
		super.setOnCompletionListener(completionForwarder);
		super.setOnInfoListener(infoForwarder);
		super.setOnErrorListener(errorForwarder);
	}
	
	final void scheduleBufferTimeout() {
		postTask(bufferTimeoutTask, 3000);
	}

	/**
	 * Does nothing when checkBuffering is false, so disabling it ends the cycle the next time it
	 * would be rescheduled.
	 */
	private void startBufferPoll(int position, int delay) {
		if (checkBuffering) {
			pollPosition = position;
			postTask(bufferPollTask, delay);
		}
	}

	private void notifyState(AgentPlayerState state) {
		// Reports carry seek position -1 and error 0 unless a caller passes others.
		notifyStateWithSeekAndError(state, -1, 0);

	}

	private void notifyStateWithSeek(AgentPlayerState state, int seekPos) {
		notifyStateWithSeekAndError(state, seekPos, 0);
	}

	private void notifyStateWithSeekAndError(AgentPlayerState state, int seekPos, int error) {
		playerState = state;
		if (connector != null) {
			Intent intent = new Intent();
			intent.putExtra(Types.Extra.AGENT_PLAYER_STATE.name(), state);
			intent.putExtra(Types.Extra.AGENT_PLAYER_POSITION.name(), getPositionFor(state));
			intent.putExtra(Types.Extra.AGENT_PLAYER_BUFFER.name(), bufferLevel);
			// Duration is refreshed only for STARTED, STOPPED and COMPLETED; other states resend
			// the last cached value.
			intent.putExtra(Types.Extra.AGENT_PLAYER_DURATION.name(), getDurationFor(state));
			intent.putExtra(Types.Extra.AGENT_PLAYER_SEEK_POSITION.name(), seekPos);
			intent.putExtra(Types.Extra.AGENT_PLAYER_ERROR.name(), error);

			// Sent whether or not the connector is connected; only the debug log checks
			// isConnected().
			connector.sendMessage(1000003, intent);
			if (this.connector.isConnected()) {
				AgentLog.d("AgentMediaPlayer " + 
						"state = " + state.name() + " " +
						"pos = " + getPositionFor(state) + " " + 
						"playbuf = " + bufferLevel + " " +
						"duration = " + duration + " " + 
						"seek = " + seekPos + " " +
						"error = " + error);
			}
		}
	}
	
	/**
	 * Handler work is skipped unless the connector is connected and a handler was given, so a task
	 * posted while connected is not removed here after the connector reports disconnected.
	 */
	private void removeTask(Runnable runnable) {
		if (connector != null && connector.isConnected() && handler != null) {
			handler.removeCallbacks(runnable);
		}
	}
	
	private void postTask(Runnable action, int delayMillis) {
		if (connector != null && connector.isConnected() && handler != null) {
			handler.postDelayed(action, delayMillis);
		}
	}
	
	/**
	 * Buffering start and end are reported before delegating; other info codes pass through
	 * unreported, and the result is the caller listener's or false when none is set.
	 */
	private boolean handleInfo(MediaPlayer player, int what, int extra) {
		boolean handled = false;
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START: // 701
			notifyState(AgentPlayerState.BUFFERING_BEGIN);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END: // 702
			notifyState(AgentPlayerState.BUFFERING_END);
			break;
		}
		if (infoListener != null) {
			handled = infoListener.onInfo(player, what, extra);
		}
		return handled;
	}

	/**
	 * Reads the position only for the listed states; any other state, or an IllegalStateException
	 * from the player, yields -1.
	 */
	final int getPositionFor(AgentPlayerState state) {
		int pos = -1;
		try {
			boolean tellPos = false;
			switch (state) {
			case STARTED:
			case STOPPED:
			case COMPLETED:
			case PAUSED:
			case BUFFER_UPDATED:
			case BUFFERING_BEGIN:
			case BUFFERING_END:
			case SEEK:
			case SEEK_DONE:
				tellPos = true;
				break;
			}
			if (tellPos) {
				pos = getCurrentPosition();
			}
		} catch (IllegalStateException e) {
			AgentLog.d("AgentMediaPlayer getCurrentPosition e " + e);
		}
		return pos;
	}

	private void cancelBufferTimeout() {
		removeTask(bufferTimeoutTask);
	}

	private int duration;

	/**
	 * Caches into the duration field: after STARTED stores 60000, a later PAUSED report still
	 * sends 60000, and an IllegalStateException keeps the old value.
	 */
	private int getDurationFor(AgentPlayerState state) {
		try {
			boolean tellDur = false;
			switch (state) {
			case STARTED:
			case STOPPED:
			case COMPLETED:
				tellDur = true;
				break;
			}
			if (tellDur) {
				duration = getDuration();
			}
		} catch (IllegalStateException e) {
			AgentLog.d("AgentMediaPlayer getDuration e " + e);
		}
		return duration;
	}

	private void resetBufferPoll() {
		pollPosition = 0;
		removeTask(bufferPollTask);
	}
	
	/**
	 * Same state set for which getPositionFor reads a position.
	 */
	private static boolean isActiveState(AgentPlayerState state) {
		boolean active = false;
		switch (state) {
		case STARTED:
		case STOPPED:
		case COMPLETED:
		case PAUSED:
		case BUFFER_UPDATED:
		case BUFFERING_BEGIN:
		case BUFFERING_END:
		case SEEK:
		case SEEK_DONE:
			active = true;
			break;
		}
		return active;
	}
	
	@Override
	public final void pause() {
		// Stall detection stops before PAUSED is reported so no pending poll or timeout fires
		// while paused.
		resetBufferPoll();
		cancelBufferTimeout();
		notifyState(AgentPlayerState.PAUSED);
		super.pause();
	}

	@Override
	public final void prepare() throws IOException, IllegalStateException {
		// PREPARING is sent before super.prepare(), so it goes out even if prepare then throws.
		notifyState(AgentPlayerState.PREPARING);
		super.prepare();
	}

	@Override
	public final void prepareAsync() {
		notifyState(AgentPlayerState.PREPARING);
		super.prepareAsync();
	}

	@Override
	public final void release() {
		resetBufferPoll();
		cancelBufferTimeout();
		// DESTROYED is reported before duration is cleared, so it still carries the last cached
		// duration, with position -1.
		notifyState(AgentPlayerState.DESTROYED);
		duration = 0;
		super.release();
	}

	@Override
	public final void seekTo(int msec) throws IllegalStateException {
		// The SEEK report carries the target msec as its seek position, while its position field
		// is read before super.seekTo() runs.
		notifyStateWithSeek(AgentPlayerState.SEEK, msec);
		super.seekTo(msec);
	}

	public final void setCheckPlayerBuffering(boolean enable) {
		// Affects only later startBufferPoll calls; pending tasks are not cancelled.
		checkBuffering = enable;
	}

	@Override
	public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		// Only the caller listener changes; the forwarder is reinstalled so reporting continues.
		bufferingUpdateListener = listener;
		super.setOnBufferingUpdateListener(bufferingUpdateForwarder);
	}

	@Override
	public final void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
		super.setOnCompletionListener(completionForwarder);
	}

	@Override
	public final void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
		super.setOnErrorListener(errorForwarder);
	}

	@Override
	public final void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
		super.setOnInfoListener(infoForwarder);
	}

	@Override
	public final void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
		super.setOnPreparedListener(preparedForwarder);
	}

	@Override
	public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekCompleteListener = listener;
		super.setOnSeekCompleteListener(seekCompleteForwarder);
	}

	@Override
	public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		videoSizeListener = listener;
		super.setOnVideoSizeChangedListener(videoSizeForwarder);
	}

	@Override
	public final void start() {
		// STARTED is reported first so the first poll takes its baseline from the current
		// position; the timeout is armed only by the poll when the position has not moved.
		resetBufferPoll();
		cancelBufferTimeout();
		notifyState(AgentPlayerState.STARTED);
		startBufferPoll(getPositionFor(playerState), 2000);

		super.start();
	}

	@Override
	public final void stop() {
		resetBufferPoll();
		cancelBufferTimeout();
		notifyState(AgentPlayerState.STOPPED);
		super.stop();
	}
}
