/*
 * Builds a slide-out side menu as a RelativeLayout holding a ListView whose fourteen rows are
 * described by four parallel arrays (labels, normal icons, selected icons, menu ids) indexed by
 * row position, with row 5 as a disabled spacer. The list is wired to its adapter and click
 * listener on the first layout pass. A row click selects its menu through selectedMenu, sends an
 * analytics event and, for rows 1 to 3, passes a channel code to channelChangedListener;
 * onChannelChanged maps a channel code back to a menu. selectedMenu stores the choice, recomputes
 * the highlighted rows, refreshes the list and forwards the menu to mZennetoAt's center layout, so
 * mZennetoAt must be set before any selection.
 */
package com.selrelix.zenneto.layout.left;

import logging.Logger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.layout.center.CenterLayout;

import app.share.Analytics;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;
import com.selrelix.zenneto.layout.left.ChannelChangedListener;
import app.playlist.DialogUtils;
import app.playlist.ViewUtils;

public class LeftLayout extends RelativeLayout implements ChannelChangedListener
{
	/**
	 * Host activity; selectedMenu uses its sliding menu view and center layout.
	 */
	public ZennetoAt mZennetoAt = null;
	
	/**
	 * True until the first onLayout has run; it guards the one-time list setup.
	 */
	public boolean firstLayout = true;
	
	/**
	 * Menu id last chosen through selectedMenu; it starts as MENU_UNKNOWN, so the first selection
	 * is never treated as a repeat.
	 */
	public int mSelectedMenu = MENU_UNKNOWN;
	
	/**
	 * Menu ids stored in menuIds and passed to selectedMenu and the center layout;
	 * MENU_ONAIR_EVENT has no row of its own.
	 */
	public static final int MENU_ONAIR              = 1000;
	public static final int MENU_LISTEN_AGAIN       = 1002;
	public static final int MENU_PLAY_VIDEO_AGAIN   = 1003;
	public static final int MENU_PHOTO_ALBUM        = 1004;
	public static final int MENU_BROADCAST_PLAN     = 1005;
	public static final int MENU_NOTICE             = 1006;
	public static final int MENU_SETTINGS           = 1007;
	public static final int MENU_ONAIR_LOVE         = 1008;
	public static final int MENU_ONAIR_POWER        = 1009;
	public static final int MENU_ONAIR_DMB          = 1010;
	public static final int MENU_PODCAST            = 1011;
	public static final int MENU_ONAIR_EVENT        = 1012;
	public static final int MENU_GIFTMALL           = 1013;
	public static final int MENU_SELECT_MUSIC       = 1001;
	
	/**
	 * Equal to the spacer row's entry in menuIds.
	 */
	public static final int MENU_UNKNOWN			= -1;
	
