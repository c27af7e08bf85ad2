/*
 * Copies a collection into its own list, which can be filtered in place or mapped to class simple
 * names. Failures on single items are logged rather than thrown.
 */
package ad.core;

import android.util.Log;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FilterableList {
    public static final String TAG;
    public ArrayList<Object> items = new ArrayList<>();

    static {
        TAG = "com.naver.gfpsdk.internal.l0";
    }

    public FilterableList(Collection<Object> collection) {
        this.items.addAll(collection);
    }

    /**
     * Removes the current item only when apply() returns Boolean.FALSE. A true or null result
     * keeps it, and so does an exception, which is logged. Returns this so calls can be chained.
     */
    public FilterableList filter(ItemFilter itemFilter) {
        Iterator<Object> it = this.items.iterator();
        while (it.hasNext()) {
            try {
                it.next();
                if (Boolean.FALSE.equals(itemFilter.apply())) {
                    it.remove();
                }
            } catch (Exception e) {
                Log.v(TAG, e.getMessage());
            }
        }
        return this;
    }

    /**
     * Each item must be a Class. Any other item throws inside the loop, is logged and skipped, so
     * the result can be shorter than the list.
     */
    public List<Object> simpleNames(ValueTransformer valueTransformer) {
        ArrayList<Object> arrayList = new ArrayList<>();
        for (Object item : this.items) {
            try {
                valueTransformer.getClass();
                arrayList.add(((Class) item).getSimpleName());
            } catch (Exception e) {
                Log.v(TAG, e.getMessage());
            }
        }
        return arrayList;
    }

    public List<Object> getItems() {
        return this.items;
    }
}
