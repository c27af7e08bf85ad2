package com.selrelix.zenneto.archive.data;

import android.content.Context;

import com.selrelix.zenneto.archive.db.EpisodeDbHelper;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import com.selrelix.zenneto.utils.Mp3PlayerHelper;

import app.playlist.DateUtils;

/**
 * ArchiveAt_new's play request for one episode: hands it to the mp3 player as its replay info
 * (as ArchivePlayerAt builds it), then records it as played today and asks the player to play it.
 */
public class PlayRequestHelper {
	private final Context context;
	private final EpisodePlaiedValue value;
	private Mp3PlayerHelper player;

	public PlayRequestHelper(Context context, EpisodePlaiedValue value) {
		this.context = context;
		this.value = value;
	}

	public void setReplayInfo(Mp3PlayerHelper player) {
		this.player = player;
		ReplayInfo info = new ReplayInfo();
		info.archive_type = ReplayInfo.ARCHIVE_ITUNES;
		info.url = value.episodeurl;
		info.title = value.channeltitle;
		info.subtitle = value.episodetitle;
		info.thumb = value.channelimage;
		info.image = value.channelimage;
		info.episodeID = value.episodeid;
		if (player != null) {
			player.setReplayInfo(info);
		}
	}

	public void initSongServiceUtils() {
		if (EpisodeDbHelper.getTodayInfoFromDb(context, value.episodeid) == null) {
			value.readdate = DateUtils.getNowDateString();
			EpisodeDbHelper.insertToDb(context, value);
		}
		if (player != null) {
			player.sendPlaySource(player.getReplayInfo());
		}
	}
}
