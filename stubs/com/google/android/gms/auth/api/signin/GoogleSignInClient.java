// Stand-in for Google Sign-In's client (a sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
    public final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }
}
