// Stand-in for Firebase Auth (a sign-in service, not rebuilt): nobody can sign in here, so there is no pending
// result and every sign-in is a failed task.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Task.failed(new IllegalStateException(provider.providerId + " sign-in is not available"));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Task.failed(new IllegalStateException(credential.provider + " sign-in is not available"));
    }
}
