package app.coroutines2;

/** Creates calls for HTTP requests. */
public interface CallFactory {
   Call2 newCall(HttpRequest request);
}
