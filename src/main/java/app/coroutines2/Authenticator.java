/*
 * Contract that turns a route and a response into a request, with a Companion handle and two
 * shared instances built from NoAuthenticator and JavaNetAuthenticator.
 */
package app.coroutines2;

import java.io.IOException;

import app.authenticator.JavaNetAuthenticator;
import kotlin.jvm.JvmField;

/** Authenticates credentials for HTTP clients. */
public interface Authenticator {
   AuthenticatorCompanion Companion = AuthenticatorCompanion.instance;

   @JvmField
   Authenticator NONE = new NoAuthenticator();

   @JvmField
   Authenticator JAVA_NET_AUTHENTICATOR = new JavaNetAuthenticator(null, 1, null);

   HttpRequest authenticate(Route route, HttpResponse2 response) throws IOException;
}
