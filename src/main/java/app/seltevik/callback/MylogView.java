/*
 * Compound view that inflates the view_mylog layout into itself and switches between three states:
 * a loading spinner, an empty placeholder, and a RecyclerView backed by a MylogAdapter. Delete
 * requests raised by the adapter arrive through onMylogDelete and are passed on to an optional
 * outside listener. setData rebinds the adapter, picks the list or the placeholder, and posts a
 * ScrollToEndTask so the list ends at its last entry. Every constructor sets context and compact
 * before calling initView, which needs both to build the adapter.
 */
package app.seltevik.callback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appbar.MylogAdapter;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.MyLogModel;

import java.util.ArrayList;

public class MylogView extends RelativeLayout implements app.appbar.MylogDeleteListener {
    /**
     * Only the (Context, boolean) constructor can set this. initView hands it to the adapter once,
     * so it cannot change afterwards.
     */
    public final boolean compact;
    public Context context;
    public LinearLayout emptyView;
    public ProgressBar loadingView;
    public RecyclerView recyclerView;
    public View root;
    /**
     * The same list object is handed to the adapter in initView and is what scrollToBottom
     * measures.
     */
    public final ArrayList<MyLogModel> items;
    public MylogAdapter adapter;
    public MylogDeleteListener deleteListener;

    public MylogView(Context context) {
        super(context);
        this.context = null;
        this.root = null;
        this.emptyView = null;
        this.loadingView = null;
        this.recyclerView = null;
        this.items = new ArrayList<>();
        this.compact = false;
        this.adapter = null;
        this.deleteListener = null;
        this.context = context;
        initView();
    }

    public MylogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = null;
        this.root = null;
        this.emptyView = null;
        this.loadingView = null;
        this.recyclerView = null;
        this.items = new ArrayList<>();
        this.compact = false;
        this.adapter = null;
        this.deleteListener = null;
        this.context = context;
        initView();
    }

    public MylogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = null;
        this.root = null;
        this.emptyView = null;
        this.loadingView = null;
        this.recyclerView = null;
        this.items = new ArrayList<>();
        this.compact = false;
        this.adapter = null;
        this.deleteListener = null;
        this.context = context;
        initView();
    }

    public MylogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = null;
        this.root = null;
        this.emptyView = null;
        this.loadingView = null;
        this.recyclerView = null;
        this.items = new ArrayList<>();
        this.compact = false;
        this.adapter = null;
        this.deleteListener = null;
        this.context = context;
        initView();
    }

    public MylogView(Context context, boolean compact) {
        super(context);
        this.context = null;
        this.root = null;
        this.emptyView = null;
        this.loadingView = null;
        this.recyclerView = null;
        this.items = new ArrayList<>();
        this.adapter = null;
        this.deleteListener = null;
        this.context = context;
        this.compact = compact;
        initView();
    }

    public final void initView() {
        Context context = this.context;
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view itself. As a result, root and the lookups below search this view's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_mylog, this, true);
        this.root = inflate;
        this.emptyView = (LinearLayout) inflate.findViewById(R.id.emptyView);
        this.loadingView = (ProgressBar) this.root.findViewById(R.id.loadingView);
        RecyclerView recyclerView = (RecyclerView) this.root.findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView;
        // The adapter must exist before its listener is set. It reports deletes to this view,
        // which relays them onward.
        MylogAdapter mylogAdapter = new MylogAdapter(this.items, this.compact);
        this.adapter = mylogAdapter;
        mylogAdapter.setMylogDeleteListener(this);
        // A LinearLayoutManager built from just a context lays rows out vertically.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onMylogDelete(int i) {
        // Without a registered listener, the delete request is dropped.
        MylogDeleteListener listener = this.deleteListener;
        if (listener != null) {
            listener.onMylogDelete(i);
        }
    }

    public void scrollToBottom() {
        // With 5 items the smooth scroll targets position 4; an empty list leaves the position
        // unchanged.
        if (this.recyclerView != null && this.items != null && this.items.size() > 0) {
            this.recyclerView.smoothScrollToPosition(this.items.size() - 1);
        }
    }

    public void setData(ArrayList<MyLogModel> arrayList) {
        // arrayList must be non-null; a null list fails on size() before any view changes.
        if (arrayList.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        // The spinner is hidden whether or not data arrived, so setData also ends a
        // showLoading(true) state.
        this.loadingView.setVisibility(View.GONE);
        this.adapter.bind(arrayList);
        this.adapter.notifyDataSetChanged();
        // The scroll is queued on the RecyclerView to run after this call returns, and it measures
        // the passed list rather than items.
        this.recyclerView.post(new ScrollToEndTask(this, arrayList));
        this.recyclerView.requestLayout();
    }

    public void setMylogDeleteListener(MylogDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void showEmpty() {
        this.recyclerView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    public void showLoading(boolean show) {
        // Showing hides both the list and the placeholder. Hiding only removes the spinner and
        // leaves their visibility as it was, so callers follow up with setData or showEmpty.
        if (show) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.loadingView.setVisibility(View.GONE);
    }
}
