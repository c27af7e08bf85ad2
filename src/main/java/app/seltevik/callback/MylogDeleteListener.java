/*
 * Receives the list position that MylogView forwards on a delete request.
 */
package app.seltevik.callback;

public interface MylogDeleteListener {
    void onMylogDelete(int position);
}
