/*
 * Shows a list of programs for one of three channel codes, picked with three tab buttons, and
 * reports the chosen row. On its first layout it finds its child views, reads the image map and
 * the saved channel from the AppInstance singleton, filters programs and attaches the adapter. It
 * then replays a click on the saved channel's tab, so the tab images and the list match that
 * channel. A tab tap changes fmChannel, refilters into the shared programs list, refreshes the
 * adapter and scrolls to the top. A row tap sends the channel, title and vodId to the listener and
 * finishes the host activity.
 */
package com.selrelix.zenneto.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataMainImageMap;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.dlimageview.ZDLImageView;
import com.selrelix.zenneto.onair.OnairView;
import com.bumptech.glide.Glide;

import com.selrelix.zenneto.utils.ImageUtils;
import app.playlist.ViewUtils;
import com.selrelix.zenneto.data.AppInstance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import logging.Logger;
@SuppressLint("SimpleDateFormat")
public class EpgView extends RelativeLayout {

	/**
	 * Never assigned here; the owner must set it before any close or row tap, since both call
	 * finish on it.
	 */
	public Activity mActivity = null;
	public OnairView mOnairView = null;
	/**
	 * Guards the one-time setup in onLayout and is cleared only after the adapter is attached.
	 */
	public boolean firstLayout = true;
	
	public final AppInstance preferences = AppInstance.getInstance();
	
	public DataMainImageMap imageMap = null;
	/**
	 * Cleared and refilled in place by filterPrograms, so the adapter always reads this same list
	 * object.
	 */
	public ArrayList<ImageProgram> programs = new ArrayList<ImageProgram>();
	public ListView listView;
	
	public RelativeLayout closeButton;
	public ImageView loveButton;
	public ImageView powerButton;
	public ImageView dmbButton;
	
	/**
	 * Current channel code; it is the filter key and is passed to the listener.
	 */
	public String fmChannel = "RA01";
	
