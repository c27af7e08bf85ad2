/*
 * Builds a recommendation screen: a ViewPager of director picks above a list of admin picks, both
 * read from one fixed feed URL. initializeView binds the views and adapters, then requestChannels
 * shows the loading bar and starts a JsonHelper fetch with a ParserCallback. On success the
 * callback parses both lists on a new thread and posts a ChannelListUpdater, which refills both
 * adapters and toggles the empty view. On failure it shows the empty view on the main thread.
 * Tapping a pager page opens the channel screen, reports the view and sends a page-tracking event.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.presentation.ArchiveAt;

import com.selrelix.zenneto.log.PageTracker;
import com.selrelix.zenneto.archive.ServerReporter;
import com.selrelix.zenneto.archive.data.RecommendationChannelInfo;
import me.relex.circleindicator.CircleIndicator;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveBaseView;
import app.playlist.JsonHelper;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class ArchiveRecommendationView extends ArchiveBaseView implements View.OnClickListener {

    public ArchiveRecommendationPagerAdapter pagerAdapter;
    public ListView channelListView;
    public ViewPager recommendPager;
    public CircleIndicator pageIndicator;
    public LinearLayout emptyView;
    public ProgressBar loadingBar;

    public ArchiveRecommendationView(Context context) {
        super(context);
    }

    public ArchiveRecommendationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchiveRecommendationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArchiveRecommendationView(Context context,
                                     AttributeSet attrs,
                                     int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run before requestChannels, because the callbacks use every view and adapter bound
     * here; the pager clicks and list item clicks are routed to this view.
     */
    public final void initViews() {
        Logger.info(">> initializeViewInternal()");

        recommendPager = (ViewPager) findViewById(R.id.podcast_vp_recommendation);
        channelListView = (ListView) findViewById(R.id.podcast_lv_recommendation_list);
        emptyView = (LinearLayout) findViewById(R.id.podcast_ll_recommendation_null);
        loadingBar = (ProgressBar) findViewById(R.id.podcast_pb_recommendation_loading);

        pagerAdapter = new ArchiveRecommendationPagerAdapter(getContext());
        pagerAdapter.setOnClickListener(this);
        recommendPager.setAdapter(pagerAdapter);

        pageIndicator = (CircleIndicator) findViewById(R.id.podcast_ci_recommendation);
        pageIndicator.setViewPager(recommendPager);

        mAdapter = new ArchiveChannelListAdapter(getContext(), ArchiveChannelListAdapter.TYPE_RECOMMENDATION);
        channelListView.setAdapter(mAdapter);
        channelListView.setOnItemClickListener(this);
    }

    public final void requestChannels(String url) {
        Logger.info(">> retrieveChannelList()");

        // The loading bar is shown and the empty view is hidden before the fetch; the null checks
        // let this run even if the views were not found.
        if (loadingBar != null && loadingBar.getVisibility() != VISIBLE) {
            loadingBar.setVisibility(VISIBLE);
        }
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            emptyView.setVisibility(GONE);
        }

        new JsonHelper(url, new ParserCallback()).start();

    }

    /**
     * Any exception from binding or starting the request is logged, so the view stays without data
     * rather than failing.
     */
    public void initializeView() {
        try {
            initViews();
            requestChannels("https://radio.example/podcast/podcast_recommend.xml");
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public class ParserCallback implements JsonHelper.ParserListener {
        @Override
        public void parserDidEnd(JsonHelper parser, final Object result) {
            // new Handler() binds to the looper of the thread that calls parserDidEnd, so the
            // updater runs on that thread; the failure path uses the main looper explicitly.
            final Handler handler = new Handler();
            final JsonHelper xmlParser = parser;

            Thread backgroundThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.info(">> parserDidEnd()");
                    Logger.info("++ xmlParser: [%s]", xmlParser);

                    SparseArray<RecommendationChannelInfo> podcastItems = new SparseArray<>();
                    SparseArray<ChannelInfo> channelItems = new SparseArray<>();

                    // The two lists are parsed in separate try blocks, so a bad director list does
                    // not stop the admin list. Items parsed before an exception stay in the array,
                    // under keys 0..n-1.
                    try {
                        HashMap<String, Object> rootTag = (HashMap<String, Object>) result;
                        HashMap<String, Object> headerTag = (HashMap<String, Object>) rootTag.get("root");
                        HashMap<String, Object> recommendListTag = (HashMap<String, Object>) headerTag.get("director_recommend_list");
                        ArrayList<Object> recommendItems = JsonHelper.getItemArray(recommendListTag, "podcast");

                        for (int i = 0; i < recommendItems.size(); i++) {
                            HashMap<String, Object> podcast = (HashMap<String, Object>) recommendItems.get(i);

                            podcastItems.put(i, new RecommendationChannelInfo(podcast));
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    try {
                        HashMap<String, Object> rootTag = (HashMap<String, Object>) result;
                        HashMap<String, Object> headerTag = (HashMap<String, Object>) rootTag.get("root");
                        HashMap<String, Object> recommendListTag = (HashMap<String, Object>) headerTag.get("admin_recommend_list");
                        ArrayList<Object> recommendItems = JsonHelper.getItemArray(recommendListTag, "podcast");

                        for (int i = 0; i < recommendItems.size(); i++) {
                            HashMap<String, Object> admin = (HashMap<String, Object>) recommendItems.get(i);

                            channelItems.put(i, new ChannelInfo("podcast", admin));
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    // The arrays are posted even when empty; the updater then shows the empty
                    // view.
                    handler.post(new ChannelListUpdater(podcastItems, channelItems));
                }
            });
            backgroundThread.start();
        }

        @Override
        public void parserDidFailWithError(final JsonHelper parser) {
            Logger.info(">> parserDidFailWithError()");
            Logger.info("++ xmlParser: [%s]", parser);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(GONE);
                    channelListView.setVisibility(GONE);
                    emptyView.setVisibility(VISIBLE);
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

    public class ChannelListUpdater implements Runnable {
        public SparseArray<RecommendationChannelInfo> podcastItems;
        public SparseArray<ChannelInfo> adminItems;

        public ChannelListUpdater(SparseArray<RecommendationChannelInfo> podcast, SparseArray<ChannelInfo> admin) {
            super();
            this.podcastItems = podcast;
            this.adminItems = admin;
        }

        @Override
        public void run() {
            // Both adapters are cleared before refilling, so a repeated result replaces the old
            // items instead of adding to them.
            loadingBar.setVisibility(GONE);
            mAdapter.removeAllItem();
            pagerAdapter.removeAllItem();

            int adminCount = adminItems.size();

            // The empty view depends only on the admin list; director picks alone still leave it
            // visible.
            if(adminCount <= 0) {
                emptyView.setVisibility(VISIBLE);
                channelListView.setVisibility(GONE);
            } else {
                for(int i=0; i<adminCount; i++) mAdapter.putItem(i, adminItems.get(i));
                emptyView.setVisibility(GONE);
                channelListView.setVisibility(VISIBLE);
            }
            mAdapter.notifyDataSetChanged();

            int podcastCount = podcastItems.size();

            // Every director pick fills the pager; the indicator shows only from two picks up.
            if(podcastCount > 1) {
                pageIndicator.setVisibility(VISIBLE);
            } else {
                pageIndicator.setVisibility(INVISIBLE);
            }
            for(int i=0; i<podcastCount; i++) pagerAdapter.putItem(i, podcastItems.get(i));
            recommendPager.setBackgroundResource(R.drawable.gopad_chart_bg);
            pagerAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onClick(View v) {
        // Only the pager pages have the ViewPager as parent, so other clicks do nothing here. The
        // item comes from the pager's current page, not from the clicked view.
        if(v.getParent() instanceof ViewPager) {
            int currPosition = recommendPager.getCurrentItem();
            RecommendationChannelInfo podcastItem = pagerAdapter.getItem(currPosition);
            ChannelInfo info = new ChannelInfo(
                    "podcast",
                    podcastItem.getId(),
                    podcastItem.getName(),
                    podcastItem.getThumbnailUrl(),
                    podcastItem.getFeedUrl(),
                    podcastItem.getEpisodeUrl(),
                    podcastItem.getViewCount(),
                    podcastItem.getLikeCount()
            );

            try {
                Intent intent = new Intent(getContext(), ArchiveAt.class);

                Bundle bundle = new Bundle();
                // The class loader is set so that ChannelInfo can be unmarshalled from the inner
                // bundle. The wrapper carries that bundle, content type 1 and the channel id.
                bundle.setClassLoader(ChannelInfo.class.getClassLoader());
                bundle.putParcelable("KEY_BUNDLE_INFO", info);

                Bundle wrapper = new Bundle();
                wrapper.putBundle("KEY_BUNDLE_INFO_INNER", bundle);
                wrapper.putInt("KEY_BUNDLE_TYPE_CONTENT", 1);
                wrapper.putString("KEY_BUNDLE_ID_VOD", info.getId());

                intent.putExtras(wrapper);

                getContext().startActivity(intent);

                // The view report and page tracking run only after startActivity returns; an
                // exception anywhere in this block is logged and skips the steps after it.
                new ServerReporter(getContext(), info.getId()).view();

                String at = String.format("팟캐스트/추천/%s/듣기", podcastItem.getTitle());

                PageTracker.sendPageWithString(mContext, at);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
