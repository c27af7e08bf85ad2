/*
 * Shows a paged list of replay episodes for one program and starts playback when an episode is
 * tapped. setData or the EPG picker choose the program; reload and initList set the header texts,
 * and loadPage fetches one page as JSON through parserListener. parserDidEnd turns the response
 * into DataListenAgain rows (best entries first, then episodes, then a read-more row) held in
 * items, which the anonymous adapter renders. Each request carries its vodId and page so that late
 * replies for another program or page are dropped. onLayout does the one-time view lookup and
 * wiring before the first load.
 */
package com.selrelix.zenneto.listenAgain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelix.zenneto.EpgAt;
import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.epg.EpgView;
import com.selrelix.zenneto.helper.GListView;
import com.selrelix.zenneto.onair.OnairView;
import com.selrelix.zenneto.stream.v2.ReplayInfo;

import com.selrelix.zenneto.epg.EpgSubListener;
import com.selrelix.zenneto.data.AppInstance;
import app.playlist.JsonHelper;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.base.BaseActivity;
import com.selrelix.zenneto.helper.PullRefresher;
import app.playlist.AppStateUtils;
import app.playlist.ChannelUtils;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtils;
import app.playlist.SecurePreferences;
import app.playlist.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import logging.Logger;

public class ListenAgainView extends LinearLayout {
	/**
	 * Values for the type field: TYPE_SUB makes episode rows use the depth layout and take program
	 * details from parentVodId, while TYPE_MAIN uses the normal layout and vodId.
	 */
	public static int TYPE_MAIN = 1;
	public static int TYPE_SUB = 2;
	
	/**
	 * Each of these is set as the view id of a recycled cell, so the adapter can tell which layout
	 * a convertView holds. A cell whose id does not match the type needed is inflated again
	 * instead of reused.
	 */
	public int bestViewType = 1;
	public int normalViewType = 2;
	public int depthViewType = 3;
	public int readmoreViewType = 4;

	public Activity mZActivity = null;
	public ZennetoAt mZennetoAt = null;
	public EpgSubListener listener = null;
	public OnairView onairView;
	// UI -----------------------
	public TextView titleText;
	public TextView fmText;
	
	public ImageView naviTitleImage;
	public TextView naviTitleText;
	public ImageView programButton = null;
	public ImageView menuButton = null;
	public ImageView backButton = null;
	public ImageView topButton;
	public GListView listView;
	public LinearLayout nullLayout = null;
	public LinearLayout doneLayout;
	public ProgressBar progressBar;

	/**
	 * Starts true so that the first onLayout finds the child views and wires the list; after that
	 * it is false and later layouts skip both steps.
	 */
	public boolean needsInit = true;
	public final AppInstance dataManager = AppInstance.getInstance();
	/**
	 * The adapter's backing list. On screen it holds best rows, then episode rows, then one
	 * read-more row as the last entry; parserDidEnd removes that row before it appends the next
	 * page.
	 */
	public final ArrayList<DataListenAgain> items = new ArrayList<>();
	public String channelId = "RA01";
	public String title = null;
	public String vodId = "";
	/**
	 * The page last requested. Read-more clicks raise it by one, and a failed load lowers it
	 * again.
	 */
	public int page = 1;
	/**
	 * Taken from the first response that carries totalcnt and kept until page 1 is loaded again,
	 * so later pages cannot change it.
	 */
	public int totalCount = 0;
	public int bestCount;
	public int type = ListenAgainView.TYPE_MAIN;
	public String parentVodId = null;

	public boolean loading = false;

	public ListenAgainView(Context context) {
		super(context);
	}

	public ListenAgainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setZActivity(final BaseActivity zActivity) {
		mZActivity = zActivity;
	}

	public void setOnairView(OnairView onairView) { this.onairView = onairView; }

