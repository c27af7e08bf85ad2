// Stand-in for Firebase Auth's credential (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public class AuthCredential {
    public final String provider;
    public final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }
}
