/*
 * Picker view for a bottom sheet: a cancel button, a divider and a RecyclerView of text rows, one
 * of which may be marked as selected. Each constructor inflates the layout and connects an adapter
 * that shares this view's items list, so setDataList only refills that list and notifies. Row taps
 * report the row position through onPositiveClicked, and the cancel button reports onCanceled,
 * both to the one listener set on the view. Sizes are fixed in dp: 64 for the cancel button, 52
 * per row, 1 for the divider, and a 36dp top margin on the list.
 */
package ads.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardTextView;

import java.util.ArrayList;

import app.playlist.ViewUtils;
import app.util.TextHelper;
public class SelectListView extends RelativeLayout implements  View.OnClickListener {

    public View root;

    public LinearLayout cancelButton;

    public RecyclerView recyclerView;

    public BottomSheetClickListener clickListener;

    public ArrayList<String> items;

    public ItemAdapter adapter;

    /**
     * -1 marks no row; bind compares it with each row's position.
     */
    public int selectedIndex = -1;

    /**
     * Row height in pixels from 52dp, used both by the view holders and for the height of short
     * lists.
     */
    public int itemHeight = 0;

    public SelectListView(Context context) {
        super(context);
        initViews();
    }

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public SelectListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    public final void initViews() {
        // Find views
        root = LayoutInflater.from(getContext()).inflate(R.layout.item_bottomsheet_select_list, this, true);
        // Inflating with attach set to true adds the layout under this view and returns this view,
        // so root is this view.
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        cancelButton = root.findViewById(R.id.dialog_dismiss_button);
        cancelButton.setOnClickListener(this);

        cancelButton.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 64);
        cancelButton.requestLayout();

        itemHeight = ViewUtils.dpToPx(getContext(), 52);

        View divider = root.findViewById(R.id.divider);
        divider.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 1);

        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout, or it
        // throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = ViewUtils.dpToPx(getContext(), 36);

        recyclerView.setLayoutParams(params);
        recyclerView.requestLayout();

        // init datas
        items = new ArrayList<>();
        // The adapter keeps this same list object, so later changes to items reach it without a
        // new adapter.
        adapter = new ItemAdapter(items);

        // requires layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        // connect recycler view
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

        if(selectedIndex >= 0) {
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onCanceled();
        }
    }

    public void setBottomSheetClickListener(BottomSheetClickListener listener) {
        clickListener = listener;
    }

    /**
     * Null leaves the rows as they are. Over four rows, the list and container fill the parent so
     * the list scrolls; four or fewer set the list to exactly their height, e.g. 3 rows at 104px
     * give 312px, and the container wraps it.
     */
    public void setDataList(ArrayList<String> sample) {
        if (sample != null) {
            // Removing the list from itself empties it before the new strings are copied in.
            items.removeAll(items);
            items.addAll(sample);
            if (sample.size() > 4) {
                recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                LinearLayout view = root.findViewById(R.id.container);
                view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                recyclerView.getLayoutParams().height = itemHeight * sample.size();
                LinearLayout view = root.findViewById(R.id.container);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            recyclerView.requestLayout();

            // set data source to recyclerview
            adapter.notifyDataSetChanged();

            // Lists of 80 or more rows start scrolled to bring position 80 into view; shorter
            // lists stay at the top.
            if (sample.size() >= 80) {
                recyclerView.scrollToPosition(80);
            }
        }
    }

    /**
     * Only stores the index; rows already bound keep their state until they are bound again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        /**
         * The same list object as the outer items, here used only for the count.
         */
        public final ArrayList items;

        public ItemAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View foodView = inflater.inflate(R.layout.item_list_bottomsheet_episode, parent, false);

            return new ItemViewHolder(foodView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
            // Reads the outer view's items, which is the list this adapter was built with.
            viewHolder.bind(position, SelectListView.this.items.get(position));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public final PretendardTextView label;

            public final LinearLayout container;

            public int position = 0;

            public ItemViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                container = (LinearLayout) itemView.findViewById(R.id.container);
                label = (PretendardTextView) itemView.findViewById(R.id.text_title);
                // Each row is forced to itemHeight, matching the height setDataList gives short
                // lists.
                container.getLayoutParams().height = itemHeight;
            }

            public void bind(int pos, String text) {
                this.position = pos;
                // Empty text clears the label, so a recycled row does not keep the text of an
                // earlier row.
                if (!TextHelper.isEmpty(text)) {
                    label.setText(text);
                } else {
                    label.setText("");
                }

                // Both branches set the state because holders are reused; a reused row would
                // otherwise keep an earlier highlight.
                if (position == selectedIndex) {
                    container.setSelected(true);
                } else {
                    container.setSelected(false);
                }
            }

            /**
             * Reports the position stored at the last bind.
             */
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onPositiveClicked(position);
                }
            }
        }
    }
}
