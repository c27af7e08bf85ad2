/*
 * Holds one shared instance in a public static field and declares nothing else.
 */
package app.coroutines2;

public final class ChainInterceptorCompanion {
   public static final ChainInterceptorCompanion instance = new ChainInterceptorCompanion();
}
