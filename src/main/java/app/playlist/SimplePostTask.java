package app.playlist;

/**
 * The POST of NetworkUtil's four-argument downloadStringPostType: a PostRequestTask whose
 * unencoded body is sent as UTF-8.
 */
public final class SimplePostTask extends HttpRequestTask {
    public final NetworkUtil owner;
    public final boolean urlEncoded;

    public SimplePostTask(NetworkUtil owner, boolean urlEncoded) {
        this.owner = owner;
        this.urlEncoded = urlEncoded;
    }

    @Override
    public void run() {
        PostRequestTask task = new PostRequestTask(owner, urlEncoded, true);
        task.mUrl = mUrl;
        task.mParams = mParams;
        task.mListener = mListener;
        task.run();
    }
}
