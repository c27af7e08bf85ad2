/*
 * An interface with no methods, usable only as a type tag.
 */
package app.download;

public interface Marker
{
}
