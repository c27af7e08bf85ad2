/*
 * Receives either a Request.Result on success or an error message string.
 */
package ad.core;

public interface RequestCallback {
    void onResult(Request.Result result);

    void onError(String message);
}
