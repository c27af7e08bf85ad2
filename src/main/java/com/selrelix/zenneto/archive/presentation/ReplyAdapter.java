package com.selrelix.zenneto.archive.presentation;

import android.content.Context;

import java.util.HashMap;

/** ArchiveAt_new's listener review tab: each review's text over its writer's nickname and time. */
public class ReplyAdapter extends NoticeAdapter {

	public ReplyAdapter(Context context) {
		super(context);
	}

	@Override
	protected String firstLine(HashMap<String, String> item) {
		return item.get("content");
	}

	@Override
	protected String secondLine(HashMap<String, String> item) {
		return item.get("nickName") + " " + item.get("datetime");
	}
}
