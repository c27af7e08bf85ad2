/*
 * Shows an archive screen with a banner pager of recommended episodes above a paged channel list
 * that can be switched between a list and a grid. RecommendTask fetches in two modes: mode 1 loads
 * the recommendation feed into setRecommViewPager, and mode 0 loads one page of channels for the
 * current category and sort into setAllList. Paging state (offset, limit, totalCount) and the
 * isLoading flag are shared by the click listeners, the reset methods and setAllList. The reset
 * paths clear the adapters and the footer, rewind offset to 0 and call initListView. initViews
 * must run before any load, because it finds the views the loads write to and publishes the static
 * instance that returnPopResult and the grid's more cell go through.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import com.selrelix.zenneto.archive.presentation.ArchiveCodeUtil;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.presentation.ArchiveAt_new;
import com.selrelix.zenneto.archive.presentation.ArchiveCategoryPopAt;
import com.selrelix.zenneto.archive.presentation.ArchiveSortPopAt;

import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.data.PodcastEpisode;
import com.selrelix.zenneto.archive.data.PodcastResult;
import com.selrelix.zenneto.archive.parser.PodcastParser;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveBaseView;
import com.selrelix.zenneto.utils.ToastHelper;

import logging.Logger;
import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.NetworkClient;

import java.util.ArrayList;

/**
 * viewMode, footerView, the two toggle buttons and instance are static, so every instance of this
 * view shares them.
 */
public class ArchiveRecommendationView_new extends ArchiveBaseView {
	public ListView listView;
	public GridView gridView;
	public ArchiveChannelListAdapter listAdapter;
	public ArchiveGridAdapter gridAdapter;
	public ViewPager viewPager;
	public RelativeLayout pagerArea;
	public ArchiveBannerAdapter bannerAdapter;
	public TextView categoryText;
	public ImageView categoryArrow;
	public LinearLayout categoryArea;
	public TextView sortText;
	public ImageView sortArrow;
	public LinearLayout sortArea;
	public ArrayList<ChannelInfo> channels;
	/**
	 * channels is the list handed to the active adapter; loadedChannels holds the same pages, and
	 * its size is the grid position that itemClickListener treats as the more cell.
	 */
	public ArrayList<ChannelInfo> loadedChannels;
	public LinearLayout readMoreLayout;
	public TextView readMoreTitle;
	public TextView readMoreCount;
	/**
	 * Null means setAllList must inflate and attach a new footer on the next page it receives.
	 */
	public static View footerView;
	public static ImageView thumbButton;
	public static ImageView listButton;
	
