/*
 * Shows category tiles on the platform's icon-and-text row layout. initItemList fills a private
 * list of string maps. getView then reads each map's cateimage and catetitle into a recycled or
 * newly made cell.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/** The podcast home's category tiles: each category's icon (cateimage, a drawable id) and title (catetitle). */
public class CategoryGridAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<HashMap<String, String>> mItems = new ArrayList<>();

	public CategoryGridAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Clears before copying, so each call replaces the entries rather than adding to them. Only
	 * the list is copied: the maps stay shared with the caller. A null list makes addAll throw.
	 */
	public void initItemList(ArrayList<HashMap<String, String>> items) {
		mItems.clear();
		mItems.addAll(items);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled cell is reused when one is given. A new cell is inflated without a parent,
		// because the list attaches the returned view itself.
		View cell = convertView != null ? convertView
				: View.inflate(mContext, android.R.layout.activity_list_item, null);
		// cateimage must hold a decimal resource id. A missing or non-numeric value makes
		// Integer.parseInt throw when the cell is drawn.
		HashMap<String, String> item = mItems.get(position);
		((ImageView) cell.findViewById(android.R.id.icon)).setImageResource(Integer.parseInt(item.get("cateimage")));
		((TextView) cell.findViewById(android.R.id.text1)).setText(item.get("catetitle"));
		return cell;
	}
}
