/*
 * Emoticon picker: a strip of group tabs above a four-column grid of the selected group's
 * emoticons, with an optional preview overlay. groups holds the loaded group models and items
 * holds the emoticons of the selected group. The adapter shares the items list, so each change to
 * it is followed by notifyDataSetChanged(). EmoticonRefresher fills both lists and the tab views
 * from response. After that, tab and item taps both reach onClick, which either swaps the grid
 * contents or opens the preview, and the emoticon shown in the preview is kept in currentEmoticon.
 */
package app.emoticon;

import app.playlist.NetworkUtil;
import app.playlist.ViewUtils;
import app.podcast.detail2.ResultHandlerFunction;
import logging.Logger;

import app.playlist.MessageFormatter;

import kr.co.raltalin.library.player.ads.CallbackRouter;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.GonggamEmoticonGroupModel;
import com.selrelix.zenneto.models.home.GonggamEmoticonModel;
import com.selrelix.zenneto.models.home.GonggamEmoticonResponseModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * 공감 이모티콘 패널뷰
 */

public class EmoticonPanel extends LinearLayout implements View.OnClickListener, HidePreviewListener {

    public static final int DEFAULT_INDEX = 0;

    public Context context;
    public LinearLayout groupContainer;
    public EmoticonAdapter adapter;
    public RecyclerView itemRecycler;
    public EmoticonPreviewView previewView;
    public GonggamEmoticonResponseModel response = null;
    public final ArrayList<GonggamEmoticonGroupModel> groups = new ArrayList<>();
    public final ArrayList<GonggamEmoticonModel> items = new ArrayList<>();

    /**
     * Usable display width in pixels, read once in initView. It is used only when the grid has not
     * been measured yet.
     */
    public int screenWidth = 0;
    /**
     * Set when an item tap opens the preview, and cleared by onHidePreview.
     */
    public GonggamEmoticonModel currentEmoticon = null;

    public EmoticonPanel(Context context) {
        super(context);
        initView(context);
    }

