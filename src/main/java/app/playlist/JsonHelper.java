package app.playlist;

import app.network.ServerAddress;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fetches a URL on a worker thread and parses its JSON answer into HashMaps (objects), ArrayLists
 * (arrays) and Strings (every other value), then reports through a ParserListener. The caller's
 * tag and two user-data slots travel with the helper to the callbacks.
 */
public class JsonHelper {

    public interface ParserListener {
        void parserWillStart(JsonHelper parser);

        void parserWillEnd(JsonHelper parser, Object data);

        void parserDidEnd(JsonHelper parser, Object data);

        void parserDidFailWithError(JsonHelper parser);
    }

    public final String url;
    public final ParserListener listener;
    public Object mUserData1;
    public Object mUserData2;
    public int tag;
    private boolean isTrim;

    public JsonHelper(String url, ParserListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /** Trims surrounding white space from every string value. */
    public void setIsTrim(boolean isTrim) {
        this.isTrim = isTrim;
    }

    /**
     * Changes nothing: the callbacks always come on the main thread, as the one caller that sets it
     * (SelectedSongView) touches its views in them.
     */
    public void setSyncAvailable(boolean syncAvailable) {
    }

    public void start() {
        deliver(() -> listener.parserWillStart(this));
        new Thread(() -> {
            Object data;
            try {
                data = parse(fetch(url));
            } catch (Exception e) {
                deliver(() -> listener.parserDidFailWithError(this));
                return;
            }
            deliver(() -> {
                listener.parserWillEnd(this, data);
                listener.parserDidEnd(this, data);
            });
        }, "JsonHelper").start();
    }

    private void deliver(Runnable callback) {
        if (listener == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.of(address)).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Parses a JSON text into the HashMap, ArrayList and String tree. */
    public Object parse(String text) throws Exception {
        return convert(new JSONTokener(text).nextValue());
    }

    private Object convert(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(convert(array.get(i)));
            return list;
        }
        if (value == null || value == JSONObject.NULL) return null;
        String text = value.toString();
        return isTrim ? text.trim() : text;
    }

    /**
     * The entries under key as a list: a list as it is, a single entry as a list of one, and
     * nothing as an empty list.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Object> getItemArray(Object map, String key) {
        Object value = map instanceof HashMap ? ((HashMap<String, Object>) map).get(key) : null;
        if (value instanceof ArrayList) return (ArrayList<Object>) value;
        ArrayList<Object> list = new ArrayList<>();
        if (value != null) list.add(value);
        return list;
    }
}
