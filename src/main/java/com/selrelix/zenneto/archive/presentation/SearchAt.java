/*
 * Runs a podcast search screen: the typed query goes to two search endpoints, one for channels and
 * one for episodes, and each reply fills its own list. searchChannels resets the shared paging and
 * result-count state, starts the channel request through ChannelSearchTask and the first episode
 * page through loadEpisodes. Their replies land in searchChannelAdp and searchEpisordeAdp in
 * whichever order they arrive. Both handlers end with the same check, so the spinner is hidden and
 * the results or the no-result layout appear only once neither count is still -1. Further episode
 * pages are appended through the read-more footer, and tapping a channel or an episode opens
 * ArchiveAt_new for that channel.
 */
package com.selrelix.zenneto.archive.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.my.MyAt;

import com.selrelix.zenneto.archive.presentation.programs.ArchiveChannelListAdapter;
import app.base.BaseActivity;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.parser.PodcastParser;
import com.selrelix.zenneto.utils.XmlNode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.selrelix.zenneto.utils.NetworkClient;
import com.selrelix.zenneto.utils.NetworkCallback;
import logging.Logger;

import org.xml.sax.SAXException;

/**
 * Handles the title, search, scroll-to-top and read-more clicks itself through onClick, while the
 * section headers, show/hide buttons and editor action get their own listener objects made in
 * onCreate.
 */
public class SearchAt extends BaseActivity implements View.OnClickListener {

    public static final String LISTENING = "listening";
    public static final String PODCAST = "podcast";
    /**
     * Used as the extra key when opening MyAt, with PODCAST as its value, so that screen can tell
     * where it was opened from.
     */
    public static final String CALLER_ACTIVITY = "CALL_ACTIVITY";
    public ProgressBar progressBar;

    public LinearLayout noResultLayout;
    public LinearLayout channelLayout, episodeLayout;
    public LinearLayout channelEpisodeLayout;
    public TextView channelCountText, episodeCountText;
    public ImageView channelShowHideButton, episodeShowHideButton;
    public EditText searchInput;
    public ListView channelListView;
    public ListView episodeListView;
    public ArchiveChannelListAdapter channelAdapter;
    public EpisodeListAdapter episodeAdapter;

    /**
     * Result counts of the current search; searchChannels sets both to -1 to mark a reply as
     * pending, and each handler overwrites its own count with a size of zero or more.
     */
    public int channelResultCount = 0;
    public int episodeResultCount = 0;

    /**
     * Kept apart from the input box so read-more pages repeat the searched text even if the user
     * has since edited the box.
     */
    public String query = "";

