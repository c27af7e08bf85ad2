/*
 * Base list adapter for archive screens. Subclasses supply the rows through getMapCount and
 * getMapItem, which getCount and getItem forward to unchanged. Rows are built from the cell
 * helpers. Each helper reuses a recycled view only when that view's id equals the helper's tag;
 * otherwise it inflates its own layout and writes the tag as the new view's id, so rows of
 * different kinds never share a view. The readmore cell shows either its progress bar or its
 * readmore layout, depending on isReadingMore.
 */
package com.selrelix.zenneto.archive.presentation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrelix.zenneto.R;
import app.playlist.ViewUtils;

import java.lang.ref.WeakReference;

import logging.Logger;

public abstract class AbstractArchiveAdapter extends BaseAdapter {
	/**
	 * Held through a WeakReference so the adapter does not keep the context reachable; each cell
	 * helper reads it with get() only when it inflates.
	 */
	protected WeakReference<Context> _context;
	/**
	 * Tags 1 to 4 are written as view ids on inflated cells and compared on reuse to tell the cell
	 * kinds apart, so each kind needs a distinct value.
	 */
	private static final int TAG_READMORE = 1;
	private static final int TAG_ARCHIVE = 2;
	private static final int TAG_NO_DATA = 3;
	private static final int TAG_BEST = 4;
	protected static final int PERCENT_COMPLETE = 100;
	protected static final String TAG_READMORE_END = "end";
	protected static final String TAG_READMORE_READMORE = "readmore";

	public AbstractArchiveAdapter(Context context) {
		this._context = new WeakReference<Context>(context);
	}

	@Override
	public int getCount() {
		return getMapCount();
	}

	@Override
	public Object getItem(int position) {
		return getMapItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		return cellView;
	}

	/**
	 * The default false makes getCellReadmore hide the progress bar and show the readmore layout;
	 * subclasses override it to flip that.
	 */
	protected boolean isReadingMore() {
		return false;
	}

	public View getCellArchiveAudio(int position, View cellView) {
		Context context = _context.get();

		// A recycled view carrying another tag belongs to a different cell kind, so it is
		// replaced; e.g. a no-data view (id 3) passed here yields a freshly inflated audio cell
		// with id 2.
		if (cellView == null || cellView.getId() != TAG_ARCHIVE) {
			cellView = View.inflate(context, R.layout.cell_archive_item_audio,
					null);
			cellView.setId(TAG_ARCHIVE);
		}

		return cellView;
	}

	public View getCellNoData(int position, View cellView) {
		Context context = _context.get();

		if (cellView == null || cellView.getId() != TAG_NO_DATA) {
			cellView = View.inflate(context, R.layout.cell_archive_no_data,
					null);
			cellView.setId(TAG_NO_DATA);
		}

		return cellView;
	}

	protected View getCellReadmore(int position, View cellView) {
		Context context = _context.get();

		if (cellView == null || cellView.getId() != TAG_READMORE) {
			cellView = ViewUtils.getInflateView(context,
					R.layout.cell_listen_again_readmore);
			cellView.setId(TAG_READMORE);
		}

		// Both branches set both views because a reused cell may still carry the opposite state.
		if (isReadingMore()) {
			cellView.findViewById(R.id.cell_readmore_layout).setVisibility(
					View.GONE);
			cellView.findViewById(R.id.cell_progress_bar).setVisibility(
					View.VISIBLE);
		} else {
			cellView.findViewById(R.id.cell_progress_bar).setVisibility(
					View.GONE);
			cellView.findViewById(R.id.cell_readmore_layout).setVisibility(
					View.VISIBLE);
		}
		return cellView;
	}

	protected void updateReadmoreLayout(View cellView, int position) {
	}

	public View getCellBest(int position, View cellView) {
		Context context = _context.get();

		if (cellView == null || cellView.getId() != TAG_BEST) {
			cellView = View.inflate(context, R.layout.cell_best_item_audio,
					null);
			cellView.setId(TAG_BEST);
		}

		return cellView;
	}

	public void setCellBackground(View cellView, int position) {
		// Alternates backgrounds by row parity: positions 0 and 2 get the even drawable, 1 and 3
		// the odd one.
		boolean isEven = position % 2 == 0 ? true : false;
		cellView.setBackgroundResource(isEven ? R.drawable.bg_cell_archive_even
				: R.drawable.bg_cell_archive_odd);
	}
	
	/**
	 * Returns 0 and logs the exception whenever parsing fails, e.g. "45" gives 45, while "4.5" or
	 * null gives 0.
	 */
	public int getProgress(String num){
		int result = 0;
		try {
			result = Integer.parseInt(num);
		} catch (Exception e) {
			Logger.error(e);
		}
		
		return result;
	}

	/**
	 * Row count the subclass holds; getCount returns it directly.
	 */
	public abstract int getMapCount();

	public abstract Object getMapItem(int position);

}
