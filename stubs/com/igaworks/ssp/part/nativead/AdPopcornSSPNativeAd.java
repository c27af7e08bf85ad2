// Stand-in for AdPopcorn SSP's native ad view (the SDK is not served by any reachable registry; no ad network is
// reached): loadAd asks the ad network's stand-in on the server replacement (https://adnetwork.example/ssp/native,
// through the zenneto.server setting) for an ad of its placement. An answer with an ad is drawn into the layout of
// the view binder that the app handed in (its title and description views) and ends in onNativeAdLoadSuccess; no
// ad, or no answer, ends in onNativeAdLoadFailed (no ad). Callbacks come on the main thread.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.network.ServerAddress;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder;
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class AdPopcornSSPNativeAd extends FrameLayout {
    private String placementId;
    private AdPopcornSSPViewBinder adPopcornSSPViewBinder;
    private NAMViewBinder namViewBinder;
    private INativeAdEventCallbackListener nativeAdEventCallbackListener;
    private boolean loaded;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdPopcornSSPViewBinder getAdPopcornSSPViewBinder() {
        return adPopcornSSPViewBinder;
    }

    public void setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder binder) {
        adPopcornSSPViewBinder = binder;
    }

    public NAMViewBinder getNamViewBinder() {
        return namViewBinder;
    }

    public void setNamViewBinder(NAMViewBinder binder) {
        namViewBinder = binder;
    }

    public INativeAdEventCallbackListener getNativeAdEventCallbackListener() {
        return nativeAdEventCallbackListener;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        nativeAdEventCallbackListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        String url = ServerAddress.of("https://adnetwork.example/ssp/native?placement="
                + URLEncoder.encode(String.valueOf(placementId), StandardCharsets.UTF_8));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject ad = fetch(url);
            main.post(() -> show(ad));
        }, "ssp-native-ad").start();
    }

    /** The ad of the answer, or null (no ad, no answer). */
    private static JSONObject fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("ad");
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void show(JSONObject ad) {
        INativeAdEventCallbackListener listener = nativeAdEventCallbackListener;
        if (listener == null) return;
        if (ad == null) {
            listener.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No ad"));
            return;
        }
        AdPopcornSSPViewBinder binder = adPopcornSSPViewBinder;
        if (binder != null) {
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(binder.layoutId, this, true);
            TextView title = findViewById(binder.titleViewId);
            TextView desc = findViewById(binder.descViewId);
            if (title != null) title.setText(ad.optString("title"));
            if (desc != null) desc.setText(ad.optString("description"));
        }
        loaded = true;
        listener.onNativeAdLoadSuccess();
    }

    public void destroy() {
        nativeAdEventCallbackListener = null;
    }
}
