// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served by any reachable registry): there is no
// messaging service here, so the registration token request fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return new TokenTask();
    }

    private static final class TokenTask extends Task<String> {
        TokenTask() {
            super(null, new java.io.IOException("SERVICE_NOT_AVAILABLE"));
        }
    }
}