	public void setEpgSubListener(EpgSubListener listener) {
		this.listener = listener;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setParentVodId(String vodId) {
		this.parentVodId = vodId;
	}

	/**
	 * When vodId changes, paging state and rows are cleared at once so the old program's rows stop
	 * showing before a load is started. Null channelId or title leave the old values in place. The
	 * first vodId given while parentVodId is empty becomes the parent used by TYPE_SUB lookups.
	 */
	public void setData(final String channelId, final String title, final String vodId) {
		if(null != channelId) this.channelId = channelId;
		if(null != title) this.title = title;
		if(!this.vodId.contentEquals(vodId)) {
			this.vodId = vodId;
			page = 1;
			totalCount = 0;
			items.clear();
			adapter.notifyDataSetChanged();
		}
		if (ChannelUtils.isEmpty(parentVodId)) {
			parentVodId = this.vodId;
		}
	}
	
	/**
	 * Looks the navigation views up lazily, so it can run before init; the title image is hidden
	 * the first time so that only the text title shows.
	 */
	public void setTitle(final String title) {
		if(null == naviTitleImage) {
			naviTitleImage = (ImageView)findViewById(R.id.listen_again_navi_title);
			naviTitleImage.setVisibility(View.GONE);
		}
		if(null == naviTitleText) {
			naviTitleText = (TextView)findViewById(R.id.listen_again_tv_navi_title);
		}
		naviTitleText.setTextSize(15.0f);
		naviTitleText.setText(title);	
		naviTitleText.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Receives the outcome of each loadPage request. Every UI change is posted onto this view with
	 * no delay, so it runs on the view's thread after the current callback returns.
	 */
	public JsonHelper.ParserListener parserListener = new JsonHelper.ParserListener() {
		@Override
		public void parserWillStart(final JsonHelper parser) {
			
			ListenAgainView.this.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (progressBar.getVisibility() != View.VISIBLE) {
							progressBar.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			}, 0);
		}

		@Override
		public void parserWillEnd(final JsonHelper parser, final Object data) {

		}

		@Override
		public void parserDidEnd(final JsonHelper parser, final Object data) {
			Logger.info(">> parserDidEnd()");
			Logger.info("++ xmlParser: [%s]", parser);

			// The page number travels as a string in mUserData2, set by loadPage; it is parsed
			// back so this reply can be matched with the current page.
			final int page = Integer.parseInt((String)parser.mUserData2);
			// Applies the reply only if it belongs to the current vodId and page. Otherwise the
			// rows stay as they are and only the progress bar is hidden below.
			if (parser.mUserData1 == vodId && ListenAgainView.this.page == page) {
				loading = false;

				// Page 1 rebuilds the list from scratch. A later page keeps the existing rows and
				// only drops the trailing read-more row, which is added again after the new
				// episodes.
				if (page == 1) {
					items.clear();
					totalCount = 0;
					bestCount = 0;
				} else {
					if (items.size() > 0) {
						if (items.get(items.size() - 1).isReadmore) {
							items.remove(items.size() - 1);
						}
					}
				}

				final HashMap<String, Object> itemRoot = (HashMap<String, Object>)data;
				final HashMap<String, Object> itemList = (HashMap<String, Object>)itemRoot.get("root");
				final HashMap<String, Object> program = (HashMap<String, Object>)itemList.get("program");

				// totalcnt arrives as a string and is stored only while totalCount is still 0. For
				// example, a reply with totalcnt "57" sets it to 57 on page 1, and later pages
				// keep 57.
				final String totalcnt = (String)program.get("totalcnt");
				if (null != totalcnt && 0 == totalCount) {
					totalCount = Integer.parseInt(totalcnt);
				}
				// List 형태의 베스트 또는 단일 베스트
				try {
					boolean contains_best_list = program.containsKey("best_list");
					boolean contains_best = program.containsKey("best");
					// Best rows are built only for page 1, so later pages add episodes only. A
					// best_list takes precedence over a single best entry when both are present.
					if (contains_best_list && 1 == page) {

							HashMap<String, Object> best_list = (HashMap<String, Object>)program.get("best_list");
							if (best_list != null) {
								ArrayList<Object> bests = JsonHelper.getItemArray(best_list, "best");
								
								if (null != bests) {
									int size = bests.size();
									Logger.info("++ size: [%d]", size);

									// bestCount counts the best_list rows on page 1;
									// a single "best" entry is added without counting it.
									bestCount = 0;
									for (int i=0; i<size; i++) {
										final HashMap<String, Object> item = (HashMap<String, Object>)bests.get(i);
										if (null != item) {
											final DataListenAgain bestItem = new DataListenAgain();
											bestItem.isBest = true;
											bestItem.bestTitle = (String)item.get("best_title");
											bestItem.bestVodId = (String)item.get("best_vod_id");

											items.add(bestItem);
											bestCount++;
										}
									}
								}
							}
					}
					else if(contains_best && 1 == page) {
						HashMap<String, Object> best = (HashMap<String, Object>)program.get("best");

						final DataListenAgain bestItem = new DataListenAgain();
						bestItem.isBest = true;
						bestItem.bestTitle = (String)best.get("best_title");
						bestItem.bestVodId = (String)best.get("best_vod_id");
						items.add(bestItem);
					}
				} catch (final Exception e) {
					Logger.error(e);
				}

				try {
					// Any parse failure here drops the remaining episodes of this page without
					// logging. Entries with no sub_title are skipped, so they are never counted in
					// c.
					final HashMap<String, Object> aods = (HashMap<String, Object>)program.get("aods");
					final ArrayList<Object> aodItems = JsonHelper.getItemArray(aods, "aod");
					Logger.info("++ size: [%d]", aodItems.size());

					for (int i=0; i<aodItems.size(); i++) {
						final HashMap<String, Object> item = (HashMap<String, Object>)aodItems.get(i);

						final DataListenAgain aodItem = new DataListenAgain();
						aodItem.aodId = (String)item.get("aod_id");
						aodItem.subTitle = (String)item.get("sub_title");
						aodItem.source = (String)item.get("source");
						aodItem.broadDate = (String)item.get("broad_date");
						aodItem.image =  (String)item.get("image");

						if (null != aodItem.subTitle) {
							items.add(aodItem);
						}
					}
				} catch (final Exception e) {}

				// Adds the read-more row on each applied reply, even when there are no episodes,
				// so the list always ends with the counter and top-button row.
				if (items.size() >= 0) {
					final DataListenAgain readmore = new DataListenAgain();
					readmore.isReadmore = true;
					items.add(readmore);
				}

				if (items.size() > 0) {
					if (null != nullLayout) {
						nullLayout.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} else {
					if (null != nullLayout) {
						nullLayout.setVisibility(View.VISIBLE);
					}
				}

				// Ends the pull-to-refresh state for the list whether or not rows were added.
				listView.completeRefresh();
			}

			postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (progressBar.getVisibility() == View.VISIBLE) {
							progressBar.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			}, 0);
		}

		@Override
		public void parserDidFailWithError(final JsonHelper parser) {
			Logger.info(">> parserDidFailWithError()");
			Logger.info("++ xmlParser: [%s]", parser);

			// Uses the same vodId and page match as parserDidEnd, so a failure for an earlier
			// request does not touch the current state.
			final int page = Integer.parseInt((String)parser.mUserData2);
			if (parser.mUserData1 == vodId && ListenAgainView.this.page == page) {
				if (items.size() > 0) {
					if (null != nullLayout) {
						nullLayout.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} else {
					if (null != nullLayout) {
						nullLayout.setVisibility(View.VISIBLE);
					}
				}

				listView.completeRefresh();
				loading = false;
				// Steps the page back so a retry asks for the same page again. For example, if
				// page 3 fails, page becomes 2 and the next read-more click loads page 3 again.
				if (page > 1) {
					ListenAgainView.this.page = page - 1;
				}
			}
			
			postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (progressBar.getVisibility() == View.VISIBLE) {
							progressBar.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			}, 0);
		}

	};

	/**
	 * Used when a program is picked in the EPG screen. It switches this view to the new program
	 * and reloads from page 1.
	 */
	public EpgView.EpgListener epgCallback = new EpgView.EpgListener() {
		@Override
		public void epg(String channelId, String title, String vodId) {
			setData(channelId, title, vodId);
			reload(ListenAgainView.this);
		}
	};

	public OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			try {
				// Buttons are told apart by identity against the fields that init and getView
				// filled in, so each branch only fires once those fields are set.
				if (v == programButton) {
					final Context context = ListenAgainView.this.getContext();
					final Intent intent = new Intent(context, EpgAt.class);
					// The EPG activity gets this callback through a static field, which must be
					// set before startActivity so the choice made there comes back to epgCallback.
					EpgAt.staticEpgListener = epgCallback;
					context.startActivity(intent);
					if (context instanceof Activity) {
						((Activity)context).overridePendingTransition(R.anim.slide_bottom_to_top, 0);
					}
				} else if (v == menuButton) {
						mZennetoAt.mSlidingMenuView.setNextPage(0);
				} else if (v == backButton) { 
					if (null != listener) {
						listener.onFinish();
					} 
				} else if( v == topButton) {
					// The top button lives in the read-more cell, and getView wires it there;
					// tapping it scrolls the inner ListView back to the first row.
					final ListView singleListView = (ListView)listView.getRefreshableView();
					singleListView.setSelection(0);
				} else if(v == doneLayout){
					onairView.clickListenAgainBtn();
				}
			} catch (final Exception e) {
				Logger.error(e);
			}
		}
	};
	/**
	 * Finds and wires the header and list views. onLayout calls it once, while needsInit is true,
	 * before setting the visibility of these buttons.
	 */
	public void init() {
		titleText = (TextView)findViewById(R.id.listen_again_title_text_title);
		fmText = (TextView)findViewById(R.id.listen_again_title_text_fm);

		menuButton = (ImageView)findViewById(R.id.listen_again_navi_menu);
		menuButton.setOnClickListener(clickListener);

		backButton = (ImageView)findViewById(R.id.listen_again_navi_back);
		backButton.setOnClickListener(clickListener);

		programButton = (ImageView)findViewById(R.id.listen_again_navi_program);
		programButton.setOnClickListener(clickListener);

		listView = (GListView)findViewById(R.id.listen_again_list);
		nullLayout = (LinearLayout)findViewById(R.id.listen_again_null);

		progressBar = (ProgressBar)findViewById(R.id.listen_again_progressbar);
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// Reads items at position - 1, treating the list's click positions as one ahead of the
			// adapter's indexes.
			final DataListenAgain data = (DataListenAgain)adapter.getItem(position - 1);

			if (data.isReadmore) {
				if (!loading) {
					// getView tags the read-more cell "end" once the counter equals totalCount, so
					// a click then does nothing; otherwise the cell shows its spinner and the next
					// page is requested.
					final String tag = (String)view.getTag();
					Logger.info("++ tag: [%s]", tag);

					if (null != tag && tag.contentEquals("end")) {
						Logger.info("-- 마지막 더보기 아이템!");
						return;
					}

					final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.cell_progress_bar);
					final View textLayout = view.findViewById(R.id.cell_readmore_layout);

					progressBar.setVisibility(View.VISIBLE);
					textLayout.setVisibility(View.INVISIBLE);

					// The page is raised before the request is made; parserDidFailWithError lowers
					// it again if the load fails.
					loadPage(++page);
				}
			} else if (data.isBest) { 
				if (null != listener) {
					listener.onShowBestListenAgain(channelId, vodId, data.bestVodId, data.bestTitle);
				} 
			} else {
				final boolean mobileNetwork = SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", getContext());
				final int networkType = NetworkUtils.getCheckNetwork(getContext());

				// A network type of 0 or less shows the disconnected message. Type 1 shows a
				// dialog whose settings button forwards to the listener, but only when the stored
				// KEY_3G_ACCESS_FM flag is false and touch exploration is off. Both cases return
				// without playing.
				if (networkType <= 0) {
					String message = getContext().getString(R.string.popup_message_network_disconnected_internet);
					DialogUtils.alert(getContext(), "", message);
					return;
				} else if ((networkType == 1) && (mobileNetwork == false) && !(AppStateUtils.isTouchExplorationEnabled(getContext().getApplicationContext()))) {
					AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
					alert.setTitle("");
					alert.setMessage(R.string.popup_message_network_recommend_mobile_data_setting);

					alert.setNegativeButton(R.string.popup_btn_negative_settings, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							Logger.info("++ go settings");

							if (null != listener) {
								listener.onLoadSettingView();
							} 
						}
						
					});

					alert.setPositiveButton(R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
						}
					});

					alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(final DialogInterface dialog) {
						}
					});

					final AlertDialog dialog = alert.create();
					dialog.show();

					return;
				}

				final String source = data.source;
				String title = null;
				String image = null;
				String thumbImg = null;
				ImageProgram program;

				image = data.image;

				// Sub lists take the program title and thumbnail from parentVodId. The episode's
				// own image and stream source come from the row, and a null program leaves the
				// title and thumbnail null.
				if (type == ListenAgainView.TYPE_SUB) {
					program = dataManager.getImageProgramFromVodId(parentVodId);
				} else {
					program = dataManager.getImageProgramFromVodId(vodId);
				}

				if (null != program) {
					title = program.title;
					thumbImg = program.thumbImg;
				}

				// The current player is stopped before the new ReplayInfo is set and handed to the
				// listener.
				FmPlayer.stop();

				final ReplayInfo replayInfo = new ReplayInfo();
				replayInfo.url = source;
				replayInfo.title = title;
				replayInfo.thumb = thumbImg;
				replayInfo.image = image;

				FmPlayer.setReplayInfo(replayInfo);
				if(null != listener) {
					listener.onPlayAudio(replayInfo, 1000);					
				}
			}
		}
	};

	/**
	 * Marks loading and tags the request with the current vodId and page. Since loading stays true
	 * until a matching reply arrives, read-more clicks in between are ignored.
	 */
	public final void loadPage(final int page) {
		this.page = page;
		loading = true;

		final JsonHelper xmlParser = new JsonHelper(String.format("https://static.api-host.example/radio-api/podcast/podcast_list?vod_id=%s&page=%d&from=android", vodId, page), parserListener);
		xmlParser.mUserData1 = vodId;
		xmlParser.mUserData2 = page + "";
		xmlParser.start();
	}

	/**
	 * Fills the title from the program when none has been set (an empty string if no program is
	 * found), updates the header texts, and loads page 1 right away. The null-checks let it run
	 * before init has found the text views.
	 */
	public static void reload(final ListenAgainView view) {
		Program program;
		if (view.parentVodId != null) {
			program = view.dataManager.getProgramFromVodId(view.parentVodId);
		} else {
			program = view.dataManager.getProgramFromVodId(view.vodId);
		}

		if(null == view.title) {
			if(null != program) {
				view.title = program.title;
			} else {
				view.title = "";
			}
		}

		if(null != view.fmText) {
			view.fmText.setText(view.dataManager.getFmChannelTitle(view.channelId));
		}
		if(null != view.titleText) {
			view.titleText.setText(view.title);
		}

		view.loadPage(1);
	}

	/**
	 * Prepares the header the same way reload does, then posts InitListRunnable on the main
	 * looper. The delay is 500 ms when an onairView is attached and 0 otherwise.
	 */
	public static void initList(final ListenAgainView view) {
		Logger.info(">> initList()");

		Program program;
		if (view.parentVodId != null) {
			program = view.dataManager.getProgramFromVodId(view.parentVodId);
		} else {
			program = view.dataManager.getProgramFromVodId(view.vodId);
		}

		if(null == view.title) {
			if(null != program) {
				view.title = program.title;
			} else {
				view.title = "";
			}
		}
		if(null != view.fmText) {
			view.fmText.setText(view.dataManager.getFmChannelTitle(view.channelId));
		}
		if(null != view.titleText) {
			view.titleText.setText(view.title);
		}
		long delay = 0;
		if(null != view.onairView) delay = 500;

		new Handler(Looper.getMainLooper()).postDelayed(new InitListRunnable(view), delay);
	}
	/**
	 * Drops the references to the on-air view and activity when this view leaves the window.
	 */
	@Override
	public void onDetachedFromWindow() {
		onairView = null;
		mZActivity = null;
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		// init must run before super.onLayout so the buttons exist when their visibility is set.
		// The list, adapter and refresh listener are wired after layout, only on the first pass.
		if (needsInit) {
			init();
			programButton.setVisibility(View.INVISIBLE);
			menuButton.setVisibility(View.INVISIBLE);
			backButton.setVisibility(View.VISIBLE);
		}

		super.onLayout(changed, l, t, r, b);

		if (needsInit) {
			needsInit = false;

			listView.setOnItemClickListener(itemClickListener);
			listView.setAdapter(adapter);

			listView.setOnZRefreshableListListener(new PullRefresher.RefreshListener() {
				@Override
				public void onRefresh() {
					// A pull-to-refresh resets to page 1 before reloading, so parserDidEnd
					// rebuilds the rows from scratch.
					page = 1;
					reload(ListenAgainView.this);
				}
			});

			// Starts the first load 50 ms after the first layout, on a Handler bound to the
			// current thread's looper; errors are logged rather than thrown.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						initList(ListenAgainView.this);
					} catch (final Exception e) {
						Logger.error(e);
					}
				}
			}, 50);
			
			// doneLayout is optional in the layout, so its click listener is added only when the
			// view is found.
			doneLayout = (LinearLayout) findViewById(R.id.listen_again_navi_done);
			if(null != doneLayout) {
				doneLayout.setOnClickListener(clickListener);
			}
		}
	}

	public BaseAdapter adapter = new BaseAdapter() {
		// Day labels indexed from 0 for SUN. getView uses DateUtils.getWeekFromDate(date) minus
		// one as the index.
		public String[] weekDays = new String[] {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};;
		@Override public int getCount() { return items.size(); }
		@Override public DataListenAgain getItem(final int position) { return items.get(position); }
		@Override public long getItemId(final int position) { return position; }

		public View getCellBest(final int position, final View convertView) {
			View view = convertView;

			// Reuses convertView only if it was inflated for this same row type, judged by the id
			// set below.
			if (view == null || view.getId() != bestViewType) {
				view = ViewUtils.getInflateView(getContext(), R.layout.cell_listen_again_best);
				view.setId(bestViewType);
			}

			return view;
		}

		public View getCellDepth(final int position, final View convertView) {
			View view = convertView;

			if (view == null || view.getId() != depthViewType) {
				view = ViewUtils.getInflateView(getContext(), R.layout.cell_listen_again_depth);
				view.setId(depthViewType);
			}

			return view;
		}

		public View getCellNormal(final int position, final View convertView) {
			View view = convertView;

			if (view == null || view.getId() != normalViewType) {
				view = ViewUtils.getInflateView(getContext(), R.layout.cell_listen_again_normal);
				view.setId(normalViewType);
			}

			return view;
		}

		public View getCellReadmore(final int position, final View convertView) {
			View view = convertView;

			if (view == null || view.getId() != readmoreViewType) {
				view = ViewUtils.getInflateView(getContext(), R.layout.cell_listen_again_readmore);
				view.setId(readmoreViewType);
			}

			final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.cell_progress_bar);
			final View textLayout = view.findViewById(R.id.cell_readmore_layout);

			// Shows the spinner in place of the read-more text while a page is loading, so a
			// recycled cell keeps that state when it is rebound.
			if (loading) {
				progressBar.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.INVISIBLE);
			} else {
				progressBar.setVisibility(View.INVISIBLE);
				textLayout.setVisibility(View.VISIBLE);
			}

			return view;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			final DataListenAgain data = getItem(position);
			View view = null;
			
			if (data.isReadmore) {
				view = getCellReadmore(position, convertView);

				// UI
				final TextView itemCount = (TextView)view.findViewById(R.id.cell_title_items);
				
				// topButton is taken from whichever read-more cell was bound last, so the
				// top-button click check compares against that view.
				topButton = (ImageView)view.findViewById(R.id.cell_top);
				topButton.setOnClickListener(clickListener);
				
				// Counts the rows shown without the read-more row and the counted best rows. For
				// example, 2 best rows plus 20 episodes plus read-more gives 23 rows, so c = 23 -
				// 1 - 2 = 20. With totalCount 20, the cell is tagged "end".
				int c = getCount() - 1 - bestCount;
				Logger.info("++ mItems: [%s]", items);
				Logger.info("++ mBestCount: [%d]", bestCount);
				Logger.info("++ c: [%d]", c);
				int t = totalCount;
				itemCount.setText(c + " / " + t);

				// UI
				final TextView singleItemString = (TextView)view.findViewById(R.id.cell_title_text);

				if (null != singleItemString) {
					final String itemString = (c == t ? "이전 게시물이 없습니다. " : "이전 게시물 더보기 ");
					singleItemString.setText(itemString);
					view.setTag(c == t ? "end" : "readmore");
				}

			} else {
				if (data.isBest) {
					view = getCellBest(position, convertView);
					
					final TextView singleItemString = (TextView)view.findViewById(R.id.cell_title_items);
					singleItemString.setText(data.bestTitle);
				} else {
					
					if (type == ListenAgainView.TYPE_SUB) {

						view = getCellDepth(position, convertView);

						// Alternates two backgrounds by row position, so even and odd rows stripe.
						if (position % 2 == 0) {
							view.setBackgroundResource(R.drawable.img_list_no_arw_bg_01_none_x);
						} else {
							view.setBackgroundResource(R.drawable.img_list_no_arw_bg_02_none_x);
						}

						final TextView title = (TextView)view.findViewById(R.id.cell_title_items);
						final TextView dateAndWeek = (TextView)view.findViewById(R.id.cell_date);

						title.setText(data.subTitle);

						try {
							Date date = DateUtils.getDateFromDateString(data.broadDate);
							dateAndWeek.setText(new SimpleDateFormat("yyyy.MM.dd").format(date));
						} catch (Exception e) {
							Logger.error(e);
						}

					} else {
						view = getCellNormal(position, convertView);

						if (position % 2 == 0) {
							view.setBackgroundResource(R.drawable.vod_list_img_list_bg_01_no_arrow_none_x);
						} else {
							view.setBackgroundResource(R.drawable.vod_list_img_list_bg_02_no_arrow_none_x);
						}

						// UI
						final TextView title = (TextView)view.findViewById(R.id.cell_title_items);
						final TextView dateAndWeek = (TextView)view.findViewById(R.id.cell_date);
						final TextView subWeek = (TextView) view.findViewById(R.id.cell_week);
						final TextView subSubWeek = (TextView) view.findViewById(R.id.cell_sub_week);
						final TextView todayLabel = (TextView) view.findViewById(R.id.cell_today);

						try {
							Date date = DateUtils.getDateFromDateString(data.broadDate);
	
							// If the broadcast date cannot be parsed, the outer catch logs the
							// error and leaves the cell's title and date texts unset.
							int DefaultWeek = DateUtils.getWeekFromDate(date) -1;
	
							Date dateToday = new Date();
							final String pattern = "yyyy.MM.dd";
							final SimpleDateFormat format = new SimpleDateFormat(pattern);
							final String strDateIn = format.format(date);
							final String strDateToday = format.format(dateToday);
	
	
							try {
	
								// Dates are compared as yyyy.MM.dd strings, so any time today
								// counts as today. A match moves the weekday label to the second
								// text view and shows the today label; other dates use the first
								// weekday view and hide the today label.
								if (strDateToday.equals(strDateIn)) {
									// Title
									Logger.info( "++ today");
									title.setText(data.subTitle);
	
									SimpleDateFormat WeekInfo = new SimpleDateFormat("MM.dd");
									dateAndWeek.setText(WeekInfo.format(date));
	
									subSubWeek.setText(weekDays[DefaultWeek]);
									subWeek.setVisibility(View.GONE);
									subSubWeek.setVisibility(View.VISIBLE);
									todayLabel.setVisibility(View.VISIBLE);
	
								} else {
									// Title
									title.setText(data.subTitle);
	
									SimpleDateFormat WeekInfo = new SimpleDateFormat("MM.dd");
									dateAndWeek.setText(WeekInfo.format(date));
	
									subWeek.setText(weekDays[DefaultWeek]);
									subWeek.setVisibility(View.VISIBLE);
									subSubWeek.setVisibility(View.GONE);
									todayLabel.setVisibility(View.GONE);
								}
	
	
							} catch (Exception ex) {
								Logger.error(ex);
	
								// Title
								title.setText(data.subTitle);
	
								SimpleDateFormat WeekInfo = new SimpleDateFormat("MM.dd");
								dateAndWeek.setText(WeekInfo.format(date));
								subWeek.setText(weekDays[DefaultWeek]);
							}
						} catch (Exception e) {
							Logger.error(e);
						}
					}
				}
			}

			return view;
		}
	};
}
