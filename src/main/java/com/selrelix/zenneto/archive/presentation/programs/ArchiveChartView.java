/*
 * Shows a chart of podcast channels for one day, with buttons to jump to today or step a day back
 * or forward. Each date change builds a chart address, starts a JsonHelper with a
 * ChartParserListener and shows the loading bar. The listener turns the parsed result into
 * ChannelInfo items off the UI thread and posts them back, where ChannelListUpdater refills the
 * adapter. chartHelper holds the newest request, and callbacks from older helpers are dropped, so
 * quick date changes don't show a stale list. initializeView binds the views and sets todayDate,
 * which every other method relies on.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;

import com.selrelix.zenneto.archive.presentation.programs.ArchiveBaseView;
import com.selrelix.zenneto.data.AppInstance;
import app.playlist.JsonHelper;
import app.playlist.DateUtils;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 차트 팟케스트 뷰
 */
public class ArchiveChartView extends ArchiveBaseView implements View.OnClickListener {
    /**
     * currentDate is the string last passed to setDate and is the base for the day-step buttons.
     */
    public String todayDate;
    public String currentDate;

    public TextView dateText;
    public ListView channelList;
    public ImageView todayButton;
    public ImageView dateLeftButton;
    public ImageView dateRightButton;
    public LinearLayout emptyView;
    public ProgressBar loadingBar;

    /**
     * Written on the UI thread and read in posted callbacks to tell the newest request from older
     * ones; volatile makes the latest write visible across threads.
     */
    private volatile JsonHelper chartHelper;

    public ArchiveChartView(Context context) {
        super(context);
    }

    public ArchiveChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchiveChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArchiveChartView(Context context, AttributeSet attrs, int defStyleArr, int defStyleRes) {
        super(context, attrs, defStyleArr, defStyleRes);
    }

    // 화면에 표시할 날짜 설정 및 '금일' 버튼 상태 갱신
    private void setDate(String date) {
        try {
            // A yyyyMMdd string is shown as yyyy.MM.dd; a string that doesn't parse is shown as it
            // is.
            Date from = new SimpleDateFormat("yyyyMMdd").parse(date);
            String to = new SimpleDateFormat("yyyy.MM.dd").format(from);
            dateText.setText(to);
        } catch (Exception e) {
            dateText.setText(date);
        }

        // Set even when parsing fails, so the buttons step from whatever string was passed.
        currentDate = date;

        // 금일 버튼의 표시
        todayButton.setImageResource(date.contentEquals(todayDate) ? R.drawable.music_btn_day_today_on_x : R.drawable.music_btn_day_today_off_x);
    }

