// Stand-in for the Credential Manager's Play services controller CredentialProviderCreatePasswordController (credentials-play-services-auth is not in the
// build): Google sign-in through Play services; there are no Play services here, so no callback is ever set.
package androidx.credentials.playservices.controllers.CreatePassword;

public class CredentialProviderCreatePasswordController {
    public Object callback;
}