	/** 좌측 리스트뷰 */
	public ListView listView = null;
	/**
	 * Handles both real list item clicks and the cell clicks that getView forwards here.
	 */
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
		{
			// Selection runs first for every enabled row, before the analytics and channel steps
			// below, which may return early.
			selectedMenu(menuIds[pos], 0);
			
			int actionId = menuIds[pos];
			String channelName = null;
			
			// Maps the row's menu id to an analytics label; MENU_ONAIR and MENU_ONAIR_EVENT leave
			// it null, so no event is sent for them.
			if(actionId == MENU_SELECT_MUSIC)         channelName = "playlist";
			else if(actionId == MENU_LISTEN_AGAIN)    channelName = "aod";
			else if(actionId == MENU_PLAY_VIDEO_AGAIN) channelName = "vod";
			else if(actionId == MENU_PHOTO_ALBUM)     channelName = "photo";
			else if(actionId == MENU_BROADCAST_PLAN)  channelName = "scheduletable";
			else if(actionId == MENU_NOTICE)          channelName = "notice";
			else if(actionId == MENU_SETTINGS)        channelName = "setting";
			else if(actionId == MENU_ONAIR_LOVE)      channelName = Analytics.getChannelName("RA01");
			else if(actionId == MENU_ONAIR_POWER)     channelName = Analytics.getChannelName("RA02");
			else if(actionId == MENU_ONAIR_DMB)       channelName = "gorealram";
			else if(actionId == MENU_PODCAST)         channelName = "podcast";
			else if(actionId == MENU_ONAIR_EVENT) 
			{
				
			}
			else if(actionId == MENU_GIFTMALL)        channelName = "giftmall";
			
			
			if(channelName != null) Analytics.sendFA(getContext(), "left_menu", channelName);
			
			// Without a listener no channel switch can be reported, so the click ends after
			// selection.
			if(channelChangedListener == null)
			{
				Logger.info( "-- 리스터 없음!");
				return;
			}
			
			// Every row index is below MENU_ONAIR, so this returns for rows 5 through 13 and
			// leaves only rows 0 to 4 for the channel step.
			if(pos <= MENU_ONAIR && pos >= 5)
			{
				Logger.info( "-- 온에어 포지션이 아님!");
				return;
			}
			
			String previousChannel = AppInstance.getInstance().getFmChannel();
			String channel = null;
			// Rows 1 to 3 map to channel codes. Row 4 returns here. Row 0 leaves channel null and
			// is stopped by the emptiness check below.
			switch (pos)
			{
				case 1:
					channel = "RA01";
					break;
				case 2:
					channel = "RA02";
					break;
				case 3:
					channel = "RA03";
					break;
				case 4:
					Log.i("DEV", "팟캐스트 클릭 ");
					return;

			}
			Logger.info( "++ previousChannel: [%s]", previousChannel);
			Logger.info( "++ channel: [%s]", channel);
			
			if(TextUtils.isEmpty(channel)) return;
			// A repeat of the stored FM channel is ignored unless ChannelManager's current channel
			// is ER01, in which case the same code is still sent. For example, a previous channel
			// of RA02 and a click on row 2 return here unless the current channel is ER01.
			if(!ChannelManager.getInstance().getCurrentChannel().equals("ER01") && previousChannel.equals(channel))
			{
				Logger.info( "-- 채널 동일!");
				return;
			}
			
			channelChangedListener.onChannelChanged(channel);
			
			
		}
	};
	
	/**
	 * Receives channel codes RA01 to RA03 from row clicks; isSetOnairChangedListener reports
	 * whether one is set.
	 */
	public ChannelChangedListener channelChangedListener = null;

	/** 메뉴 실제 텍스트 */
	public final String[] menuLabels =
	{
			"온에어",
			"러브FM 103.5",
			"파워FM 107.7",
			"고릴라디오M",
			"팟캐스트",
			"", // space 항목
			"선곡표",
			"다시듣기",
			"다시보기",
			"사진첩",
			"편성표",
			"공지",
			"기프트몰",
			"설정"
	};

	/** 메뉴 기본 아이콘 */
	public final int[] normalIcons =
	{
			R.drawable.list_left_onair_x,
			R.drawable.list_left_onair_sub_love_x,
			R.drawable.list_left_onair_sub_power_x,
			R.drawable.list_left_onair_sub_dmb_x,
			R.drawable.gnb_btn_gopad_none,
			0, // space 항목
			R.drawable.list_left_song_x,
			R.drawable.list_left_vod_x,
			R.drawable.list_left_play_x,
			R.drawable.list_left_photo_x,
			R.drawable.list_left_epg_x,
			R.drawable.list_left_notice_x,
			R.drawable.list_left_giftmall_x,
			R.drawable.list_left_settings_x
	};

	/** 메뉴 선택 아이콘 */
	public final int[] selectedIcons =
	{
			R.drawable.list_left_onair_on_x,
			R.drawable.list_left_onair_sub_love_on_x,
			R.drawable.list_left_onair_sub_power_on_x,
			R.drawable.list_left_onair_sub_dmb_on_x,
			R.drawable.gnb_btn_gopad_none,
			0, // space 항목
			R.drawable.list_left_song_on_x,
			R.drawable.list_left_vod_on_x,
			R.drawable.list_left_play_on_x,
			R.drawable.list_left_photo_on_x,
			R.drawable.list_left_epg_on_x,
			R.drawable.list_left_notice_on_x,
			R.drawable.list_left_giftmall_on_x,
			R.drawable.list_left_settings_on_x
	};

	/** 메뉴 아이디 */
	public final int[] menuIds =
	{
			MENU_ONAIR,
			MENU_ONAIR_LOVE,
			MENU_ONAIR_POWER,
			MENU_ONAIR_DMB,
			MENU_PODCAST,
			-1, // space 항목
			MENU_SELECT_MUSIC,
			MENU_LISTEN_AGAIN,
			MENU_PLAY_VIDEO_AGAIN,
			MENU_PHOTO_ALBUM,
			MENU_BROADCAST_PLAN,
			MENU_NOTICE,
			MENU_GIFTMALL,
			MENU_SETTINGS
	};
	
	/** 선택 인덱스 */
	public int selectedIndex = -1;
	/**
	 * Row of the on-air sub-entry last highlighted. Only LOVE, POWER and DMB selections set it,
	 * and it is kept when other menus are chosen, so rows 1 to 4 hold their highlight.
	 */
	public int lastSelectedIndex = -1;

	public LeftLayout(Context context)
	{
		super(context);
	}

	public LeftLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public boolean isSetOnairChangedListener()
	{
		return channelChangedListener != null;
	}
	/**
	 * Selects a menu from a channel code without a click. RA01, RA02 and RA03 go to the three
	 * on-air rows and GPOD to the podcast row; for example, RA03 ends as MENU_ONAIR_DMB and calls
	 * selectedMenu(1010, 0). Any other code leaves MENU_UNKNOWN and nothing happens.
	 */
	@Override
	public void onChannelChanged(String channel)
	{
		int actionId = MENU_UNKNOWN;
		if(channel.equals("RA01"))      actionId = MENU_ONAIR_LOVE;
		else if(channel.equals("RA02"))    actionId = MENU_ONAIR_POWER;
		
		if(channel.equals("RA03"))  actionId = MENU_ONAIR_DMB;
		
		if(channel.equals("GPOD"))  actionId = MENU_PODCAST;

		if(actionId == MENU_ONAIR_LOVE || actionId == MENU_ONAIR_POWER || actionId == MENU_ONAIR_DMB || actionId == MENU_PODCAST)
			selectedMenu(actionId, 0);
	}
	/** 아이템 뷰 */
	public BaseAdapter adapter = new BaseAdapter()
	{
		// Returning false makes the list ask isEnabled for each row, which disables only the
		// spacer row 5.
		@Override
		public boolean areAllItemsEnabled()
		{
			return false;
		}

		@Override
		public boolean isEnabled(int position)
		{
			return position != 5;
		}

		// The row count follows normalIcons, so all four parallel arrays must keep the same length
		// and order.
		@Override
		public int getCount()
		{
			return normalIcons.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		// Picks a cell kind by position, sets its icon from the selection state, its accessibility
		// label and focus, and attaches a click forwarder. Any exception is logged, and whatever
		// view is held at that point is returned.
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			try
			{
				// The spacer gets the layout's background colour and a fixed px20 height instead
				// of an icon.
				if(position == 5)
				{
					view = getCellSpace(position, convertView);
					view.setBackgroundColor(getResources().getColor(R.color.left_layout_bg_color));
					view.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px20)));
					view.setContentDescription("");
				}
				else if(position > 0 && position < 5)
				{
					view = getCellSub(position, convertView);
				}
				else
				{
					view = getCellMain(position, convertView);
				}

				ImageView imgView = null;
				// Cells may be ImageViews or other views, so each icon below goes either to the
				// image or to the background.
				if(view instanceof ImageView)
				{
					imgView = (ImageView)view;
				}
				
				// Row 0 is highlighted when any of rows 0 to 3 is the selection, or when the
				// on-air event menu is active even though that menu has no row.
				if(position == 0)
				{
					// Z. 온에어 메뉴
					int resId = normalIcons[0];

					if(selectedIndex == 0 || selectedIndex == 1
							|| selectedIndex == 2 || selectedIndex == 3
							|| mSelectedMenu == MENU_ONAIR_EVENT)
						resId = selectedIcons[0];

					if(imgView != null)
					{
						imgView.setImageResource(resId);
					}
					else
					{
						view.setBackgroundResource(resId);
					}
					
					view.setContentDescription(menuLabels[0]);
				}
				else if(position > 0 && position < 5)
				{
					// Z. 서브메뉴
					int resId = (lastSelectedIndex == position) ? selectedIcons[position] : normalIcons[position];

					if(imgView != null)
					{
						imgView.setImageResource(resId);
					}
					else
					{
						view.setBackgroundResource(resId);
					}

					view.setContentDescription(menuLabels[position]);
				}
				else if(position != 5)
				{
					// The remaining rows are highlighted only when they are the current
					// selectedIndex.
					int resId = (selectedIndex == position) ?  selectedIcons[position] : normalIcons[position];
					if(imgView != null)
					{
						imgView.setImageResource(resId);
					}
					else
					{
						view.setBackgroundResource(resId);
					}

					view.setContentDescription(menuLabels[position]);
				}

				// The ids are captured for the click forwarder below, which calls
				// onItemClickListener with the list as parent, so a tap on the cell itself takes
				// the same path as a list item click; the spacer gets no forwarder.
				long id = getItemId(position);
				int menuId = menuIds[position];
				// Only these five menu rows are focusable and exposed to accessibility services;
				// all other rows are hidden from them.
				if(menuId == MENU_ONAIR_LOVE || 
						menuId == MENU_ONAIR_POWER || 
						menuId == MENU_ONAIR_DMB || 
						menuId == MENU_LISTEN_AGAIN || 
						menuId == MENU_SETTINGS )
				{
					view.setFocusable(true);
					view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
				}
				else
				{
					view.setFocusable(false);
					view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}
				// 셀 클릭을 리스트 아이템 클릭으로 전달
				if(isEnabled(position))
					view.setOnClickListener(v -> onItemClickListener.onItemClick(listView, v, position, id));
			}
			catch(Exception e)
			{
				Logger.error(e);
			}

			return view;
		}
		// Each cell kind stamps its own view id (3 main, 4 sub, 5 space) to tell recycled views
		// apart. A convertView with another id is replaced by a fresh inflation of this kind's
		// layout.
		public View getCellMain(int position, View convertView)
		{
			if(convertView == null || convertView.getId() != 3)
			{
				convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_left_main);
				convertView.setId(3);
			}

			return convertView;
		}

		public View getCellSub(int position, View convertView)
		{
			if(convertView == null || convertView.getId() != 4)
			{
				convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_left_sub);
				convertView.setId(4);
			}

			return convertView;
		}

		public View getCellMenu(int position, View convertView)
		{
			if(convertView == null || convertView.getId() != 2)
			{
				convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_left_menu);
				convertView.setId(2);
			}

			return convertView;
		}

		public View getCellSpace(int position, View convertView)
		{
			// Space rows take id 5, distinct from the ids the other cell kinds stamp, so a recycled
			// cell of another kind is inflated afresh.
			if(convertView == null || convertView.getId() != 5)
			{
				convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_left_space);
				convertView.setId(5);
			}

			return convertView;
		}
	};
	
	/**
	 * On the first pass it finds the list child and wires the adapter and click listener before
	 * the children are laid out. The flag is cleared only after super.onLayout, so later passes
	 * skip the setup.
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if(firstLayout)
		{
			listView = (ListView)this.findViewById(R.id.left_list_view);
			listView.setScrollingCacheEnabled(false);
			// A transparent selector and zero divider leave each row's look to its icon.
			listView.setSelector(R.color.zoo_transparent);
			listView.setDividerHeight(0);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(onItemClickListener);
		}

		super.onLayout(changed, left, top, right, bottom);

		if(firstLayout)
		{
			firstLayout = false;
		}
	}

	/**
	 * 메뉴 선택
	 */
	public void selectedMenu(int selectedMenu, int param)
	{
		Log.i("DEV", "menu change");
		// Choosing the current menu again, or choosing the gift mall at any time, only moves the
		// sliding menu to page 1 and leaves the selection state untouched; the gift mall also
		// opens a browser view.
		if(mSelectedMenu == selectedMenu || selectedMenu == MENU_GIFTMALL)
		{
			// mZennetoAt is dereferenced here before the null check on the next line, so it has
			// to be set before any menu is chosen.
			mZennetoAt.mSlidingMenuView.setNextPage(1);
			if(selectedMenu == MENU_GIFTMALL && mZennetoAt != null)
			{
				try
				{
					// Opens the gift mall address with ACTION_VIEW. If no app can handle it,
					// ActivityNotFoundException is caught and an alert is shown instead.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"));
					this.mZennetoAt.startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					Logger.error(e);
					DialogUtils.alert(getContext(), "", getResources().getString(R.string.label_gift_mall_browser_app_not_found), null);
				}
				
			}
			return;
		}
		
		mSelectedMenu = selectedMenu;

		// Z. 실제 선택된 메뉴 인덱스 구하기
		selectedIndex = -1;
		// Scans menuIds for the new id, and the last matching row wins. An id with no row, such as
		// MENU_ONAIR_EVENT, leaves -1; MENU_ONAIR_POWER (1009) gives row 2.
		for(int i = 0; i < menuIds.length; i++)
		{
			if(menuIds[i] == mSelectedMenu) selectedIndex = i;
		}

		// Only the three on-air stations move the sub-row highlight, and the event menu clears it.
		if(selectedMenu == MENU_ONAIR_LOVE || selectedMenu == MENU_ONAIR_POWER || selectedMenu == MENU_ONAIR_DMB)
		{
			if(lastSelectedIndex != selectedIndex)
			{
				lastSelectedIndex = selectedIndex;
				Logger.debug("aaaaa");

			}
		}
		
		else if(selectedMenu == MENU_ONAIR_EVENT && selectedIndex == -1)
		{
			lastSelectedIndex = -1;
		}

		// Redraws all rows so the icons reflect the new selectedIndex and lastSelectedIndex.
		adapter.notifyDataSetChanged();
		
		// The center layout gets a listener that moves the sliding menu to page 1 when it reports
		// a selection, and is then told of the new menu with the caller's param.
		CenterLayout.OnSelectMenuListener onSelectMenuListener = new CenterLayout.OnSelectMenuListener()
		{
			@Override
			public void onSelected(int pos, int menuId)
			{
				mZennetoAt.mSlidingMenuView.setNextPage(1);
			}
		};
		
		mZennetoAt.mCenterLayout.setOnSelectMenuListener(onSelectMenuListener);
		mZennetoAt.mCenterLayout.selectedMenu(selectedMenu, param);
	}
	
	/**
	 * The host calls this to receive channel switches; passing null turns off the channel step of
	 * row clicks.
	 */
	public void setChannelChangedListener(ChannelChangedListener channelChangedListener)
	{
		this.channelChangedListener = channelChangedListener;
	}
}