    public LinearLayout readMoreLayout;
    public View readMoreView;
    public TextView readMoreTitle, readMoreItems;
    /**
     * offset is the index of the first episode in the page being requested, limit the page size
     * sent to the server, and totalCount the server's total, read only from the first page's
     * reply.
     */
    public int offset = 0, limit = 50, totalCount = 0;
    public ImageView topButton;
    public HashMap<Integer, DataListenAgain> downloadInfos = new HashMap<Integer, DataListenAgain>();
    /**
     * Every episode loaded so far for the current query; replaced with a new list when a first
     * page arrives, then extended by each later page.
     */
    private ArrayList<EpisodePlaiedValue> episodeItems = new ArrayList<EpisodePlaiedValue>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_at);

        // 타이틀, 검색 버튼 클릭
        findViewById(R.id.podcast_iv_title_back).setOnClickListener(this);
        findViewById(R.id.podcast_iv_title_my).setOnClickListener(this);
        findViewById(R.id.search_input_btn).setOnClickListener(this); // 검색

        channelListView = findViewById(R.id.search_channel_list_content);
        episodeListView = findViewById(R.id.search_episorde_list_content);
        channelCountText = findViewById(R.id.search_channel_list_count);
        episodeCountText = findViewById(R.id.search_episorde_list_count);
        progressBar = findViewById(R.id.gonggam_progressbar); // 로딩바
        searchInput = findViewById(R.id.search_input_text); // 검색창
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        noResultLayout = findViewById(R.id.search_result_none);
        channelLayout = findViewById(R.id.search_channel_layout);
        episodeLayout = findViewById(R.id.search_episorde_layout);
        channelEpisodeLayout = findViewById(R.id.search_channel_episode_layout);

        channelShowHideButton = findViewById(R.id.search_channel_list_showhide);
        episodeShowHideButton = findViewById(R.id.search_episode_list_showhide);

        episodeLayout.setOnClickListener(new EpisodeLayoutClickListener(this));

        channelLayout.setOnClickListener(new ChannelLayoutClickListener(this));

        channelShowHideButton.setOnClickListener(new ChannelShowHideClickListener(this));

        episodeShowHideButton.setOnClickListener(new EpisodeShowHideClickListener(this));

        // Toggling with a forced show brings the keyboard up as the screen opens, ready for the
        // query.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With both adapters dropped, the next reply builds a new adapter, sets it on its list and
        // attaches a new item-click listener instead of refilling the old one.
        channelAdapter = null;
        episodeAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void searchChannels() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        progressBar.setVisibility(View.VISIBLE);
        // The -1 values make the reveal check in both handlers wait until each reply for this
        // query has been handled.
        channelResultCount = episodeResultCount = -1;
        query = searchInput.getText().toString();
        // A new query restarts episode paging at the first page, and with the adapters cleared
        // both lists are rebuilt rather than appended to.
        offset = 0;
        channelAdapter = null;
        episodeAdapter = null;
        InputMethodManager immhide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        immhide.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        // Channels come in one request with offset 0 and limit 1000, so they have no read-more
        // paging.
        String url = "https://search.podcast.example/app_pod/search_ch.jsp" + "?query=" + URLEncoder.encode(query) + "&offset=" + 0 + "&limit=1000";
        ChannelSearchTask t = new ChannelSearchTask();
        t.url = url;
        t.mode = 0;
        // The channel request runs on the AsyncTask's background thread while loadEpisodes starts
        // the episode request through the client's async call, so the two replies can arrive in
        // either order.
        t.execute(null, null);

        loadEpisodes();
    }

    public final void loadEpisodes() {
        // Built from the stored query, offset and limit, so read-more calls fetch the next page of
        // the same search; with limit 50, the second page asks for offset=50&limit=50.
        String url = "https://search.podcast.example/app_pod/search_ep.jsp" + "?query=" + URLEncoder.encode(query) + "&offset=" + offset + "&limit=" + limit;
        NetworkClient.getInstance().getAsync(SearchAt.this, url, new NetworkCallback() {
            @Override
            public void onNetworkCallback(int responseCode, String result, Exception exception) {
                // On a null result nothing is updated; during a new search episodeResultCount
                // stays -1, so the spinner stays shown and the results are not revealed.
                if (result == null) {
                    return;
                }

                try {
                    XmlNode root = new XmlNode(result);
                    searchEpisordeAdp(root);
                } catch (SAXException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.podcast_iv_title_back:
                finish();
                break;
            // Opens MyAt in a new task with the caller tagged as PODCAST, then closes this screen.
            case R.id.podcast_iv_title_my:
                Intent myIntent = new Intent(this, MyAt.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myIntent.putExtra(CALLER_ACTIVITY, PODCAST);
                startActivity(myIntent);
                finish();
                break;
            case R.id.search_input_btn: // 검색

                // Hides the keyboard before searching; the touch listener below makes the input
                // focusable in touch mode again and returns false so the EditText still handles
                // the touch itself.
                InputMethodManager imma = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imma.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                searchInput.clearFocus();
                searchInput.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        searchInput.setFocusableInTouchMode(true);
                        return false;
                    }
                });
                searchChannels();
                break;
            // cell_top is the top button inside the read-more footer; searchEpisordeAdp wires it
            // to this listener when the footer is attached.
            case R.id.cell_top:
                ScrollView scrollView = (ScrollView) findViewById(R.id.search_scroll_view);
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.cell_readmore_layout:
                // Advances to the next page of episodes. A new search starts again from offset 0.
                offset += limit;
                loadEpisodes();
                break;
            default:
                break;
        }
    }

    /**
     * Parses the raw channel reply with PodcastParser, shows its size as the channel count and
     * hands the channels to the channel adapter; called from ChannelSearchTask's network callback.
     */
    public void searchChannelAdp(String data, boolean append) {
        ArrayList<ChannelInfo> tc = new ArrayList<ChannelInfo>();
        ArrayList<ChannelInfo> pcList = new ArrayList<ChannelInfo>();
        pcList.addAll(PodcastParser.parseGorealrapodChannels(data));
        channelResultCount = pcList.size();

        // A count of zero hides the label instead of showing "(0)".
        if (channelResultCount > 0) {
            channelCountText.setText("(" + channelResultCount + ")");
            channelCountText.setVisibility(View.VISIBLE);
        } else {
            channelCountText.setVisibility(View.GONE);
        }

        for (int i = 0; i < channelResultCount; i++) {
            ChannelInfo tmpPc = pcList.get(i);
            tc.add(tmpPc);
        }

        // On first use the list gets a new adapter, an item-click listener and a fixed height;
        // later calls only refill the adapter and leave the height as it was.
        if (channelAdapter == null) {
            channelAdapter = new ArchiveChannelListAdapter(SearchAt.this, ArchiveChannelListAdapter.TYPE_ALL);
            channelAdapter.initItemList(tc);
            channelListView.setAdapter(channelAdapter);
            channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes straight into tc, the list captured when this
                    // listener was created.
                    ChannelInfo curChannel = tc.get(position);
                    Intent intent = new Intent(getApplicationContext(), ArchiveAt_new.class);
                    intent.putExtra("channelID", curChannel.id);
                    startActivity(intent);
                }
            });

            setListViewheightBaseOnItems(channelListView);
        } else {
            channelAdapter.initItemList(tc);
            channelAdapter.notifyDataSetChanged();
        }

        // 채널, 에피소드 검색 결과가 모두 도착하면 결과 화면 표시
        if (channelResultCount > -1 && episodeResultCount > -1) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            // Example: channels arrive with 3 while episodes are still -1, so nothing changes yet;
            // when episodes arrive with 0 the sum is 3 and the results show. If both are 0 the
            // no-result layout shows instead.
            if (channelResultCount + episodeResultCount == 0) {
                noResultLayout.setVisibility(View.VISIBLE);
                channelEpisodeLayout.setVisibility(View.GONE);

            } else {
                findViewById(R.id.search_scroll_view).setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                channelEpisodeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles one page of episode XML, where each list element holds an episodes element with a
     * nested channel element. A first page (offset 0) resets the stored items and reads
     * totalCount; every page is appended to episodeItems and downloadInfos and shown through the
     * episode adapter.
     */
    public void searchEpisordeAdp(XmlNode xml) {
        List<XmlNode> nl;

        nl = xml.tags("list");

        // The read-more footer is inflated and attached once, and again after it was removed on
        // the last page; its title, count text, read-more row and top button are looked up and
        // routed to onClick.
        if (readMoreView == null) {
            readMoreView = getLayoutInflater().inflate(R.layout.cell_listen_again_readmore, null, false);
            episodeListView.addFooterView(readMoreView);

            readMoreLayout = findViewById(R.id.cell_readmore_layout);
            readMoreLayout.setOnClickListener(this);
            readMoreTitle = findViewById(R.id.cell_title_text);
            readMoreItems = findViewById(R.id.cell_title_items);
            topButton = findViewById(R.id.cell_top);
            topButton.setOnClickListener(this);
        }

        // Only a first page resets the list and map and reads totalCount, so later pages keep
        // adding to the same collections.
        if (offset == 0) {
            downloadInfos.clear();
            episodeItems = new ArrayList<EpisodePlaiedValue>();
            String cnt;
            cnt = xml.text("totalCount");
            totalCount = Integer.parseInt(cnt);
        }

        // Example with limit 50 and totalCount 120: offset 0 shows "50 / 120", offset 50 shows
        // "100 / 120", and at offset 100 the sum 150 is not below 120, so the footer is removed.
        if (offset + limit < totalCount) {
            readMoreTitle.setText("에피소드 더보기 ");
            readMoreItems.setText((offset + limit) + " / " + totalCount);
        } else {
            episodeListView.removeFooterView(readMoreView);
            // Clearing the reference makes the next reply that reaches this method inflate and
            // attach a fresh footer.
            readMoreView = null;
        }

        // Counts only this page's list elements, while the label below shows the server's
        // totalCount.
        episodeResultCount = nl.size();

        if (totalCount > 0) {
            episodeCountText.setText("(" + totalCount + ")");
            episodeCountText.setVisibility(View.VISIBLE);
        } else {
            episodeCountText.setVisibility(View.GONE);
        }

        ArrayList<EpisodePlaiedValue> tc = new ArrayList<EpisodePlaiedValue>();
        for (int i = 0; i < episodeResultCount; i++) {
            EpisodePlaiedValue tmpEpv = new EpisodePlaiedValue();
            XmlNode node = nl.get(i);
            XmlNode track = node.tag("episodes");
            XmlNode channel = track.tag("channel");
            tmpEpv.episodeid = track.text("id");

            tmpEpv.channelimage = channel.text("imageUrl");
            tmpEpv.episodetitle = track.text("title");
            tmpEpv.episodedate = track.text("updateDate");

            tmpEpv.channeltitle = channel.text("title");
            tmpEpv.channelid = channel.text("id");
            tmpEpv.episodetype = "";
            tmpEpv.selected = true;
            tc.add(tmpEpv);

            DataListenAgain info = new DataListenAgain();
            info.aodId = track.text("id");
            info.subTitle = track.text("title");
            info.source = track.text("streamingUrl");
            info.broadDate = track.text("updateDate");
            info.image = channel.text("imageUrl");

            // downloadInfos is keyed by position in the whole loaded list and holds only entries
            // that have a title. The map is cleared when the first page is loaded.
            if (info.subTitle != null) {
                downloadInfos.put(offset + i, info);
            }
        }
        episodeItems.addAll(tc);

        // The adapter and its click listener are created on first use and cleared in onPause and
        // on each new search. After that, the same adapter is refilled with all items loaded so
        // far instead of being replaced.
        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeListAdapter(SearchAt.this);
            episodeAdapter.initItemList(episodeItems);
            episodeAdapter.setDownMap(downloadInfos);
            episodeListView.setAdapter(episodeAdapter);
            episodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition goes through the list's own adapter, so an episode row
                    // maps to its EpisodePlaiedValue; the tap opens that episode's channel by
                    // channelid.
                    EpisodePlaiedValue curChannel = (EpisodePlaiedValue) parent.getItemAtPosition(position);

                    Intent intent = new Intent(getApplicationContext(), ArchiveAt_new.class);
                    intent.putExtra("channelID", curChannel.channelid);
                    startActivity(intent);
                }
            });
        } else {
            episodeAdapter.initItemList(episodeItems);
            episodeAdapter.notifyDataSetChanged();
        }

        // Recomputed after every page because the number of rows and the presence of the footer
        // both change.
        setListViewheightBaseOnItems(episodeListView);

        // 채널, 에피소드 검색 결과가 모두 도착하면 결과 화면 표시
        if (channelResultCount > -1 && episodeResultCount > -1) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            // On read-more pages channelResultCount is already set, and episodeResultCount here is
            // this page's size, not totalCount.
            if (channelResultCount + episodeResultCount == 0) {
                noResultLayout.setVisibility(View.VISIBLE);
                channelEpisodeLayout.setVisibility(View.GONE);

            } else {
                findViewById(R.id.search_scroll_view).setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                channelEpisodeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the list so every row shows at once without scrolling: each adapter row is inflated
     * and measured, the heights are summed and one divider is added between each pair. Example: 3
     * rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With a footer attached,
     * getAdapter returns the wrapping adapter, so the footer row is counted too.
     */
    public void setListViewheightBaseOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // No adapter yet means nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int numberOfItems = listAdapter.getCount();

        // Get total height of all items.
        int totalItemsHeight = 0;
        for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
            View item = listAdapter.getView(itemPos, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED for both sides, so each row reports its
            // natural height rather than one bounded by the list.
            item.measure(0, 0);
            totalItemsHeight += item.getMeasuredHeight();
        }

        // Get total height of all item dividers.
        int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

        // Set list height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalItemsHeight + totalDividersHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Fetches the channel search on a background thread; url must be set before execute, and the
     * reply reaches searchChannelAdp through the client callback rather than through
     * onPostExecute.
     */
    public class ChannelSearchTask extends AsyncTask<Object, Integer, Object> {
        public String url = null, param = null;
        public int mode = 0;

        @Override
        public Object doInBackground(Object... params) {

            try {
                String response;
                // Only non-null results are passed on to searchChannelAdp; the returned response
                // is used here only for the debug log.
                response = NetworkClient.getInstance().get(SearchAt.this, url, new NetworkCallback() {
                    @Override
                    public void onNetworkCallback(int responseCode, String result, Exception exception) {
                        if (result == null) {
                            return;
                        }

                        searchChannelAdp(result, true);
                    }
                });

                Logger.debug("response:" + response);
            } catch (Exception e) {
                // A failure before the callback runs leaves channelResultCount at -1, so the
                // results view is not revealed for this search.
                e.printStackTrace();
            }

            return null;
        }
    }
}
