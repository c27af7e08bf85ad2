/*
 * Shows a list of all podcast channels with a total count and two tabs, latest and popular, each
 * of which reloads the list from its own feed. initializeView wires the views and adapter, then
 * starts a load of the latest feed. loadChannelList shows the spinner, hides the empty view and
 * starts a JsonHelper whose ParserCallback reports back. On success a worker thread builds a
 * SparseArray of ChannelInfo and posts a ChannelListUpdater, which refills the adapter and the
 * count; on failure the empty view is shown on the main looper. initializeViews must run before
 * any result arrives, because the callbacks use the view fields directly.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;

import com.selrelix.zenneto.log.PageTracker;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveBaseView;
import app.playlist.JsonHelper;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class ArchiveTotalView extends ArchiveBaseView implements View.OnClickListener {

    public TextView channelCountText;
    public ProgressBar loadingView;
    public LinearLayout emptyView;
    public ListView channelListView;

    public TextView latestTab;
    public TextView popularTab;

    /**
     * Starts at 0, which matches neither tab id, so the first moveLatestTab call always loads;
     * initializeView loads the latest feed without setting this field.
     */
    public int selectedTabId;

    public ArchiveTotalView(Context context) {

        super(context);
    }

    public final void initializeViews() {

        Logger.info(">> initializeViewInternal()");

        channelCountText = (TextView) findViewById(R.id.podcast_tv_total_channel_count);
        channelListView = (ListView) findViewById(R.id.podcast_lv_total_list);
        emptyView = (LinearLayout) findViewById(R.id.podcast_ll_total_null);
        loadingView = (ProgressBar) findViewById(R.id.podcast_pb_total_loading);

        // The count reads 0 until the first ChannelListUpdater runs.
        channelCountText.setText(createCountText(0));

        // mAdapter comes from ArchiveBaseView, and passing this as the item click listener means
        // the base class handles row taps.
        mAdapter = new ArchiveChannelListAdapter(getContext(), ArchiveChannelListAdapter.TYPE_ALL);
        channelListView.setAdapter(mAdapter);
        channelListView.setOnItemClickListener(this);

        latestTab = (TextView) findViewById(R.id.podcast_tv_total_latest);
        // Reassigning the id makes it equal the case labels that onClick switches on.
        latestTab.setId(R.id.podcast_tv_total_latest);
        latestTab.setOnClickListener(this);

        popularTab = (TextView) findViewById(R.id.podcast_tv_total_popular);
        popularTab.setId(R.id.podcast_tv_total_popular);
        popularTab.setOnClickListener(this);
    }

    public final Spanned createCountText(int f_count) {

        // The count is the only variable part; for 12 channels the label is bold with 12 shown in
        // orange.
        String l_text = String.format("<b>총 <font color=\"#ff6e00\">%d</font>개</b>", f_count);
        return Html.fromHtml(l_text);
    }

    public final void loadChannelList(String f_url, String f_userData1) {

        Logger.info(">> retrieveChannelList()");

        // Only visibility is toggled here; the list itself keeps its old rows until the updater
        // clears them.
        if (loadingView != null && loadingView.getVisibility() != ProgressBar.VISIBLE) {
            loadingView.setVisibility(ProgressBar.VISIBLE);
        }
        if (emptyView != null && emptyView.getVisibility() == LinearLayout.VISIBLE) {
            emptyView.setVisibility(LinearLayout.GONE);
        }

        // mUserData1 carries the feed key, which parserDidEnd uses to pick the node under root, so
        // it must match the node name in that feed.
        JsonHelper xmlHelper = new JsonHelper(f_url, new ParserCallback());
        xmlHelper.mUserData1 = f_userData1;
        xmlHelper.start();
    }

    @Override
    public void initializeView() {

        // Any exception from view lookup or from starting the load is only logged, leaving the
        // view partly set up.
        try {
            initializeViews();
            loadChannelList("https://radio.example/podcast/podcast_all_latest.xml", "podcast_all_latest");
        } catch (Exception e) {
            Logger.error(e);
        }
    }



    public void moveLatestTab() {

        // Skips the reload when latest is already the recorded tab.
        if (selectedTabId == R.id.podcast_tv_total_latest) {
            return;
        }
        loadChannelList("https://radio.example/podcast/podcast_all_latest.xml", "podcast_all_latest");
        selectedTabId = R.id.podcast_tv_total_latest;
        latestTab.setTextColor(getResources().getColor(R.color.podcast_total_summary_selected_color));
        popularTab.setTextColor(getResources().getColor(R.color.podcast_total_summary_unselected_color));
    }


    @Override
    public void onClick(View v) {

        // Unlike moveLatestTab, this never checks selectedTabId, so tapping the current tab
        // reloads it and sends the page event again.
        switch (v.getId()) {
            case R.id.podcast_tv_total_latest:
                loadChannelList("https://radio.example/podcast/podcast_all_latest.xml", "podcast_all_latest");
                latestTab.setTextColor(getResources().getColor(R.color.podcast_total_summary_selected_color));
                popularTab.setTextColor(getResources().getColor(R.color.podcast_total_summary_unselected_color));

                selectedTabId = R.id.podcast_tv_total_latest;

                PageTracker.sendPageWithString(getContext(), "팟캐스트/전체/최신순");
                break;
            case R.id.podcast_tv_total_popular:
                loadChannelList("https://radio.example/podcast/podcast_all_popular.xml", "podcast_all_popular");
                latestTab.setTextColor(getResources().getColor(R.color.podcast_total_summary_unselected_color));
                popularTab.setTextColor(getResources().getColor(R.color.podcast_total_summary_selected_color));

                selectedTabId = R.id.podcast_tv_total_popular;

                PageTracker.sendPageWithString(getContext(), "팟캐스트/전체/조회수순");
                break;
        }

    }

    public ArchiveTotalView(Context context, AttributeSet set) {

        super(context, set);
    }

    @TargetApi(11)
    public ArchiveTotalView(Context context, AttributeSet set, int defStyleAttr) {

        super(context, set, defStyleAttr);
    }

    @TargetApi(21)
    public ArchiveTotalView(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {

        super(context, set, defStyleAttr, defStyleRes);
    }

    public class ParserCallback implements JsonHelper.ParserListener {

        @Override
        public void parserWillStart(JsonHelper f_xmlParser) {

        }

        @Override
        public void parserDidEnd(final JsonHelper f_xmlParser, final Object f_listItem) {

            // A no-argument Handler binds to the looper of the thread calling parserDidEnd, so the
            // updater runs on that thread, not on the worker below.
            final Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Logger.info(">> parserDidEnd()");
                    Logger.info("++ xmlParser: [%s]", f_xmlParser);
                    try {
                        // A fixed 300 ms pause before parsing; an interrupt just ends the pause
                        // early.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }

                    // Whatever was filled before a parse error is still posted; a feed without
                    // "root" throws at once and posts an empty array, so the updater shows the
                    // empty view and a count of 0.
                    SparseArray<ChannelInfo> channels = new SparseArray<ChannelInfo>();
                    try {
                        HashMap base = (HashMap) f_listItem;
                        HashMap root = (HashMap) base.get("root");
                        // Reads base["root"][feed key], for example root["podcast_all_latest"],
                        // then the "podcast" entries under it.
                        HashMap item = (HashMap) root.get(f_xmlParser.mUserData1);
                        ArrayList<Object> itemList = JsonHelper.getItemArray(item, "podcast");
                        int size = itemList.size();
                        for(int i=0; i<size; i++) {
                            HashMap curItem = (HashMap) itemList.get(i);
                            ChannelInfo info =  new ChannelInfo("podcast", curItem);
                            // Keys run from 0 to size-1 in feed order, which is how the updater
                            // reads them back.
                            channels.put(i, info);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    handler.post(new ChannelListUpdater(channels));
                }
            }).start();
        }

        @Override
        public void parserWillEnd(JsonHelper f_xmlParser, Object f_listItem) {

        }

        @Override
        public void parserDidFailWithError(JsonHelper f_xmlParser) {

            Logger.info(">> parserDidFailWithError()");
            Logger.info("++ xmlParser: [%s]", f_xmlParser);
            // The main looper is named explicitly here, so the view changes run on the UI thread
            // wherever this callback is called from.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runner = new Runnable() {
                @Override
                public void run() {

                    // The count text is left as it was, so after a failure it still shows the
                    // previous load's total.
                    loadingView.setVisibility(ProgressBar.GONE);
                    channelListView.setVisibility(View.GONE);
                    emptyView.setVisibility(LinearLayout.VISIBLE);
                }
            };
            handler.post(runner);
        }
    }

    public class ChannelListUpdater implements Runnable {

        public SparseArray<ChannelInfo> channels;

        public ChannelListUpdater(SparseArray<ChannelInfo> f_list) {

            channels = f_list;
        }

        @Override
        public void run() {

            loadingView.setVisibility(ProgressBar.GONE);
            int size = channels.size();
            channelCountText.setText(createCountText(size));
            // Clearing first stops rows from the previous tab mixing with the new ones.
            mAdapter.removeAllItem();
            if (size <= 0) {
                emptyView.setVisibility(LinearLayout.VISIBLE);
                channelListView.setVisibility(ListView.GONE);
            } else {
                for (int i = 0; i < size; i++) {
                    // Reading by index works because the keys are contiguous; if parsing stopped
                    // at item 3, keys 0 to 2 exist and size is 3.
                    mAdapter.putItem(i, channels.get(i));
                }
                emptyView.setVisibility(LinearLayout.GONE);
                channelListView.setVisibility(ListView.VISIBLE);
            }
            // Called in both branches, so an empty result also clears the visible rows.
            mAdapter.notifyDataSetChanged();
        }
    }
}
