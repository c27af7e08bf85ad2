/*
 * Sends one HTTP POST with Apache HttpClient to the address ServerAddress.of gives for mUrl, reads
 * the body with NetworkUtil.stringFromInputStream and passes it to mListener.
 * NetworkUtil.downloadStringPostType, in its five-argument form, builds the task, fills mUrl,
 * mParams and mListener, and starts it on a new thread. urlEncoded picks how mParams becomes the
 * body; utf8 matters only when urlEncoded is false. The owning NetworkUtil is touched only on a
 * read timeout, to clear its forced return result.
 */
package app.playlist;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import app.network.ServerAddress;
import logging.Logger;

/**
 * POST task run on its own thread. The response body is kept in mResult and handed to mListener,
 * if one is set; after a failure the listener gets null.
 */
public final class PostRequestTask extends HttpRequestTask {
    /**
     * Shared with the caller; only its forced return result is read or cleared, and only on
     * timeout.
     */
    public final NetworkUtil owner;
    /**
     * true: UrlEncodedFormEntity, always UTF-8 and percent-encoded, e.g. {q="a b"} sends q=a+b;
     * false: the raw joined pairs built below.
     */
    public final boolean urlEncoded;
    public final boolean utf8;

    public PostRequestTask(NetworkUtil owner, boolean urlEncoded, boolean utf8) {
        this.owner = owner;
        this.urlEncoded = urlEncoded;
        this.utf8 = utf8;
    }

    @Override
    public void run() {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            final HttpPost httppost = new HttpPost(ServerAddress.of(mUrl));
            HttpParams httpParams = httpClient.getParams();
            // Both limits are 10000 ms; a read that stalls past that ends in the
            // SocketTimeoutException branch.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);

            // With null mParams no entity is set and the POST goes out with an empty body.
            if (mParams != null) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                        1);
                Set<Entry<String, String>> entrys = mParams.entrySet();
                if (urlEncoded) {
                    for (Entry<String, String> entry : entrys) {
                        nameValuePairs.add(new BasicNameValuePair(entry
                                .getKey(), entry.getValue()));
                    }
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            HTTP.UTF_8));
                } else {
                    // All "key=value" pairs are joined with '&' into one entity. Iteration order
                    // follows the HashMap, which is unspecified. In this branch keys and values are
                    // not URL-encoded.
                    StringBuilder body = new StringBuilder();
                    Iterator<Entry<String, String>> iter = entrys.iterator();
                    while (iter.hasNext()) {
                        Entry<String, String> entry = iter.next();
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(String.format(Locale.getDefault(), "%s=%s",
                                entry.getKey(),
                                entry.getValue()));
                    }
                    // utf8 sets both the entity charset and the charset named in Content-Type, so
                    // the bytes and the header agree.
                    if (utf8) {
                        httppost.setEntity(new StringEntity(body.toString(), "utf-8"));
                    } else {
                        httppost.setEntity(new StringEntity(body.toString()));
                    }

                    if (utf8) {
                        httppost.setHeader("Content-Type","application/x-www-form-urlencoded; charset=utf-8");
                    } else {
                        httppost.setHeader("Content-Type","application/x-www-form-urlencoded");
                    }

                }

            }

            HttpResponse response = httpClient.execute(httppost);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            // Each line gets a trailing \n. If reading fails this is null, new String(r) throws,
            // and the generic catch leaves mResult as it was.
            String r = NetworkUtil.stringFromInputStream(is);

            mResult = new String(r);
        } catch (SocketTimeoutException e) {
            Logger.error(e);
            if (!NetworkUtil.isEmpty(owner.getForcedReturnResult())) {
                owner.clearForcedReturnResult();
            }

        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // Runs on success and on failure, before the listener call, releasing the client's
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
        if (mListener != null) {
            mListener.onResult(mResult);
        }
    }
}
