// Stand-in for a FirebaseUI e-mail sign-in screen (FirebaseUI is not rebuilt): the listener that its
// "trouble signing in" link tells, with the e-mail typed.
package signin;

public class SignInHandler {
    public interface TroubleSigningInListener {
        void onTroubleSigningIn(String email);
    }

    public TroubleSigningInListener troubleListener;
}
