/*
 * Runnable that MylogView.setData posts to move its RecyclerView to the last row of the list it
 * was given; a null or empty list does nothing.
 */
package app.seltevik.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.models.home.MyLogModel;

import java.util.ArrayList;

public final class ScrollToEndTask implements Runnable {
    public final ArrayList<MyLogModel> list;
    public final MylogView owner;

    public ScrollToEndTask(MylogView mylogView, ArrayList<MyLogModel> arrayList) {
        this.owner = mylogView;
        this.list = arrayList;
    }

    @Override
    public void run() {
        ArrayList<MyLogModel> arrayList = this.list;
        if (arrayList != null) {
            if (arrayList.size() <= 0) {
                return;
            }
            this.owner.recyclerView.scrollToPosition(arrayList.size() - 1);
            RecyclerView recyclerView = this.owner.recyclerView;
            // scrollToPosition only brings the last row into view; scrolling by the full vertical
            // range then pushes the list to its very bottom.
            recyclerView.scrollBy(0, recyclerView.computeVerticalScrollRange());
        }
    }
}
