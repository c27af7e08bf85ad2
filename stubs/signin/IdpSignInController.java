// Stand-in for FirebaseUI's sign-in handler of one identity provider (FirebaseUI is not rebuilt; its internal
// names are scrambled here as signin.*): what the sign-in screens ask of it. No provider can sign in here.
package signin;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

public interface IdpSignInController {
    void startSignIn(FirebaseAuth auth, Activity activity, String providerId);
}
