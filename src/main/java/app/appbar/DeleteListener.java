/*
 * Callback that receives the position of an item whose deletion was requested.
 */
package app.appbar;

public interface DeleteListener {
    void onDelete(int position);
}
