/*
 * Reports a media player's playback state to the agent as streaming client messages. Each public
 * event method goes through sendStateDetails, which packs the state, position, buffer, duration,
 * seek position and error into one Intent and sends it through the connector. Position and
 * duration are cached in fields, so each message carries the latest values. Nothing is sent and
 * the current state does not change until a connector exists, which depends on the agent being
 * opened through the media superclass.
 */
package com.lanverio.agent.sdk;

import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

/**
 * 스트리밍 서비스 요청을 위한 클래스이다.<br>
 * 플레이어의 재생 상태를 에이전트에 전달한다.
 * 
 */
public class Stream extends Media {
	/**
	 * Last state actually sent; it stays UNDEFINED until the first send succeeds.
	 */
	private Types$AgentPlayerState state;
	/**
	 * These cached values go into every message and are 0 until they are set.
	 */
	private int position, duration, buffer;
	
	protected Stream(final Context context, final Listener$OnMessageListener messageListener, final Types$MediaType mediaType) {
		super(context, messageListener, Types$ServiceType.STREAM, mediaType);
		
		state = Types$AgentPlayerState.UNDEFINED;
	}
	
	/**
	 * Passes -1 for position and seek to mark them as not given, and 0 for no error.
	 */
	private void sendState(final Types$AgentPlayerState state) {
		sendStateDetails(state, -1, -1, 0);
	}
	
	private void sendStateWithPosition(final Types$AgentPlayerState state, final int seek_pos) {
		sendStateDetails(state, -1, seek_pos, 0);
	}

	private void sendStateDetails(
			final Types$AgentPlayerState state, 
			final int position, 
			final int seek_pos, 
			final int error) {
		// Without a connector the state field is left unchanged, so getCurrentState only shows
		// states that were really sent.
		if (null != connector) {
			this.state = state;
			final Intent intent = new Intent();
			intent.putExtra(Types$Extra.AGENT_PLAYER_STATE.name(), state);
			intent.putExtra(Types$Extra.AGENT_PLAYER_POSITION.name(), position);
			intent.putExtra(Types$Extra.AGENT_PLAYER_BUFFER.name(), buffer);
			intent.putExtra(Types$Extra.AGENT_PLAYER_DURATION.name(), duration);
			intent.putExtra(Types$Extra.AGENT_PLAYER_SEEK_POSITION.name(), seek_pos);
			intent.putExtra(Types$Extra.AGENT_PLAYER_ERROR.name(), error);
			connector.sendMessage(Types$Msg.CLIENT_MESSAGE, intent);
			AgentLog.d("Stream state = " + state.name() + " pos = " + position + " playbuf = " + buffer + " duration = " + duration + " seek = " + seek_pos + " error = " + error);
		}
	}
	
	private void sendStateWithPositionOnly(final Types$AgentPlayerState state, final int position) {
		sendStateDetails(state, position, -1, 0);
	}
	
	/**
	 * The first argument is cached as buffer and the second as position, and it is also sent as
	 * the position. A repeat such as (10, 20) followed by (10, 20) sends only once.
	 */
	public void bufferUpdated(final int play_pos, final int load_pos) {
		AgentLog.d("bufferUpdated = " + play_pos + ", " + load_pos);
		
		if (buffer != play_pos || position != load_pos) {
			buffer = play_pos;
			position = load_pos;
			sendStateWithPositionOnly(Types$AgentPlayerState.BUFFER_UPDATED, load_pos);
		}
	}
	
	public void bufferingBegin() {
		AgentLog.d("bufferingBegin");
		sendState(Types$AgentPlayerState.BUFFERING_BEGIN);
	}

	public void bufferingEnd() {
		AgentLog.d("bufferingEnd");
		sendState(Types$AgentPlayerState.BUFFERING_END);
	}

	public void completePlayback() {
		AgentLog.d("completePlayback");
		sendState(Types$AgentPlayerState.COMPLETED);
	}
	
	/**
	 * Sends position and seek as -1, so the message carries only the error code and the cached
	 * values.
	 */
	public void error(final int error) {
		sendStateDetails(Types$AgentPlayerState.ERROR, -1, -1, error);
	}

	public Types$AgentPlayerState getCurrentState() {
		return state;
	}

	/**
	 * Each call creates a new player that shares this object's connector and message handler.
	 */
	public AgentMediaPlayer getMediaPlayer() {
		AgentLog.d("Stream getMediaPlayer " + this);

		return new AgentMediaPlayer(connector, messageHandler);
	}

	/**
	 * 재생이 일시정지되었음을 알린다.<br>
	 */
	public void pausePlayback() {
		AgentLog.d("paused");
		sendState(Types$AgentPlayerState.PAUSED);
	}

	public void prepared() {
		AgentLog.d("prepared");
		sendState(Types$AgentPlayerState.PREPARED);
	}

	public void preparing() {
		AgentLog.d("preparing");
		sendState(Types$AgentPlayerState.PREPARING);
	}

	/**
	 * Sends the same STARTED state as startPlayback, so the state alone does not tell a resume
	 * from a first start.
	 */
	public void resumePlayback() {
		AgentLog.d("resumed");
		sendState(Types$AgentPlayerState.STARTED);
	}

	public void seekDone() {
		AgentLog.d("seekDone");
		sendState(Types$AgentPlayerState.SEEK_DONE);
	}

	public void seekTo(final int seek_pos) {
		AgentLog.d("seekTo = " + seek_pos);
		sendStateDetails(Types$AgentPlayerState.SEEK, -1, seek_pos, 0);
	}

	/**
	 * Only caches the value, which goes out with the next state message.
	 */
	public void setDuration(final int duration) {
		this.duration = duration;
		AgentLog.d("setDuration = " + duration);
	}

	/**
	 * VideoView를 설정한다.
	 * 
	 * @param videoview MediaPlayR의 VideoView와 연결한다.
	 */
	public void setVideoView(final VideoView videoview) {
		// Only an AgentVideoView is wired to the connector; any other view, or null, just logs an
		// error.
		if (null != videoview && videoview instanceof AgentVideoView) {
			AgentLog.d("Stream setVideoView " + videoview);
			AgentLog.d("Stream binder " + connector);
			
			((AgentVideoView) videoview).setBinder(connector, messageHandler);
		} else
			AgentLog.e("setVideoView: invalid " + videoview);
	}

	public void startPlayback() {
		AgentLog.d("startPlayback");
		sendState(Types$AgentPlayerState.STARTED);
	}

	public void stopPlayback() {
		AgentLog.d("stopPlayback");
		sendState(Types$AgentPlayerState.STOPPED);
	}
}
