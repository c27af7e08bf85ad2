/*
 * Abstract base for sign-in view models: initWith passes parameters to init and returns this for
 * chaining, while subclasses supply the two sign-in entry points and activity result handling.
 */
package auth.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;

import signin.SignInHost;

// Base class for anything dealing with login
public abstract class SignInViewModel extends OperationViewModel {

    public SignInViewModel(Application application) {
        super(application);
    }

    public SignInViewModel initWith(Object params){
        // Because init runs only once, a second initWith still returns this but keeps the first
        // parameters.
        super.init(params);
        return this;
    }

    public abstract void startSignIn(@NonNull SignInHost args);

    public abstract void startSignIn(@NonNull FirebaseAuth auth, @NonNull SignInHost provider, @NonNull String email);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
