/*
 * Shows a podcast ranking screen for one day, with three tabs: a channel ranking, an episode
 * ranking and a channel grid read from the subscribe URL. initUI, episodeInitUI or recommInitUI
 * sets chartType, then binds the views, sets the date to today and calls refreshTabs. refreshTabs
 * resets every tab's style, hides all lists and calls the load method for the active tab. Each
 * load method highlights its tab and starts a RankingLoadTask with a mode and a URL holding
 * currentDate; the network callback passes the body to setAllList, setRecommendList or
 * setEpisodePost, which rebuild the adapter and show the list. The previous and next buttons move
 * currentDate by one day and reload the active tab, and requestSeq makes replies to older loads
 * get dropped.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.presentation.ArchiveAt_new;
import com.selrelix.zenneto.archive.presentation.ArchivePlayerAt;

import com.selrelix.zenneto.archive.presentation.programs.ArchiveBaseView;
import com.selrelix.zenneto.utils.ToastHelper;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.data.PodcastEpisode;
import com.selrelix.zenneto.archive.parser.PodcastParser;
import app.playlist.DateUtils;

import logging.Logger;
import com.selrelix.zenneto.utils.NetworkClient;
import com.selrelix.zenneto.utils.NetworkCallback;

import java.text.ParseException;
import java.util.ArrayList;

public class ArchiveChartView_new extends ArchiveBaseView {

    /**
     * Holds "all", "episode" or "recommend"; any value other than the first two falls through to
     * the recommend load everywhere it is dispatched.
     */
    public String chartType;
    public Context context;

    public TextView allTab;
    public TextView episodeTab;
    public TextView recommendTab;

    public ImageView allTabIcon;
    public ImageView episodeTabIcon;
    public ImageView recommendTabIcon;

    public TextView dateText;

    /**
     * The day put into every ranking URL; previousDate and nextDate are kept one day either side
     * of it and are recomputed each time it moves.
     */
    public String currentDate;
    public String previousDate;
    public String nextDate;

    public RelativeLayout prevButton;
    public RelativeLayout nextButton;

    public ListView allListView;
    public ArchiveChannelListAdapter allAdapter;

    public ListView episodeListView;
    public EpisodeRankingAdapter episodeAdapter;

    public ArchiveChannelListAdapter recommendAdapter;
    public GridView recommendGridView;

    /**
     * While true, tab clicks are ignored; the previous and next date buttons do not check it.
     */
    public boolean loading = false;

    /**
     * Counts RankingLoadTask instances: each new task takes the next value, so only the newest
     * task's seq matches it.
     */
    private int requestSeq = 0;

    /**
     * One listener serves the three tabs and the two date buttons, told apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_all) {
                // A tab click during a load is dropped, so a tab switch cannot start a second
                // chart load on top of one in flight.
                if( !loading ) {
                    chartType = "all";
                    refreshTabs();
                }
            } else if (v.getId() == R.id.tv_episode) {
                if( !loading ) {
                    chartType = "episode";
                    refreshTabs();
                }
            } else if (v.getId() == R.id.tv_recommend) {
                if( !loading ) {
                    chartType = "recommend";
                    refreshTabs();
                }
            } else if (v.getId() == R.id.lv_chart_before_btn) {

                // The stored previousDate becomes the current day, then both neighbours are
                // recomputed from it; if parsing throws, previousDate and nextDate keep their old
                // values.
                currentDate = previousDate;
                try {
                    previousDate = DateUtils.getDateAdd(DateUtils.getDateFromDateString(currentDate), -1);
                    nextDate = DateUtils.getDateAdd(DateUtils.getDateFromDateString(currentDate), 1);
                } catch (ParseException ex) {
                }

                dateText.setText(DateUtils.dateMakeSub( currentDate, "." ));

                // The today label shows only when the displayed day equals today's date string.
                if( currentDate.equals(DateUtils.getNowDateString()) ) {
                    findViewById(R.id.tv_today).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_today).setVisibility(View.GONE);
                }

                // The old day's rows are hidden before the reload; the result handler makes the
                // list visible again.
                hideLists();

                // Same dispatch as refreshTabs but without resetting tab styles, because the tab
                // has not changed.
                if( chartType == "all" ) {
                    loadAllChart();
                } else if( chartType == "episode" ) {
                    loadEpisodeChart();
                } else {
                    loadRecommendChart();
                }

            } else if (v.getId() == R.id.lv_chart_next_btn) {
                // A step past today is refused. Both strings are parsed as integers, and
                // fixed-width year-month-day digits compare numerically in date order; a non-digit
                // string would throw NumberFormatException here. When refused, a toast tells the
                // user to wait until that day.
                if( Integer.parseInt(nextDate) <= Integer.parseInt(DateUtils.getNowDateString()) ) {
                    currentDate = nextDate;
                    try {
                        previousDate = DateUtils.getDateAdd(DateUtils.getDateFromDateString(currentDate), -1);
                        nextDate = DateUtils.getDateAdd(DateUtils.getDateFromDateString(currentDate), 1);
                    } catch (ParseException ex) {
                    }

                    dateText.setText(DateUtils.dateMakeSub( currentDate, "." ));

                    if( currentDate.equals(DateUtils.getNowDateString()) ) {
                        findViewById(R.id.tv_today).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_today).setVisibility(View.GONE);
                    }

                    hideLists();

                    if( chartType == "all" ) {
                        loadAllChart();
                    } else if( chartType == "episode" ) {
                        loadEpisodeChart();
                    } else {
                        loadRecommendChart();
                    }
                } else {
                    new ToastHelper(context).showToast("내일 순위는 내일 확인해 주세요.", Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * Starts the view on today's date; it must run before any load, because the URLs use
     * currentDate. It also binds dateText, which the date buttons update later.
     */
    private void setToDay(){
        currentDate = DateUtils.getNowDateString();

        try {
            previousDate = DateUtils.getDateAdd(DateUtils.getDateFromDateString(currentDate), -1);
            nextDate = DateUtils.getDateAdd(DateUtils.getDateFromDateString(currentDate), 1);
        } catch (ParseException ex) {
        }

        dateText = (TextView)findViewById(R.id.lv_now_date);
        dateText.setText(DateUtils.dateMakeSub( currentDate, "." ));
    }

    /**
     * Every constructor only keeps the context, which is used for toasts and for starting
     * activities from list clicks.
     */
    public ArchiveChartView_new(Context context) {
        super(context);
        this.context = context;
    }

    public ArchiveChartView_new(Context context, AttributeSet as) {
        super(context, as);
        this.context = context;
    }

    public ArchiveChartView_new(Context context, AttributeSet as, int defStyle) {
        super(context, as, defStyle);
        this.context = context;
    }

    public ArchiveChartView_new(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Binds the tabs and date buttons and attaches the shared listener; it must run before
     * refreshTabs, which touches the tab views. chartType becomes "all" only if it is still null.
     */
    public final void initViews() {
        if( chartType == null )
            chartType = "all";

        allTab = (TextView)findViewById(R.id.tv_all);
        episodeTab = (TextView)findViewById(R.id.tv_episode);
        recommendTab = (TextView)findViewById(R.id.tv_recommend);

        allTabIcon = (ImageView)findViewById(R.id.iv_all);
        episodeTabIcon = (ImageView)findViewById(R.id.iv_episode);
        recommendTabIcon = (ImageView)findViewById(R.id.iv_recommend);

        allTab.setOnClickListener(clickListener);
        recommendTab.setOnClickListener(clickListener);
        episodeTab.setOnClickListener(clickListener);

        prevButton = (RelativeLayout)findViewById(R.id.lv_chart_before_btn);
        prevButton.setOnClickListener(clickListener);
        nextButton = (RelativeLayout)findViewById(R.id.lv_chart_next_btn);
        nextButton.setOnClickListener(clickListener);
    }

    /**
     * Sets loading to true; the setAllList, setEpisodePost and setRecommendList callbacks clear
     * it, and so does a failed request with no response.
     */
    public final void refreshTabs() {
        loading = true;

        allTabIcon.setVisibility(View.GONE);
        episodeTabIcon.setVisibility(View.GONE);
        recommendTabIcon.setVisibility(View.GONE);

        // Every tab is reset to grey normal text here; the load method that follows makes one tab
        // bold white and shows its icon.
        allTab.setTextColor(Color.parseColor("#8e8e8e") );
        episodeTab.setTextColor(Color.parseColor("#8e8e8e"));
        recommendTab.setTextColor(Color.parseColor("#8e8e8e"));

        allTab.setTypeface(null, Typeface.NORMAL);
        episodeTab.setTypeface(null, Typeface.NORMAL);
        recommendTab.setTypeface(null, Typeface.NORMAL);

        hideLists();

        if( chartType == "all" ) {
            loadAllChart();
        }
        else if( chartType == "episode" ) {
            loadEpisodeChart();
        }
        else {
            loadRecommendChart();
        }
    }

    public final void loadAllChart() {
        allTab.setTypeface(null, Typeface.BOLD);
        allTab.setTextColor(Color.parseColor("#ffffff") );

        allTabIcon.setVisibility(View.VISIBLE);

        // The placeholder is replaced by currentDate; mode 0 sends the reply to setAllList.
        String channelRankUrl = "https://radio.example/g4/podcast/xml/channel/ranking/[YYYYMMDD].xml".replace("[YYYYMMDD]", currentDate);

        RankingLoadTask loader = new RankingLoadTask();
        loader.mode = 0;
        loader.url = channelRankUrl;
        // The two null arguments go to doInBackground, which does not read them.
        loader.execute(null, null);
    }

    public final void loadEpisodeChart() {
        episodeTab.setTypeface(null, Typeface.BOLD);
        episodeTab.setTextColor( Color.parseColor("#ffffff"));

        episodeTabIcon.setVisibility(View.VISIBLE);

        String episodeRankUrl = "https://radio.example/g4/podcast/xml/episode/ranking/[YYYYMMDD].xml".replace("[YYYYMMDD]", currentDate);

        RankingLoadTask loader = new RankingLoadTask();
        // Mode 2 sends the reply to setEpisodePost; modes do not follow tab order, since the
        // recommend chart is 1.
        loader.mode = 2;
        loader.url = episodeRankUrl;
        loader.execute(null, null);
    }

    /**
     * chartType is set first so that refreshTabs loads the episode chart; initViews, then
     * setToDay, then refreshTabs is the order the field use needs.
     */
    public void episodeInitUI() {

        chartType = "episode";

        initViews();
        setToDay();
        refreshTabs();

    }

    /**
     * Same sequence as episodeInitUI, but it opens on the channel ranking tab.
     */
    public void initUI() {

        chartType = "all";

        initViews();
        setToDay();
        refreshTabs();

    }

    /**
     * Same sequence as episodeInitUI, but it opens on the recommend grid tab.
     */
    public void recommInitUI() {

        chartType = "recommend";

        initViews();
        setToDay();
        refreshTabs();

    }

    public final void loadRecommendChart() {
        recommendTab.setTypeface(null, Typeface.BOLD);
        recommendTab.setTextColor( Color.parseColor("#ffffff"));

        recommendTabIcon.setVisibility(View.VISIBLE);

        String recommendRankUrl = "https://radio.example/g4/podcast/xml/channel/subscribe/[YYYYMMDD].xml".replace("[YYYYMMDD]", currentDate);

        RankingLoadTask loader = new RankingLoadTask();
        // Mode 1 sends the reply to setRecommendList.
        loader.mode = 1;
        loader.url = recommendRankUrl;
        loader.execute(null, null);
    }

    /**
     * Each list is looked up only when its first result arrives, so any of them may still be null
     * here.
     */
    public final void hideLists() {
        if(allListView != null )
            allListView.setVisibility(View.GONE);

        if(episodeListView != null )
            episodeListView.setVisibility(View.GONE);

        if(recommendGridView != null )
            recommendGridView.setVisibility(View.GONE);
    }

    /**
     * Runs one chart fetch; mode picks the result handler. seq is taken from ++requestSeq when the
     * task is built, so building a newer task marks this one stale.
     */
    public class RankingLoadTask extends AsyncTask<Object, String, Object> {
        public String url = null;
        public int mode = 0;
        private final int seq = ++requestSeq;

        @Override
        public Object doInBackground(Object... params) {
            try {
                // The body reaches the callback as a string, and whether responseCode equals 0 is
                // passed on as the handler's boolean argument.
                Object response = NetworkClient.getInstance().get(context, url, new NetworkCallback() {
                    @Override
                    public void onNetworkCallback(int responseCode, String response, Exception exception) {
                        // A reply to a request older than the latest date or tab load is dropped.
                        if (seq != requestSeq) {
                            return;
                        }
                        // A null response returns early and clears loading.
                        if (response == null) {
                            loading = false;
                            return;
                        }

                        // 0 goes to the channel list, 1 to the recommend grid, and any other mode
                        // to the episode list.
                        if (mode == 0) {
                            setAllList(response, responseCode == 0);
                        }
                        else if (mode == 1) {
                            setRecommendList(response, responseCode == 0);
                        } else {
                            setEpisodePost(response, responseCode == 0);
                        }
                    }
                });
                Logger.debug("response:" + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            if( mode == 0 ) {
                if( allAdapter != null )
                    allAdapter.notifyDataSetChanged();
            } else if( mode == 1 ) {
                if( recommendAdapter != null )
                    recommendAdapter.notifyDataSetChanged();
            } else if( mode == 2 ) {
                if( episodeAdapter != null )
                    episodeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears loading, then parses the channels. On an empty result it shows a toast and returns,
     * leaving the list hidden and allAdapter null. Otherwise the adapter is rebuilt on every call,
     * because it is nulled at the start. The click handler reads the same list that fed the
     * adapter, so row positions line up, and it opens ArchiveAt_new with the channel id.
     */
    public void setAllList(final String repsonse, boolean dirty) {
        allAdapter = null;
        loading = false;
        final ArrayList<ChannelInfo> channels = PodcastParser.parseGorealrapodChannels(repsonse);

        if( channels.size() < 1 ) {
            new ToastHelper(context).showToast("등록된 내용이 없습니다.", Toast.LENGTH_SHORT);
            return;
        }

        allListView = (ListView)findViewById(R.id.lv_all);
        if (allAdapter == null) {
            allAdapter = new ArchiveChannelListAdapter(getContext(), ArchiveChannelListAdapter.TYPE_CHART);
            allAdapter.initItemList(channels);

            allListView.setAdapter(allAdapter);
            allListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChannelInfo channel = channels.get(position);

                    Intent intent = new Intent(context, ArchiveAt_new.class);
                    intent.putExtra("channelID", channel.id);
                    context.startActivity(intent);
                }
            });
        }

        allListView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the parsed episodes into a list owned by this call; with no empty check, an empty
     * result still shows an empty list. A row click opens ArchivePlayerAt with the episode id.
     */
    public void setEpisodePost(final String repsonse, boolean dirty) {
        episodeAdapter = null;
        loading = false;
        final ArrayList<PodcastEpisode> episodes = new ArrayList<>();
        ArrayList<PodcastEpisode> episodetemp = PodcastParser.parseGorealrapodEpisodes(repsonse);
        episodes.addAll(episodetemp);

        episodeListView = (ListView)findViewById(R.id.lv_episode);
        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeRankingAdapter(getContext());
            episodeAdapter.initItemList(episodes);
            episodeListView.setAdapter(episodeAdapter);
            episodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PodcastEpisode episode = episodes.get(position);

                    Intent intent = new Intent(context, ArchivePlayerAt.class);
                    intent.putExtra("episode_id", episode.id);
                    context.startActivity(intent);
                }
            });
        }

        episodeListView.setVisibility(View.VISIBLE);
    }

    /**
     * Works like setAllList but fills the grid, has no empty-result toast, and chooses the column
     * count from the screen size.
     */
    public void setRecommendList(final String repsonse, boolean dirty) {
        recommendAdapter = null;
        loading = false;
        final ArrayList<ChannelInfo> channels = new ArrayList<>();
        ArrayList<ChannelInfo> temp = PodcastParser.parseGorealrapodChannels(repsonse);
        channels.addAll(temp);

        recommendGridView = (GridView)findViewById(R.id.gv_recommend);
        if (recommendAdapter == null) {
            recommendAdapter = new ArchiveChannelListAdapter(getContext(), ArchiveChannelListAdapter.TYPE_RECOMMENDATION);
            recommendAdapter.initItemList(channels);

            recommendGridView.setAdapter(recommendAdapter);
            recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChannelInfo channel = channels.get(position);

                    Intent intent = new Intent(context, ArchiveAt_new.class);
                    intent.putExtra("channelID", channel.id);
                    context.startActivity(intent);
                }
            });
        }

        int widthPixels, heightPixels;
        int density;
        float widthDps;
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().densityDpi;
        // shorter screen side in whole inches decides the column count
        widthDps = Math.min(widthPixels, heightPixels) / density;
        // Worked cases: 1080x1920 at 480 dpi gives 1080/480 = 2 and so 2 columns; 1440 wide at 560
        // dpi truncates 2.57 to 2, so 2 columns; 1600 wide at 320 dpi gives 5 and so 4 columns.
        if( widthDps <= 2 ) {
            recommendGridView.setNumColumns(2);
        } else {
            recommendGridView.setNumColumns(4);
        }
        recommendGridView.setVisibility(View.VISIBLE);
    }
}
