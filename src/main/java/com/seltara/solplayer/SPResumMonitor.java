/*
 * Polls a SolPlayer every 10 ms and posts work to its position handler: either a pending initial
 * seek, or, after two position jumps or one jump plus 10 seconds, unmuting, clearing the seek and
 * shift flags and a resume callback. start(player) must launch it because run reads the stored
 * player; prepareJoin stops the loop after its current sleep. Either posted action ends the
 * thread.
 */
package com.seltara.solplayer;

import android.content.Context;
import android.media.AudioManager;

public class SPResumMonitor extends Thread {
	private volatile boolean m_running = false;
	private SolPlayer m_player = null;

	public void prepareJoin() {
		m_running = false;
	}

	public void start(SolPlayer player) {
		m_player = player;
		m_running = true;
		super.start();
	}

	@Override
	public void run() {
		int interval = 10;
        int last_trigger_pos = 0;
        long last_trigger_time = 0;
        int state = 0;
        
		while (m_running == true) {
			if (m_player.m_pos_before == -1
					&& m_player.m_initial_time != 0
					&& m_player.m_property.routeType != 3
					&& m_player.getPlaybackDuration() > 0
					&& (!m_player.haveVideoStream() || m_player.getPlaybackWidth() > 0)) {
				// initial seek
				m_player.m_posHandler.post( new Runnable() {
					public void run(){
						m_player.seekTo(m_player.m_initial_time);
					}
				});
				break;
			}

			int now_pos = m_player.getCurrentPosition();
			long now_time = System.currentTimeMillis();
			// A jump counts when the position differs from the last trigger and either no earlier
			// position is recorded, or it moved at least 1000 ms ahead, or it moved back behind
			// it: with m_pos_before 5000, 6200 triggers but 5800 does not.
			if (now_pos != last_trigger_pos
					&& (m_player.m_pos_before == -1 || m_player.m_pos_before + 1000 <= now_pos || now_pos < m_player.m_pos_before)) {
				// skipped playback position
				last_trigger_pos = now_pos;
				last_trigger_time = System.currentTimeMillis();
				state++;
			}
			else if (state == 1
					&& (now_time - last_trigger_time > 10000)) {
				// expired timer
				state++;
			}

			if (state == 2) {
				m_player.m_posHandler.post( new Runnable() {
					public void run(){
						if (m_player.m_internal_mute) {
							((AudioManager)m_player.m_property.context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
							m_player.m_internal_mute = false;
						}
						m_player.m_seeking = 0;
						if (m_player.m_is_shift) {
							m_player.m_is_shift = false;
						}
						m_player.m_rm.onPlaybackResume(m_player);
					}
				});
				break;
			} else {
				// sleep
				try {
					Thread.sleep(interval);
				} catch (InterruptedException e) {}
			}
		}
	}
}
