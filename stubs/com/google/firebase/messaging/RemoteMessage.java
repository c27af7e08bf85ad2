// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by any reachable registry): a push message
// read from a Bundle, its string entries as the data payload and an optional "notification" Bundle (body, image
// URL) as its notification part.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        Bundle notification = bundle.getBundle("notification");
        return notification == null ? null : new Notification(notification);
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getBody() {
            return bundle.getString("body");
        }

        public Uri getImageUrl() {
            String imageUrl = bundle.getString("imageUrl");
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }
    }
}
