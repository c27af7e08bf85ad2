/*
 * Shows the programs of one radio channel ("RA01" or "RA02") as a list, filtered by the selected
 * menu mode. Each constructor reads the saved channel and the shared image map, and the first
 * layout pass finds the child views, wires their listeners and attaches ProgramAdapter. The shared
 * imagePrograms list is rebuilt by resetImagePrograms whenever the channel or menu changes, and
 * the adapter is then notified so the ListView redraws from it. Channel buttons switch channels,
 * the menu and "my" buttons hand off to a listener or an activity, and row taps are forwarded to
 * the optional EPG and replay listeners.
 */
package com.selrelix.zenneto.epg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataMainImageMap;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.dlimageview.ZDLImageView;
import com.selrelix.zenneto.my.MyAt;
import com.bumptech.glide.Glide;

import com.selrelix.zenneto.helper.AccessibleView;
import com.selrelix.zenneto.helper.AccessibilityHelper;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.epg.EpgViewListener;
import app.playlist.SecurePreferences;
import app.playlist.ViewUtils;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ProgramListView extends RelativeLayout implements AccessibleView {
	/**
	 * Menu modes held in selectedMenu; INDEX_MENU_NONE leaves the title untouched and makes
	 * resetImagePrograms keep no programs at all.
	 */
	public static final int INDEX_MENU_NONE = 0;
	public static final int INDEX_MENU_LISTEN_AGAIN = 1;
	public static final int INDEX_MENU_BEST_PHOTO = 2;
	public static final int INDEX_MENU_BEST_VIDEO = 3;

	public final AccessibilityHelper accessibilityHelper = new AccessibilityHelper();
    public boolean firstLayout = true;

    public final AppInstance dataManager;
    public ProgressBar progressBar;
    public DataMainImageMap mainImageMap = null;
    public ArrayList<ImageProgram> imagePrograms = new ArrayList<ImageProgram>();
    /**
     * Placeholder until loadSavedChannel runs in every constructor and replaces it with the stored
     * channel or the same "RA01" fallback.
     */
    public String channelCode = "RA01";
    public ListView listView;
    
    // GNB layout 버튼.
    public RelativeLayout loveParent = null;
    public RelativeLayout powerParent = null;
    public RelativeLayout loveButton = null;
    public RelativeLayout powerButton = null;
	public ImageView menuButton = null;
	public ImageView myButton = null;
    
    public ImageView titleImage = null;
    
    public int selectedMenu = INDEX_MENU_NONE;
    public EpgViewListener epgViewListener = null;
    public EpgListener epgListener = null;
    public ReplayItemClickListener<ImageProgram> replayItemClickListener;
    public ProgramAdapter adapter;
    public boolean initialized;
    
    public interface EpgListener {
    	void epg(String channelCode, String channelName, String vid);
    }

    /**
     * Id stamped on every inflated cell so getCellNormal can tell a reusable row from some other
     * recycled view.
     */
    public int cellViewId = 1;

	/**
	 * All three constructors run the same setup: take the AppInstance singleton, load the saved
	 * channel and image map, then create the adapter; views are not looked up until the first
	 * layout.
	 */
	public ProgramListView(Context context) {
		super(context);
		dataManager = AppInstance.getInstance();
		
		loadSavedChannel();
		adapter = new ProgramAdapter();
	}

	public ProgramListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dataManager = AppInstance.getInstance();
		
		loadSavedChannel();
		adapter = new ProgramAdapter();
	}

	public ProgramListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dataManager = AppInstance.getInstance();
		
		loadSavedChannel();
		adapter = new ProgramAdapter();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {

		// Each lookup runs only while its field is still null, so a view assigned from outside
		// before layout is kept.
		if (firstLayout) {
			if (loveParent == null)
				loveParent = (RelativeLayout) findViewById(R.id.epg2_navi_list_bar_btn_love_parent);
			
			if (powerParent == null)
				powerParent = (RelativeLayout) findViewById(R.id.epg2_navi_list_bar_btn_power_parent);
			
			if (loveButton == null)
			    loveButton = (RelativeLayout) findViewById(R.id.epg2_navi_list_bar_btn_love);
			
			if (powerButton == null)
				powerButton = (RelativeLayout) findViewById(R.id.epg2_navi_list_bar_btn_power);
			
			if (titleImage == null)
				titleImage = (ImageView) findViewById(R.id.epg2_title);
			
			if (listView == null)
				listView = (ListView) findViewById(R.id.epg2_list);
			
			if (menuButton == null)
				menuButton = (ImageView) findViewById(R.id.epg2_navi_menu); 
				
			if (myButton == null)
				myButton = (ImageView) findViewById(R.id.epg2_my);
		}
		
		super.onLayout(changed, l, t, r, b);

		// The wiring below runs once; clearing firstLayout stops later layout passes from
		// re-adding listeners or re-running setupAdapter.
		if (firstLayout) {
            firstLayout = false;

            loveParent.setOnClickListener(clickListener);
            powerParent.setOnClickListener(clickListener);

            listView.setDividerHeight(0);
            listView.setOnItemClickListener(itemClickListener);

            menuButton.setOnClickListener(clickListener);
            myButton.setOnClickListener(clickListener);
            setTitle(selectedMenu);
            
            // From KitKat on the adapter is attached during this layout pass; older versions show
            // a progress bar and attach it 200 ms later, hiding the bar in the same delayed task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            	setupAdapter();
            } else {
                try {
                    progressBar = (ProgressBar) findViewById(R.id.epg_progress_legacy);
                    progressBar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Logger.error(e);
                }
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setupAdapter();
                        try {
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Logger.error(e);
                        }

                    }
                }, 200);
            }

            resetAccessibility();
        }
	}
	
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		Logger.info(">> onWindowVisibilityChanged()");
		Logger.info("++ visibility: [%d]", visibility);
		super.onWindowVisibilityChanged(visibility);
		
		// Refreshes the title only after setupAdapter has succeeded, so visibility changes before
		// the first layout are ignored.
		if (initialized && visibility == View.VISIBLE) {
			updateMenuTitle();
		}
	}
	
	public void setEpgListener(EpgListener l) {
		epgListener = l;
	}
	
	public void setEpgViewListener(EpgViewListener l) {
		epgViewListener = l;
	}
	
	public void setReplayItemClickListener(ReplayItemClickListener<ImageProgram> l) {
		replayItemClickListener = l;
	}
	
	/**
	 * Order matters: the title is set, then the list is rebuilt for the new mode, then the adapter
	 * is told to redraw from the rebuilt list.
	 */
	public void setSelectedMenu(int menu) {
		Logger.debug("## setSelectedMenu menu: [%d]", menu);
		
		selectedMenu = menu;
		setTitle(menu);
		resetImagePrograms();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Maps the menu to its title drawable, defaulting to the relistening image, so for example
	 * INDEX_MENU_BEST_VIDEO (3) shows title_replay. The "my" button is shown only in the
	 * listen-again mode, and nothing changes before layout while titleImage is still null.
	 */
	private void setTitle(int menu) {
		Logger.debug("## setTitle menu: [%d]", menu);
		try {
			if(titleImage != null && menu != INDEX_MENU_NONE) {
				int flagImg = R.drawable.title_relistening;
				if(menu == INDEX_MENU_BEST_PHOTO) {
					flagImg = R.drawable.title_photobook;
				} else if(menu == INDEX_MENU_BEST_VIDEO) {
					flagImg = R.drawable.title_replay;
				}
				
				titleImage.setImageResource(flagImg);
				
				if(menu == INDEX_MENU_LISTEN_AGAIN) {
					myButton.setVisibility(View.VISIBLE);
				} else {
					myButton.setVisibility(View.GONE);
				}
			}
			
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Only called from clickListener, which is wired after the first layout, so listView is
	 * already set when setSelection scrolls the new channel's list back to the top.
	 */
	private void setChannel(String channel) {
		Logger.debug("## setChannel ch: [%s]", channel);
		
		this.channelCode = channel;
		resetImagePrograms();
		
		Logger.debug("## updateEpgList ch: [%s]", channel);
		
		try {
			adapter.notifyDataSetChanged();
		} catch(Exception e) {
			Logger.error(e);
		}
		
		updateChannelButtons(channel);
		
		listView.setSelection(0);
		updateMenuTitle();
	}

	/**
	 * Does nothing before layout while any button view is null; only "RA01" and "RA02" change the
	 * backgrounds, and the selected button also gets a marker in its content description for
	 * screen readers. Any other code leaves the buttons as they were.
	 */
	public final void updateChannelButtons(String channel) {
		Logger.debug("## drawImgChannel ch: [%s]", channel);
		
		if (loveButton == null || powerButton == null || loveParent == null || powerParent == null) {
			return;
		}
		
		try {
			if (channel.contentEquals("RA01")) {
				loveButton.setBackgroundResource(R.drawable.btn_flicking_love_on);
				powerButton.setBackgroundResource(R.drawable.btn_flicking_power_off);
				
				loveParent.setContentDescription("(선택됨)러브FM" + "버튼");
		    	powerParent.setContentDescription("파워FM" + "버튼");
			} else if (channel.contentEquals("RA02")) {
				loveButton.setBackgroundResource(R.drawable.btn_flicking_love_off);
				powerButton.setBackgroundResource(R.drawable.btn_flicking_power_on);
				
				loveParent.setContentDescription("러브FM" + "버튼");
	        	powerParent.setContentDescription("(선택됨)파워FM" + "버튼");
			}
		} catch(Exception e) {
			Logger.error(e);
		}
	}
    
    /**
     * Reads the outer view's imagePrograms directly, so any change to that list must be followed
     * by notifyDataSetChanged.
     */
    public class ProgramAdapter extends BaseAdapter {
    	
    	@Override
		public int getCount() {
        	if(imagePrograms == null) return 0;
        	
			return imagePrograms.size();
		}

        @Override
        public Object getItem(int position) {
        	return imagePrograms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills a row with the title, a formatted time range and a thumbnail, and alternates
         * backgrounds by even or odd position. Any failure is logged and the row is returned as
         * far as it was filled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	try {
        	
	        	convertView = getCellNormal(position, convertView);
	        	ImageProgram item = (ImageProgram) getItem(position);
	
		        TextView titleView = (TextView) convertView.findViewById(R.id.cell_title_items);
		        TextView dateView = (TextView) convertView.findViewById(R.id.cell_date);
		        ZDLImageView img = (ZDLImageView) convertView.findViewById(R.id.cell_img);
		        
		        if (position % 2 == 0) {
		            convertView.setBackgroundResource(R.drawable.img_list_no_arw_bg_01_none_x); 
		        } else {
		        	convertView.setBackgroundResource(R.drawable.img_list_no_arw_bg_02_none_x);
				}
	
		        titleView.setText(item.title);
		        
		        try {
		        	// Times come as four-digit "HHmm" strings and are shown as "a h:mm" with the
		        	// default locale's AM/PM marker; in an English locale "0930" and "1100" give
		        	// "AM 9:30~AM 11:00". If either time fails to parse, both raw strings are
		        	// shown joined by a space.
		        	SimpleDateFormat parser = new SimpleDateFormat("HHmm");
	        		Date startTime = parser.parse(item.startTime);
	        		Date endTime = parser.parse(item.endTime);
	        		
	        		SimpleDateFormat dateFormatter = new SimpleDateFormat("a h:mm");
	        		
	        		String startString = dateFormatter.format(startTime);
	        		String endString = dateFormatter.format(endTime);
					
		        	dateView.setText(startString + "~" + endString);
	
		        } catch(Exception e) {
		        	Logger.error(e);
		        	dateView.setText(item.startTime + " " + item.endTime);
		        }
	
		        try {
		        	// Glide shows the no-thumbnail placeholder until thumbImg loads into the
		        	// cell's image view.
		        	Glide.with(img.getContext()).load(item.thumbImg).placeholder(R.drawable.vod_channel_img_program_thumbnail_no).into(img);
				} catch (Exception e) {
					Logger.error(e);
				}
	
				String title = item.title;
				// Uses the program title as the row's accessibility text, which
				// enableAccessibility re-applies by forcing all rows to redraw.
				accessibilityHelper.resetViewAccessibility(convertView, title);
				getItemId(position);
		        bindCellClick(listView, convertView, position);
	        
        	} catch(Exception e) {
        		Logger.error(e);
        	}

	    	return convertView;
		}
        
		/**
		 * A recycled view is reused only when its id matches cellViewId; null or foreign views
		 * trigger a fresh cell_epg inflate that is then stamped with that id.
		 */
		public View getCellNormal(int position, View convertView) {
        	if(convertView == null || convertView.getId() != cellViewId) {
        		convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_epg);
        		convertView.setId(cellViewId);
           }
        	
        	return convertView;
		}
        
        public final void bindCellClick(ListView listView, View cell, int position) {
        	cell.setOnClickListener(new ProgramCellClickListener(this, listView, cell, position));
        }
    }
    
    /**
     * Rebuilds the list in place, so the adapter keeps the same list object. A program must match
     * channelCode and have isService set, and then the flag for the current mode must be "y" or
     * "invalid", case-insensitively. For example, with channel "RA02" and INDEX_MENU_BEST_VIDEO, a
     * program with channelCd "RA02", isService true and re_view "Y" is kept whatever its re_listen
     * value.
     */
    public final void resetImagePrograms() {
    	Logger.info(">> resetImagePrograms()");
        try {
        	imagePrograms.clear();
        	
        	// If mainImageMap is null the exception is caught and logged, leaving the list empty
        	// after the clear above.
        	for (ImageProgram imageProgram:mainImageMap.getImagePrograms()) {
        		if (!imageProgram.channelCd.contentEquals(channelCode) || !imageProgram.isService) {
            		continue;
        		}
                
            	Logger.info("++ imageProgram.title: [%s]", imageProgram.title);
            	
            	if (INDEX_MENU_LISTEN_AGAIN == selectedMenu) {
                	if (imageProgram.re_listen != null  
                			&& (imageProgram.re_listen.toLowerCase().contentEquals("y")
                			|| imageProgram.re_listen.toLowerCase().contentEquals("invalid"))) {
                		Logger.info("++ imageProgram: [%s]", imageProgram);
                    	imagePrograms.add(imageProgram);
            		} 
            	} else if(INDEX_MENU_BEST_VIDEO == selectedMenu) {
            		if (imageProgram.re_view != null
            				&& (imageProgram.re_view.toLowerCase().contentEquals("y")
                			|| imageProgram.re_view.toLowerCase().contentEquals("invalid"))) {
                		Logger.info("++ imageProgram: [%s]", imageProgram);
                    	imagePrograms.add(imageProgram);
            		}
            	} else if(INDEX_MENU_BEST_PHOTO == selectedMenu) {
            		if (imageProgram.photo_room != null
            				&& (imageProgram.photo_room.toLowerCase().contentEquals("y")
                			|| imageProgram.photo_room.toLowerCase().contentEquals("invalid"))) {
                		Logger.info("++ imageProgram: [%s]", imageProgram);
                    	imagePrograms.add(imageProgram);
            		}
            	}
        	}
        	
        } catch (Exception e) {
 			Logger.error(e);
 		}
    }
	
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Matches the clicked view by identity against the fields found in onLayout; the "my"
			// button opens MyAt with CALL_ACTIVITY set to "listening".
			if (v == loveParent) {
				setChannel("RA01");
			} else if (v == powerParent) {
				setChannel("RA02");
			} else if (v == menuButton) {
				if (epgViewListener != null) {
					epgViewListener.onOpenLeftMenu();
				}
			} else if (v == myButton) {
				Intent intent = new Intent(getContext(), MyAt.class);
				intent.putExtra("CALL_ACTIVITY", "listening");
				getContext().startActivity(intent);
			}
		}
	};
	
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Uses the list position directly as an index into imagePrograms, the same list the
			// adapter draws from. Each non-null listener is notified, the EPG one with the
			// program's title and vodId.
			ImageProgram program = imagePrograms.get(position);
			if (epgListener != null) {
				epgListener.epg(channelCode, program.title, program.vodId);
			}
			if (replayItemClickListener != null) {
				replayItemClickListener.onItemClick(channelCode, program);
			}
		}
	};
	
	/**
	 * Keeps the image map fetched at construction; every later filter reads that reference. A null
	 * or empty saved channel falls back to "RA01".
	 */
	public final void loadSavedChannel() {
		mainImageMap = dataManager.getMainImageMap();

	    channelCode = SecurePreferences.getStringValue("KEY_FM_CHANNEL", getContext());
        if (TextUtils.isEmpty(channelCode)) {
        	channelCode = "RA01";
        }
	}
	
	/**
	 * Runs at most once: it returns early after success or while listView is not yet found. A
	 * failure leaves initialized false, so a later call can retry.
	 */
	public final void setupAdapter() {
		Logger.debug("## initChannel");
		
		if (initialized) {
			return;
		}
		if (listView == null) {
			return;
		}
		
		updateChannelButtons(channelCode);
		
		try {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			initialized = true;
			updateMenuTitle();
		} catch (Exception e) {
			Logger.error(e);
			initialized = false;
		} 
	}
	
	public final void updateMenuTitle() {
		try {
            String titlePostfix = null;
			if (selectedMenu == INDEX_MENU_LISTEN_AGAIN) {
                titlePostfix = getContext().getString(R.string.gnb_menu_listen_again);
			} else if (selectedMenu == INDEX_MENU_BEST_VIDEO) {
                titlePostfix = getContext().getString(R.string.gnb_menu_room_video);
			} else if (selectedMenu == INDEX_MENU_BEST_PHOTO) {
                titlePostfix = getContext().getString(R.string.gnb_menu_room_photo);
			}

            if (TextUtils.isEmpty(titlePostfix)) {
                return;
            }

		} catch (Exception e) {
			Logger.error(e);
		}
	}

    /**
     * Rebuilds the fixed views' accessibility and forces every row to redraw, which re-applies the
     * per-row titles in getView.
     */
    @Override
    public void enableAccessibility() {
        resetAccessibility();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the accessibility properties set on this view, then labels the menu button, title
     * image and both channel buttons from string resources.
     */
    public final void resetAccessibility() {
        accessibilityHelper.releaseAccessibilityProperties(this);

        Context context = getContext();

        accessibilityHelper.resetViewAccessibility(menuButton, context.getString(R.string.accessibility_open_menu));
        accessibilityHelper.resetViewAccessibility(titleImage, context.getString(R.string.accessibility_replay));
        accessibilityHelper.resetViewAccessibility(loveButton, context.getString(R.string.accessibility_love_fm));
        accessibilityHelper.resetViewAccessibility(powerButton, context.getString(R.string.accessibility_power_fm));
    }
}