    /**
     * Every caller passes the full address from buildChartUrl, not a bare date.
     */
    public final void retrieveChannelList(String date) {
        Logger.info(">> retrieveChannelList()");

        if (loadingBar != null && loadingBar.getVisibility() != View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

        JsonHelper helper = new JsonHelper(date, new ChartParserListener());
        // Stored before start so that callbacks from this helper can be matched against it.
        chartHelper = helper;
        helper.start();
    }

    public final String buildChartUrl(String date) {
        // Only the date is substituted into a fixed address pattern.
        return String.format("https://podcast.example/podcast/podcast_chart_%s.xml", date);
    }

    public void initializeView() {
        try {
            bindViews();
            retrieveChannelList(buildChartUrl(todayDate));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public final void bindViews() {
        Logger.info(">> initializeViewInternal()");
        todayButton = (ImageView) findViewById(R.id.podcast_iv_chart_today);
        todayButton.setOnClickListener(this);

        dateLeftButton = (ImageView) findViewById(R.id.podcast_iv_chart_date_left);
        dateLeftButton.setOnClickListener(this);

        dateRightButton = (ImageView) findViewById(R.id.podcast_iv_chart_date_right);
        dateRightButton.setOnClickListener(this);

        // todayDate must be set before setDate, which compares against it.
        todayDate = AppInstance.getInstance().getRealServerSting();
        dateText = (TextView) findViewById(R.id.podcast_tv_chart_date);

        setDate(todayDate);

        channelList = (ListView) findViewById(R.id.podcast_lv_chart_list);
        emptyView = (LinearLayout) findViewById(R.id.podcast_ll_chart_null);
        loadingBar = (ProgressBar) findViewById(R.id.podcast_pb_chart_loading);
        // mAdapter comes from the base view; list item clicks go to onItemClick, which defers to
        // the base class.
        mAdapter = new ArchiveChannelListAdapter(ArchiveChartView.this.getContext(), ArchiveChannelListAdapter.TYPE_CHART);

        channelList.setAdapter(mAdapter);
        channelList.setOnItemClickListener(this);
    }

    // 오늘 날짜로 이동
    public void moveToday() {
        // The case-insensitive check skips a refetch when today is already shown; the Today button
        // in onClick refetches regardless.
        if (currentDate.equalsIgnoreCase(todayDate)) {
            return;
        }

        setDate(todayDate);
        retrieveChannelList(buildChartUrl(todayDate));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.podcast_iv_chart_today) { // Today 버튼
            setDate(todayDate);
            retrieveChannelList(buildChartUrl(todayDate));
        } else if (id == R.id.podcast_iv_chart_date_left) { // Left 버튼, -1
            Date date;
            Calendar cal = null;

            try {
                date = DateUtils.getDateFromDateString(currentDate);
                cal = DateUtils.getCalendarFromDate(date);
            } catch (Exception e) {

            }

            // Calendar rolls over the month and year, so stepping back from the first of a month
            // lands on the last day of the month before.
            cal.add(Calendar.DAY_OF_MONTH, -1);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            // setDate updates currentDate first, so the fetch below uses the new day.
            setDate(sdf.format(cal.getTime()));
            retrieveChannelList(buildChartUrl(currentDate));
        } else if (id == R.id.podcast_iv_chart_date_right) { // Right 버튼, +1
            Date date;
            Calendar cal = null;

            try {
                date = DateUtils.getDateFromDateString(currentDate);
                cal = DateUtils.getCalendarFromDate(date);
            } catch (Exception e) {

            }

            cal.add(Calendar.DAY_OF_MONTH, +1);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            setDate(sdf.format(cal.getTime()));
            retrieveChannelList(buildChartUrl(currentDate));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    // 채널 정보 갱신 업데이터
    public class ChannelListUpdater implements Runnable {
        /**
         * Keys are expected to run from 0 to size-1, as the parser builds them, because run reads
         * them by index.
         */
        public SparseArray<ChannelInfo> channels;

        public ChannelListUpdater(SparseArray<ChannelInfo> channels) {
            this.channels = channels;
        }

        @Override
        public void run() {
            // Runs on the UI thread and clears the adapter before refilling, so the previous day's
            // items don't remain.
            loadingBar.setVisibility(View.GONE);

            mAdapter.removeAllItem();

            int count = this.channels.size();

            // An empty list, including one left empty by a parse error, shows the empty view
            // instead of the list.
            if (count <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                channelList.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < count; i++) {
                    mAdapter.putItem(i, this.channels.get(i));
                }

                emptyView.setVisibility(View.GONE);
                channelList.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    public class ChartParserListener implements JsonHelper.ParserListener {
        @Override
        public void parserDidEnd(JsonHelper parser, final Object result) {
            // Created on the thread that delivers this callback, so the result is posted back to
            // that thread's looper.
            final Handler adapterHandler = new Handler();

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.info(">> parserDidEnd()");
                    Logger.info("++ xmlParser: [%s]", parser);

                    final SparseArray<ChannelInfo> channels = new SparseArray<ChannelInfo>();

                    try {
                        // The expected shape is result["root"]["podcast_chart"], whose "podcast"
                        // entries each become a ChannelInfo keyed by position. If parsing throws
                        // partway, the entries added so far are still shown.
                        HashMap root = (HashMap) ((HashMap) result).get("root");
                        ArrayList<Object> items = JsonHelper.getItemArray((HashMap) root.get("podcast_chart"), "podcast");
                        int count = items.size();

                        for (int i = 0; i < count; i++) {
                            HashMap item = (HashMap) items.get(i);
                            channels.put(i, new ChannelInfo("podcast", item));
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    adapterHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if a newer request has replaced this parser.
                            if (parser == chartHelper) {
                                new ChannelListUpdater(channels).run();
                            }
                        }
                    });
                }
            });

            thread.start();
        }

        @Override
        public void parserDidFailWithError(JsonHelper parser) {
            Logger.info(">> parserDidFailWithError()");
            Logger.info("++ xmlParser: [%s]", parser);

            // Posts to the main looper so the view changes run on the UI thread; a stale parser is
            // ignored, as in parserDidEnd.
            Handler emptyHandler = new Handler(Looper.getMainLooper());

            emptyHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (parser != chartHelper) {
                        return;
                    }
                    loadingBar.setVisibility(View.GONE);
                    channelList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void parserWillEnd(JsonHelper parser, Object result) {

        }

        @Override
        public void parserWillStart(JsonHelper parser) {

        }
    }
}
