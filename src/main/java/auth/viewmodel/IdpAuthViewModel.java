package auth.viewmodel;

import android.app.Application;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

import com.naver.gfpsdk.internal.AdChoice;

import resource.GonggamActivity;

/**
 * Base ViewModel for interacting with Firebase Auth and idp credentials.
 */
public abstract class IdpAuthViewModel extends FirebaseAuthViewModel {

    public IdpAuthViewModel(Application application) {
        super(application);
    }

    public final void postFailure(IdpResponse response) {
        postOperation(GonggamActivity.forFailure(new AdChoice(5, response)));
    }

    public final void postSuccess(IdpResponse response, AuthResult result) {
        // The auth result is attached to the response before it is posted as a success.
        GonggamActivity<IdpResponse> resultResponse = GonggamActivity.forSuccess(response.withResult(result));
        postOperation(resultResponse);
    }

    /**
     * Posts an {@link IdpResponse} wrapping a failed result indicating that a link attempt should
     * be undertaken by including an {@link AdChoice} with the response.
     *
     * @param credential the credential to use as the previous credential in the link flow
     */
    public final void postPendingCredential(AuthCredential credential) {
        // A pending credential is reported as a failure whose response carries only that
        // credential, so observers can start linking.
        postFailure(new IdpResponse.Builder().setPendingCredential(credential).build());
    }

}
