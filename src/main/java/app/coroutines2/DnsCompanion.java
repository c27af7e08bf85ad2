/*
 * Holds one shared instance in a static field and declares nothing else.
 */
package app.coroutines2;

public final class DnsCompanion {
   public static final DnsCompanion instance = new DnsCompanion();
}
