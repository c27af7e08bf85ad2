// Stand-in for Firebase Auth's user (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public com.google.android.gms.tasks.Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return com.google.android.gms.tasks.Task.failed(new IllegalStateException(credential.provider + " linking is not available"));
    }
}