	/**
	 * offset is the index of the first channel in the next page request and grows by limit on each
	 * more tap; limit fixes the page size at 50.
	 */
	public int offset = 0;
	public int limit = 50;
	/**
	 * The category and sort codes are sent as query parameters; 00 and new are the defaults that
	 * initUI restores.
	 */
	public String category = "00";
	/**
	 * Copied from category at construction, so it starts at 00 until the category popup is opened.
	 */
	public String previousCategory = category;
	public String sort = "new";
	/**
	 * Holds list or thum; being static, the chosen mode carries over to later instances, and
	 * setAllList checks it on every page.
	 */
	public static String viewMode = "list";
	public ImageView topButton;
	/**
	 * Taken from the first page's response; more pages are requested only while offset + limit is
	 * below it.
	 */
	public int totalCount = 0;
	public ZennetoAt mZennetoAt = null;
	public ProgressBar progressBar;
	public boolean isLoading = false;
	public Context context;
	public static ArchiveRecommendationView_new instance;
	/**
	 * Runs one request for url; mode 0 sends the response to setAllList as a channel page, and any
	 * other mode sends it to setRecommViewPager as banner data.
	 */
	public class RecommendTask extends AsyncTask {
		public String url = null;
        public String param = null;
		public int mode = 0;
		@Override public Object doInBackground(Object[] objects) {
			try {
                // The returned string is only logged; results reach the view through the callback.
                // An exception from the call is printed, and the task returns null.
                String response = NetworkClient.getInstance().get(context, url, new NetworkCallback() {
					// The callback runs on whatever thread NetworkClient delivers it on; a null
					// response for a channel page ends that load here, so initListView can
					// fetch again.
					@Override public void onNetworkCallback(int statusCode, String response, Exception exception) {
						// For a banner request (mode 1), a null response updates nothing.
						if (response == null) {
							if (mode == 0) {
								isLoading = false;
								progressBar.setVisibility(View.GONE);
							}
                            return;
                        }
						if (mode == 0) {
						    setAllList(response, true);
                        } else {
                            setRecommViewPager(response, true);
                        }
                    }
                });

                Logger.debug("response:" + response);
						
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Shared by the list and the grid, since setAllList attaches it to whichever one it builds.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> adapter, View v,
								int position, long id) {
			try {
                // In grid mode, the position just past the last loaded channel acts as a more
                // cell. With offset 0, limit 50 and totalCount 120, a tap moves offset to 50 and
                // loads the next page. Once offset is 100, taps do nothing, because 150 is not
                // below 120.
                if (gridAdapter != null && position == loadedChannels.size()) {
                    if ((offset + limit) < totalCount) {
                        offset += limit;
						// Goes through the static instance, which is the view that last ran
						// initViews.
						instance.initListView();
					}
					return;
                }

				// Any other position opens ArchiveAt_new, passing the tapped channel's id as the
				// channelID extra.
				ChannelInfo channel = (ChannelInfo) adapter.getAdapter().getItem(position);
				Intent intent = new Intent(context, ArchiveAt_new.class);
				intent.putExtra("channelID", channel.id);
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	};
	
	public View.OnClickListener readMoreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// cell_top is the top button inside the footer. The rest of the footer,
			// readMoreLayout, asks for the next page under the same offset + limit < totalCount
			// rule as the grid's more cell.
			if (v.getId() == R.id.cell_top) {
				listView.setSelection(0);
			} else {
				if ((offset + limit) < totalCount) {
					offset += limit;
				initListView();
			}
			}
		}
	};
	
