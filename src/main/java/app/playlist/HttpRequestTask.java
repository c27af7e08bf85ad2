/*
 * Runnable base for request tasks; callers set URL, params and listener before run, which does
 * nothing here.
 */
package app.playlist;

import java.util.HashMap;

public abstract class HttpRequestTask implements Runnable {
    public String mUrl = null;
    public HashMap<String, String> mParams = null;
    public ResultListener mListener;
    public String mResult = null;

    @Override
    public void run() {

    }
}
