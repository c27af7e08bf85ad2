// Stand-in for the Credential Manager's Play services controller CredentialProviderGetSignInIntentController (credentials-play-services-auth is not in the
// build): Google sign-in through Play services; there are no Play services here, so no callback is ever set.
package androidx.credentials.playservices.controllers.GetSignInIntent;

public class CredentialProviderGetSignInIntentController {
    public Object callback;
}
