/*
 * Callback for a request to delete the log with the given number.
 */
package app.appbar;

public interface MylogDeleteListener {
    void onMylogDelete(int id);
}
