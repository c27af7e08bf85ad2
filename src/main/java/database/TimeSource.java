/*
 * A single-method supplier of a millisecond count as a long; each implementation decides where the
 * count comes from.
 */
package database;

public interface TimeSource {
    long getMillis();
}
