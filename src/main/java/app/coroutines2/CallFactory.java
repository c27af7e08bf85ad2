package app.coroutines2;

import okhttp3.Request;

/** Creates calls for HTTP requests. */
public interface CallFactory {
   Call newCall(Request request);
}
