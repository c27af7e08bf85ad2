// Stand-in for FirebaseUI's "welcome back" screen of a returning user (FirebaseUI is not rebuilt): its provider's
// sign-in handler (P) and the FirebaseAuth it signs in with, which its sign-in button uses.
package com.firebase.ui.auth.ui.idp;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import signin.IdpSignInController;

public class WelcomeBackIdpPrompt extends Activity {
    public IdpSignInController P;

    public FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }
}
