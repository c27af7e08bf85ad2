/*
 * View model that holds the FirebaseAuth and CredentialsClient for a sign-in flow. Both fields
 * stay null until onInitialize runs, which the base class triggers once through init; the app name
 * in the FlowParameters argument picks which FirebaseApp's auth instance is used. Tests instead
 * set the parameters and both clients directly through initializeForTesting, which never calls
 * onInitialize.
 */
package auth.viewmodel;

import android.app.Application;

import androidx.annotation.VisibleForTesting;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import googleapi.CredentialsHelper;

public abstract class FirebaseAuthViewModel extends OperationViewModel{
    // Firebase authentication class
    public FirebaseAuth firebaseAuth;

    public CredentialsClient credentialsClient;

    public FirebaseAuthViewModel(Application application) {
        super(application);
    }

    public final FirebaseAuth getFirebaseAuth() {
        return firebaseAuth;
    }

    public final CredentialsClient getCredentialsClient() {
        return credentialsClient;
    }

    /**
     * Throws NullPointerException if called before initialization, since firebaseAuth is still
     * null then.
     */
    public FirebaseUser getCurrentUser() {
        return firebaseAuth.getCurrentUser();
    }

    @Override
    public final void onInitialize() {
        // Casts the stored init argument, so init must receive a FlowParameters; any other type
        // throws ClassCastException here.
        firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance(((FlowParameters) value).appName));

        // Auth Credential stuff
        credentialsClient = CredentialsHelper.getCredentialsClient(getApplication());
    }

    /**
     * Special setup for test cases where we must explicitly inject all our parameters.
     */
    @VisibleForTesting
    public void initializeForTesting(
            FlowParameters flowParameters,
            FirebaseAuth firebaseAuth,
            CredentialsClient credentialsClient) {
        this.value = flowParameters;
        this.firebaseAuth = firebaseAuth;
        this.credentialsClient = credentialsClient;
    }



}
