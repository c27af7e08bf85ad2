/*
 * Shows a scrollable list of podcast episodes, marks one row as playing, and grows the list page
 * by page as the user scrolls. setDataList fills the shared episodes list and sizes the list
 * panel. EpisodeScrollListener requests another page when either end is reached, and
 * parseEpisodes, reached through EpisodeListCallback, prepends or appends that page. The
 * loadingPrevious and loadingNext flags are set by the scroll listener and cleared when a page is
 * parsed or fails; while a flag is set, no new request starts in that direction. Row taps and taps
 * on the dismiss area go to the BottomSheetClickListener.
 */
package ads.popup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.ViewUtils;
import logging.Logger;
import app.playlist.MessageFormatter;
import api.callbacks.ApiManager;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class EpisodeListView extends RelativeLayout implements View.OnClickListener
{
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public View rootView = null;
    public PretendardBoldTextView countText;
    public LinearLayout dismissArea = null;
    /**
     * Holds PodCastEpisodeItemModel rows. The adapter keeps a reference to this same list
     * instance, so the list is cleared and refilled in place and never replaced after initViews.
     */
    public ArrayList episodes;
    public EpisodeAdapter adapter;
    public BottomSheetClickListener clickListener = null;
    /**
     * Index of the row shown as playing, where -1 marks none. parseEpisodes shifts it when rows
     * are prepended.
     */
    public int selectedPosition = -1;
    /**
     * Row height in pixels (78dp). Each view holder uses it for its row, and setDataList uses it
     * to size short lists.
     */
    public int itemHeight = 0;
    /**
     * Set by EpisodeScrollListener before it sends a request from the top or the bottom.
     * parseEpisodes and the failure callbacks clear both flags together.
     */
    public boolean loadingPrevious = false;
    public boolean loadingNext = false;
    public final EpisodeScrollListener scrollListener = new EpisodeScrollListener(this);
    public final ApiManager podcastApi = new ApiManager();

    public EpisodeListView(Context context) {
        super(context);
        initViews();
    }

    public EpisodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EpisodeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public EpisodeListView(Context context, AttributeSet attrs, int defStyle, int defaultStyle) {
        super(context, attrs, defStyle, defaultStyle);
        initViews();
    }

    public final void initViews() {
        // inflate layouts
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, the inflater adds the layout to this view and returns this view
        // itself, so lookups through rootView search the whole inflated tree.
        rootView = inflater.inflate(R.layout.podcast_episode_list_view, this, true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.episode_recycler_view);
        dismissArea = (LinearLayout) rootView.findViewById(R.id.dismiss_area);
        dismissArea.setOnClickListener(this);

        countText = (PretendardBoldTextView) rootView.findViewById(R.id.episode_count);
        // Converted here because the view holder constructor reads itemHeight whenever it creates
        // a row.
        itemHeight = ViewUtils.dpToPx(getContext(), 78);
        // resize top margin
        LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.recycler_panel);
        RelativeLayout.LayoutParams linLP = (RelativeLayout.LayoutParams) linear.getLayoutParams();
        linLP.topMargin = ViewUtils.dpToPx(getContext(),3);
        linear.setLayoutParams(linLP);
        linear.requestLayout();

        View topLine = rootView.findViewById(R.id.top_line);
        topLine.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 1);

        // Change DismissArea height to 64dp
        dismissArea.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 64);

        // PodcastSheet 위의 text top margin 수정
        LinearLayout linear_episode = rootView.findViewById(R.id.episode_cnt_panel);
        RelativeLayout.LayoutParams linLP2 = (RelativeLayout.LayoutParams) linear_episode.getLayoutParams();
        linLP2.topMargin = ViewUtils.dpToPx(getContext(), 36);
        linLP2.height = ViewUtils.dpToPx(getContext(), 24);
        linear_episode.setLayoutParams(linLP2);

        // The list must exist before the adapter is built, since the adapter stores this
        // reference.
        episodes = new ArrayList<PodCastEpisodeItemModel>();

        // initialize adapter
        adapter = new EpisodeAdapter(episodes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
        // From here on, reaching either end of the list starts a page request through
        // EpisodeScrollListener.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View view) {
        // Only dismissArea registers this view as its click listener, so a tap there is reported
        // as a cancel. With no listener set, the tap is ignored.
        if (clickListener != null) {
            clickListener.onCanceled();
        }
    }

    public void setBottomSheetClickListener(final BottomSheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDataList(ArrayList<PodCastEpisodeItemModel> list, int position, int totalCount) {
        // The count is shown only when totalCount is at least the number of rows given, so the
        // sheet's default of -1 for a missing count hides it. %,d groups digits by the default
        // locale, so 1234 shows as 1,234 in an English locale.
        if (totalCount >= list.size()) {
            countText.setVisibility(VISIBLE);
            String formattedString = String.format("%,d", totalCount);
            countText.setText(formattedString);
        }
        else {
            countText.setVisibility(GONE);
        }

        selectedPosition = position;
        // Removing the list's own elements empties it in place, which keeps the instance the
        // adapter holds.
        episodes.removeAll(episodes);
        episodes.addAll(list);
        // With more than four rows, the list fills its parent and scrolls. With four or fewer, it
        // is exactly that many rows tall: 3 rows give 3 × itemHeight, or 234dp in pixels.
        // SheetShowListener uses the same four-row threshold to decide whether to cap the sheet
        // height.
        if (list.size() > 4) {
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.recycler_panel);
            linear.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            recyclerView.getLayoutParams().height = list.size() * itemHeight;
            LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.recycler_panel);
            linear.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.requestLayout();
        adapter.notifyDataSetChanged();
        // Brings the playing row into view after the adapter has been told about the new rows.
        recyclerView.scrollToPosition(selectedPosition);
    }

    /**
     * Deserializes one page of episodes from JSON and inserts it. When bAdded is true, as for a
     * page fetched from the top of the list, the page goes at the start; otherwise it goes at the
     * end.
     */
    public final void parseEpisodes(String response, boolean bAdded) {
        Logger.debug(MessageFormatter.format(">> response:", response));
        final ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are ignored, so only the fields the model maps are read.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            PodCastEpisodeListModel pcModel = objectMapper.readValue(response, PodCastEpisodeListModel.class);
            if (pcModel != null) {
                // A null model, or a missing or empty episode list, leaves the rows unchanged, but
                // the loading flags are still cleared below.
                if (pcModel.getEpisodes() != null && pcModel.getEpisodes().size() > 0) {
                    ArrayList<PodCastEpisodeItemModel> episodeList = pcModel.getEpisodes();
                    // Reverse the received episodes before adding them
                    Collections.reverse(episodeList);
                    if (bAdded) {
                        if (episodes != null) {
                            // Prepending moves every existing row down, so selectedPosition is
                            // shifted by the same count to keep marking the same episode.
                            episodes.addAll(DEFAULT_INDEX, episodeList);
                            // For example, with selectedPosition 2 and a page of 3 episodes, the
                            // marked row becomes 5. A value of -1 stays -1.
                            if (selectedPosition >= 0) {
                                selectedPosition += episodeList.size();
                            }
                        }
                    } else {
                        if (episodes != null) {
                            episodes.addAll(episodeList);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (IOException e) {
            // Malformed JSON is only logged. The rows stay as they were, and the flags are cleared
            // as they are on success.
            e.printStackTrace();
        }
        // Both flags are cleared whichever direction this page came from, which lets the scroll
        // listener ask again at either end.
        loadingPrevious = false;
        loadingNext = false;
    }

    /**
     * Binds rows from the list passed at construction, which initViews gives as the view's own
     * episodes list. getItemCount reads the adapter's field and onBindViewHolder reads the outer
     * field, and both refer to the same object.
     */
    public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>
    {
        public final ArrayList episodes;

        // constructor
        public EpisodeAdapter(ArrayList<PodCastEpisodeItemModel> list) {
            this.episodes = list;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(EpisodeViewHolder episodeViewHolder, int position) {
            // Get element from your dataset at this position
            PodCastEpisodeItemModel article = (PodCastEpisodeItemModel) EpisodeListView.this.episodes.get(position);
            episodeViewHolder.bind(position, article);
        }


        // create ViewHolder by inflating the list item layout
        @Override
        public EpisodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because RecyclerView adds the row itself.
            View bookView = inflater.inflate(R.layout.podcast_episode_list_item, viewGroup, false);
            return new EpisodeViewHolder(bookView);
        }


        // override getItemCount() to determine the number for content displayed
        @Override
        public int getItemCount() {
            return episodes == null ? 0 : episodes.size();
        }

        // container to store the information for an individual list item
        public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final RelativeLayout itemLayout;
            public final PretendardMediumTextView titleText;
            public final PretendardTextView dateText;
            public final PretendardTextView durationText;
            public final View playingIcon;
            public final View durationContainer;
            public final View newUpBadge;
            public int position = 0;


            public EpisodeViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.recycler_panel);
                titleText = (PretendardMediumTextView) itemView.findViewById(R.id.list_episode_title);
                dateText = (PretendardTextView) itemView.findViewById(R.id.list_episode_date);
                durationText = (PretendardTextView) itemView.findViewById(R.id.list_episode_duration);
                playingIcon = itemView.findViewById(R.id.img_playing);
                durationContainer = itemView.findViewById(R.id.duration_container);
                LinearLayout dateWrapper = (LinearLayout) itemView.findViewById(R.id.list_data_layout1);
                newUpBadge = itemView.findViewById(R.id.img_new_up);
                // Fixing each row at itemHeight keeps the rows consistent with the list height
                // computed in setDataList.
                itemLayout.getLayoutParams().height = itemHeight;
                }


            /**
             * Recycled holders are rebound here, so each view's visibility is set in both branches
             * to clear state left over from the previous row. A null item only records the
             * position and leaves the views as they were.
             */
            public void bind(int position, PodCastEpisodeItemModel item) {
                this.position = position;
                if (item == null) {
                    return;
                }
                itemLayout.requestLayout();

                // Only the row at selectedPosition shows the playing icon and starts its
                // animation, when the background is an AnimationDrawable. Every other row hides
                // and stops it, so a recycled holder does not keep animating.
                if (position == selectedPosition) {
                    playingIcon.setVisibility(VISIBLE);
                    if (playingIcon.getBackground() instanceof AnimationDrawable) {
                        ((AnimationDrawable) playingIcon.getBackground()).start();
                    }
                }
                else {
                    playingIcon.setVisibility(GONE);
                    if (playingIcon.getBackground() instanceof AnimationDrawable) {
                        ((AnimationDrawable) playingIcon.getBackground()).stop();
                    }
                }
                titleText.setText(item.getTitle());
                if (item.getBroadDate() != null) {
                    // The date text is the broadcast date and the day joined by one space.
                    String time = item.getBroadDate() + " " + item.getDay();
                    dateText.setVisibility(VISIBLE);
                    dateText.setText(time);
                } else {
                    dateText.setVisibility(GONE);
                }
                // Durations under a minute round down: 30000 gives hour 0 and min 0 and shows
                // 0MIN. Zero or negative durations hide the duration views.
                if (item.getDuration() > 0) {
                    // Duration is in the model's milliseconds: 8100000 shows "2H 15MIN" and 2700000 shows "45MIN".
                    int hour = (int) (item.getDuration()/3600000);
                    int min = (int) (item.getDuration()/60000 % 60);
                    durationText.setText((hour > 0) ? String.format("%dH %dMIN", hour, min) : String.format("%dMIN", min));
                    durationContainer.setVisibility(VISIBLE);
                    durationText.setVisibility(VISIBLE);
                }
                else {
                    durationContainer.setVisibility(GONE);
                    durationText.setVisibility(GONE);
                }
                if (item.getNewUp()) {
                    newUpBadge.setVisibility(VISIBLE);
                }
                else {
                    newUpBadge.setVisibility(GONE);
                }
            }

            @Override
            public void onClick(View view) {
                // The episode model is passed when position is inside the list; otherwise the
                // Integer position itself is passed. PodcastEpisodeSheet, as the listener,
                // forwards it and dismisses.
                if (getEpisodeList().clickListener != null) {
                    if (getEpisodeList().episodes != null && getEpisodeList().episodes.size() > position) {
                        getEpisodeList().clickListener.onPositiveClicked(getEpisodeList().episodes.get(position));
                    } else {
                        getEpisodeList().clickListener.onPositiveClicked(position);
                    }
                }
            }
        }

        final EpisodeListView getEpisodeList() {
            return EpisodeListView.this;
        }

    }
}
