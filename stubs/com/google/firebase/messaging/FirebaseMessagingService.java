// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by any reachable registry): a plain
// service whose callbacks the app overrides; with no messaging service here, only a caller that builds a
// RemoteMessage (a test, say) delivers one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }
}