    public EmoticonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmoticonPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public EmoticonPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_gonggam_emoticon_panel, this);
        this.groupContainer = (LinearLayout)view.findViewById(R.id.gonggam_emoticon_panel_groups);
        this.itemRecycler = (RecyclerView)view.findViewById(R.id.gonggam_emoticon_items);

        // Four columns, matching the quarter-width cells set in onBindViewHolder.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        this.itemRecycler.setLayoutManager(mLayoutManager);

        this.adapter = new EmoticonAdapter(this.context, this.items);
        this.itemRecycler.setAdapter(this.adapter);

        // Display.getSize gives the size the app can use, not the full physical screen.
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
    }

    /**
     * Never returns null: when nothing is being previewed, callers get a new empty model instead.
     */
    public GonggamEmoticonModel getmCurrentEmoticon() {
        return currentEmoticon != null ? currentEmoticon : new GonggamEmoticonModel();
    }

    /**
     * Returns at once when groups are already loaded. With no response yet, it asks the
     * application's API helper for emoticons, passing a ResultHandlerFunction bound to this panel
     * and a CallbackRouter as the two handlers. With a response already present, it only refreshes
     * the grid and lays out the tab strip again.
     */
    public void notifyDatasetChanged() {
        if (this.groups != null && this.groups.size() > 0) {
            return;
        }
        if (this.response == null) {
            ((ZennetoApplication)this.context.getApplicationContext()).getApiHelper()
                    .requestEmoticons(this.context, "https://apis.broadcaster.example/radio-api/zenneto/1.0/",
                            (kotlin.jvm.functions.Function2) new ResultHandlerFunction(this, 2), (kotlin.jvm.functions.Function1) new CallbackRouter(1));
        } else {
            this.adapter.notifyDataSetChanged();
            this.groupContainer.requestLayout();
        }
    }

    /**
     * Clears the groups, the tab views and the grid, and drops response, so the next
     * notifyDatasetChanged() goes back to the network instead of returning early.
     */
    public void resetEmoticons() {
        if (this.groups != null) {
            // Calling removeAll with the list itself empties it, the same as clear().
            this.groups.removeAll(this.groups);
        }
        if (this.groupContainer != null) {
            this.groupContainer.removeAllViews();
        }
        if (this.items != null) {
            this.items.removeAll(this.items);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.response = null;
    }

    /**
     * Links the preview overlay and registers this panel as its hide listener, so closing the
     * preview resets currentEmoticon. While previewView is null, item taps do nothing.
     */
    public void setPreviewLayout(EmoticonPreviewView previewView) {
        this.previewView = previewView;
        if (this.previewView != null) {
            this.previewView.setOnHideListener(this);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.gonggam_emoticon_group) {
            // The tag is the group's index, which EmoticonRefresher sets when it builds the tab.
            final int index = (Integer)v.getTag();

            // Indexes outside the list are ignored, and tapping the tab that is already selected
            // changes nothing.
            if (this.groups != null && this.groups.size() > 0 && index < this.groups.size()) {
                if (this.groups.get(index).isSelected()) {
                    return;
                }

                // Each group's flag is rewritten so that only the tapped group is selected, and
                // each tab view reloads its on or off icon. Children that are not
                // EmoticonGroupView are skipped for the reload.
                for (int i = 0; i < this.groups.size(); i++) {
                    if (i == index) {
                        this.groups.get(i).setSelected(true);
                    } else {
                        this.groups.get(i).setSelected(false);
                    }
                    if (this.groupContainer.getChildAt(i) instanceof EmoticonGroupView) {
                        EmoticonGroupView group = (EmoticonGroupView) this.groupContainer.getChildAt(i);
                        group.loadImage();
                    }
                }
                // The grid scrolls back to its first position before its contents are replaced.
                if (this.itemRecycler != null && this.adapter.getItemCount() > 0) {
                    this.itemRecycler.smoothScrollToPosition(0);
                }

                // Items are replaced by the tapped group's emoticons in their order. A group with
                // null or empty items leaves the grid empty.
                this.items.removeAll(this.items);
                this.adapter.notifyDataSetChanged();
                if (this.groups.get(index).getItems() != null && this.groups.get(index).getItems().length > 0) {
                    for (int i = 0; i < this.groups.get(index).getItems().length; i++) {
                        this.items.add(this.groups.get(index).getItems()[i]);
                    }
                }

                this.adapter.notifyDataSetChanged();
            }

        } else if (id == R.id.gonggam_emoticon_item) {
            // The tag is the adapter position written in onBindViewHolder.
            int index = (Integer)v.getTag();
            if (this.items != null && index < this.items.size()) {
                // Without a preview view the tap is ignored and currentEmoticon is left unchanged.
                if (this.previewView != null) {
                    this.previewView.showPreview(this.items.get(index));
                    this.currentEmoticon = this.items.get(index);
                }
            }
        }
    }

    @Override
    public void onHidePreview() {
        currentEmoticon = null;
    }

    /**
     * Grid adapter over the panel's own items list. The constructor stores the reference it is
     * given, so changes the panel makes to items show up after notifyDataSetChanged().
     */
    public class EmoticonAdapter extends RecyclerView.Adapter<EmoticonAdapter.EmoticonViewHolder> {

        public final Context context;
        public final ArrayList items;
        public EmoticonAdapter(Context context, ArrayList<GonggamEmoticonModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public EmoticonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.view_gonggam_emoticon_item, parent, false);
            return new EmoticonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EmoticonViewHolder holder, int position) {

            Logger.debug(MessageFormatter.format(position, ">> onBindViewHolder() position:"));

            if (this.items != null && this.items.size() > position) {

                LinearLayout itemContainer = (LinearLayout) holder.itemView.findViewById(R.id.gonggam_emoticon_item);
                // The position goes into the tag and the panel is the click listener, so onClick
                // can look up the tapped emoticon.
                itemContainer.setTag(Integer.valueOf(position));
                itemContainer.setOnClickListener(EmoticonPanel.this);

                // Each cell is a quarter of the measured grid width, so 1080 px gives 270 px.
                // Before the grid has a width, the screen width minus twice
                // ViewUtils.dpToPx(context, 50) is divided by four instead. With 1080 px and a
                // result of 150 px, that is (1080 - 300) / 4 = 195 px. When neither width is
                // known, the layout width is left alone.
                if (EmoticonPanel.this.itemRecycler.getWidth() > 0) {
                    final int width = EmoticonPanel.this.itemRecycler.getWidth() / 4;
                    itemContainer.getLayoutParams().width = width;
                } else if (EmoticonPanel.this.screenWidth > 0) {
                    final int width = EmoticonPanel.this.screenWidth
                            - (ViewUtils.dpToPx(EmoticonPanel.this.context, 50) * 2);
                    itemContainer.getLayoutParams().width = width / 4;
                }

                // response must be set whenever items is non-empty, because its base is read for
                // every item that is bound.
                final String base = EmoticonPanel.this.response.getBase();

                final ImageView image = (ImageView)holder.itemView.findViewById(R.id.gonggam_emoticon_item_image);
                // An image loads only when there is an ImageView, a file name and a base address.
                // The URL is the base followed by the file name.
                if (image != null
                        && !NetworkUtil.isEmpty(EmoticonPanel.this.items.get(position).getFile())
                        && NetworkUtil.isNotEmpty(base)) {
                    image.setContentDescription(EmoticonPanel.this.items.get(position).getTitle());
                    // GIF files are loaded through asBitmap, so the grid shows a still frame. Only
                    // the preview can animate them.
                    if (EmoticonPanel.this.items.get(position).getFile().endsWith("gif")) {
                        Glide.with(EmoticonPanel.this.context)
                            .asBitmap()
                            .load(new StringBuilder(base).append(EmoticonPanel.this.items.get(position).getFile()).toString())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(image);
                    } else {

                        Glide.with(EmoticonPanel.this.context)
                                .load(new StringBuilder(base).append(EmoticonPanel.this.items.get(position).getFile()).toString())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class EmoticonViewHolder extends RecyclerView.ViewHolder {
            public EmoticonViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
