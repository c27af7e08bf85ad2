// Stand-in for the Credential Manager's Play services controller CredentialProviderCreatePublicKeyCredentialController (credentials-play-services-auth is not in the
// build): Google sign-in through Play services; there are no Play services here, so no callback is ever set.
package androidx.credentials.playservices.controllers.CreatePublicKeyCredential;

public class CredentialProviderCreatePublicKeyCredentialController {
    public Object callback;
}
