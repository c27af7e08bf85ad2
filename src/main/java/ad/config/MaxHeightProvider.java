/*
 * Supplies a height cap when asked. The native options default to Integer.MAX_VALUE.
 */
package ad.config;

public interface MaxHeightProvider {

  int getMaxHeight();

}
