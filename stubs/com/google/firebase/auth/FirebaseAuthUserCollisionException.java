// Stand-in for Firebase Auth's user-collision error (a sign-in service, not rebuilt): the account is already
// linked elsewhere; it carries the credential to sign in with instead.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends RuntimeException {
    private final AuthCredential updatedCredential;

    public FirebaseAuthUserCollisionException(String message, AuthCredential updatedCredential) {
        super(message);
        this.updatedCredential = updatedCredential;
    }

    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}
