/*
 * Holds one shared instance in a static field and declares nothing else.
 */
package app.coroutines2;

public final class CookieJarCompanion {
   public static final CookieJarCompanion instance = new CookieJarCompanion();
}
