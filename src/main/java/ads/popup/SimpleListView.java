/*
 * Bottom-sheet list view with a cancel button, a divider and a RecyclerView of text rows, one of
 * which may be marked. The constructors inflate the simple-list layout and connect an adapter that
 * shares this view's items list, so setDataList only refills that list and notifies. Taps on a row
 * send its position to the listener's onPositiveClicked, and the cancel button sends onCanceled.
 * Sizes are fixed in dp: 64 for the cancel button, 52 per row and 1 for the divider; unlike the
 * select list, no top margin is added to the list.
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
public class SimpleListView extends RelativeLayout implements View.OnClickListener {

    public View root;

    public LinearLayout cancelButton;

    public RecyclerView recyclerView;

    public BottomSheetClickListener clickListener;

    public ArrayList<String> items;

    public ItemAdapter adapter;

    /**
     * -1 marks no row; each bind compares it with the row's position.
     */
    public int selectedIndex = -1;

    /**
     * Pixel height of one row from 52dp, shared by the view holders and the short-list height.
     */
    public int itemHeight = 0;

    public SimpleListView(Context context) {
        super(context);
        initViews();
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public SimpleListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    public final void initViews() {
        // Find views
        root = LayoutInflater.from(getContext()).inflate(R.layout.item_bottomsheet_simple_list, this, true);
        // The inflate call attaches the layout under this view, so root is this view and the
        // lookups search its children.
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        cancelButton = root.findViewById(R.id.dialog_dismiss_button);
        cancelButton.setOnClickListener(this);

        cancelButton.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 64);
        cancelButton.requestLayout();

        itemHeight = ViewUtils.dpToPx(getContext(), 52);

        View divider = root.findViewById(R.id.divider);
        divider.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 1);

        // Asks for a new layout after the sizes above were changed in place.
        recyclerView.requestLayout();

        // init datas
        items = new ArrayList<>();
        // The adapter shares this list object, so refilling items is enough for it to see new
        // rows.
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
     * Null leaves the rows untouched. Over four rows, the list and container fill the parent and
     * the list scrolls; four or fewer fix the list at their total height, e.g. 4 rows at 104px
     * give 416px, and the container wraps it.
     */
    public void setDataList(ArrayList<String> sample) {
        if (sample != null) {
            // Removing the list from itself clears it before the copy.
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

            // With 80 or more rows the list opens scrolled to bring position 80 into view.
            if (sample.size() >= 80) {
                recyclerView.scrollToPosition(80);
            }
        }
    }

    /**
     * Only stores the index; it shows on rows the next time they are bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        /**
         * Same object as the outer items, used here only for the count.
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
            // Reads the outer items, the same list this adapter holds.
            viewHolder.bind(position, SimpleListView.this.items.get(position));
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
                // Fixes each row at itemHeight, the height setDataList assumes for short lists.
                container.getLayoutParams().height = itemHeight;
            }

            public void bind(int pos, String text) {
                this.position = pos;
                // Empty text clears whatever text a recycled row already had.
                if (!TextHelper.isEmpty(text)) {
                    label.setText(text);
                } else {
                    label.setText("");
                }

                // Both branches run because holders are reused and must drop an earlier highlight.
                if (position == selectedIndex) {
                    container.setSelected(true);
                } else {
                    container.setSelected(false);
                }
            }

            /**
             * Reports the position saved at the last bind.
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