	public View.OnClickListener sortClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if (v.getId() == R.id.rl_sort_category_area) {
				// previousCategory records the category in force when the popup opens, so
				// setAllList can put it back if the chosen category returns no channels. The arrow
				// image changed here is set back to gopad_list_sorting_arr by returnPopResult.
				previousCategory = category;
				categoryArrow.setImageResource(R.drawable.gopad_list_sorting2_arr);
				Intent news = new Intent(getContext(), ArchiveCategoryPopAt.class); 
				news.putExtra("category", category);
				getContext().startActivity(news);
			} else if (v.getId() == R.id.rl_sort_type_area) {
                sortArrow.setImageResource(R.drawable.gopad_list_sorting2_arr);
                Intent news = new Intent(getContext(), ArchiveSortPopAt.class); 
                news.putExtra("sort", sort);
                getContext().startActivity(news);
            } else if (v.getId() == R.id.rl_listview_thum) {
                // Switching mode discards both adapters and loadedChannels, so setAllList rebuilds
                // the newly visible view from the first page. viewMode is set before initListView
                // because setAllList picks the list or grid branch from it.
                totalCount = 0;
                offset = 0;
                viewMode = "thum";
                listAdapter = null;
                gridAdapter = null;
                loadedChannels = null;
                removeFooter();
                initListView();
            } else if (v.getId() == R.id.rl_listview_list) {
                totalCount = 0;
                offset = 0;
                viewMode = "list";
                gridAdapter = null;
                listAdapter = null;
                loadedChannels = null;
                removeFooter();
                initListView();
            }
		}
		
	};
	
	/**
	 * Each constructor keeps the context, which is used later for adapters, toasts, intents and
	 * network calls.
	 */
	public ArchiveRecommendationView_new(Context context) {
		super(context);
		this.context = context;
	}
	
	public ArchiveRecommendationView_new(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public ArchiveRecommendationView_new(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public ArchiveRecommendationView_new(Context context, AttributeSet attrs, int defStyle, int nos) {
		super(context, attrs, defStyle, nos);
		this.context = context;
	}

	/**
	 * Can run many times. Each call looks the views up again, resets both labels to their defaults
	 * and rebinds the listeners. mZennetoAt, taken from ZennetoAt.staticZennetoAt, supplies the
	 * layout inflater that setAllList uses for the footer.
	 */
	public final void initViews() {
		if (mZennetoAt == null) {
			mZennetoAt = ZennetoAt.staticZennetoAt;
		}
		this.categoryText = (TextView) findViewById(R.id.rl_sort_category);
		this.categoryArrow = (ImageView) findViewById(R.id.rl_sort_category_more);
		this.categoryArea = (LinearLayout) findViewById(R.id.rl_sort_category_area);
		this.sortText = (TextView) findViewById(R.id.rl_sort_type);
		this.sortArrow = (ImageView) findViewById(R.id.rl_sort_type_more);
		this.sortArea = (LinearLayout) findViewById(R.id.rl_sort_type_area);
		
		this.categoryText.setText("전체");
		this.sortText.setText("최신순");

        thumbButton = (ImageView) findViewById(R.id.rl_listview_thum);
        listButton = (ImageView) findViewById(R.id.rl_listview_list);
		
		this.categoryArea.setOnClickListener(sortClickListener);
		this.sortArea.setOnClickListener(sortClickListener);
        thumbButton.setOnClickListener(sortClickListener);
        listButton.setOnClickListener(sortClickListener);
		
		this.progressBar = (ProgressBar) findViewById(R.id.my_pb_loading); // 프레그래스바 초기화
		this.listView = (ListView) findViewById(R.id.lv_recommend_list);
        this.gridView = (GridView) findViewById(R.id.lv_recommend_grid);

		// Publishing this view as instance lets the static returnPopResult reach its state.
		instance = this;
		
	}

	/**
	 * The dot container is emptied before the fetch. setRecommViewPager appends one dot per
	 * episode, and its page listener indexes dots from child 0; without emptying, a second load
	 * would leave the old dots in front of the new ones.
	 */
	public final void loadRecommendations() {
		((LinearLayout) findViewById(R.id.bv_banner_bol)).removeAllViews();
		RecommendTask task = new RecommendTask();
        task.url = "https://radio.example/g4/podcast/xml/episode/recomm.xml";
        task.mode = 1;
		task.execute(null, null);
	}

	/**
	 * Reloads everything for the given category code: the banner is fetched again, the label and
	 * code are set, paging is rewound and the first page is requested. isLoading is forced to
	 * false so that initListView sends the request even if an earlier load left the flag set.
	 */
	public void categoryInitUI(String category) {
		initViews();
		loadRecommendations();
		categoryText.setText(ArchiveCodeUtil.categoryCodeToText(category));
		this.category = category;
		categoryArrow.setImageResource(R.drawable.gopad_list_sorting_arr);
		totalCount = 0;
		offset = 0;
		gridAdapter = null;
		listAdapter = null;
		removeFooter();
        loadedChannels = null;
		isLoading = false;
        initListView();
	}

    public void grideGoTop() {
        gridView.setSelection(0);
    }

	/**
	 * footerView is nulled even when the list is absent, so the next setAllList inflates and
	 * attaches a fresh footer.
	 */
	private void removeFooter() {
		if (footerView != null && listView != null) {
			listView.removeFooterView(footerView);
		}
		footerView = null;
	}

	public void initListView() {
		// Only one channel request runs at a time. isLoading is cleared at the end of setAllList,
		// on an empty page there, or on a null mode 0 response; while it is set, further calls do
		// nothing.
		if (isLoading == false) {
			this.progressBar.setVisibility(View.VISIBLE);
			isLoading = true;
			
			// With the defaults, the request ends in
			// get_category.jsp?category=00&sort=new&limit=50&offset=0; after one more tap, offset
			// becomes 50.
			final StringBuilder url = new StringBuilder("https://radio.example/g4/podcast/apis/channel/get_category.jsp");
			url.append("?category=").append(category).append("&sort=").append(sort).append("&limit=").append(limit).append("&offset=").append(offset);

			RecommendTask task = new RecommendTask();
            task.url = url.toString();
            task.mode = 0;
            task.execute(null, null);
		}
		
	}

	/**
	 * Restores the default category 00 and sort new, then loads the banner and the first page.
	 * initViews has to come before initListView because initListView shows progressBar, which
	 * initViews looks up.
	 */
	public void initUI() {
		listAdapter = null;
		gridAdapter = null;
		category = "00";
		totalCount = 0;
		offset = 0;
		sort = "new";
		isLoading = false;
		removeFooter();
		
		initViews();
        
        loadRecommendations();

		initListView();
		
	}

	/**
	 * Same reset as newSortInitUI, but it also forces category 00 and then opens the category
	 * popup with 00 preselected. The page request is already sent when the popup starts.
	 */
	public void newSortCatePopInitUI() {
		initViews();
		loadRecommendations();
		sortText.setText(ArchiveCodeUtil.sortCodeToText("new"));
		sort = "new";
		sortArrow.setImageResource(R.drawable.gopad_list_sorting_arr);
		totalCount = 0;
		offset = 0;
		category = "00";
		gridAdapter = null;
		listAdapter = null;
		removeFooter();
        loadedChannels = null;
		isLoading = false;
        initListView();
       
        Intent news = new Intent(getContext(), ArchiveCategoryPopAt.class); 
		news.putExtra("category", "00");
		getContext().startActivity(news);
	}
	
	/**
	 * Resets the sort to new while keeping the current category, then reloads the banner and the
	 * first page.
	 */
	public void newSortInitUI() {
		initViews();
		loadRecommendations();
		sortText.setText(ArchiveCodeUtil.sortCodeToText("new"));
		sort = "new";
		sortArrow.setImageResource(R.drawable.gopad_list_sorting_arr);
		totalCount = 0;
		offset = 0;
		gridAdapter = null;
		listAdapter = null;
		removeFooter();
        loadedChannels = null;
		isLoading = false;
        initListView();
	}

	public void setAllList(String response, boolean save) {
		if (response == null) {
            return;
        }

		PodcastResult result = PodcastParser.parseGorealrapodResponse(response);
		ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();
		list.addAll(result.list);
		
		// totalCount is read only from the first page; later pages keep the count that page
		// reported, so the more checks stay consistent while paging.
		if (offset == 0) {
			totalCount = result.totalCount;
		}

		// The footer is inflated once per reset; its child views are looked up on the footer
		// itself.
		if (footerView == null) {
			footerView = mZennetoAt.getLayoutInflater().inflate(
                    R.layout.cell_listen_again_readmore, null, false);
			listView.addFooterView(footerView);
			readMoreLayout = (LinearLayout) footerView.findViewById(R.id.cell_readmore_layout);
			readMoreLayout.setOnClickListener(readMoreClickListener);
			readMoreTitle = (TextView) footerView.findViewById(R.id.cell_title_text);
			readMoreCount = (TextView) footerView.findViewById(R.id.cell_title_items);
			topButton = (ImageView) footerView.findViewById(R.id.cell_top);
			topButton.setOnClickListener(readMoreClickListener);
		}

		// With offset 50, limit 50 and totalCount 120, the footer stays and reads 100 / 120. With
		// offset 100, the check 150 < 120 fails, and the footer is removed and nulled.
		if ((offset + limit) < totalCount) {
			footerView.setVisibility(View.VISIBLE);
			instance.readMoreTitle.setText("채널 더보기 ");
			instance.readMoreCount.setText((offset + limit) + " / " + totalCount);
		} else {
			listView.removeFooterView(footerView);
			footerView = null;
		}

		// An empty page shows a toast and leaves the lists and adapters untouched. The category
		// code and label fall back to previousCategory, and the loading state is cleared so
		// another request can be made.
		if (list.size() == 0) {
			ToastHelper toast = new ToastHelper(context);
			toast.showToast("등록된 채널이 없습니다",0);
			category = previousCategory;
			categoryText.setText(ArchiveCodeUtil.categoryCodeToText(category));
			isLoading = false;
			progressBar.setVisibility(View.GONE);
			return;
		}

		// A reset path drops loadedChannels; channels, which the adapters are given, starts over
		// with it, so only "more" pages append.
		if (this.channels == null || this.loadedChannels == null) {
			this.channels = new ArrayList<ChannelInfo>();
		}
        if (this.loadedChannels == null) {
            this.loadedChannels = new ArrayList<ChannelInfo>();
        }

		this.channels.addAll(list);
        this.loadedChannels.addAll(list);
        
        // An adapter is built once per reset and bound to channels; later pages hand it the grown
        // list again and refresh it. Only creating an adapter switches which of the list and the
        // grid is visible.
        if (viewMode.equals("list")) {
            if (listAdapter == null) {
                listAdapter = new ArchiveChannelListAdapter(context, ArchiveChannelListAdapter.TYPE_RECOMMENDATION);
                listAdapter.initItemList(channels);
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(itemClickListener);
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else {
                listAdapter.initItemList(channels);
                listAdapter.notifyDataSetChanged();
            }
            
            // The toggle images mark the active mode: list on, thumb off.
            thumbButton.setImageResource(R.drawable.gopad_listview_btn_thum_none);
            listButton.setImageResource(R.drawable.gopad_listview_btn_list_on);
        } else {
            if (gridAdapter == null) {
                gridAdapter = new ArchiveGridAdapter(context);
                gridAdapter.initItemList(channels);
                // The grid adapter receives totalCount only when it is created.
                gridAdapter.setItemSize(totalCount);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(itemClickListener);
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                gridAdapter.initItemList(channels);
                gridAdapter.notifyDataSetChanged();
            }
            
          //태블릿
            int displaywidth = Math.min(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            // Both operands are ints, so the division truncates before the float conversion,
            // giving the short screen side in whole inches. For example, 1080 px at 480 dpi gives
            // 2 and 3 columns, while 1600 px at 320 dpi gives 5 and 6 columns.
            float density = displaywidth / getResources().getDisplayMetrics().densityDpi;
            
            if (density <= 2.0f) {
                gridView.setNumColumns(3);
            } else {
                gridView.setNumColumns(6);
            }

            thumbButton.setImageResource(R.drawable.gopad_listview_btn_thum_on);
            listButton.setImageResource(R.drawable.gopad_listview_btn_list_none);
        }
		
		// Clearing the flag here is what lets the next initListView call fetch another page.
		isLoading = false;
		this.progressBar.setVisibility(View.GONE);
		
	}

	/**
	 * The first episode sets the header texts, a new ArchiveBannerAdapter holds all episodes, and
	 * one indicator dot per episode is appended to bv_banner_bol. An empty feed changes nothing
	 * here.
	 */
	public void setRecommViewPager(String response, boolean save) {
		ArrayList<PodcastEpisode> episodes = PodcastParser.parseGorealrapodEpisodes(response);
		// count is final so the page listener can reuse it.
		final int count = episodes.size();
		
		TextView topTitle =  (TextView) findViewById(R.id.bv_recomm_pd);
		TextView bottomTitle =  (TextView) findViewById(R.id.bv_banner_program);

		if (episodes.size() == 0) {
            return;
        }
		
		PodcastEpisode episode = episodes.get(0);

		topTitle.setText(episode.title);
		bottomTitle.setText(episode.channel.title);
		TextView channelTitle =  (TextView) findViewById(R.id.bv_banner_title);
		channelTitle.setText(Html.fromHtml(episode.channel.title));
		// Selecting the view lets its text scroll if the layout ellipsizes it as a marquee.
		findViewById(R.id.bv_banner_title).setSelected(true);
		this.viewPager = (ViewPager) findViewById(R.id.vp_recommend);

        pagerArea = (RelativeLayout) findViewById(R.id.vp_recommend_area); //할당

        int displaywidth = Math.min(getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels);

        float density = displaywidth / getResources().getDisplayMetrics().densityDpi;
        // When the short side is over 2 whole inches (the same truncating calculation as the
        // grid), the pager area and the pager are both fixed at full width and 300 px high.
        // Smaller screens keep the layout's sizes. One params object is shared by both views.
        if (density <= 2.0f) {
        } else {
        	RelativeLayout.LayoutParams RlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RlayoutParams.height = 300;
            pagerArea.setLayoutParams(RlayoutParams);
            viewPager.setLayoutParams(RlayoutParams );
        }

		this.bannerAdapter = new ArchiveBannerAdapter(this.context, episodes);
        this.viewPager.setAdapter(this.bannerAdapter);
		LinearLayout linear = (LinearLayout) findViewById(R.id.bv_banner_bol);
		// Each dot is a px16 square with px12 margins on the left and right; all dots share this
		// params object.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) this.context
				.getResources().getDimension(R.dimen.px16),
                (int) this.context.getResources().getDimension(R.dimen.px16));
		layoutParams.leftMargin = (int) this.context.getResources().getDimension(
                R.dimen.px12);
		layoutParams.rightMargin = (int) this.context.getResources().getDimension(
                R.dimen.px12);
		
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(this.context);
			dot.setLayoutParams(layoutParams);

			// The first dot starts on, matching page 0, which the pager shows first.
			if (i == 0) {
				dot.setImageResource(R.drawable.gopad_btn_indicator_on);
			} else {
				dot.setImageResource(R.drawable.gopad_btn_indicator_off);
			}
			linear.addView(dot);
		}
		
			this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the header texts and dots in step with the shown page. Dot i is
                        // child i of linear, which holds only these dots because
                        // loadRecommendations emptied it before the fetch.
                        PodcastEpisode episode = episodes.get(position);
                        String title = episode.title;
                        TextView recomm_pd = (TextView) findViewById(R.id.bv_recomm_pd);
                        recomm_pd.setText(title);

                        TextView banner_program = (TextView) findViewById(R.id.bv_banner_program);
                        banner_program.setText(episode.channel.title);
                        TextView banner_title = (TextView) findViewById(R.id.bv_banner_title);
                        banner_title.setText(Html.fromHtml(episode.channel.title));
                        banner_title.setSelected(true);
                        for (int i = 0; i < count; i++) {
                            ImageView dot = (ImageView) linear.getChildAt(i);
                            if (i == position) {
                                dot.setImageResource(R.drawable.gopad_btn_indicator_on);
                            } else {
                                dot.setImageResource(R.drawable.gopad_btn_indicator_off);
                            }
                        }
                    }
                });
		
	}

	/**
	 * A from value of category means the category popup, and any other value counts as the sort
	 * popup. An empty code only restores the arrow image. Any other code is stored and shown, then
	 * paging is reset and the first page is fetched. A null instance means no view has run
	 * initViews yet, so the call does nothing.
	 */
	@SuppressWarnings("static-access")
	public static void returnPopResult(String code, String from) {
 		if (instance == null) return;
 		
 		if (code.equals("")) {
 			if (from.equals("category")) {
 				if (instance.categoryArrow != null) {
 					instance.categoryArrow.setImageResource(R.drawable.gopad_list_sorting_arr);
 				}
 			} else {
 				if (instance.sortArrow != null) {
 					instance.sortArrow.setImageResource(R.drawable.gopad_list_sorting_arr);
 				}
 			}
 		} else {
 			
	 		if (from.equals("category")) {
	 			if (instance.categoryText != null) {
	 				instance.categoryText.setText(ArchiveCodeUtil.categoryCodeToText(code));
	 			}
	 			instance.category = code;
	 			if (instance.categoryArrow != null) {
	 				instance.categoryArrow.setImageResource(R.drawable.gopad_list_sorting_arr);
	 			}

	 		} else {
	 			if (instance.sortText != null) {
	 				instance.sortText.setText(ArchiveCodeUtil.sortCodeToText(code));
	 			}
	 			instance.sort = code;
	 			if (instance.sortArrow != null) {
	 				instance.sortArrow.setImageResource(R.drawable.gopad_list_sorting_arr);
	 			}

	 		}
	 		
	 		// Every field is reached through instance because the method is static. isLoading is
	 		// forced to false so that the new category or sort is fetched even if an earlier
	 		// request left the flag set.
	 		instance.totalCount = 0;
	 		instance.offset = 0;
	 		instance.gridAdapter = null;
	 		instance.listAdapter = null;
	 		instance.loadedChannels = null;
	 		instance.removeFooter();
	 		instance.isLoading = false;
	 		instance.initListView();
 		}
 	}
}
