/*
 * A list adapter over string maps whose rows are the platform's two-line item, filled through the
 * firstLine and secondLine hooks. ReplyAdapter overrides those hooks to show other keys with the
 * same row handling.
 */
package com.selrelix.zenneto.archive.presentation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ArchiveAt_new's notice tab: each notice's title over its date on the platform's two-line row;
 * each page handed in is added after the ones before (the read-more paging).
 */
public class NoticeAdapter extends BaseAdapter {
	protected final Context context;
	protected final ArrayList<HashMap<String, String>> items = new ArrayList<>();

	public NoticeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends without clearing, so each page follows the earlier ones. Nothing here notifies the
	 * list, so the caller must do that.
	 */
	public void initItemList(ArrayList<HashMap<String, String>> list) {
		items.addAll(list);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; this works because every row uses the same two-line
		// layout.
		View row = convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_2, null);
		HashMap<String, String> item = items.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(firstLine(item));
		((TextView) row.findViewById(android.R.id.text2)).setText(secondLine(item));
		return row;
	}

	/**
	 * Subclasses override these hooks to pick the keys shown; a map without the key gives null.
	 */
	protected String firstLine(HashMap<String, String> item) {
		return item.get("title");
	}

	protected String secondLine(HashMap<String, String> item) {
		return item.get("regDate");
	}
}
