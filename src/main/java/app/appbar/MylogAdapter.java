/*
 * Shows the user's own logs grouped by date: each row holds a date heading and a vertical list
 * built at bind time from that date's items. Gonggam items become one of three item views, chosen
 * by attachment and text, each tagged with its log number. Long presses on them and their own
 * delete callbacks both reach the adapter's MylogDeleteListener. The editable flag goes to every
 * item view the adapter creates.
 */
package app.appbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.MyLogModel;
import com.selrelix.zenneto.models.home.MylogModelItem;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.ui.seltevik.SelteVikItemDefaultView;
import com.selrelix.zenneto.ui.seltevik.SelteVikItemLayoutView;
import com.selrelix.zenneto.ui.seltevik.SelteVikItemImageView;

import app.playlist.NetworkUtil;
import app.radio.data.BroadcastStateStore;

import java.util.ArrayList;

/**
 * One instance is the long-press listener for every item view it creates.
 */
public class MylogAdapter extends RecyclerView.Adapter<MylogAdapter.MylogViewHolder> implements View.OnLongClickListener {

    public boolean editable = false;
    /**
     * The adapter keeps its own list: the constructor and bind add items into it, so later changes
     * to the caller's list are not seen here.
     */
    public final ArrayList<MyLogModel> mylogItems = new ArrayList<MyLogModel>();
    public MylogDeleteListener deleteListener = null;

    public MylogAdapter(ArrayList<MyLogModel> mylogItems, boolean animate) {
        this.mylogItems.addAll(mylogItems);
        this.editable = animate;
    }

    /**
     * Replaces all rows: the current items are removed and announced, then the new ones are added
     * and a full refresh follows.
     */
    public void bind(ArrayList<MyLogModel> mylogItems) {
        if(this.mylogItems != null && this.mylogItems.size() > 0){
            int size = this.mylogItems.size();
            this.mylogItems.removeAll(this.mylogItems);
            notifyItemRangeRemoved(0, size-1);
        }

        notifyDataSetChanged();
        this.mylogItems.addAll(mylogItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mylogItems == null ? 0 : mylogItems.size();
    }

    /**
     * Every row uses item_mylog, so the type is 0 whether or not the list is empty.
     */
    @Override
    public int getItemViewType(int position) {

        if(mylogItems == null || mylogItems.size() == 0) {
            return super.getItemViewType(position);
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MylogViewHolder holder, int position) {
        holder.bind(position, mylogItems.get(position));
    }

    @NonNull
    @Override
    public MylogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mylog, parent, false);
        return new MylogViewHolder(v);
    }

    /**
     * Reads the log number that bind stored as the item view's tag and passes it to the delete
     * listener when a user is signed in; every path returns false, leaving the long press
     * unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {

        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        String myId = store.getUserId();

        if (NetworkUtil.isEmpty(myId)) {
            return false;
        }

        if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
            return false;
        }

        int id = (int) v.getTag();

        if (deleteListener != null) {
            deleteListener.onMylogDelete(id);
        }

        return false;
    }

    public void setMylogDeleteListener(MylogDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Forwards delete requests from its item views to the adapter's listener, so the item views
     * need no reference to the adapter.
     */
    public class MylogViewHolder extends RecyclerView.ViewHolder implements MylogDeleteListener {
        public final View itemView;

        public int position = 0;

        public PretendardTextView dateText = null;
        public LinearLayout listLayout = null;

        public MylogViewHolder(View v) {
            super(v);
            itemView = v;
            dateText = v.findViewById(R.id.date_text);
            listLayout = v.findViewById(R.id.listLayout);
        }

        /**
         * Builds the row's list afresh on each bind; removing the old children first keeps a
         * recycled row from showing the previous date's items.
         */
        public void bind(int position, MyLogModel model) {

            this.position = position;

            String date = model.getDate();
            dateText.setText(date);

            BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
            String myId = store.getUserId();

            ArrayList<MylogModelItem> items = model.getList();

            LinearLayout layout = listLayout;

            if(items != null) {
                items = model.getList();
                layout.removeAllViews();

                for(int i=0; i < items.size(); i++){

                    MylogModelItem item = items.get(i);

                    // No attachment gives a text-only default view with no emoticon; an attachment
                    // with empty text or the "[M]" marker gives an image-only view, and an
                    // attachment with real text gives the combined layout view.
                    if(item != null && "gonggam".equals(item.getType())){
                        if(NetworkUtil.isEmpty(item.getAttach())){
                            SelteVikItemDefaultView selteVikItem = new SelteVikItemDefaultView(itemView.getContext(), editable);
                            selteVikItem.bind(i, item.getContent(), myId, null, item.getRegDate(), item.getProfileCode(), item.getNo());
                            selteVikItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            // This log number tag is the value onLongClick reads back.
                            selteVikItem.setTag(item.getNo());
                            selteVikItem.setOnLongClickListener(MylogAdapter.this);
                            selteVikItem.setOnDeleteListener(this);
                            layout.addView(selteVikItem);
                        } else {
                            if(NetworkUtil.isEmpty(item.getContent()) || ("[M]").equals(item.getContent())){
                                SelteVikItemImageView selteVikItem = new SelteVikItemImageView(itemView.getContext(), editable);
                                // Attachment items read getEmoticon().getGonggam(), so they need
                                // an emoticon object.
                                selteVikItem.bind(i, item.getContent(), myId, item.getEmoticon().getGonggam(), item.getRegDate(), item.getProfileCode(), item.getNo());
                                selteVikItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                selteVikItem.setTag(item.getNo());
                                selteVikItem.setOnLongClickListener(MylogAdapter.this);
                                selteVikItem.setOnDeleteListener(this);
                                layout.addView(selteVikItem);
                            } else {
                                SelteVikItemLayoutView selteVikItem = new SelteVikItemLayoutView(itemView.getContext(), editable);
                                selteVikItem.bind(i, item.getContent(), myId, item.getEmoticon().getGonggam(), item.getRegDate(), item.getProfileCode(), item.getNo());
                                selteVikItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                selteVikItem.setTag(item.getNo());
                                selteVikItem.setOnLongClickListener(MylogAdapter.this);
                                selteVikItem.setOnDeleteListener(this);
                                layout.addView(selteVikItem);
                            }
                        }
                    } else if(item != null && "quiz".equals(item.getType())){
                        // 퀴즈견이거나 퀴즈답인 경우...
                    }
                }
            }

            // Requests a new layout pass after the children changed.
            layout.requestLayout();
        }

        @Override
        public void onMylogDelete(int id) {
            if(deleteListener != null) {
                deleteListener.onMylogDelete(id);
            }
        }
    }
}
