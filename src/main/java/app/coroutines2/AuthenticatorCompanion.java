/*
 * Holds one shared instance in a static field and declares nothing else.
 */
package app.coroutines2;

public final class AuthenticatorCompanion {
   public static final AuthenticatorCompanion instance = new AuthenticatorCompanion();
}