    public interface EpgListener {
        /**
         * The third argument receives the program's vodId.
         */
        void epg(String channel, String title, String vdate);
    }
    public EpgListener listener = null;

	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == closeButton) {
				mActivity.finish();
			} else if (v == loveButton) {
				// Each tab branch sets the channel code, shows only its own tab as on, refilters,
				// refreshes the list and scrolls to row 0.
				fmChannel = "RA01";
				
				Bitmap bitmap = ImageUtils.ImageWithResource(getContext(), R.drawable.zenneto_popup_tab01_on);
				loveButton.setImageBitmap(bitmap);
				
				bitmap = ImageUtils.ImageWithResource(getContext(), R.drawable.zenneto_popup_tab02_none);
				powerButton.setImageBitmap(bitmap);
				
				dmbButton.setImageResource(R.drawable.zenneto_popup_tab03_none);

				filterPrograms();
				
				adapter.notifyDataSetChanged();
				
				listView.setSelection(0);

				// The content descriptions tell screen readers which of the first two tabs is
				// selected.
				loveButton.setContentDescription("(선택됨)러브FM 버튼");
				powerButton.setContentDescription("파워FM 버튼");
				
			} else if (v == powerButton) {
				fmChannel = "RA02";
				
				loveButton.setImageResource(R.drawable.zenneto_popup_tab01_none);
				powerButton.setImageResource(R.drawable.zenneto_popup_tab02_on);
				dmbButton.setImageResource(R.drawable.zenneto_popup_tab03_none);
								
				filterPrograms();
				adapter.notifyDataSetChanged();
				
				listView.setSelection(0);

				loveButton.setContentDescription("러브FM 버튼");
				powerButton.setContentDescription("(선택됨)파워FM 버튼");
			} else if (v == dmbButton) {
				fmChannel = "RA03";
				
				loveButton.setImageResource(R.drawable.zenneto_popup_tab01_none);
				powerButton.setImageResource(R.drawable.zenneto_popup_tab02_none);
				dmbButton.setImageResource(R.drawable.zenneto_popup_tab03_on);
				
				filterPrograms();
				adapter.notifyDataSetChanged();
				
				listView.setSelection(0);
				
				loveButton.setContentDescription("러브FM 버튼");
				powerButton.setContentDescription("파워FM 버튼");
			}
		}
	};
		
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The position indexes programs directly, matching the adapter's getItem.
			ImageProgram program = programs.get(position);

			if (listener != null) {
				listener.epg(fmChannel, program.title, program.vodId);
			}
			
			// The activity finishes whether or not a listener is set.
			mActivity.finish();
		}
	};

	/**
	 * Keeps programs whose channelCd equals fmChannel, whose isService is true and whose
	 * re_playlist is "y" in any case. For example, with fmChannel "RA02", a program with "RA02",
	 * true and "Y" is kept, but "N" drops it. imageMap must already be set, which onLayout does
	 * before the first call.
	 */
	public final void filterPrograms() {
		
		programs.clear();
		
		for (ImageProgram program : imageMap.getImagePrograms()) {
			if (program.channelCd.contentEquals(fmChannel) &&
					program.isService == true &&
					program.re_playlist.toLowerCase().equals("y"))
				programs.add(program);
		}
	}
	
	
	public EpgView(Context context) {
		super(context);
	}
	
    public EpgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
	
	/**
	 * Child lookups are done on the first layout pass, once the child views are attached; later
	 * passes only lay out.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (firstLayout) {
			
			closeButton = (RelativeLayout)findViewById(R.id.epg_navi_btn_close);
			closeButton.setOnClickListener(clickListener);
			
			loveButton = (ImageView)findViewById(R.id.epg_navi_btn_love);
			loveButton.setOnClickListener(clickListener);
			
			powerButton = (ImageView)findViewById(R.id.epg_navi_btn_power);
			powerButton.setOnClickListener(clickListener);
			
			dmbButton = (ImageView)findViewById(R.id.epg_navi_btn_dmb);
			dmbButton.setOnClickListener(clickListener);
			
			listView = (ListView)findViewById(R.id.epg_list);
			listView.setDividerHeight(0);
			listView.setOnItemClickListener(itemClickListener);
			
			imageMap = preferences.getMainImageMap();

			// Falls back to "RA01" when no channel has been saved.
			fmChannel = preferences.getFmChannel() != null ? preferences.getFmChannel() : "RA01";
			
			filterPrograms();
		}
		
		super.onLayout(changed, l, t, r, b);
		
		if (firstLayout) {
			firstLayout = false;
			
			// The adapter is attached only after the first filter has filled programs.
			listView.setAdapter(adapter);

			String channel = null;
			if (preferences.getFmChannel() == null) {
				channel = "RA01";
			} else {
				channel = preferences.getFmChannel();
			}
				
			// Replaying the tab click applies the tab images, descriptions and filter for the
			// saved channel; any code other than "RA02" or "RA03" selects loveButton's tab.
			if (channel.contentEquals("RA03")) {
				clickListener.onClick(dmbButton);
			} else if (channel.contentEquals("RA02")) {
				clickListener.onClick(powerButton);
			} else {
				clickListener.onClick(loveButton);
			}
		}
	}
	
	public void setEpgListener(EpgListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Id stamped on each inflated cell_epg row, so getCellNormal reuses only views it created
	 * itself.
	 */
	public int cellId = 1;
	@SuppressLint("SimpleDateFormat")
	public BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			if (programs == null) {
				return 0;
			} else {
				return programs.size();
			}
		}
		@Override
		public Object getItem(int position) {
			return programs.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View parentView = getCellNormal(position, v);
			ImageProgram program = (ImageProgram)getItem(position);
			
			TextView title = (TextView)parentView.findViewById(R.id.cell_title_items);
			TextView date = (TextView)parentView.findViewById(R.id.cell_date);
			ZDLImageView img = (ZDLImageView)parentView.findViewById(R.id.cell_img);

			// Rows alternate backgrounds: even positions get bg_01 and odd ones bg_02, so row 3
			// gets bg_02.
			if (position % 2 == 0) {
				parentView.setBackgroundResource(R.drawable.img_list_no_arw_bg_01_none_x);
			} else {
				parentView.setBackgroundResource(R.drawable.img_list_no_arw_bg_02_none_x);
			}
			
			title.setText(program.title);
			
	        try {
	            // Reads the times as 24-hour "HHmm" and rewrites them with an am/pm marker; for
	            // example, "1430" becomes "PM 2:30" in an English default locale.
	            SimpleDateFormat sdf1 = new SimpleDateFormat("HHmm");
	            Date startDate = sdf1.parse(program.startTime);
	            Date endDate = sdf1.parse(program.endTime);
	
	            SimpleDateFormat sdf2 = new SimpleDateFormat("a h:mm");
	            String startDateString = sdf2.format(startDate);
	            String endDateString = sdf2.format(endDate);
	
	            date.setText(startDateString + "~" + endDateString);
	        } catch (Exception e) {
	        	// If either time fails to parse, the raw strings are shown separated by a space.
	        	date.setText(program.startTime + " " + program.endTime);
	        }

	        try {
				// Glide loads the thumbnail asynchronously and shows the placeholder meanwhile; a
				// thrown exception is only logged, so the row is still returned.
				Glide.with(getContext())
						.load(program.thumbImg)
						.placeholder(R.drawable.vod_channel_img_program_thumbnail_no)
						.into(img);
			} catch (Exception e) {
	        	Logger.error(e);
			}

			return parentView;
		}
		public View getCellNormal(int position, View v) {
			// A fresh row is inflated when there is no recycled view or when the recycled view
			// lacks cellId.
			if (v == null || v.getId() != cellId) {
				v = ViewUtils.getInflateView(getContext(), R.layout.cell_epg);
				v.setId(cellId);
			}
			return v;
		}
	};
}
